/*
 * Lets the player type a clan name and a description and sends both with Wire.CREATE through
 * Net.say. The typing field picks which box gets keystrokes, switched by a press on a box, by Tab,
 * or by Return in the name. The description is wrapped into lines on each paint and drawn through
 * a scroll bar whose offset the wheel also moves. A recent refusal from Net and the price from
 * Net.info appear when present; Escape and the close button open GuiClanStart.
 */
package com.github.norlarel.clans.client.gui;

import com.github.norlarel.clans.client.Info;
import com.github.norlarel.clans.client.net.Net;
import com.github.norlarel.clans.wire.Wire;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Creating a clan: a name of up to twelve characters and a description, both boxes
 * for keyboard input.
 */
public final class GuiClanCreate extends Canvas {
    private static final int WIDE = 384;
    private static final int HIGH = 256;

    private static final int NAME_MOST = 12;
    private static final int ABOUT_MOST = 200;

    // the description frame: the text word-wraps and scrolls inside it
    private static final int ABOUT_X = 28, ABOUT_Y = 108;
    private static final int ABOUT_W = 304, ABOUT_H = 56;

    private String name = "";
    private String about = "";
    /**
     * 1 while the name box has the keyboard, 2 while the description has it.
     */
    private int typing = 1;
    /**
     * Pixel offset into the wrapped description, replaced each paint by the value bar returns.
     */
    private int scroll;

    public GuiClanCreate() {
        super(WIDE, HIGH);
    }

    @Override
    protected void paint() {
        Info info = Net.info;
        sheet(Art.CREATE);
        art(0, 0, WIDE, HIGH, 0, 0);

        if (button(338, 14, 20, 20, 0, 256)) { show(new GuiClanStart()); return; }

        middle("Создание клана", 192, 16, 0xD7C78D, 2.0F);

        // One shared half-second blink for the underscore caret of the active box.
        boolean blink = System.currentTimeMillis() / 500 % 2 == 0;

        text("Название:", 35, 52, 0xFFFFFF, 1.0F);
        middle(name + (typing == 1 && blink ? "_" : ""), 192, 52, 0xFFFFFF, 1.0F);
        right(name.length() + "/" + NAME_MOST, 327, 52);

        text("Описание:", 35, 88, 0xFFFFFF, 1.0F);
        right(about.length() + "/" + ABOUT_MOST, 327, 88);

        // the text word-wraps and scrolls inside the frame
        List<String> lines = wrap(about + (typing == 2 && blink ? "_" : ""), ABOUT_W);
        // Content height is 10 pixels per line plus 10; seven lines give 80 against the 56-pixel
        // frame.
        scroll = bar(ABOUT_X + ABOUT_W + 12, ABOUT_Y, 16, ABOUT_H, scroll, lines.size() * 10 + 10);
        for (int i = 0; i < lines.size(); i++) {
            int y = ABOUT_Y + i * 10 - scroll;
            // Lines more than 8 pixels above the frame top, or starting below its bottom minus 8,
            // are skipped so only rows inside the frame draw.
            if (y < ABOUT_Y - 8 || y > ABOUT_Y + ABOUT_H - 8) continue;
            text(lines.get(i), ABOUT_X, y, 0xFFFFFF, 1.0F);
        }

        // a recent refusal from the server is shown for five seconds
        if (Net.answer.length() > 0 && !Net.answerOk
                && System.currentTimeMillis() - Net.answerAt < 5000) {
            middle(cut(Net.answer, 340, 1.0F), 192, 176, 0xFF0000, 1.0F);
        }

        // The price appears only once Net.info has arrived.
        if (info != null) price("Стоимость: ", info.createPrice, 192, 192);

        if (button(142, 216, 100, 24, 0, 308)) {
            // The screen stays open after sending, so a refusal can show above.
            Net.say(Wire.CREATE, name, about);
        }
        middle("Создать клан", 192, 224, 0xFFFFFF, 1.0F);

        // choose which of the two boxes receives the typing
        if (over(94, 46, 196, 20) && taken(0)) typing = 1;
        else if (over(ABOUT_X - 6, ABOUT_Y - 6, ABOUT_W + 12, ABOUT_H + 12) && taken(0)) typing = 2;
    }

    /** draws the text right-aligned to the given edge */
    private void right(String text, int rightEdge, int y) {
        text(text, rightEdge - mc().field_71466_p.func_78256_a(text), y, 0xD7C78D, 1.0F);
    }

    /** splits the text into lines at newlines and where a line grows wider than {@code wide} */
    private List<String> wrap(String all, int wide) {
        List<String> lines = new ArrayList<String>();
        StringBuilder row = new StringBuilder();
        // Wrapping is by character: when a character makes the row wider than wide, the row
        // without it is kept and the character starts the next row.
        for (int i = 0; i < all.length(); i++) {
            char c = all.charAt(i);
            if (c == '\n') {
                lines.add(row.toString());
                row = new StringBuilder();
                continue;
            }
            row.append(c);
            if (mc().field_71466_p.func_78256_a(row.toString()) > wide) {
                lines.add(row.substring(0, row.length() - 1));
                row = new StringBuilder().append(c);
            }
        }
        // The last row is always added, so empty text yields one empty line.
        lines.add(row.toString());
        return lines;
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        int wheel = Mouse.getDWheel();
        // A positive delta moves up 10 pixels; no bound is applied here, bar receives the value on
        // the next paint.
        if (wheel != 0) scroll += wheel > 0 ? -10 : 10;
    }

    @Override
    protected void keyed(char symbol, int kind) {
        if (kind == Keyboard.KEY_ESCAPE) { show(new GuiClanStart()); return; }
        if (kind == Keyboard.KEY_TAB) { typing = typing == 1 ? 2 : 1; return; }

        boolean first = typing == 1;
        if (kind == Keyboard.KEY_RETURN) {
            // Return in the name moves to the description; in the description it adds a newline
            // that counts toward the 200 limit.
            if (first) typing = 2; else if (about.length() < ABOUT_MOST) about = about + '\n';
            return;
        }

        String field = first ? name : about;
        if (kind == Keyboard.KEY_BACK) {
            if (field.length() > 0) field = field.substring(0, field.length() - 1);
        } else if (symbol >= 32 && field.length() < (first ? NAME_MOST : ABOUT_MOST)) {
            field = field + symbol;
        } else {
            return;
        }
        // The edited copy is written back to whichever box was active.
        if (first) name = field; else about = field;
    }
}
