// Stand-in for the CustomTooltips mod.
package ru.kriperOok.customtooltips;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeSubscribe;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for the CustomTooltips mod: listens for RenderTooltipEvent and draws the item's
 * tooltip (its name, then its lore) in a dark box beside the point, as the game draws one.
 */
@Mod(modid = "customtooltips", name = "CustomTooltips", version = "stand-in")
public class CustomTooltips
{
  @Mod.EventHandler public void init(FMLInitializationEvent event)
  {
    MinecraftForge.EVENT_BUS.register(this);
  }

  @ForgeSubscribe public void onTooltip(RenderTooltipEvent event)
  {
    List<String> lines = new ArrayList<String>();
    lines.add(event.stack.func_82833_r());
    for (String line : event.stack.lore()) {
      lines.add("\u00a77" + line);
    }
    Minecraft mc = Minecraft.func_71410_x();
    FontRenderer font = mc.field_71466_p;
    int wide = 0;
    for (String line : lines) {
      wide = Math.max(wide, font.func_78256_a(line));
    }
    int high = lines.size() * 10 - 2;
    int x = event.x + 12, y = event.y - 12;
    int right = new ScaledResolution(mc.field_71474_y, mc.field_71443_c, mc.field_71440_d).func_78326_a();
    if (x + wide + 4 > right) {
      x = Math.max(4, event.x - 16 - wide);
    }
    y = Math.max(4, y);
    GL11.glDisable(GL11.GL_TEXTURE_2D);
    GL11.glDisable(GL11.GL_DEPTH_TEST);
    GL11.glEnable(GL11.GL_BLEND);
    GL11.glColor4f(0.06F, 0F, 0.06F, 0.94F);
    GL11.glBegin(GL11.GL_QUADS);
    GL11.glVertex2f(x - 3, y - 3);
    GL11.glVertex2f(x - 3, y + high + 3);
    GL11.glVertex2f(x + wide + 3, y + high + 3);
    GL11.glVertex2f(x + wide + 3, y - 3);
    GL11.glEnd();
    GL11.glEnable(GL11.GL_TEXTURE_2D);
    GL11.glColor4f(1F, 1F, 1F, 1F);
    for (int i = 0; i < lines.size(); i++) {
      font.func_78261_a(lines.get(i), x, y + i * 10 + (i > 0 ? 2 : 0), 0xFFFFFF);
    }
  }
}
