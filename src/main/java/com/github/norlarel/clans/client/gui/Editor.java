/*
 * Keeps a list of text lines with a cursor (row and column) and a first visible row, edits them
 * from key presses and renders them with a blinking cursor bar. A caller fills it with take,
 * forwards mouse presses to click, keys to key and wheel turns to wheel, calls draw each frame and
 * reads the text back with lines. The constructor and take both leave at least one line, and no
 * edit removes the last one, so row 0 always exists. Scroll is pulled back to keep the cursor row
 * visible only inside draw.
 */
package com.github.norlarel.clans.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/**
 * A multi-line text field. The editor owns its lines, cursor and scrolling; the
 * screen draws the background, places this editor in it and passes it the mouse
 * and the typing.
 */
public final class Editor {
    /** the height of one line */
    public static final int LINE = 12;

    /**
     * Inset in pixels between the field edge and the text; draw and click both offset by it, so a
     * press lines up with the drawn glyphs.
     */
    private static final int PAD = 4;

    /**
     * Never empty; row always indexes into it.
     */
    private final List<String> lines = new ArrayList<String>();
    private int row;
    /**
     * Character offset in the row's line; key and draw clamp it to the line length before slicing.
     */
    private int column;
    /**
     * Index of the line drawn at the top of the field.
     */
    private int scroll;

    public Editor() {
        lines.add("");
    }

    /** fills the editor: one entry per line */
    public void take(List<String> said) {
        lines.clear();
        lines.addAll(said);
        // An empty input becomes one empty line so row 0 stays valid.
        if (lines.isEmpty()) lines.add("");
        row = 0;
        column = 0;
        scroll = 0;
    }

    /** the lines as written, trailing empty lines dropped */
    public List<String> lines() {
        // Trims a copy, so the editor's own lines keep their trailing empty rows.
        List<String> said = new ArrayList<String>(lines);
        // Stops at one line, so an all-empty editor yields a single empty string; ["a", "", ""]
        // becomes ["a"].
        while (said.size() > 1 && said.get(said.size() - 1).length() == 0) {
            said.remove(said.size() - 1);
        }
        return said;
    }

    /** how many lines are there */
    public int rows() {
        return lines.size();
    }

    public int scroll() {
        return scroll;
    }

    /**
     * Draws the visible lines, scrolling so the cursor row stays in view, and a
     * blinking cursor bar on the cursor row.
     */
    public void draw(
            FontRenderer font, int x, int y, int fieldW, int fieldH, int rgb, int cursorRgb) {
        // Whole lines that fit: a 98-pixel field gives (98 - 8) / 12 = 7, and at least one even
        // for a tiny field.
        int visible = Math.max(1, (fieldH - PAD * 2) / LINE);
        // Scrolls just enough to show the cursor row, either up to it or so it becomes the last
        // visible row.
        if (row < scroll) scroll = row;
        if (row >= scroll + visible) scroll = row - visible + 1;
        // Then keeps the view from running past the end: with 10 lines and 7 visible, scroll stays
        // within 0..3.
        scroll = Math.max(0, Math.min(scroll, Math.max(0, lines.size() - visible)));

        for (int i = 0; i < visible && i + scroll < lines.size(); i++) {
            int index = i + scroll;
            font.func_78276_b(lines.get(index), x + PAD, y + PAD + i * LINE, rgb);
            if (index == row) {
                // The cursor x is the pixel width of the text before the cursor.
                int px = x + PAD + font.func_78256_a(
                        lines.get(index).substring(0, Math.min(column, lines.get(index).length())));
                // On during even half-second intervals, a one-second blink.
                if (System.currentTimeMillis() / 500 % 2 == 0) {
                    bar(px, y + PAD + i * LINE - 1, LINE - 1, cursorRgb);
                }
            }
        }
    }

