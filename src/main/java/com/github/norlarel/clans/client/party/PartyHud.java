/*
 * Draws a stack of clan-mate cards over the game overlay once per frame and turns fresh left
 * clicks on them into actions. onOverlay drops hidden mates and sums the card heights so Room can
 * move the stack clear of other HUD windows. It then calls draw for each card, which lays texture
 * strips, text and worn items and passes clicks to act. Hovering a worn item only records tip or
 * tipStack during drawing; the tooltip is painted after GL state is popped, so it lands in screen
 * coordinates on top. Collapse state per mate lives in OPEN, and the short status line lives in
 * said and saidAt.
 */
package com.github.norlarel.clans.client.party;

import com.github.norlarel.clans.client.gui.Canvas;
import com.github.norlarel.clans.client.gui.GuiClanBag;
import com.github.norlarel.clans.client.gui.Tips;
import com.github.norlarel.clans.client.net.Net;
import com.github.norlarel.clans.wire.Wire;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.ForgeSubscribe;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * Трекер клана: по соратнику — карточка из полос текстуры.
 *
 *   развёрнута — шапка с лицом, именем и кнопками, ряд здоровья, голода
 *   и расстояния, строка координат и надетые вещи;
 *   свёрнута — только шапка со здоровьем.
 *
 * Кнопки в шапке: «скрыть», «сумка», «свернуть/развернуть»;
 * клик по остальной карточке включает или выключает слежку.
 */
public final class PartyHud {

    /**
     * Sheet that every card is cut from, in horizontal bands of STRIP pixels width.
     */
    private static final ResourceLocation SHEET =
            new ResourceLocation("clans:party_tracker.png");

    /** Родные спрайты — сердечки и голодки. */
    private static final ResourceLocation ICONS =
            new ResourceLocation("textures/gui/icons.png");

    /**
     * W is the card width on screen, STRIP the width of one band in the sheet, and PAGE the sheet
     * size that pixel UVs are divided by to get 0..1 coordinates.
     */
    private static final int W = 135;
    private static final int STRIP = 192;
    private static final float PAGE = 256F;

    /**
     * SIDE is both the width of each fixed end of a band and the full height of a collapsed card;
     * the others are band heights, so an open card is 24+16+12+12+8+8 = 80 pixels tall.
     */
    private static final int SIDE = 24;
    private static final int HEAD = 24;
    private static final int FIRST = 16;
    private static final int LINE = 12;
    private static final int GEAR = 20;
    private static final int FOOT = 8;
    /**
     * At most this many cards are drawn; the rest are summed up in one grey line.
     */
    private static final int MOST = 6;

    /**
     * Source rectangle of the 14-pixel button frame in the sheet; collapsed cards read it SHUT_V
     * pixels lower.
     */
    private static final int FRAME_U = 174, FRAME_V = 6, FRAME = 14;
    private static final int ARROW_X = 118;
    private static final int BAG_X = 101;
    private static final int BTN_Y = 7;

    private static final int FACE_X = 5;
    private static final int NICK_X = 24;
    /**
     * Sheet row of the collapsed card band, also added to the frame sprite's row when collapsed.
     */
    private static final float SHUT_V = 68F;

    /** Столбцы ряда здоровья. */
    private static final int SHUT_HEART = 69;
    /**
     * Left edges inside an open card of the heart, food and distance columns.
     */
    private static final int HEART_X = 6;
    private static final int FOOD_X = 58;
    private static final int FAR_X = 84;

    /**
     * Worn items start at x 6, one every 18 pixels, with an extra 6-pixel gap before the hand
     * slot.
     */
    private static final int GEAR_X = 6;
    private static final int GEAR_STEP = 18;
    private static final int GEAR_GAP = 6;

    /**
     * One renderer shared by every item draw.
     */
    private static final RenderItem ITEMS = new RenderItem();

    /** nick → открыт ли полностью; по умолчанию все развёрнуты. */
    private static final Map<String, Boolean> OPEN = new HashMap<String, Boolean>();

    /**
     * Mouse button state from the previous frame, kept so clicked can spot the moment of the
     * press.
     */
    private static boolean wasDown;

    /** Подсказка, уже разложенная по рядам (описание предмета). */
    private static List<String> tip;
    /** Предмет, чью подсказку рисует Tips. */
    private static ItemStack tipStack;

