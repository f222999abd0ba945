package com.github.norlarel.clans.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.norlarel.clans.client.gui.Game;

import java.nio.ByteBuffer;

import net.minecraft.client.main.Main;

import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/** Clan names, and signs when uploaded, over other players within 64 blocks. */
public class NameplatesTest {

    private static boolean labelled(String clan) {
        for (String text : Game.drawn()) if (text.startsWith(clan + "@")) return true;
        return false;
    }

    /** Red pixels of the middle of the window, where a label 4 blocks ahead stands. */
    private static int red() {
        ByteBuffer pixels = BufferUtils.createByteBuffer(200 * 100 * 4);
        GL11.glReadBuffer(GL11.GL_BACK);
        GL11.glReadPixels(327, 280, 200, 100, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        int count = 0;
        for (int i = 0; i < pixels.capacity(); i += 4) {
            if ((pixels.get(i) & 255) > 150 && (pixels.get(i + 1) & 255) < 90 && (pixels.get(i + 2) & 255) < 90) count++;
        }
        return count;
    }

    @Test
    public void clanNamesAndSignsShowOverPlayersWithin64Blocks() throws Exception {
        Game.play("Steve");
        // Steve stands at 0.5 64 0.5 looking along +z. «Варяги» have a red and white sign, «Белые
        // Волки» (only Vesemir online) none.
        Main.server.console("move Ragnar 0.5 64 4.5");
        Game.ticks(1);
        assertTrue(labelled("Варяги") && red() > 50);
        Main.server.console("move Ragnar 0.5 64 99");
        Main.server.console("move Vesemir 0.5 64 4.5");
        Game.ticks(1);
        assertTrue(labelled("Белые Волки") && Game.white(327, 100, 200, 100) > 100 && red() == 0);
        Main.server.console("move Vesemir 64.4 64 0.5");
        Game.ticks(1);
        assertTrue(labelled("Белые Волки"));
        Main.server.console("move Vesemir 64.6 64 0.5");
        Game.ticks(1);
        assertFalse(labelled("Белые Волки"));
    }
}
