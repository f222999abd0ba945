/*
 * Caches clan emblem PNG bytes by case-insensitive clan name and builds SIZE by SIZE GL textures
 * from them lazily. Replacing or clearing the bytes drops the built texture and queues its GL id,
 * which the next texture call deletes, so take itself makes no GL calls. Every public state method
 * locks on the class.
 */
package com.github.norlarel.clans.client;

import com.github.norlarel.clans.wire.Wire;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.renderer.texture.DynamicTexture;

import org.lwjgl.opengl.GL11;

public final class Signs
{
  public static final int SIZE = 32;
  public static final int MOST = 8 * 1024;
  private Signs()
  {
  }
  public static synchronized void take(String clan, byte[] bytes)
  {
    String key = key(clan);
    if (bytes == null || bytes.length == 0) {
      BYTES.remove(key);
    }
    else {
      BYTES.put(key, bytes);
    }
    forget(key);
  }
  public static synchronized boolean has(String clan)
  {
    return BYTES.containsKey(key(clan));
  }
  public static synchronized int texture(String clan)
  {
    sweep();
    String key = key(clan);
    // A cached texture is returned first. Otherwise the bytes are checked, decoded, scaled by fit
    // and uploaded once, and 0 means no sign. Bytes that fail the size check or throw while
    // decoding are dropped, so they are not retried, but a null decode keeps them.
    DynamicTexture done = MADE.get(key);
    if (done != null) {
      return done.func_110552_b();
    }
    byte[] bytes = BYTES.get(key);
    if (bytes == null) {
      return 0;
    }
    if (!Wire.pngOfSize(bytes, SIZE, SIZE)) {
      BYTES.remove(key);
      return 0;
    }
    try {
      BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
      if (image == null) {
        return 0;
      }
      DynamicTexture made = new DynamicTexture(fit(image));
      made.func_110564_a();
      MADE.put(key, made);
      return made.func_110552_b();
    }
    catch (Throwable ignored) {
      BYTES.remove(key);
      return 0;
    }
  }
  private static void forget(String key)
  {
    DynamicTexture made = MADE.remove(key);
    if (made != null) {
      JUNK.add(Integer.valueOf(made.func_110552_b()));
    }
  }
  private static void sweep()
  {
    for (int i = 0; i < JUNK.size(); i++) {
      GL11.glDeleteTextures(JUNK.get(i).intValue());
    }
    JUNK.clear();
  }
  public static BufferedImage fit(BufferedImage source)
  {
    // Always draws into a fresh ARGB image with bilinear scaling, whatever the source size.
    BufferedImage out = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = out.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    g.drawImage(source, 0, 0, SIZE, SIZE, null);
    g.dispose();
    return out;
  }
  private static String key(String clan)
  {
    // Lower-casing with Locale.ROOT makes lookups ignore case regardless of the user's locale. A
    // null name shares the key of an empty one.
    return clan == null ? "" : clan.toLowerCase(Locale.ROOT);
  }
  private static final Map<String, byte[]> BYTES = new HashMap<String, byte[]>();
  private static final Map<String, DynamicTexture> MADE = new HashMap<String, DynamicTexture>();
  private static final List<Integer> JUNK = new ArrayList<Integer>();
}