    /**
     * Only the ALL element pass is used, so the stack is drawn once per frame, and nothing happens
     * while the tracker is turned off in Settings.
     */
    @ForgeSubscribe
    public void onOverlay(RenderGameOverlayEvent.Post event) {
        if (event.type != RenderGameOverlayEvent.ElementType.ALL || !Settings.shown()) {
            return;
        }
        Minecraft client = Minecraft.func_71410_x();
        // Skips while there is no client or player yet, or while the checked client option flag is
        // set.
        if (client == null || client.field_71439_g == null || client.field_71474_y.field_74319_N) {
            return;
        }
        // Canvas screens get no tracker at all, so no drawing and no click handling.
        if (client.field_71462_r instanceof Canvas) {
            return;
        }

        List<Mates.Mate> mates = Mates.shown();
        /* Спрятанных из трекера не показываем. */
        for (int index = mates.size() - 1; index >= 0; index--) {
            // Walks backwards so removing an entry does not shift indexes still to be visited.
            if (Settings.hidden(mates.get(index).nick)) {
                mates.remove(index);
            }
        }
        // With no visible mates the frame ends here, before any click is read.
        if (mates.isEmpty()) {
            return;
        }

        int shown = Math.min(MOST, mates.size());

        /* Общая высота карточек — чтобы обойти чат. */
        int rows = 0;
        // Each card adds its height plus a 3-pixel gap; two open cards and one collapsed give 83 +
        // 83 + 27 = 193.
        for (int index = 0; index < shown; index++) {
            rows += card(mates.get(index)) + 3;
        }

        // The top is chosen first from a fixed x of 5 and the card width, then the left edge from
        // that top and the summed height; the mouse is then shifted into the stack's own
        // coordinates for all hit tests.
        int top = Room.below(5, 5, W);
        int left = Room.beside(5, top, W, rows);
        // clicked must run on every frame that reaches here so its remembered button state stays
        // current.
        boolean click = clicked(client);
        int cx = event.mouseX - left;
        int cy = event.mouseY - top;

        // Hover results are cleared before drawing; gear sets them again only while the cursor is
        // over an item.
        tip = null;
        tipStack = null;
        ScaledResolution screen = event.resolution;
        FontRenderer font = client.field_71466_p;
        // Matrix and all attributes are pushed and restored in finally, so a failure inside a card
        // still leaves GL state as it was.
        GL11.glPushMatrix();
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        try {
            GL11.glTranslatef(left, top, 0F);
            GL11.glColor4f(1F, 1F, 1F, 1F);
            // Running vertical offset; it must advance exactly as in the height sum above or the
            // stack will not match the room Room reserved.
            int ry = 0;
            for (int index = 0; index < shown; index++) {
                Mates.Mate mate = mates.get(index);
                draw(client, font, mate, ry, cx, cy, click);
                ry += card(mate) + 3;
            }
            // With 8 visible mates, 6 cards are drawn followed by "и ещё 2...".
            if (mates.size() > shown) {
                font.func_78261_a("и ещё " + (mates.size() - shown) + "...", 10, ry, 0xAAAAAA);
                ry += LINE;
            }

            /* Отклик кнопок — в той же стопке. */
            if (said.length() > 0 && System.currentTimeMillis() - saidAt < 2500) {
                // The status line stays for 2.5 seconds after the last button action.
                font.func_78261_a(said, 10, ry, 0x66FF66);
            }
        } finally {
            GL11.glPopAttrib();
            GL11.glPopMatrix();
            GL11.glColor4f(1F, 1F, 1F, 1F);
        }

        /* Подсказка — поверх всего, уже без сдвига. */
        if (tipStack != null) {
            // A full item tooltip built from server-sent piece data takes priority over the plain
            // rows from about.
            Tips.item(tipStack);
        } else if (tip != null) {
            Tips.paint(tip, event.mouseX, event.mouseY,
                    screen.func_78326_a(), screen.func_78328_b());
        }
    }

    /**
     * Missing entries count as open, so every mate starts expanded.
     */
    private static boolean open(String nick) {
        Boolean asked = OPEN.get(nick);
        return asked == null || asked;
    }

