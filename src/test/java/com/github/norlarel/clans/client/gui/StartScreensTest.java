/*
 * Drives the running game client through the clan start screens and checks the drawn text, the
 * open screen and what reaches Net.info. Each test begins with start, which plays as a nick,
 * presses i and waits one tick. find goes one step further: it taps at 192, 170 and returns the
 * text drawn on the clan list that opens. Game.seen returns null when a text is absent, and its
 * third element is compared with a colour. The tests expect server data to be present, such as an
 * existing clan Варяги that Ragnar heads.
 */
package com.github.norlarel.clans.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.github.norlarel.clans.client.Info;
import com.github.norlarel.clans.client.Signs;
import com.github.norlarel.clans.client.net.Net;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

/** The start screen, creating, finding and asking to join a clan, the clan screen's head. */
public class StartScreensTest {

    /**
     * Every test enters here, so the screen under test is the one the i key opens after one tick
     * of play.
     */
    private static Minecraft start(String nick) throws Exception {
        Minecraft mc = Game.play(nick);
        Game.press("i");
        Game.ticks(1);
        return mc;
    }

    private static List<String> find() throws Exception {
        start("Steve");
        // The tap opens the clan list that the find and join tests inspect, and the tick passes
        // before the drawn text is collected.
        Game.tap(192, 170);
        Game.ticks(1);
        return Game.drawn();
    }

    @Test
    public void theStartScreenWelcomesAndHelps() throws Exception {
        start("Steve");
        List<String> seen = Game.drawn();
        assertNotNull(Game.seen("Добро пожаловать, Steve", seen));
        assertNotNull(Game.seen("Клан - это союз игроков под общим знаменем.", seen));
        // The reputation line is not on the start screen itself; it appears only after the tap
        // below opens the help text as a GuiClanText modal.
        assertNull(Game.seen("Репутация клана открывает новые уровни и места.", seen));
        Game.tap(192, 214);
        assertTrue(((Canvas) Game.screen()).modal instanceof GuiClanText);
        assertNotNull(Game.seen("Репутация клана открывает новые уровни и места.", Game.drawn()));
    }

    @Test
    public void creatingAClanShowsTheRefusalThenTheClan() throws Exception {
        start("Steve");
        // Opens the create form; the first name, Варяги, clashes with an existing clan, so the
        // refusal is drawn in red, 0xFF0000.
        Game.tap(192, 120);
        Game.type("Варяги");
        Game.tap(192, 228);
        Game.ticks(1);
        assertEquals(0xFF0000, Game.seen("Клан с таким названием уже есть", Game.drawn())[2]);
        // Six backspaces erase the six letters of Варяги, leaving the name field empty before the
        // new name is typed.
        for (int i = 0; i < 6; i++) Game.key(Keyboard.KEY_BACK);
        Game.type("Норды");
        // Return moves on to the description and Tab comes back to the name, so the "!" joins the
        // name: the clan becomes Норды! with the description Мореходы.
        Game.key(Keyboard.KEY_RETURN);
        Game.type("Мореходы");
        Game.key(Keyboard.KEY_TAB);
        Game.type("!");
        Game.tap(192, 228);
        Game.ticks(1);
        // On success the screen switches to GuiClanMain and Net.info holds the new clan's fields.
        assertTrue(Game.screen() instanceof GuiClanMain);
        assertEquals("Норды!", Net.info.name);
        assertEquals("Мореходы", Net.info.description);
    }

