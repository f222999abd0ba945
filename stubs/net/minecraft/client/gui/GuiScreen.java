// Stand-in for Minecraft 1.6.4's GuiScreen.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/** Stand-in for Minecraft 1.6.4's GuiScreen: a screen over the game that takes the mouse and keys. */
public class GuiScreen
{
  /** mc */
  public Minecraft field_73882_e;
  /** width, height: scaled units */
  public int field_73880_f, field_73881_g;

  /** setWorldAndResolution */
  public void func_73872_a(Minecraft mc, int width, int height)
  {
    field_73882_e = mc;
    field_73880_f = width;
    field_73881_g = height;
    func_73866_w_();
  }

  /** initGui */
  public void func_73866_w_()
  {
  }

  /** updateScreen: once a tick */
  public void func_73876_c()
  {
  }

  /** drawScreen: once a frame */
  public void func_73863_a(int mouseX, int mouseY, float partial)
  {
  }

  /** handleInput */
  public void func_73862_m()
  {
    while (Mouse.next()) {
      func_73867_d();
    }
    while (Keyboard.next()) {
      func_73860_n();
    }
  }

  /** handleMouseInput: a press, in scaled units from the top left */
  public void func_73867_d()
  {
    if (Mouse.getEventButtonState() && Mouse.getEventButton() >= 0) {
      int x = Mouse.getEventX() * field_73880_f / field_73882_e.field_71443_c;
      int y = field_73881_g - Mouse.getEventY() * field_73881_g / field_73882_e.field_71440_d - 1;
      func_73864_a(x, y, Mouse.getEventButton());
    }
  }

  /** handleKeyboardInput */
  public void func_73860_n()
  {
    if (Keyboard.getEventKeyState()) {
      func_73869_a(Keyboard.getEventCharacter(), Keyboard.getEventKey());
    }
  }

  /** mouseClicked */
  protected void func_73864_a(int x, int y, int button)
  {
  }

  /** keyTyped: Escape closes the screen. */
  protected void func_73869_a(char symbol, int key)
  {
    if (key == Keyboard.KEY_ESCAPE) {
      field_73882_e.func_71373_a(null);
    }
  }
}