    /**
     * Height in pixels: 24 collapsed, 80 expanded; callers add the 3-pixel gap between cards
     * themselves.
     */
    private static int card(Mates.Mate mate) {
        if (!open(mate.nick)) {
            return SIDE;
        }
        /* Шапка, ряд здоровья, две строки и две нижние полосы. */
        return HEAD + FIRST + LINE + LINE + FOOT + FOOT;
    }

    /**
     * Draws one card at the given offset and, if this frame has a click, dispatches it; cx and cy
     * are the mouse position in stack coordinates.
     */
    private static void draw(Minecraft client, FontRenderer font, Mates.Mate mate,
                             int top, int cx, int cy, boolean click) {
        boolean active = open(mate.nick);
        int size = card(mate);
        // Buttons are 12×12 boxes in the header row; hit covers the whole card, buttons included,
        // which is why act tests the buttons first.
        boolean hit = inside(0, top, W, size, cx, cy);
        boolean onArrow = inside(ARROW_X, top + BTN_Y, 12, 12, cx, cy);
        boolean onBag = inside(BAG_X, top + BTN_Y, 12, 12, cx, cy);
        boolean onHide = inside(86, top + BTN_Y, 12, 12, cx, cy);

        client.field_71446_o.func_110577_a(SHEET);
        // Both start below the header; in the open layout at ends at top + 52, where the second
        // line band begins and where gear draws items 2 pixels lower.
        int at = top + HEAD;
        int body = top + HEAD;
        if (active) {
            // Open card: header, health row, two 12-pixel line bands from sheet row 28, then two
            // 8-pixel footer bands from rows 28 and 60.
            strip(top, 0, HEAD);
            strip(body, HEAD, FIRST);
            at = body + FIRST;
            strip(at, 28, LINE); at += LINE;
            strip(at, 28, LINE);
            strip(at + LINE, 28, FOOT);
            strip(at + LINE + FOOT, 60, FOOT);
        } else {
            // Collapsed card: one 24-pixel header band from sheet row 68.
            strip(top, SHUT_V, HEAD);
        }

        /* Рамки кнопок «сумка» и «скрыть». */
        int bag = top + BTN_Y;
        // The second frame at x 85 surrounds the hide cross, which turns red while hovered.
        blit(BAG_X - 1, bag - 1, FRAME_U, FRAME_V + (active ? 0 : SHUT_V), FRAME, FRAME);
        blit(85, bag - 1, FRAME_U, FRAME_V + (active ? 0 : SHUT_V), FRAME, FRAME);
        cross(88, top + 9, 8, onHide ? 0xFF5555 : 0xBBBBBB);
        // Arrow sprite: column 204 when hovered, 192 otherwise; row 0 for an open card, 12 for a
        // collapsed one.
        blit(ARROW_X, bag, onArrow ? 204 : 192, active ? 0 : 12, 12, 12);

        /* Лицо — в любом состоянии. */
        boolean face = Heads.draw(mate.nick, FACE_X, top + 4, FIRST);

        /* Ряд здоровья: под шапкой, а у свёрнутой — в самой шапке. */
        int line = active ? body + 4 : top + 8;
        // Open, the row sits at body + 4 = top + 28 with the heart at x 6; collapsed, it sits at
        // top + 8 inside the header with the heart at x 55, right of the nick.
        int bars = active ? HEART_X : 55;

        // Binds the game's icon sheet; the card sheet is bound again at the end of gear.
        client.field_71446_o.func_110577_a(ICONS);
        blit(bars, line, 52, 0, 9, 9);
        if (active) {
            blit(FOOD_X, line, 52, 9 * 3, 9, 9);
        }

        /* Значок сумки — сундук. */
        item(client, font, new ItemStack(54, 1, 0), BAG_X, bag, 0.75F);

        /* Слежу — звёздочка перед именем и свой цвет. */
        boolean watched = Journey.watching(mate.nick);

        // The nick may run up to the hide button at 86, or the collapsed heart at 55, minus NICK_X
        // and 3 more pixels: 59 pixels open, 28 collapsed.
        int width = (active ? 86 : 55) - NICK_X;
        String label = font.func_78269_a((watched ? "* " : "") + mate.nick, width - 3);
        // Without a face the nick starts at x 10 instead of beside the face.
        font.func_78261_a(label, face ? NICK_X : 10, top + 9,
                watched ? 0x66FF66 : hit ? 0xFFFF99 : 0xFFFFFF);

        // Open cards show current/max, collapsed ones just the current value; the colour comes
        // from tone in both cases.
        font.func_78261_a(active ? health(mate) : String.valueOf(mate.health),
                bars + 9 + 2, line + 1, tone(mate));
        if (active) {
            font.func_78261_a(String.valueOf(mate.food), FOOD_X + 11, line + 1, 0xFFFFFF);
            font.func_78261_a(font.func_78269_a(far(client, mate), 45),
                    FAR_X, line + 1, mate.near ? 0xC8C8FF : 0xAAAAAA);
            // Coordinate line, 2 pixels below the health row, trimmed to 123 pixels.
            int path = body + FIRST + 2;
            font.func_78261_a(font.func_78269_a(where(client, mate), 123),
                    GEAR_X, path, mate.near ? 0xC8C8FF : 0xAAAAAA);
        }

        // Collapsed cards handle the click and stop; they draw no gear.
        if (!active) {
            if (click) {
                act(client, mate, onBag, onArrow, hit, active, onHide);
            }
            return;
        }

        // Gear is drawn before the click is handled, so this frame's hover tooltips are already
        // recorded.
        gear(client, font, mate, at + 2, cx, cy);

        if (click) {
            act(client, mate, onBag, onArrow, hit, active, onHide);
        }
    }

