// Stand-in for Minecraft 1.6.4's TextureManager.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.util.ResourceLocation;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * Stand-in for Minecraft 1.6.4's TextureManager: binds the PNG of a ResourceLocation, read once
 * from the classpath (assets/&lt;domain&gt;/&lt;path&gt;) into a GL texture; a missing or unreadable
 * file binds one shared blank (white) texture instead.
 */
public class TextureManager {
    private final Map<ResourceLocation, Integer> textures = new HashMap<ResourceLocation, Integer>();
    private int blank = -1;

    public TextureManager() {
    }

    /** bindTexture. */
    public void func_110577_a(ResourceLocation where) {
        Integer id = where == null ? Integer.valueOf(blank()) : textures.get(where);
        if (id == null) {
            id = Integer.valueOf(load(where));
            textures.put(where, id);
        }
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, id.intValue());
    }

    private int load(ResourceLocation where) {
        String name = "assets/" + where.domain() + "/" + where.path();
        BufferedImage image = null;
        try {
            InputStream in = open(name);
            if (in != null) {
                try {
                    image = ImageIO.read(in);
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            image = null;
        }
        // A missing or unreadable file gets the shared white 1x1 blank in this stub, whereas
        // Minecraft binds its own missing-texture image.
        if (image == null) {
            System.err.println("[TextureManager] no texture " + name + ": blank");
            return blank();
        }
        int wide = image.getWidth();
        int high = image.getHeight();
        int id = GL11.glGenTextures();
        upload(id, wide, high, image.getRGB(0, 0, wide, high, null, 0, wide));
        return id;
    }

    /**
     * This stub reads only from the classpath, unlike Minecraft, which loads through its resource
     * manager and so also sees resource packs.
     */
    private static InputStream open(String name) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        InputStream in = loader == null ? null : loader.getResourceAsStream(name);
        return in != null ? in : TextureManager.class.getClassLoader().getResourceAsStream(name);
    }

    private int blank() {
        if (blank == -1) {
            blank = GL11.glGenTextures();
            upload(blank, 1, 1, new int[] {0xFFFFFFFF});
        }
        return blank;
    }

    /** Binds texture id and fills it with ARGB pixels, row by row from the top, sampled nearest. */
    static void upload(int id, int wide, int high, int[] argb) {
        ByteBuffer pixels = BufferUtils.createByteBuffer(wide * high * 4);
        for (int i = 0; i < wide * high; i++) {
            int p = argb[i];
            pixels.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p).put((byte) (p >>> 24));
        }
        pixels.flip();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, wide, high, 0,
                GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
    }
}
