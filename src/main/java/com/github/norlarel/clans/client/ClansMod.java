/*
 * Entry point for the Clans client mod. The init handler registers three listeners on the Forge
 * event bus, the Keys key handler and the Hello client tick handler. The NetworkMod annotation
 * sends packets on Wire.CHANNEL to Net and lets either side run without the mod.
 */
package com.github.norlarel.clans.client;

import com.github.norlarel.clans.client.net.Net;
import com.github.norlarel.clans.client.party.PartyHud;
import com.github.norlarel.clans.wire.Wire;

import cpw.mods.fml.client.registry.KeyBindingRegistry;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.network.NetworkMod;
import cpw.mods.fml.common.registry.TickRegistry;
import cpw.mods.fml.relauncher.Side;

import net.minecraftforge.common.MinecraftForge;

@Mod(modid = "clans", name = "Clans", version = "1.0")@NetworkMod(clientSideRequired = false, serverSideRequired = false,
channels = Wire.CHANNEL, packetHandler = Net.class)public class ClansMod
{
  /**
   * FML fills this in with the loaded mod object.
   */
  @Mod.Instance("clans")public static ClansMod instance;
  @Mod.EventHandler public void init(FMLInitializationEvent event)
  {
    MinecraftForge.EVENT_BUS.register(new Hud());
    MinecraftForge.EVENT_BUS.register(new PartyHud());
    MinecraftForge.EVENT_BUS.register(new Nameplates());
    KeyBindingRegistry.registerKeyBinding(new Keys());
    TickRegistry.registerTickHandler(new Hello(), Side.CLIENT);
  }
}
