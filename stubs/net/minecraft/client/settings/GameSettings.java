// Stand-in for Minecraft 1.6.4's GameSettings.
package net.minecraft.client.settings;

import org.lwjgl.input.Keyboard;

/** Stand-in for Minecraft 1.6.4's GameSettings: only the hidden-HUD flag (F1) and key names. */
public class GameSettings
{
  /** hideGUI: F1 toggles it. */
  public boolean field_74319_N;

  /** getKeyDisplayString: negative codes are mouse buttons. */
  public static String func_74298_c(int keyCode)
  {
    return keyCode < 0 ? "Button " + (keyCode + 101) : Keyboard.getKeyName(keyCode);
  }
}
