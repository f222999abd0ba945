// Stand-in for Minecraft 1.6.4's Minecraft.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.audio.SoundManager;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;

import org.lwjgl.input.Mouse;

/** Stand-in for Minecraft 1.6.4's Minecraft: the running client, its player, world, screen and renderers. */
public class Minecraft
{
  private static Minecraft instance;

  /** thePlayer */
  public EntityClientPlayerMP field_71439_g;
  /** theWorld */
  public WorldClient field_71441_e;
  /** gameSettings */
  public GameSettings field_71474_y = new GameSettings();
  /** displayWidth, displayHeight: pixels */
  public int field_71443_c, field_71440_d;
  /** fontRenderer */
  public FontRenderer field_71466_p = new FontRenderer();
  /** currentScreen */
  public GuiScreen field_71462_r;
  /** renderEngine */
  public TextureManager field_71446_o = new TextureManager();
  /** sndManager */
  public SoundManager field_71416_A = new SoundManager();
  /** mcDataDir: the game folder */
  public File field_71412_D;

  public Minecraft(int width, int height, File gameDir)
  {
    field_71443_c = width;
    field_71440_d = height;
    field_71412_D = gameDir;
    RenderManager.field_78727_a.font = field_71466_p;
    instance = this;
  }

  /** getMinecraft */
  public static Minecraft func_71410_x()
  {
    return instance;
  }

  /** displayGuiScreen: null closes; the mouse is released while a screen is open. */
  public void func_71373_a(GuiScreen screen)
  {
    field_71462_r = screen;
    if (screen != null) {
      ScaledResolution res = new ScaledResolution(field_71474_y, field_71443_c, field_71440_d);
      screen.func_73872_a(this, res.func_78326_a(), res.func_78328_b());
    }
    if (Mouse.isCreated()) {
      Mouse.setGrabbed(field_71462_r == null && field_71441_e != null);
    }
  }

  /** getTextureManager */
  public TextureManager func_110434_K()
  {
    return field_71446_o;
  }
}
