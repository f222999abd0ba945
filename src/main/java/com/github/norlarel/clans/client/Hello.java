/*
 * Waits WAIT client ticks after field_71439_g and field_71441_e are both set, then calls Net.open
 * once. When either becomes null again, it clears Journey, Mates and Net state, but only if
 * Net.open had already run, and then rearms the wait.
 */
package com.github.norlarel.clans.client;

import com.github.norlarel.clans.client.net.Net;
import com.github.norlarel.clans.client.party.Journey;
import com.github.norlarel.clans.client.party.Mates;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;

import java.util.EnumSet;

import net.minecraft.client.Minecraft;

public final class Hello implements ITickHandler
{
  @Override public void tickStart(EnumSet<TickType> types, Object... datas)
  {
  }
  @Override public void tickEnd(EnumSet<TickType> types, Object... datas)
  {
    Minecraft mc = Minecraft.func_71410_x();
    if (mc.field_71439_g == null || mc.field_71441_e == null) {
      if (asked) {
        Journey.clear();
        Mates.clear();
        Net.forget();
      }
      ticks = 0;
      asked = false;
    }
    else if (!asked && ++ticks >= WAIT) {
      asked = true;
      Net.open();
    }
  }
  @Override public EnumSet<TickType> ticks()
  {
    return EnumSet.of(TickType.CLIENT);
  }
  @Override public String getLabel()
  {
    return "Clans";
  }
  private static final int WAIT = 100;
  private int ticks;
  private boolean asked;
}
