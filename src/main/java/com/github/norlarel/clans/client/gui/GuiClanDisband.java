/*
 * Screen with one button that sends Wire.DISBAND with an empty argument and then calls
 * back.close(). Whether a disbandment is pending is read from Net.info on each paint, as disbandAt
 * above zero, and only changes the labels, since the same request starts or cancels it. While
 * pending, the whole minutes until disbandAt are shown, never below zero.
 */
package com.github.norlarel.clans.client.gui;

import com.github.norlarel.clans.client.Info;
import com.github.norlarel.clans.client.net.Net;
import com.github.norlarel.clans.wire.Wire;

import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;

/**
 * Disband the clan, or cancel a disbandment already under way. While one is pending
 * the minutes left are shown, otherwise a warning.
 */
public final class GuiClanDisband extends Canvas {
    private static final ResourceLocation ART =
            new ResourceLocation("clans:clan_disband.png");
    private static final int WIDE = 384;
    private static final int HIGH = 256;

    private final Canvas back;

    public GuiClanDisband(Canvas back) {
        super(WIDE, HIGH);
        this.back = back;
    }

    @Override
    protected void paint() {
        Info info = Net.info;
        sheet(ART);
        art(0, 0, WIDE, HIGH, 0, 0);

        if (button(338, 14, 20, 20, 0, 256)) { back.close(); return; }

        // a disbandment is already pending; the same request is sent to cancel it
        final boolean begun = info != null && info.disbandAt > 0;

        middle(begun ? "Роспуск клана" : "Распустить клан", 192, 16, 0xD7C78D, 2.0F);
        middle(begun ? "Клан уже распускается" : "Клан будет распущен по сроку",
                192, 64, 0xFFFFFF, 1.0F);

        // the button background
        art(96, 112, 192, 32, 0, 308);
        // The button's background art is drawn first, then the button itself.
        if (button(96, 112, 192, 32, 0, 340)) {
            Net.say(Wire.DISBAND, "");
            back.close();
            return;
        }
        middle(begun ? "Отменить роспуск" : "Распустить", 192, 120, 0xD7C78D, 2.0F);

        if (begun) {
            // Integer division gives whole minutes: 150000 ms left shows 2; a passed deadline is
            // negative and shown as 0.
            long min = (info.disbandAt - System.currentTimeMillis()) / 60000;
            middle("Осталось", 192, 168, 0xFFFFFF, 1.0F);
            middle(Math.max(0, min) + " мин.", 192, 184, 0xFF0000, 2.0F);
        } else {
            middle("Передумать можно будет до срока", 192, 168, 0xFFFFFF, 1.0F);
            middle("Это решение видят все", 192, 184, 0xFF0000, 2.0F);
        }
    }

    @Override
    protected void keyed(char symbol, int kind) {
        // Escape leaves through back.close(), as the close button does.
        if (kind == Keyboard.KEY_ESCAPE) back.close();
    }
}
