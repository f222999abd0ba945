/*
 * Draws the clan window and handles its clicks in the same pass. Each paint reads the clan
 * snapshot in Net.info, draws the header and tab strip, then one body chosen by the tab field.
 * Clicks become Net.say requests or open child screens. The tab and scroll fields are the only
 * state kept here. Scroll is shared by every list: the tick method moves it with the mouse wheel,
 * knob clamps it during the next paint, and it resets whenever the tab changes. Several branches
 * return right after switching screen or tab, so the rest of the frame is not drawn from stale
 * state.
 */
package com.github.norlarel.clans.client.gui;

import com.github.norlarel.clans.client.Info;
import com.github.norlarel.clans.client.net.Net;
import com.github.norlarel.clans.client.party.Settings;
import com.github.norlarel.clans.wire.Wire;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.GuiChat;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/** Clan window: members, upgrades, rights, requests and control tabs. */
public final class GuiClanMain extends Canvas {

    /**
     * WIDE and HIGH size the canvas. HIGH is also passed as the vertical sheet offset to art and
     * button, which puts sprite rows directly below the background drawn from the sheet origin.
     */
    private static final int WIDE = 512, HIGH = 380;
    private static final String[] TABS = {"Улучшения", "Права", "Заявки", "Управление"};
    /**
     * Tabs step 84 px while being 88 px wide, so neighbouring tabs overlap by 4 px.
     */
    private static final int TAB_Y = 336, TAB_W = 88, TAB_H = 32;
    private static final int LIST_X = 16, LIST_W = 456, ROW_H = 24;
    /**
     * ROW_X holds the left edges of the three button columns on the control tab, and ROW_Y is the
     * top of their first row. The hidden-count button sits 32 px lower in the third column.
     */
    private static final int ROW_X[] = {96, 208, 320};
    private static final int ROW_Y = 176;

    /**
     * tab 0 is the members list; values 1 to 4 match TABS in order, because tabs() stores i + 1.
     * scroll is the index of the first visible row in whichever list is shown.
     */
    private int tab, scroll;