    /**
     * Нажали по карточке: скрыть, открыть сумку, свернуть/развернуть
     * или включить/выключить слежку.
     */
    private static void act(Minecraft client, Mates.Mate mate, boolean onBag,
                            boolean onArrow, boolean hit, boolean active, boolean onHide) {
        // Checked in this order because hit is also true over every button; a button press must
        // not also toggle watching.
        if (onHide) {
            Settings.hide(mate.nick);
            said = "Скрыт из трекера: " + mate.nick;
            saidAt = System.currentTimeMillis();
        } else if (onBag) {
            // Sends a bag request for this nick and opens the bag screen for it.
            Net.say(Wire.ASK_BAG, mate.nick);
            client.func_71373_a(new GuiClanBag(null, mate.nick));
        } else if (onArrow) {
            // Stores the opposite of the state drawn this frame.
            OPEN.put(mate.nick, !active);
        } else if (hit) {
            said = Journey.toggle(mate);
            saidAt = System.currentTimeMillis();
        } else {
            // A click outside this card does nothing, not even the sound.
            return;
        }
        client.field_71416_A.func_77366_a("random.click", 1F, 1F);
    }

    /** Крестик линиями. x,y — верх-лево. */
    private static void cross(int x, int y, int size, int rgb) {
        // Texture is off so the lines come out in solid colour; blending and colour are restored
        // with the attributes afterwards.
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        try {
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            // Unpacks 0xRRGGBB; 0xFF5555 becomes red 1.0, green and blue about 0.33.
            GL11.glColor4f(((rgb >> 16) & 0xFF) / 255F, ((rgb >> 8) & 0xFF) / 255F,
                    (rgb & 0xFF) / 255F, 1F);
            GL11.glLineWidth(2F);
            GL11.glBegin(GL11.GL_LINES);
            GL11.glVertex2f(x, y); GL11.glVertex2f(x + size, y + size);
            GL11.glVertex2f(x + size, y); GL11.glVertex2f(x, y + size);
            GL11.glEnd();
        } finally {
            GL11.glPopAttrib();
        }
    }

    /**
     * Three-slice band: 24-pixel ends copied as is and a middle stretched from 144 sheet pixels
     * (192 − 48) to 87 screen pixels (135 − 48), with the right end taken from sheet column 168.
     */
    private static void strip(float top, float v, float band) {
        blit(0, top, 0, v, SIDE, band);
        blit(SIDE, top, SIDE, v, W - 2 * SIDE, band, STRIP - 2 * SIDE, (int) band);
        blit(W - SIDE, top, STRIP - SIDE, v, SIDE, band);
    }

