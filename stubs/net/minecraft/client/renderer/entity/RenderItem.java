// Stand-in for Minecraft 1.6.4's RenderItem, the GUI part.
package net.minecraft.client.renderer.entity;

import java.awt.Color;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for Minecraft 1.6.4's RenderItem, the GUI part (a renderer: plain): an item is a 16x16
 * square in a colour made from its id, with a darker border; its overlay is the stack size.
 */
public class RenderItem {
    /** zLevel: the depth the squares are drawn at. */
    public float field_77023_b;

    public RenderItem() {
    }

    /** renderItemAndEffectIntoGUI: the square, untextured and unlit. */
    public void func_82406_b(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y) {
        if (stack == null) {
            return;
        }
        float hue = (stack.field_77993_c * 0x9E3779B9 >>> 8) / (float) (1 << 24);
        int fill = Color.HSBtoRGB(hue, 0.65F, 0.95F);
        int edge = Color.HSBtoRGB(hue, 0.75F, 0.55F);
        float z = field_77023_b;
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_CURRENT_BIT);
        try {
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glBegin(GL11.GL_QUADS);
            colour(edge);
            box(x, y, 16, 1, z);
            box(x, y + 15, 16, 1, z);
            box(x, y + 1, 1, 14, z);
            box(x + 15, y + 1, 1, 14, z);
            colour(fill);
            box(x + 1, y + 1, 14, 14, z);
            GL11.glEnd();
        } finally {
            GL11.glPopAttrib();
        }
    }

    /** renderItemOverlayIntoGUI: the stack size, bottom right in white with shadow, when over 1. */
    public void func_77021_b(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y) {
        if (stack == null || stack.field_77994_a <= 1) {
            return;
        }
        String size = String.valueOf(stack.field_77994_a);
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT);
        try {
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            font.func_78261_a(size, x + 17 - font.func_78256_a(size), y + 9, 0xFFFFFF);
        } finally {
            GL11.glPopAttrib();
        }
    }

    private static void colour(int rgb) {
        GL11.glColor4ub((byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) 255);
    }

    private static void box(float x, float y, float w, float h, float z) {
        GL11.glVertex3f(x, y, z);
        GL11.glVertex3f(x, y + h, z);
        GL11.glVertex3f(x + w, y + h, z);
        GL11.glVertex3f(x + w, y, z);
    }
}
