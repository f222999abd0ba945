/*
 * Shows another player's inventory from the Mates.Bag looked up by nick on each paint: a chest
 * icon and the nick as title, then, once a bag exists, the head with four armour cells, the 27
 * main slots in three rows of nine and the hotbar row below. Each slot draws its stack at double
 * size and, under the pointer, a tooltip of name, lore and durability. The close button and Escape
 * both switch back to the screen given at construction.
 */
package com.github.norlarel.clans.client.gui;

import com.github.norlarel.clans.client.party.Heads;
import com.github.norlarel.clans.client.party.Mates;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;

/**
 * The inventory of another player: the armour slots and the bag, as received in
 * {@link Mates.Bag}.
 *
 * <p>The sheet {@code mates_bag.png} is 1024x1024 and is drawn unscaled; the
 * 640x400 page sits at its top-left corner.
 */
public final class GuiClanBag extends Canvas {
    private static final ResourceLocation SHEET =
            new ResourceLocation("clans:mates_bag.png");
    /**
     * Passed to art as the sheet size, matching the 1024x1024 sheet.
     */
    private static final int PAGE = 1024;
    private static final int WIDE = 640;
    private static final int HIGH = 400;

    /** the scale of the item icons */
    private static final float ZOOM = 2.0F;

    // the close button art on the sheet and its place on the page
    private static final int CLOSE_U = 52, CLOSE_V = 640, CLOSE_ART = 16;
    private static final int CLOSE_X = 560, CLOSE_Y = 51;

    /** the slot cell art on the sheet */
    private static final int CELL_U = 0, CELL_V = 640, CELL_ART = 52;

    /**
     * Chest icon and title placement; TITLE_X is also the centre line for the armour row and the
     * bag grid.
     */
    private static final int ICON_X = 304;
    private static final int ICON_Y = 12;
    private static final int TITLE_X = 321;
    private static final int TITLE_Y = 62;

    /**
     * Head size and the gap before the first armour cell.
     */
    private static final int FACE = 32;
    private static final int FACE_GAP = 16;
    private static final int WORN_Y = 132;
    private static final int WORN_STEP = 56;
    private static final int WORN_COUNT = 4;

    /**
     * Hotbar at y 316: the three main rows end at 200 + 3 * 36 = 308, leaving an 8-pixel gap.
     */
    private static final int BAG_COLS = 9;
    private static final int BAG_CELL = 36;
    private static final int BAG_Y = 200;
    private static final int BAG_HOTBAR = 316;

    /** the size of an item icon on the page */
    private static final int ITEM = 32;
    /** the chest block id */
    private static final int CHEST = 54;

    private final Canvas back;
    private final String nick;

    public GuiClanBag(Canvas back, String nick) {
        super(WIDE, HIGH);
        this.back = back;
        this.nick = nick;
    }

    @Override
    protected void paint() {
        sheet(SHEET);
        art(0, 0, WIDE, HIGH, 0, 0, WIDE, HIGH, 1.0F, PAGE);

        if (button(CLOSE_X, CLOSE_Y, CLOSE_ART, CLOSE_ART, 68, CLOSE_V)) {
            leave();
            return;
        }
        // The close icon is drawn over the button area after the press check.
        art(CLOSE_X, CLOSE_Y, CLOSE_ART, CLOSE_ART, CLOSE_U, CLOSE_V, CLOSE_ART, CLOSE_ART,
                1.0F, PAGE);

        // Looked up every paint, so the page fills in once the bag arrives; until then only the
        // waiting line is shown.
        Mates.Bag bag = Mates.bag(nick);
        // Block id 54, count 1, damage 0.
        item(new ItemStack(CHEST, 1, 0), ICON_X, ICON_Y, ZOOM);
        middle(nick, TITLE_X, TITLE_Y, 0xD7C78D, 2.0F);

        if (bag == null) {
            middle("Инвентарь ещё не пришёл...", TITLE_X, 240, 0xFFFFFF, 1.0F);
            return;
        }

        worn(bag);
        sack(bag);
    }

