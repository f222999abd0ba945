/*
 * Draws a 32-pixel clan button texture with a caption above it into the GUI overlay during the
 * PORTAL pre-render event. The event is not cancelled, so the normal element still draws.
 */
package com.github.norlarel.clans.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.ForgeSubscribe;

import org.lwjgl.opengl.GL11;

public final class Hud
{
  @ForgeSubscribe public void onOverlay(RenderGameOverlayEvent.Pre event)
  {
    // Reacting to a single element type means the button is drawn once per frame, not once per
    // overlay element.
    if (event.type != RenderGameOverlayEvent.ElementType.PORTAL) {
      return;
    }
    Minecraft mc = Minecraft.func_71410_x();
    if (mc.field_71474_y.field_74319_N || mc.field_71439_g == null) {
      return;
    }
    ScaledResolution res = new ScaledResolution(mc.field_71474_y, mc.field_71443_c, mc.field_71440_d);
    // The division happens first. A scaled width of 427 gives 427 / 5 = 85, times 4 = 340, so the
    // button starts at four fifths of the width and sits flush with the bottom edge.
    int x = res.func_78326_a() / 5 * 4;
    int y = res.func_78328_b() - SIZE;
    // Every GL attribute is saved here and restored in finally, so the blend and colour changes
    // don't carry into later overlay drawing, even if drawing throws.
    GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
    try {
      GL11.glEnable(GL11.GL_BLEND);
      GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
      GL11.glColor4f(1, 1, 1, 1);
      mc.func_110434_K().func_110577_a(ART);
      GL11.glBegin(GL11.GL_QUADS);
      GL11.glTexCoord2f(0, 0);
      GL11.glVertex2f(x, y);
      GL11.glTexCoord2f(0, 1);
      GL11.glVertex2f(x, y + SIZE);
      GL11.glTexCoord2f(1, 1);
      GL11.glVertex2f(x + SIZE, y + SIZE);
      GL11.glTexCoord2f(1, 0);
      GL11.glVertex2f(x + SIZE, y);
      GL11.glEnd();
      String label = "Клан «" + GameSettings.func_74298_c(Keys.key()) + "»";
      FontRenderer font = mc.field_71466_p;
      // Centres the caption over the button at x + 16 minus half the text width, 12 pixels above
      // the button's top.
      font.func_78261_a(label, x + SIZE / 2 - font.func_78256_a(label) / 2, y - 12, 0xFFFFFF);
    }
    finally {
      GL11.glPopAttrib();
      GL11.glColor4f(1, 1, 1, 1);
    }
  }
  private static final ResourceLocation ART = new ResourceLocation("clans:clan_button.png");
  private static final int SIZE = 32;
}