    @Test
    public void findListsScrollsAndDescribesClans() throws Exception {
        List<String> seen = find();
        // The top row: Ironclad, level 4 of the world shown as 5, 3 members of 30, led by Tank.
        for (String text : new String[] {"Ironclad", "5", "3/30", "Tank"}) assertNotNull(text, Game.seen(text, seen));
        // Тени lies below the visible rows until the wheel scrolls further down.
        assertNull(Game.seen("Тени", seen));
        // Its sign (the icon, blank white here) right of the name; the canvas starts at pixel 171, 112.
        int x = 171 + 66 + Minecraft.func_71410_x().field_71466_p.func_78256_a("Ironclad") / 2;
        // The count from Game.white for the 25 by 16 area at that x and y 180 must pass 300, which
        // the blank white icon gives.
        assertTrue(Game.white(x, 180, 25, 16) > 300);
        // The tap at 352, 76 opens the top clan's description, and escape closes it again.
        Game.tap(352, 76);
        assertNotNull(Game.seen("PvP и осады.", Game.drawn()));
        Game.key(Keyboard.KEY_ESCAPE);
        for (int i = 0; i < 2; i++) {
            // X button 5 is the wheel turned down; two notches, each followed by a frame and a
            // tick, bring Тени into view and push Ironclad out.
            Game.xdotool("click", 5);
            Game.frame();
            Game.ticks(1);
        }
        seen = Game.drawn();
        assertTrue(Game.seen("Тени", seen) != null && Game.seen("Ironclad", seen) == null);
    }

    @Test
    public void askingToJoinSendsTheLetterAndMarksTheRow() throws Exception {
        // Before the request, the row carries no "отправлена" mark.
        assertNull(Game.seen("отправлена", find()));
        // The tap at 432, 172 opens the request form for the top row; the two typed lines later
        // reach the leader joined by a bar, as Привет|Возьмите.
        Game.tap(432, 172);
        Game.type("Привет");
        Game.key(Keyboard.KEY_RETURN);
        Game.type("Возьмите");
        Game.tap(192, 222);
        Game.ticks(1);
        List<String> seen = Game.drawn();
        assertNotNull(Game.seen("отправлена", seen));
        // The confirmation names Варяги and is drawn green, 0x55FF55.
        assertEquals(0x55FF55, Game.seen("Заявка в клан Варяги отправлена", seen)[2]);
        // Ragnar, on the same server, gets the request.
        Main.leave();
        // After leaving and one server tick, the client rejoins as Ragnar, so the same server
        // state is now seen from the clan leader's side.
        Main.tick();
        Main.nick = "Ragnar";
        Main.join();
        Game.ticks(2);
        Game.press("i");
        Game.ticks(1);
        // The newest request is taken from the end of the list, so requests the server already
        // held do not disturb the check.
        Info.Request last = Net.info.requests.get(Net.info.requests.size() - 1);
        assertEquals("Steve", last.name);
        assertEquals("Привет|Возьмите", last.letter);
    }

    @Test
    public void theClanScreenHeadShowsTheClan() throws Exception {
        Minecraft mc = start("Ragnar");
        List<String> seen = Game.drawn();
        // Each value follows the § colour code 6, and the drawn text must match with that code
        // included.
        for (String text : new String[] {"Клан: §6Варяги", "Глава: §6Ragnar", "Репутация клана: §62400", "Уровень: §62",
                "Рейтинг: §6#5", "Активность: §6(13/15)"}) assertNotNull(text, Game.seen(text, seen));
        // The uploaded sign right of the name, else the icon (blank white here); the canvas starts at 171, 50.
        int x = 171 + 42 + mc.field_71466_p.func_78256_a("Клан: §6Варяги");
        // Zero white pixels show the uploaded sign is in place; once Signs.take clears it for
        // Варяги and a frame is drawn, the white icon fills the area with over 200 white pixels.
        assertEquals(0, Game.white(x, 90, 16, 16));
        Signs.take("Варяги", null);
        Game.frame();
        assertTrue(Game.white(x, 90, 16, 16) > 200);
        // The taps at 432, 52 and 432, 80 open two different clan texts, with escape closing the
        // first before the second.
        Game.tap(432, 52);
        assertNotNull(Game.seen("Северные мореходы.", Game.drawn()));
        Game.key(Keyboard.KEY_ESCAPE);
        Game.tap(432, 80);
        assertNotNull(Game.seen("Скёль! Добро пожаловать на борт.", Game.drawn()));
    }
}
