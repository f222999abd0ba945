// Stand-in for Minecraft 1.6.4's KeyBinding.
package net.minecraft.client.settings;

/** Stand-in for Minecraft 1.6.4's KeyBinding: a described key code. */
public class KeyBinding
{
  public String description;
  /** keyCode: a Keyboard code, or a mouse button minus 100. */
  public int field_74512_d;

  public KeyBinding(String description, int keyCode)
  {
    this.description = description;
    this.field_74512_d = keyCode;
  }
}
