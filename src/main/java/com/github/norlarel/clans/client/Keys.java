/*
 * Registers one key binding, Keyboard.KEY_I by default. On a press it calls Net.want when
 * field_71462_r is null and field_71439_g is set. The key method gives Hud the currently bound
 * code for its caption.
 */
package com.github.norlarel.clans.client;

import com.github.norlarel.clans.client.net.Net;

import cpw.mods.fml.client.registry.KeyBindingRegistry;
import cpw.mods.fml.common.TickType;

import java.util.EnumSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.input.Keyboard;

public final class Keys extends KeyBindingRegistry.KeyHandler
{
  public Keys()
  {
    // The single false entry marks the binding as non-repeating in the FML key handler.
    super(new KeyBinding[]{OPEN}, new boolean[]{false});
  }
  @Override public String getLabel()
  {
    return "Clans";
  }
  public static int key()
  {
    return OPEN.field_74512_d;
  }
  @Override public EnumSet<TickType> ticks()
  {
    return EnumSet.of(TickType.CLIENT);
  }
  @Override public void keyDown(EnumSet<TickType> types, KeyBinding key, boolean first, boolean repeat)
  {
    // Net.want is reached only for the OPEN binding, and only when first and repeat are both true.
    if (!first || !repeat || key != OPEN) {
      return;
    }
    Minecraft mc = Minecraft.func_71410_x();
    if (mc.field_71462_r != null || mc.field_71439_g == null) {
      return;
    }
    Net.want();
  }
  @Override public void keyUp(EnumSet<TickType> types, KeyBinding key, boolean last)
  {
  }
  private static final KeyBinding OPEN = new KeyBinding("Кланы", Keyboard.KEY_I);
}