    private static void gear(Minecraft client, FontRenderer font, Mates.Mate mate,
                             int top, int cx, int cy) {
        Mates.Gear gear = Mates.gear(mate.nick);
        // Slots with id 0 or below are empty and skipped.
        for (int slot = 0; slot < Mates.WORN; slot++) {
            if (mate.id[slot] <= 0) {
                continue;
            }
            // A slot other than the hand slot, for example slot 2, sits at 6 + 2·18 = 42; the hand
            // slot gets 6 more.
            int at = GEAR_X + slot * GEAR_STEP + (slot == Mates.HAND ? GEAR_GAP : 0);
            ItemStack stack = new ItemStack(mate.id[slot], 1, mate.worn[slot]);
            item(client, font, stack, at, top, 1F);
            if (inside(at, top, 16, 16, cx, cy)) {
                // Server-sent piece data gives a full item tooltip; without it the text rows from
                // about are used.
                Mates.Piece piece = gear == null ? null : gear.worn[slot];
                if (piece != null) {
                    tipStack = Tips.dressed(
                            mate.id[slot], 1, mate.worn[slot],
                            piece.name, piece.lore, piece.spells);
                } else {
                    tip = about(stack, gear, mate, slot);
                }
            }
        }
        // Item drawing and the icon sheet changed the bound texture, so the card sheet is bound
        // again for the next card.
        if (client.field_71446_o != null) {
            client.field_71446_o.func_110577_a(SHEET);
        }
    }

    /**
     * Подсказка к предмету: имя, чары, описание и прочность.
     */
    private static List<String> about(ItemStack stack, Mates.Gear gear,
                                      Mates.Mate mate, int slot) {
        // First row is the server-given name when non-empty, else the stack's own display name.
        ArrayList<String> rows = new ArrayList<String>();
        Mates.Piece piece = gear == null ? null : gear.worn[slot];
        String name = piece == null ? "" : piece.name;
        rows.add(name.length() > 0 ? name : stack.func_82833_r());

        if (piece != null) {
            for (int index = 0; index < piece.spells.size(); index++) {
                int[] spell = piece.spells.get(index);
                // Each enchantment row is grey, using the §7 formatting code.
                rows.add("\u00a77" + spellName(spell[0], spell[1]));
            }
            for (int index = 0; index < piece.lore.size(); index++) {
                rows.add(piece.lore.get(index));
            }
        }

        int limit;
        // Items without a known damage limit get no durability row; with limit 250 and wear 40 it
        // reads "Прочность: 210 из 250".
        if ((limit = limit(mate.id[slot])) > 0) {
            rows.add("\u00a77Прочность: \u00a7f" + (limit - mate.worn[slot])
                    + "\u00a77 из " + limit);
        }
        return rows;
    }