    public GuiClanMain() { super(WIDE, HIGH); }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Net.open is called when the screen initialises; paint copes with Net.info still being
        // null.
        Net.open();
    }

    @Override
    protected void paint() {
        // Net.info is read once per frame so every part draws from the same snapshot.
        Info info = Net.info;
        sheet(background());
        art(0, 0, WIDE, HIGH, 0, 0);
        // When the snapshot is null or has an empty name, only the message is drawn, with no close
        // button or tabs.
        if (info == null || info.name.length() == 0) {
            middle("Клан не пришёл - откройте окно заново", 256, 180, 0xFF5555, 1);
            return;
        }
        // This is the close button; passing null to func_71373_a leaves the GUI.
        if (button(466, 14, 20, 20, 0, HIGH)) { mc().func_71373_a(null); return; }
        // The back arrow exists only off the members tab. Like Escape in keyed, it returns to tab
        // 0 and resets scroll.
        if (tab != 0 && button(26, 14, 20, 20, 20, HIGH)) { tab = 0; scroll = 0; return; }
        head(info);
        // tabs returns true only when a tab was just clicked. Stopping here keeps the new body
        // from drawing over the background picked for the old tab.
        if (tabs(info)) return;
        if (tab == 0) members(info);
        else if (tab == 1) upgrades(info);
        else if (tab == 2) rights(info);
        else if (tab == 3) requests(info);
        else control(info);
        // Answers.draw is reached only when no branch above returned early.
        Answers.draw(this);
    }

    /**
     * Tab 0 falls through to the members sheet.
     */
    private ResourceLocation background() {
        if (tab == 1) return Art.UPGRADE;
        if (tab == 2) return Art.RIGHTS;
        if (tab == 3) return Art.REQUESTS;
        return tab == 4 ? Art.CONTROL : Art.MEMBERS;
    }

    private void head(Info info) {
        // On the control tab only the title is drawn; the clan stats appear on the other tabs.
        middle(tab == 4 ? "Управление" : "Мой клан", 256, 16, 0xD7C78D, 2);
        if (tab == 4) return;
        text("Клан: §6" + info.name, 40, 46, 0xFFFFFF, 1);
        // The sign is placed 2 px after the measured width of the name label, so it follows the
        // name whatever its length.
        sign(info.name, info.icon, 42 + width("Клан: §6" + info.name), 40);
        text("Глава: §6" + leader(info), 40, 62, 0xFFFFFF, 1);
        text("Репутация клана: §6" + info.reputation, 40, 78, 0xFFFFFF, 1);
        // info.level is zero-based, and upgrades treats rows below it as done, so one is added for
        // display: level 0 shows as 1.
        text("Уровень: §6" + (info.level + 1), 232, 46, 0xFFFFFF, 1);
        text("Рейтинг: §6#" + info.rating, 232, 62, 0xFFFFFF, 1);
        text("Активность: §6(" + info.members.size() + "/" + info.slots + ")", 232, 78, 0xFFFFFF, 1);
        // The return skips only the rest of head; paint still goes on to the tabs and the body.
        if (button(392, 40, 80, 24, 224, HIGH)) {
            open(new GuiClanText(this, "Клан " + info.name, "Описание клана", info.description));
            return;
        }
        middle("Описание", 432, 48, 0xD7C78D, 1);
        if (button(392, 68, 80, 24, 224, HIGH)) {
            open(new GuiClanText(this, "Клан " + info.name, "Приветствие клана", info.greeting));
            return;
        }
        middle("Приветствие", 432, 76, 0xD7C78D, 1);
    }

    private boolean tabs(Info info) {
        for (int i = 0; i < TABS.length; i++) {
            // Tab i starts at x = 12 + 84i, so the last tab (i = 3) spans 264 to 352.
            int x = 12 + i * 84;
            // The active tab is drawn as plain art, not a button, so clicking it again does
            // nothing.
            if (tab == i + 1) art(x, TAB_Y, TAB_W, TAB_H, 304, HIGH);
            else if (button(x, TAB_Y, TAB_W, TAB_H, 392, HIGH)) { tab = i + 1; scroll = 0; return true; }
            middle(TABS[i], x + 44, TAB_Y + 12, 0xD7C78D, 1);
        }
        // The leader gets only a tooltip on the leave button. Anyone else sends LEAVE with an
        // empty payload.
        if (info.isLeader()) {
            if (over(400, 340, 96, 24))
                words(Arrays.asList("Лидер клана не может покинуть клан"));
        } else if (button(400, 340, 96, 24, 96, HIGH)) {
            Net.say(Wire.LEAVE, "");
        }
        middle("Покинуть клан", 448, 348, 0xFFFFFF, 1);
        return false;
    }

    private void members(Info info) {
        middle("Имя", 56, 108, 0xFFFFFF, 1);
        middle("Ранг", 136, 108, 0xFFFFFF, 1);
        middle("Доход КРП", 216, 108, 0xFFFFFF, 1);
        middle("Активность", 329, 108, 0xFFFFFF, 1);
        // knob(124, 208, n) gives 208 / 24 = 8 rows. The loop also stops at the end of the list
        // when there are fewer members than rows.
        int visible = knob(124, 208, info.members.size());
        for (int i = 0; i < visible && i + scroll < info.members.size(); i++) {
            Info.Member member = info.members.get(i + scroll);
            int y = 124 + i * ROW_H;
            boolean hover = over(LIST_X, y, LIST_W, ROW_H);
            art(LIST_X, y, LIST_W, ROW_H, 0, hover ? 480 : 456);
            middle(member.name, 56, y + 8, 0xFFFFFF, 1);
            middle(member.rankSaid(), 136, y + 8, 0xFFFFFF, 1);
            middle(String.valueOf(member.income), 216, y + 8, 0xFFFFFF, 1);
            middle(member.online ? "в сети" : member.days + " дн.", 329, y + 8,
                    member.online ? 0x7BC86C : 0x9AA0A8, 1);
            // One 72 px strip draws the backgrounds of the three 24 px action cells at x 400, 424
            // and 448.
            art(400, y, 72, ROW_H, 24, HIGH);
            if (over(400, y, 24, ROW_H))
                words(Arrays.asList("Написать игроку", "§7Откроет чат с §f/msg " + member.name));
            if (button(400, y, 24, ROW_H, 24, 404)) {
                // Opens the chat screen prefilled with "/msg name " so the player only types the
                // message.
                mc().func_71373_a(new GuiChat("/msg " + member.name + " "));
                return;
            }
            if (over(424, y, 24, ROW_H))
                words(Arrays.asList("Инвентарь игрока",
                        member.online ? "§7Надетое и содержимое инвентаря"
                                : "§cИгрок не в сети"));
            if (button(424, y, 24, ROW_H, 48, 404)) {
                // The inventory request is sent even for an offline member; the tooltip above only
                // warns.
                Net.say(Wire.ASK_BAG, member.name);
                mc().func_71373_a(new GuiClanBag(this, member.name));
                return;
            }
            boolean leader = info.isLeader();
            boolean kick = info.allows("KICK");
            // The tooltip lists only the actions the viewer may take. The leader gets the promote
            // and demote hints, and the KICK right adds the kick hint.
            if (over(448, y, 24, ROW_H)) {
                List<String> tip = new ArrayList<String>();
                tip.add("Управление участником");
                if (leader) {
                    // For a deputy, a left click hands over leadership instead of promoting.
                    tip.add("§7ЛКМ - " + ("DEPUTY".equals(member.rank)
                            ? "передать лидерство" : "повысить ранг"));
                    tip.add("§7ПКМ - понизить ранг");
                }
                if (kick) tip.add("§7Shift+ЛКМ - выгнать из клана");
                if (!leader && !kick) tip.add("§cНедостаточно прав");
                words(tip);
            }
            art(448, y, 24, ROW_H, 72, over(448, y, 24, ROW_H) ? 404 : HIGH);
            // Actions are tried in order. Shift with taken(0) and the KICK right kicks. Plain
            // taken(0) by the leader promotes, or opens GuiClanLeader for a deputy instead of
            // sending. taken(1) by the leader demotes, with or without Shift. Shift with taken(0)
            // by a leader lacking KICK does nothing. taken(0) pairs with the left-click hint and
            // taken(1) with the right-click hint.
            if (over(448, y, 24, ROW_H) && (leader || kick)) {
                boolean shift = Keyboard.isKeyDown(Keyboard.KEY_LSHIFT)
                        || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT);
                if (shift && kick && taken(0)) Net.say(Wire.KICK, member.name);
                else if (!shift && leader && taken(0)) {
                    if ("DEPUTY".equals(member.rank)) {
                        open(new GuiClanLeader(this, member.name));
                        return;
                    }
                    Net.say(Wire.PROMOTE, member.name);
                } else if (leader && taken(1))
                    Net.say(Wire.DEMOTE, member.name);
            }
        }
    }

    private void rights(Info info) {
        middle("Право", 130, 108, 0xFFFFFF, 1);
        middle("Ранг", 358, 108, 0xFFFFFF, 1);
        int visible = knob(124, 208, info.rights.size());
        for (int i = 0; i < visible && i + scroll < info.rights.size(); i++) {
            Info.Rule rule = info.rights.get(i + scroll);
            int y = 124 + i * ROW_H;
            // Only the leader gets the hover highlight, and with it the click.
            boolean hover = info.isLeader() && over(16, y, LIST_W, ROW_H);
            art(16, y, LIST_W, ROW_H, 0, hover ? 456 : 432);
            text(rule.said, 24, y + 8, 0xFFFFFF, 1);
            text(said(rule.rank), 252, y + 8, 0xFFFFFF, 1);
            // A click sends the rule's name with the next rank from next(). LEADER wraps back to
            // MEMBER, so repeated clicks cycle through all four ranks.
            if (hover && taken(0))
                Net.say(Wire.SET_RIGHT, rule.name, next(rule.rank));
        }
        middle(info.isLeader() ? "Щёлкните по строке, чтобы поднять планку"
                : "Права раздаёт лидер", 256, 316, 0x9AA0A8, 1);
    }

    /** Pending join requests: accept or reject, hovering shows the attached letter. */
    private void requests(Info info) {
        middle("Заявки на вступление в клан", 256, 108, 0xD7C78D, 1);
        middle("Имя", 64, 132, 0xFFFFFF, 1);
        middle("Заявка", 160, 132, 0xFFFFFF, 1);
        if (info.requests.isEmpty()) {
            middle("Заявок нет", 256, 220, 0x9AA0A8, 1);
            return;
        }
        // This list starts 24 px lower, and knob(148, 184, n) gives 184 / 24 = 7 rows.
        int visible = knob(148, 184, info.requests.size());
        // Each right is read once, and a missing right hides its whole button column.
        boolean accept = info.allows("INVITE");
        boolean reject = info.allows("REJECT_REQUEST");
        for (int i = 0; i < visible && i + scroll < info.requests.size(); i++) {
            Info.Request request = info.requests.get(i + scroll);
            String name = request.name;
            int y = 148 + i * ROW_H;
            boolean hover = over(16, y, LIST_W, ROW_H);
            art(16, y, LIST_W, ROW_H, 0, hover ? 480 : 456);
            middle(name, 64, y + 8, 0xFFFFFF, 1);
            String letter = request.letter.replace('|', ' ').trim();
            if (letter.length() == 0) {
                middle("-", 160, y + 8, 0x9AA0A8, 1);
            } else {
                middle(cut(letter, 140, 1), 160, y + 8, 0xFFFFFF, 1);
                if (over(96, y, 128, ROW_H))
                    words(Arrays.asList(request.letter.split("[|]")));
            }
            if (accept) {
                art(312, y, 80, ROW_H, 0, 432);
                if (button(312, y, 80, ROW_H, 80, 432)) Net.say(Wire.ACCEPT, name);
                middle("Принять", 352, y + 8, 0xFFFFFF, 1);
            }
            if (reject) {
                art(392, y, 80, ROW_H, 160, 432);
                if (button(392, y, 80, ROW_H, 240, 432)) Net.say(Wire.DECLINE, name);
                middle("Отклонить", 432, y + 8, 0xFFFFFF, 1);
            }
        }
    }

    private void control(Info info) {
        sign(info.name, info.icon, 176 + width("Клановый знак: "), 116);
        text("Название: §6" + info.name, 176, 88, 0xFFFFFF, 1);
        text("Клановый знак: ", 176, 120, 0xFFFFFF, 1);
        text("Лидер: §6" + leader(info), 176, 152, 0xFFFFFF, 1);
        // press returns true only when the right is held and the button is clicked. Otherwise it
        // shows the reason while hovered.
        if (press(ROW_X[0], ROW_Y, 96, 24, "Изменить описание клана", info.allows("CHANGE_DESCRIPTION"))) {
            open(new GuiClanEdit(this, "Клан " + info.name, "Описание клана",
                    info.description, Wire.DESCRIPTION));
            return;
        }
        middle("Описание", ROW_X[0] + 37, ROW_Y + 8, 0xFFFFFF, 1);
        if (press(ROW_X[1], ROW_Y, 96, 24, "Изменить приветствие клана", info.allows("CHANGE_GREETINGS"))) {
            open(new GuiClanEdit(this, "Клан " + info.name, "Приветствие клана",
                    info.greeting, Wire.GREETINGS));
            return;
        }
        middle("Приветствие", ROW_X[1] + 37, ROW_Y + 8, 0xFFFFFF, 1);
        // show is read before the toggle, but turn() is followed by a return, so the label never
        // shows the old state.
        boolean show = Settings.shown();
        if (button(ROW_X[2], ROW_Y, 96, 24, 48, 404)) { Settings.turn(); return; }
        int hidden = Settings.hiddenCount();
        art(ROW_X[2], ROW_Y + 32, 96, 24, 224, HIGH, 80, 24, 1F);
        // button is evaluated first, so it is drawn and hoverable even with nothing hidden. The
        // click calls showAll only when the count is positive.
        if (button(ROW_X[2], ROW_Y + 32, 96, 24, 48, 404) && hidden > 0) {
            Settings.showAll();
            return;
        }
        // The label is greyed when nothing is hidden.
        middle("Скрытые: " + hidden, ROW_X[2] + 48, ROW_Y + 40, hidden > 0 ? 0xFFFFFF : 0xAAAAAA, 1);
        middle(show ? "Трекер: вкл" : "Трекер: выкл", ROW_X[2] + 48, ROW_Y + 8,
                show ? 0xFFFFFF : 0xAAAAAA, 1);
        String leaderOnly = "Только лидер клана может это";
        if (pen(312, 80, leaderOnly, info.allows("CHANGE_NAME"))) { open(new GuiClanRename(this, info.name)); return; }
        if (pen(312, 112, leaderOnly, info.allows("CHANGE_ICON"))) { open(new GuiClanSign(this, info.name, info.icon)); return; }
        // Disbanding depends on isLeader, not on a named right. Others get only the tooltip.
        if (!info.isLeader()) {
            if (over(208, 264, 96, 24)) words(Arrays.asList(leaderOnly));
        } else if (button(208, 264, 96, 24, 40, HIGH)) { open(new GuiClanDisband(this)); return; }
        // The label is split over two lines to fit the 24 px button.
        middle("Распустить", 256, 267, 0xFFFFFF, 1);
        middle("клан", 256, 277, 0xFFFFFF, 1);
    }

    /** Control button; on deny shows the reason instead of clicking. */
    private boolean press(int x, int y, int w, int h, String deny, boolean allowed) {
        if (allowed) return button(x, y, w, h, 48, 404);
        if (over(x, y, w, h)) words(Arrays.asList(deny));
        return false;
    }

    /** Pencil icon: active if allowed, otherwise tooltip with reason. */
    private boolean pen(int x, int y, String deny, boolean allowed) {
        if (allowed) return button(x, y, 24, 24, 0, 404);
        if (over(x, y, 24, 24)) words(Arrays.asList(deny));
        return false;
    }

    private void upgrades(Info info) {
        middle("Ур.", 36, 108, 0xFFFFFF, 1);
        middle("Макс. игроков", 92, 108, 0xFFFFFF, 1);
        middle("Бонусы", 188, 108, 0xFFFFFF, 1);
        middle("Цена", 284, 108, 0xFFFFFF, 1);
        middle("Цена КРП", 356, 108, 0xFFFFFF, 1);
        // knob(124, 182, n) gives 182 / 24 = 7 rows, one fewer than the members list.
        int visible = knob(124, 182, info.levels.size());
        for (int i = 0; i < visible && i + scroll < info.levels.size(); i++) {
            int index = i + scroll;
            Info.Level level = info.levels.get(index);
            int y = 124 + i * ROW_H;
            // Levels below info.level are complete. The row equal to it is the next one to buy,
            // and rows above it leave the last column empty.
            boolean done = index < info.level;
            boolean hover = over(LIST_X, y, LIST_W, ROW_H);
            art(LIST_X, y, LIST_W, ROW_H, 0, hover ? 480 : 456);
            middle(String.valueOf(index + 1), 36, y + 8, 0xFFFFFF, 1);
            middle(String.valueOf(level.slots), 92, y + 8, 0xFFFFFF, 1);
            // A reputation cost of zero is shown as a dash.
            middle(level.reputation == 0 ? "-" : String.valueOf(level.reputation),
                    356, y + 8, 0xFFFFFF, 1);
            price(level, y);
            bonuses(level, y);
            if (done) {
                art(450, y + 4, 16, 16, 64, 404);
                middle("Улучшено", 423, y + 8, 0xFFFFFF, 1);
            } else if (index == info.level && info.allows("UPGRADE")) {
                art(392, y, 80, ROW_H, 312, 432);
                if (button(392, y, 80, ROW_H, 392, 432))
                    Net.say(Wire.UPGRADE, "");
                middle("Улучшить", 423, y + 8, 0xD7C78D, 1);
            }
        }
        middle("Прокачивайте уровень клана, повышая его возможности", 256, 316, 0x9AA0A8, 1);
    }

    /** Draws the item icons of the upgrade price. */
    private void price(Info.Level level, int y) {
        List<ItemStack> items = Costs.stacks(level.price);
        if (items.isEmpty()) { middle("-", 284, y + 8, 0xFFFFFF, 1); return; }
        // Icons sit 18 px apart, centred on column 284 via x = 284 - 9n. With 3 items they start
        // at 257, 275 and 293.
        int x = 284 - items.size() * 9;
        for (int i = 0; i < items.size(); i++) {
            int ix = x + i * 18;
            item(items.get(i), ix, y + 4);
            // The hovered stack gets its tooltip through stack().
            if (over(ix, y + 4, 16, 16)) stack(items.get(i));
        }
    }

    /** Display name of the stack, or its item id if that fails. */
    private static String name(ItemStack item) {
        try { return item.func_82833_r(); }
        catch (Throwable e) { return "#" + item.field_77993_c; }
    }

    /** Bonus icons of the level, hovering shows the value. */
    private void bonuses(Info.Level level, int y) {
        if (level.bonuses.isEmpty()) { middle("-", 188, y + 8, 0xFFFFFF, 1); return; }
        List<String> tip = new ArrayList<String>();
        // 22 px icons are centred on 188 via x = 188 - 11n. With 2 bonuses they start at 166 and
        // 188.
        int x = 188 - level.bonuses.size() * 11;
        for (int i = 0; i < level.bonuses.size(); i++) {
            Info.Bonus bonus = level.bonuses.get(i);
            int bx = x + i * 22;
            picture(bonus.icon, bx, y + 1, 22, 22);
            // Lines for hovered icons are collected and shown as one tooltip after the loop.
            if (over(bx, y + 1, 22, 22))
                tip.add(bonus.said() + ": +" + trim(bonus.value));
        }
        if (!tip.isEmpty()) words(tip);
    }

    /** Draws the scrollbar, clamps the scroll, returns the number of visible rows. */
    private int knob(int top, int height, int total) {
        // rows uses integer division, so leftover pixels below the last full row stay unused.
        int rows = height / ROW_H;
        // Clamps scroll into 0 to total - rows, which also repairs wheel overshoot from the tick
        // method. A list no longer than rows forces 0.
        scroll = Math.max(0, Math.min(scroll, Math.max(0, total - rows)));
        int full = total * ROW_H;
        if (full > height) {
            // The 32 px thumb travels over height - 32. With top 124, height 208 and 12 members,
            // the maximum scroll is 4 and at = 124 + 44 * scroll: 124 at the top, 300 at the
            // bottom, which is 124 + 208 - 32.
            int at = top + scroll * (height - 32) / Math.max(1, total - rows);
            art(480, at, 16, 32, 0, 400);
        }
        return rows;
    }

    /** Draws the clan sign at 25x16. */
    private void sign(String name, String icon, int x, int y) {
        // Signs are always drawn at 25 by 16 here.
        sign(name, icon, x, y, 25, 16);
    }

    /** Leader nickname by rank. */
    private String leader(Info info) {
        // Returns the first member ranked LEADER, or "-" when there is none.
        for (int i = 0; i < info.members.size(); i++)
            if ("LEADER".equals(info.members.get(i).rank)) return info.members.get(i).name;
        return "-";
    }

    private int width(String text) {
        // Pixel width from the client font renderer, used to place signs right after labels.
        return mc().field_71466_p.func_78256_a(text);
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        // getDWheel returns the change since the last read. Any nonzero change moves exactly one
        // row per tick, up for positive values. Overshoot is left for knob to clamp on the next
        // paint.
        int wheel = Mouse.getDWheel();
        if (wheel != 0) scroll += wheel > 0 ? -1 : 1;
    }

    @Override
    protected void keyed(char character, int code) {
        if (code == Keyboard.KEY_ESCAPE) {
            // Escape closes the screen from the members tab; from any other tab it returns to
            // members.
            if (tab == 0) mc().func_71373_a(null); else { tab = 0; scroll = 0; }
        }
    }

    /**
     * Any rank not listed, MEMBER included, gets the member label.
     */
    private static String said(String rank) {
        if ("LEADER".equals(rank)) return "Лидер";
        if ("DEPUTY".equals(rank)) return "Заместитель";
        if ("LIEUTENANT".equals(rank)) return "Офицер";
        return "Участник";
    }

    /**
     * The ranks form a cycle, and any unknown rank maps to MEMBER.
     */
    private static String next(String rank) {
        if ("MEMBER".equals(rank)) return "LIEUTENANT";
        if ("LIEUTENANT".equals(rank)) return "DEPUTY";
        if ("DEPUTY".equals(rank)) return "LEADER";
        return "MEMBER";
    }

    private static String trim(double value) {
        // Whole values print without ".0" through the long cast: 5.0 gives "5", while 2.5 stays
        // "2.5".
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
