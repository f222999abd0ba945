/*
 * Dialog with a title, a caption, an Editor in a framed area, a character counter and a confirm
 * button. Each paint draws the art and lets the close button, the confirm button and presses in
 * the frame act; wheel turns are read in the update method and Escape in keyed, with every other
 * key going to the editor. On confirm the editor's lines, joined with | and cut to 200 characters,
 * go to the Done callback and back.close() is called.
 */
package com.github.norlarel.clans.client.gui;

import java.util.List;

import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * A dialog asking for a multi-line text. The lines are joined with {@code |} and
 * handed to {@link Done} when the button is pressed.
 */
public final class GuiClanAsk extends Canvas {
    private static final ResourceLocation ART =
            new ResourceLocation("clans:clan_request_create.png");
    private static final int WIDE = 384;
    private static final int HIGH = 256;
    // the text frame
    private static final int TEXT_X = 28;
    private static final int TEXT_Y = 84;
    private static final int TEXT_W = 328;
    private static final int TEXT_H = 98;
    /** the longest text, the separators included */
    private static final int MOST = 200;

    private final Canvas back;
    private final String title;
    private final String caption;
    private final String label;
    private final Done done;
    private final Editor editor = new Editor();

    public GuiClanAsk(Canvas back, String title, String caption, String label, Done done) {
        super(WIDE, HIGH);
        this.back = back;
        this.title = title;
        this.caption = caption;
        this.label = label;
        this.done = done;
    }

    @Override
    protected void paint() {
        sheet(ART);
        art(0, 0, WIDE, HIGH, 0, 0);

        // Checked right after the background, and the return stops painting a dialog that is being
        // left.
        if (button(338, 14, 20, 20, 0, 256)) {
            back.close();
            return;
        }

        middle(title, 192, 16, 0xD7C78D, 2.0F);
        middle(caption, 192, 48, 0xFFFFFF, 1.0F);

        // The frame is offset by shiftX() and shiftY() for drawing.
        editor.draw(mc().field_71466_p, TEXT_X + shiftX(), TEXT_Y + shiftY(),
                TEXT_W, TEXT_H, 0xFFFFFF, 0xD7C78D);
        // Only a press over the frame, as reported by over and taken(0), moves the cursor.
        if (over(TEXT_X, TEXT_Y, TEXT_W, TEXT_H) && taken(0)) {
            editor.click(mc().field_71466_p, TEXT_X, TEXT_Y, mx, my);
        }

        // Counts the joined text, separators included, after the cut, so it never shows more than
        // 200.
        String count = said().length() + "/" + MOST;
        // Right-aligned to x 356 by subtracting the counter's pixel width.
        text(count, 356 - mc().field_71466_p.func_78256_a(count), 194, 0xD7C78D, 1.0F);

        if (button(142, 210, 100, 24, 0, 276)) {
            // The callback gets the text before the dialog closes.
            done.take(said());
            back.close();
            return;
        }
        middle(label, 192, 218, 0xD7C78D, 1.0F);
    }

    /** the text, the rows joined with {@code |}, cut to {@link #MOST} */
    private String said() {
        List<String> lines = editor.lines();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) text.append('|');
            text.append(lines.get(i));
        }
        // Text past 200 characters is dropped, not refused.
        return text.length() > MOST ? text.substring(0, MOST) : text.toString();
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        int wheel = Mouse.getDWheel();
        // One line per wheel step, upward for a positive delta, with 8 passed as the visible line
        // count.
        if (wheel != 0) editor.wheel(wheel > 0 ? -1 : 1, 8);
    }

    @Override
    protected void keyed(char symbol, int kind) {
        if (kind == Keyboard.KEY_ESCAPE) {
            back.close();
            return;
        }
        // The editor's result is ignored; keys it does not use change nothing.
        editor.key(symbol, kind);
    }

    /** what happens with the words written down */
    public interface Done {
        /**
         * Receives the joined, cut text once when confirm is pressed.
         */
        void take(String text);
    }
}
