// Stand-in for Minecraft 1.6.4's RenderHelper.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for Minecraft 1.6.4's RenderHelper: item lighting for the GUI (plain: GL lighting on,
 * one default light lighting the GL colour, or off).
 */
public class RenderHelper {
    /** enableGUIStandardItemLighting. */
    public static void func_74520_c() {
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_LIGHT0);
        GL11.glEnable(GL11.GL_COLOR_MATERIAL);
    }

    /** disableStandardItemLighting. */
    public static void func_74518_a() {
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_LIGHT0);
        GL11.glDisable(GL11.GL_COLOR_MATERIAL);
    }
}
