package com.github.norlarel.clans.client.party;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Лицо игрока из его скина, вместе со шляпой.
 */
public final class Heads {

    private Heads() {
    }

    // Рисуем голову в квадрате со стороной size; false - нарисовать не вышло.
    public static boolean draw(String nick, float x, float y, float size) {
        if (nick == null || nick.length() == 0) {
            return false;    //без ника рисовать нечего
        }
        try {
            ResourceLocation skin = AbstractClientPlayer.func_110311_f(nick);
            // Until the download finishes, the default skin is drawn.
            AbstractClientPlayer.func_110304_a(skin, nick);    //докачаем настоящий скин в фоне
            Minecraft.func_71410_x().func_110434_K().func_110577_a(skin);
            // Blending lets the transparent parts of the hat show the face underneath. White
            // colour leaves the texture untinted.
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            quad(x, y, size, 8.0F);      // голова
            quad(x, y, size, 40.0F);     // шляпа поверх
            return true;
        } catch (Throwable ex) {
            return false;    //нарисовать не вышло
        }
    }

    // Рисуем фрагмент текстуры с 8-пиксельной головы в квадрат.
    private static void quad(float x, float y, float size, float tx) {
        final float W = 64.0F;
        final float H = 32.0F;
        final float skull = 8.0F;
        // The face gives u 8/64 = 0.125 to 0.25 and v 8/32 = 0.25 to 0.5. The hat gives u 0.625 to
        // 0.75.
        double u1 = tx / W;
        double u2 = (tx + skull) / W;
        double v1 = 8.0F / H;
        double v2 = 16.0F / H;
        Tessellator t = Tessellator.field_78398_a;
        t.func_78382_b();
        // Corners go bottom-left, bottom-right, top-right, top-left.
        t.func_78374_a(x, y + size, 0.0D, u1, v2);
        t.func_78374_a(x + size, y + size, 0.0D, u2, v2);
        t.func_78374_a(x + size, y, 0.0D, u2, v1);
        t.func_78374_a(x, y, 0.0D, u1, v1);
        t.func_78381_a();
    }
}