    /** a one pixel wide untextured bar in the given colour */
    private static void bar(int x, int y, int h, int rgb) {
        // Texturing is off so the quad takes the flat colour; it is re-enabled and the colour
        // reset to white afterwards so later text draws normally.
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // Splits 0xRRGGBB into three 0..1 components, always opaque.
        GL11.glColor4f((rgb >> 16 & 0xff) / 255.0F, (rgb >> 8 & 0xff) / 255.0F,
                (rgb & 0xff) / 255.0F, 1.0F);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2f(x, y);
        GL11.glVertex2f(x, y + h);
        GL11.glVertex2f(x + 1, y + h);
        GL11.glVertex2f(x + 1, y);
        GL11.glEnd();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /** puts the cursor where the mouse is pressed */
    public void click(FontRenderer font, int x, int y, int mx, int my) {
        // Row under the pointer counted from the first visible line, clamped so presses below the
        // text land on the last line.
        int at = scroll + (my - y - PAD) / LINE;
        row = Math.max(0, Math.min(at, lines.size() - 1));
        String line = lines.get(row);
        int want = mx - x - PAD;
        // Scans prefixes from the shortest: the first one wider than the press puts the cursor
        // before its last character, otherwise the cursor goes to the end; prefix widths 0, 6, 12
        // and a press at 8 give column 1.
        column = line.length();
        for (int i = 0; i <= line.length(); i++) {
            if (font.func_78256_a(line.substring(0, i)) > want) {
                column = Math.max(0, i - 1);
                break;
            }
        }
    }

    /** handles a key; {@code false} when the key was not used */
    public boolean key(char symbol, int kind) {
        String line = lines.get(row);
        // Clamping first lets every branch below slice the line safely.
        column = Math.min(column, line.length());

        switch (kind) {
        case Keyboard.KEY_BACK:
            if (column > 0) {
                lines.set(row, line.substring(0, column - 1) + line.substring(column));
                column--;
            } else if (row > 0) {
                String up = lines.get(row - 1);
                column = up.length();
                lines.set(row - 1, up + line);
                lines.remove(row);
                row--;
            }
            return true;
        // Return splits the line at the cursor; the rest becomes a new line below.
        case Keyboard.KEY_RETURN:
        case Keyboard.KEY_NUMPADENTER:
            lines.set(row, line.substring(0, column));
            lines.add(row + 1, line.substring(column));
            row++;
            column = 0;
            return true;
        case Keyboard.KEY_LEFT:
            if (column > 0) column--;
            else if (row > 0) {
                row--;
                column = lines.get(row).length();
            }
            return true;
        case Keyboard.KEY_RIGHT:
            if (column < line.length()) column++;
            else if (row + 1 < lines.size()) {
                row++;
                column = 0;
            }
            return true;
        case Keyboard.KEY_UP:
            if (row > 0) {
                row--;
                column = Math.min(column, lines.get(row).length());
            }
            return true;
        case Keyboard.KEY_DOWN:
            if (row + 1 < lines.size()) {
                row++;
                column = Math.min(column, lines.get(row).length());
            }
            return true;
        case Keyboard.KEY_HOME:
            column = 0;
            return true;
        case Keyboard.KEY_END:
            column = line.length();
            return true;
        // Delete at a line end pulls the next line up onto it.
        case Keyboard.KEY_DELETE:
            if (column < line.length()) {
                lines.set(row, line.substring(0, column) + line.substring(column + 1));
            } else if (row + 1 < lines.size()) {
                lines.set(row, line + lines.get(row + 1));
                lines.remove(row + 1);
            }
            return true;
        default:
            // Characters from code 32 up are inserted while the line is under 200 characters;
            // anything else reports the key unused.
            if (symbol >= 32 && line.length() < 200) {
                lines.set(row, line.substring(0, column) + symbol + line.substring(column));
                column++;
                return true;
            }
            return false;
        }
    }

    /** turns the wheel over the field */
    public void wheel(int turns, int visible) {
        // Same bound as draw, using the caller's visible count: never above the top, never past
        // the last full page.
        scroll = Math.max(0, Math.min(scroll + turns, Math.max(0, lines.size() - visible)));
    }
}
