// Stand-in for Minecraft 1.6.4's RenderManager.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.EntityLivingBase;

/**
 * Stand-in for Minecraft 1.6.4's RenderManager: the viewer, its view angles and the render origin
 * of the frame being drawn, and the font for labels in the world. The host sets them.
 */
public class RenderManager {
    public static final RenderManager field_78727_a = new RenderManager();

    /** renderPosX/Y/Z: the world point drawn at the origin (the viewer's eyes, interpolated). */
    public static double field_78725_b;
    public static double field_78726_c;
    public static double field_78723_d;

    /** livingPlayer: the viewer. */
    public EntityLivingBase field_78734_h;
    /** playerViewY (yaw) and playerViewX (pitch), in degrees. */
    public float field_78735_i;
    public float field_78732_j;

    /** The font getFontRenderer gives; the host sets it. */
    public FontRenderer font;

    /** getFontRenderer. */
    public FontRenderer func_78716_a() {
        return font;
    }
}
