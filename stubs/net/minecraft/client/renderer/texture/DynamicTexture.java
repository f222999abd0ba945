// Stand-in for Minecraft 1.6.4's DynamicTexture.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for Minecraft 1.6.4's DynamicTexture: a GL texture holding the pixels of an image,
 * taken when it is made and uploaded by updateDynamicTexture.
 */
public class DynamicTexture {
    private final int wide;
    private final int high;
    private final int[] pixels;
    private int id = -1;

    public DynamicTexture(BufferedImage image) {
        wide = image.getWidth();
        high = image.getHeight();
        pixels = image.getRGB(0, 0, wide, high, null, 0, wide);
    }

    /** updateDynamicTexture: uploads the pixels (and leaves the texture bound). */
    public void func_110564_a() {
        TextureManager.upload(func_110552_b(), wide, high, pixels);
    }

    /** getGlTextureId. */
    public int func_110552_b() {
        if (id == -1) {
            id = GL11.glGenTextures();
        }
        return id;
    }
}