    /** Наибольший износ предмета, 0 — если не знаем. */
    private static int limit(int id) {
        try {
            // Ids outside the item table give 0 instead of an exception, and any other failure is
            // also treated as unknown.
            Item item = id > 0 && id < Item.field_77698_e.length ? Item.field_77698_e[id] : null;
            return item == null ? 0 : item.func_77612_l();
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /** Имя чар с уровнем; неизвестные — номером. */
    private static String spellName(int id, int level) {
        try {
            // Unknown or out-of-range ids fall through to the number form, for example id 300 at
            // level 2 gives "#300 2".
            Enchantment book = Enchantment.field_77331_b[id];
            if (book != null) {
                return book.func_77316_c(level);
            }
        } catch (Throwable ignored) {}
        return "#" + id + " " + level;
    }

    /** Предмет как в слоте, при нужде уменьшенный. */
    private static void item(Minecraft client, FontRenderer font, ItemStack stack,
                             int x, int y, float scale) {
        // With scale 0.75 the origin moves to x,y and the item is drawn at 0,0, so it shrinks
        // toward its own top-left corner rather than the screen origin.
        GL11.glPushMatrix();
        try {
            if (scale != 1F) {
                /* Масштаб — вокруг точки x,y. */
                GL11.glTranslatef(x, y, 0F);
                GL11.glScalef(scale, scale, 1F);
                x = 0;
                y = 0;
            }
            // Depth and item lighting are on only for the two renderer calls; afterwards lighting
            // and depth are turned off and blending back on so later flat sprites and text draw as
            // before.
            GL11.glEnable(GL11.GL_ALPHA_TEST);
            GL11.glDisable(GL11.GL_BLEND);
            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
            GL11.glEnable(GL11.GL_DEPTH_TEST);
            ITEMS.field_77023_b = 10F;
            RenderHelper.func_74520_c();
            ITEMS.func_82406_b(font, client.func_110434_K(), stack, x, y);
            ITEMS.func_77021_b(font, client.func_110434_K(), stack, x, y);
            ITEMS.field_77023_b = 0F;
            RenderHelper.func_74518_a();
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glColor4f(1F, 1F, 1F, 1F);
        } finally {
            GL11.glPopMatrix();
        }
    }

    /** Координаты и, серым, расстояние или мир. */
    private static String where(Minecraft client, Mates.Mate mate) {
        // Coordinates followed, in dark grey (§8), by the distance or the world name from far.
        String coords = mate.x + ", " + mate.y + ", " + mate.z;
        return coords + "  \u00a78" + far(client, mate);
    }

    /**
     * Horizontal distance only, truncated: a mate 3 blocks off in x and 4 in z gives "5 м"; a mate
     * not near gets the world name instead.
     */
    private static String far(Minecraft client, Mates.Mate mate) {
        if (!mate.near) {
            return mate.world;
        }
        double dx = client.field_71439_g.field_70165_t - mate.x;
        double dz = client.field_71439_g.field_70161_v - mate.z;
        return (int) Math.sqrt(dx * dx + dz * dz) + " м";
    }

    /** То же расстояние, без единиц. */
    private static String steps(Minecraft client, Mates.Mate mate) {
        if (!mate.near) {
            return mate.world;
        }
        double dx = client.field_71439_g.field_70165_t - mate.x;
        double dz = client.field_71439_g.field_70161_v - mate.z;
        return String.valueOf((int) Math.sqrt(dx * dx + dz * dz));
    }

    /** Здоровье: хп/максимум. */
    private static String health(Mates.Mate mate) {
        // The shown maximum never drops below current health, so 25 with a max of 20 reads
        // "25/25".
        return mate.health + "/" + Math.max(mate.health, mate.maxHealth);
    }

    /** Цвет цифры здоровья — по доле от максимума. */
    private static int tone(Mates.Mate mate) {
        // A non-positive maximum stays white and avoids division by zero; 6/20 is 30% and red,
        // 12/20 is 60% and orange, 13/20 is 65% and white.
        if (mate.maxHealth <= 0) {
            return 0xFFFFFF;
        }
        int percent = mate.health * 100 / mate.maxHealth;
        if (percent <= 30) {
            return 0xFF5555;
        }
        return percent <= 60 ? 0xFFAA00 : 0xFFFFFF;
    }

    /**
     * Samples as many sheet pixels as are drawn, with no stretching.
     */
    private static void blit(float x, float y, float u, float v, float w, float h) {
        blit(x, y, u, v, w, h, (int) w, (int) h);
    }

    /**
     * uv and vv are the sheet area sampled and w and h the screen size, so they differ when
     * stretching; vertices go bottom-left, bottom-right, top-right, top-left.
     */
    private static void blit(float x, float y, float u, float v, float w, float h,
                             int uv, int vv) {
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        try {
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            GL11.glDisable(GL11.GL_ALPHA_TEST);
            GL11.glColor4f(1F, 1F, 1F, 1F);

            // Converts sheet pixels to texture coordinates on the 256-pixel page.
            float scale = 1F / PAGE;
            Tessellator tessellator = Tessellator.field_78398_a;
            tessellator.func_78382_b();
            tessellator.func_78374_a(x, y + h, 0D, u * scale, (v + vv) * scale);
            tessellator.func_78374_a(x + w, y + h, 0D, (u + uv) * scale, (v + vv) * scale);
            tessellator.func_78374_a(x + w, y, 0D, (u + uv) * scale, v * scale);
            tessellator.func_78374_a(x, y, 0D, u * scale, v * scale);
            tessellator.func_78381_a();
        } finally {
            GL11.glPopAttrib();
        }
    }

    /**
     * Half-open box: the right and bottom edges are outside.
     */
    private static boolean inside(int x, int y, int w, int h, int cx, int cy) {
        return cx >= x && cx < x + w && cy >= y && cy < y + h;
    }

    /** Свежее нажатие ЛКМ, только при открытом экране. */
    private static boolean clicked(Minecraft client) {
        // True only on the frame the button goes down, and only while some screen is open; holding
        // the button never repeats.
        boolean down = Mouse.isButtonDown(0);
        boolean fresh = down && !wasDown && client.field_71462_r != null;
        wasDown = down;
        return fresh;
    }

    /** Отклик трекера — строкой под рядами. */
    private static String said = "";
    /**
     * Time in milliseconds of the last status message.
     */
    private static long saidAt;
}