    /** the player's head and the four armour slots */
    private void worn(Mates.Bag bag) {
        middle("Надето", TITLE_X, 114, 0xD7C78D, 1.0F);

        // Armour row width is 3 * 56 + 52 = 220; with head and gap it is 268, so left = 321 - 134
        // = 187, centring everything on TITLE_X.
        int row = WORN_STEP * (WORN_COUNT - 1) + CELL_ART;
        int left = TITLE_X - (FACE + FACE_GAP + row) / 2;

        Heads.draw(nick, left, WORN_Y + 10, FACE);

        // The sheet is bound again after the head is drawn, before the cells take their art from
        // it.
        sheet(SHEET);
        int x = left + FACE + FACE_GAP;
        for (int i = 0; i < WORN_COUNT; i++) {
            int cx = x + i * WORN_STEP;
            art(cx, WORN_Y, CELL_ART, CELL_ART, CELL_U, CELL_V, CELL_ART, CELL_ART, 1.0F, PAGE);
            // Armour comes from indexes 36 to 39, each icon 10 pixels inside its 52-pixel cell.
            slot(bag, 36 + i, cx + 10, WORN_Y + 10);
        }
    }

    private void sack(Mates.Bag bag) {
        // The grid is 9 * 36 = 324 wide, so it starts at 321 - 162 = 159.
        int left = TITLE_X - (BAG_COLS * BAG_CELL) / 2;
        // Indexes 9 to 35 fill three rows: column (i - 9) % 9, row (i - 9) / 9, so 9 is top-left
        // and 35 bottom-right.
        for (int i = 9; i < 36; i++) {
            int j = i - 9;
            cell(bag, i, left + j % BAG_COLS * BAG_CELL, BAG_Y + j / BAG_COLS * BAG_CELL);
        }
        // Indexes 0 to 8 form the hotbar line.
        for (int i = 0; i < 9; i++) {
            cell(bag, i, left + i * BAG_CELL, BAG_HOTBAR);
        }
    }

    private void cell(Mates.Bag bag, int i, int cx, int cy) {
        art(cx, cy, BAG_CELL, BAG_CELL, CELL_U, CELL_V, CELL_ART, CELL_ART, 1.0F, PAGE);
        slot(bag, i, cx + 2, cy + 2);
    }

    private void slot(Mates.Bag bag, int i, int x, int y) {
        // Out-of-range indexes and empty slots draw nothing, so a short items array is tolerated.
        if (i < 0 || i >= bag.items.length || bag.items[i] == null) return;
        ItemStack stack = bag.items[i];
        item(stack, x, y, ZOOM);
        if (over(x, y, ITEM, ITEM)) words(about(bag, i, stack));
    }

    /** the tooltip lines of an item: name, lore and durability */
    private static List<String> about(Mates.Bag bag, int i, ItemStack stack) {
        List<String> said = new ArrayList<String>();
        String name = bag.names[i];
        // A non-empty name from the bag wins; otherwise the stack's func_82833_r() is used.
        said.add(name != null && name.length() > 0 ? name : stack.func_82833_r());
        List<String> lore = bag.lore[i];
        for (int j = 0; lore != null && j < lore.size(); j++) {
            said.add(lore.get(j));
        }
        // Only when func_77958_k() is above zero: the line shows func_77958_k() minus
        // func_77960_j() out of func_77958_k(), so 250 and 40 give 210 of 250.
        if (stack.func_77958_k() > 0) {
            said.add("§7Прочность: §f" + (stack.func_77958_k() - stack.func_77960_j())
                    + "§7 из " + stack.func_77958_k());
        }
        return said;
    }

    @Override
    protected void keyed(char symbol, int kind) {
        if (kind == Keyboard.KEY_ESCAPE) leave();
    }

    private void leave() {
        mc().func_71373_a(back);
    }
}
