/*
 * Drives the whole game through Game, joining a fresh server as a given nick in each test. The
 * tests check the mod's start-up wiring, the hello that fetches the clan's info, the HUD button
 * label and the key that opens the clan screens. Net.info, Mates and Tags are static and shared
 * between tests, so each test reads them only after its own Game.play.
 */
package com.github.norlarel.clans.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.github.norlarel.clans.client.gui.Game;
import com.github.norlarel.clans.client.gui.GuiClanMain;
import com.github.norlarel.clans.client.gui.GuiClanStart;
import com.github.norlarel.clans.client.net.Net;
import com.github.norlarel.clans.client.party.Mates;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.registry.TickRegistry;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.main.Main;
import net.minecraftforge.common.MinecraftForge;

import org.junit.Test;

/** The mod loads, says hello, draws its button and opens on its key. */
public class StartTest {

    @Test
    public void theHostLoadsTheModAndItsParts() throws Exception {
        Game.play("Steve");
        assertNotNull(ClansMod.instance);
        assertTrue(Main.CHANNELS.get("Clans") instanceof Net);
        List<Class<?>> ticking = new ArrayList<Class<?>>();
        for (ITickHandler handler : TickRegistry.CLIENT) ticking.add(handler.getClass());
        assertTrue(ticking.contains(Keys.class) && ticking.contains(Hello.class));
        // The Forge event bus keeps its listeners in a private list, read by reflection; the first
        // element of each entry is the listener object.
        Field field = MinecraftForge.EVENT_BUS.getClass().getDeclaredField("listeners");
        field.setAccessible(true);
        List<Class<?>> listening = new ArrayList<Class<?>>();
        for (Object[] listener : (List<Object[]>) field.get(MinecraftForge.EVENT_BUS)) listening.add(listener[0].getClass());
        assertTrue(listening.contains(Hud.class) && listening.contains(Nameplates.class)
                && listening.contains(com.github.norlarel.clans.client.party.PartyHud.class));
        // The server's TAGS on joining came through the channel to Net.
        assertEquals("Драконы", Tags.clan("drakon"));
    }

    @Test
    public void helloOpensOncePerWorldAndLeavingClearsIt() throws Exception {
        Game.play("Ragnar");
        // The hello goes out between tick 97 and tick 100 after joining, so Net.info is still null
        // after 97 ticks and filled after 3 more.
        Game.ticks(97);
        assertNull(Net.info);
        Game.ticks(3);
        assertEquals("Варяги", Net.info.name);
        assertTrue(!Mates.shown().isEmpty());
        // Clearing Net.info and ticking 200 more times brings nothing back, so the hello is sent
        // once per world and not on a timer.
        Net.info = null;
        Game.ticks(200);
        assertNull(Net.info);
        // Leaving the world empties the shown mates and the nick tags on the next tick.
        Main.leave();
        Game.ticks(1);
        assertTrue(Mates.shown().isEmpty());
        assertNull(Tags.clan("drakon"));
    }

    @Test
    public void theHudShowsTheClanButtonLabelUnlessHidden() throws Exception {
        Minecraft mc = Game.play("Steve");
        Game.frame();
        // The label stands 12 above the 32-unit button, centred at 4/5 of the scaled width.
        assertTrue(Game.white(620, 380, 160, 30) > 50);
        Game.press("F1");
        Game.frame();
        // F1 hides the HUD, so none of the label's box is white.
        assertEquals(0, Game.white(620, 380, 160, 30));
        Game.press("F1");
        assertEquals("Клан «I»", "Клан «" + net.minecraft.client.settings.GameSettings.func_74298_c(Keys.key()) + "»");
    }

    @Test
    public void theKeyOpensTheScreenThatFitsTheClan() throws Exception {
        Game.play("Steve");
        Game.press("i");
        Game.ticks(1);
        assertTrue(Game.screen() instanceof GuiClanStart);
        // Steve has no clan and got the start screen, while Ragnar is in one and gets the main
        // window; with chat open the key types into chat instead.
        Game.play("Ragnar");
        Game.press("t");
        assertTrue(Game.screen() instanceof GuiChat);
        Game.press("i");
        Game.ticks(1);
        assertTrue(Game.screen() instanceof GuiChat);
        Game.press("Escape");
        Game.press("i");
        Game.ticks(1);
        assertTrue(Game.screen() instanceof GuiClanMain);
    }
}
