package com.github.norlarel.clans.client.gui;

import com.github.norlarel.clans.client.net.Net;

/**
 * The server's last answer near the bottom of a canvas: green when it went through, red when
 * not, for five seconds after it came.
 */
final class Answers {
    private static final long SHOWN = 5000;

    private Answers() {
    }

    static void draw(Canvas canvas) {
        if (Net.answer.length() == 0 || System.currentTimeMillis() - Net.answerAt >= SHOWN) return;
        canvas.middle(canvas.cut(Net.answer, canvas.wide - 32, 1F), canvas.wide / 2, canvas.high - 10,
                Net.answerOk ? 0x55FF55 : 0xFF5555, 1F);
    }
}
