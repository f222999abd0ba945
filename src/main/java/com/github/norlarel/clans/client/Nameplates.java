/*
 * During each other player's render pre-event, draws their clan name above the head as a
 * billboard, with the clan sign texture beside it when one exists. The steps are: translate to the
 * interpolated position, rotate to face the view, then flip and scale into font units.
 */
package com.github.norlarel.clans.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.ForgeSubscribe;

import org.lwjgl.opengl.GL11;

public final class Nameplates
{
  @ForgeSubscribe public void onRenderPlayer(RenderPlayerEvent.Pre event)
  {
    EntityPlayer player = event.entityPlayer;
    Minecraft mc = Minecraft.func_71410_x();
    RenderManager manager = RenderManager.field_78727_a;
    // No tag is drawn when field_74319_N is set, when field_78734_h is absent, or for
    // field_78734_h itself.
    if (mc.field_71474_y.field_74319_N || manager.field_78734_h == null || manager.field_78734_h == player) {
      return;
    }
    String clan = Tags.clan(player.func_70005_c_());
    if (clan == null || clan.length() == 0) {
      return;
    }
    if (!manager.field_78734_h.func_70685_l(player) && player.func_70093_af()) {
      return;
    }
    if (manager.field_78734_h.func_82150_aj() || player.func_82150_aj() || manager.field_78734_h.func_98034_c(player)) {
      return;
    }
    // The value is compared against 64 * 64, so it is taken as a squared distance, and tags stop
    // beyond 64 units without needing a square root.
    if (player.func_70068_e(manager.field_78734_h) > 64.0 * 64.0) {
      return;
    }
    float partial = event.partialRenderTick;
    // Interpolates between the previous and current position by partial, then makes the result
    // relative to the render origin. For example, previous 10, current 12 and partial 0.25 give
    // 10.5 before the offset.
    double x = player.field_70142_S + (player.field_70165_t - player.field_70142_S) * partial - RenderManager.field_78725_b;
    double y = player.field_70137_T + (player.field_70163_u - player.field_70137_T) * partial - RenderManager.field_78726_c;
    double z = player.field_70136_U + (player.field_70161_v - player.field_70136_U) * partial - RenderManager.field_78723_d;
    FontRenderer font = manager.func_78716_a();
    int sign = Tags.sign(player.func_70005_c_());
    int textWidth = font.func_78256_a(clan);
    // With a sign, the text shifts right by SIGN - 4 to balance the icon. A text width of 40 gives
    // left -15, and the 9-pixel icon then spans x -26 to -17.
    int left = -textWidth / 2 + (sign != 0 ? SIGN - 4 : 0);
    float scale = 0.02666667F;
    GL11.glPushMatrix();
    try {
      GL11.glTranslatef((float)x, (float)(y + player.field_70131_O + 0.7625F), (float)z);
      GL11.glNormal3f(0, 1, 0);
      GL11.glRotatef(-manager.field_78735_i, 0, 1, 0);
      GL11.glRotatef(manager.field_78732_j, 1, 0, 0);
      GL11.glScalef(-scale, -scale, scale);
      GL11.glDisable(GL11.GL_LIGHTING);
      GL11.glEnable(GL11.GL_BLEND);
      GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
      GL11.glEnable(GL11.GL_TEXTURE_2D);
      GL11.glDepthMask(false);
      // The first pass, with depth testing off and alpha 0x20, draws a faint copy that shows
      // through blocks. The second, depth-tested opaque pass covers it wherever the name is in
      // plain view.
      GL11.glDisable(GL11.GL_DEPTH_TEST);
      font.func_78276_b(clan, left, -1, 0x20FFFFFF);
      GL11.glEnable(GL11.GL_DEPTH_TEST);
      GL11.glDepthMask(true);
      font.func_78276_b(clan, left, -1, 0xFFFFFF);
      if (sign != 0) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, sign);
        GL11.glColor4f(1, 1, 1, 1);
        int x1 = left - SIGN - 2;
        int y1 = -2;
        Tessellator tess = Tessellator.field_78398_a;
        tess.func_78382_b();
        tess.func_78374_a(x1, y1 + SIGN, 0, 0, 1);
        tess.func_78374_a(x1 + SIGN, y1 + SIGN, 0, 1, 1);
        tess.func_78374_a(x1 + SIGN, y1, 0, 1, 0);
        tess.func_78374_a(x1, y1, 0, 0, 0);
        tess.func_78381_a();
      }
    }
    finally {
      // Lighting is left on and blend off here, whatever their state was before the event.
      GL11.glEnable(GL11.GL_LIGHTING);
      GL11.glDisable(GL11.GL_BLEND);
      GL11.glColor4f(1, 1, 1, 1);
      GL11.glPopMatrix();
    }
  }
  private static final int SIGN = 9;
}
