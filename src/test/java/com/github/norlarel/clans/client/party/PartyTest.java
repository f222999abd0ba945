/*
 * Plays as Ragnar or Steve on a server whose party is already known, and checks the tracker's
 * cards on screen, the map markers kept through Journey and WaypointStore, the settings file under
 * target/game and the tooltips of worn items. Clicks go through xdotool at twice the scaled
 * coordinates, and they need the chat open for the tracker to take them. The tests share static
 * state in Journey, Mates, Settings, the target window's values and PartyHud's OPEN map. reset
 * puts all of it back after each test, and restart nulls the settings already read so the next
 * read comes from the file.
 */
package com.github.norlarel.clans.client.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.github.norlarel.clans.client.gui.Game;
import com.github.norlarel.clans.client.gui.GuiClanBag;

import DamageIndicatorsMod.configuration.DIConfig;
import DamageIndicatorsMod.core.DIEventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.minecraft.client.main.Main;
import net.minecraft.item.ItemStack;
import net.techbrew.journeymap.model.Waypoint;
import net.techbrew.journeymap.waypoint.WaypointStore;

import org.junit.After;
import org.junit.Test;

/** The party tracker, its map markers, its room, its settings and its tooltips. */
public class PartyTest {
    /**
     * The settings file, read back through saved and written directly by the settings test.
     */
    private static final File FILE = new File("target/game/clans.properties");
    @After
    public void reset() throws Exception {
        // Runs after each test so markers, mates, hidden names, the target window values and
        // PartyHud's OPEN map do not carry into the next one. turn is called only when the tracker
        // is off, because it flips the switch.
        Journey.clear();
        Mates.clear();
        Settings.showAll();
        if (!Settings.shown()) Settings.turn();
        DIEventBus.LastTargeted = 0;
        DIConfig.mainInstance().locX = 0;
        ((Map<?, ?>) field(PartyHud.class, "OPEN").get(null)).clear();
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField reaches the private static fields, and setAccessible lets get and set
        // work on them, with null as the target because they are static.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Forgets the settings read, as a new start of the game would. */
    private static void restart() throws Exception {
        // With both fields null, the Settings calls that follow reflect the file's contents again,
        // as the settings tests check.
        field(Settings.class, "shown").set(null, null);
        field(Settings.class, "hidden").set(null, null);
    }

    private static Properties saved() throws Exception {
        Properties all = new Properties();
        FileInputStream in = new FileInputStream(FILE);
        all.load(in);
        in.close();
        return all;
    }

    /** Opens the chat, so the tracker takes clicks; its cards then stand at 164, 5. */
    private static void chat() throws Exception {
        Game.press("t");
        // Parks the mouse at 850, 470, right of the cards, whose columns span screen x 338 to 558
        // at most.
        Game.xdotool("mousemove", 850, 470);
    }

    /** A click at a point of the top card, the chat open. */
    private static void tap(int x, int y) throws Exception {
        // Screen pixels are twice the scaled coordinates, plus 1: the point 92, 13 on the top card
        // becomes 2*(164+92)+1 = 513 and 2*(5+13)+1 = 37.
        Game.xdotool("mousemove", 2 * (164 + x) + 1, 2 * (5 + y) + 1, "mousedown", 1);
        // Two frames after the press and two after the release let the game draw with each button
        // state before the next step.
        Game.frame();
        Game.frame();
        Game.xdotool("mouseup", 1, "mousemove", 850, 470);
        Game.frame();
        Game.frame();
    }

    private static Waypoint marker(String nick) {
        // A marker is found by its text form starting with the nick and " at "; null means the
        // mate has no marker.
        for (Waypoint each : WaypointStore.instance().waypoints) if (each.toString().startsWith(nick + " at ")) return each;
        return null;
    }

    private static Mates.Mate mate(String nick, int health, int most) {
        // near is set because Journey refuses to place a marker for a mate who is not near, as the
        // last test shows.
        Mates.Mate mate = new Mates.Mate();
        mate.nick = nick;
        mate.health = health;
        mate.maxHealth = most;
        mate.near = true;
        return mate;
    }

    @Test
    public void eachOnlineMateGetsACardUpToSix() throws Exception {
        Game.play("Ragnar");
        chat();
        List<String> drawn = Game.drawn();
        // The mate at 4 of 20 health is drawn in red, 0xFF5555.
        assertEquals(0xFF5555, Game.seen("4/20", drawn)[2]);
        // Bjorn: food, distance, then his place with the distance again.
        assertNotNull(Game.seen("17", drawn));
        assertNotNull(Game.seen("11 м", drawn));
        assertNotNull(Game.seen("10, 64, 5  \u00a7811 м", drawn));
        // Only six cards are drawn and the rest are counted as "и ещё 3...", so Sigurd gets no
        // card.
        assertNotNull(Game.seen("и ещё 3...", drawn));
        assertNull(Game.seen("Sigurd", drawn));
        // The top card's hide button, three times: Bjorn, Lagertha and Floki go, Torvi comes.
        for (int i = 0; i < 3; i++) tap(92, 13);
        drawn = Game.drawn();
        // Hidden names are matched without regard to case, as the upper-case LAGERTHA shows.
        assertTrue(Settings.hidden("LAGERTHA") && Game.seen("Bjorn", drawn) == null);
        assertNotNull(Game.seen("Скрыт из трекера: Floki", drawn));
        // A mate in another world shows the world's name, nether here, in grey, 0xAAAAAA; with all
        // remaining mates fitting, no "и ещё 0..." line is drawn.
        assertEquals(0xAAAAAA, Game.seen("nether", drawn)[2]);
        assertNull(Game.seen("и ещё 0...", drawn));
    }

    @Test
    public void theArrowFoldsACardAndTheBagButtonAsksForTheBag() throws Exception {
        Game.play("Ragnar");
        chat();
        List<String> drawn = Game.drawn();
        // An open card is 83 pixels tall from one name to the next; folded by the arrow at 124,
        // 13, Bjorn's card takes 27 and shows his health without its maximum, and a second tap
        // opens it again.
        assertEquals(83, Game.seen("Lagertha", drawn)[1] - Game.seen("Bjorn", drawn)[1]);
        tap(124, 13);
        drawn = Game.drawn();
        assertEquals(27, Game.seen("Lagertha", drawn)[1] - Game.seen("Bjorn", drawn)[1]);
        assertTrue(Game.seen("18", drawn) != null && Game.seen("18/20", drawn) == null);
        tap(124, 13);
        drawn = Game.drawn();
        assertEquals(83, Game.seen("Lagertha", drawn)[1] - Game.seen("Bjorn", drawn)[1]);
        // The bag button at 107, 13 opens GuiClanBag, and a tick later Bjorn's bag is in Mates.
        tap(107, 13);
        assertTrue(Game.screen() instanceof GuiClanBag);
        Game.ticks(1);
        assertNotNull(Mates.bag("Bjorn"));
    }

    @Test
    public void clickingACardWatchesTheMateOnTheMap() throws Exception {
        Game.play("Ragnar");
        chat();
        // Tapping the card at 40, 30 starts watching Bjorn: the marker takes his x of 10, and his
        // name is drawn green with a star.
        tap(40, 30);
        Waypoint marker = marker("Bjorn");
        assertEquals(10, marker.getX());
        assertEquals(0x66FF66, Game.seen("* Bjorn", Game.drawn())[2]);
        Main.server.console("move Bjorn 30 64 30");
        // After the move, 21 ticks pass before the marker's z is checked for the new place, 30.
        Game.ticks(21);
        assertEquals(30, marker.getZ());
        // Bjorn is within 144 blocks of Ragnar, so in view: the marker is hidden; past that it shows.
        assertFalse(marker.isEnable());
        Main.server.console("move Bjorn 30 64 -300");
        Game.ticks(21);
        assertTrue(marker.isEnable());
        // Two more taps on the card stop watching, which drops the marker, and then start it
        // again.
        tap(40, 30);
        assertNull(marker("Bjorn"));
        tap(40, 30);
        assertNotNull(marker("Bjorn"));
        // Leaving clears the party once the hello was sent.
        Game.ticks(100);
        Main.leave();
        Game.ticks(1);
        assertNull(marker("Bjorn"));
    }

    @Test
    public void theTrackerMakesRoomForTheTargetWindowAndTheChat() throws Exception {
        Game.play("Ragnar");
        Game.xdotool("mousemove", 850, 470);
        int[] bjorn = Game.seen("Bjorn", Game.drawn());
        assertEquals(29, bjorn[0]);
        assertEquals(14, bjorn[1]);
        // The target window: 135 x 50 at 0, 0.
        DIEventBus.LastTargeted = 1;
        // An active target window pushes the cards below its 50 pixels, so the name moves from 14
        // down to 63, 49 pixels lower.
        assertEquals(63, Game.seen("Bjorn", Game.drawn())[1]);
        // Clear of the cards' columns 5 to 139, it does not move them.
        DIConfig.mainInstance().locX = 140;
        assertEquals(14, Game.seen("Bjorn", Game.drawn())[1]);
        DIConfig.mainInstance().locX = 0;
        chat();
        bjorn = Game.seen("Bjorn", Game.drawn());
        // With the chat open the card moves to x 164, and the name keeps its offset of 24 inside
        // the card, giving 188; it still sits below the target window at 63.
        assertEquals(188, bjorn[0]);
        assertEquals(63, bjorn[1]);
    }

    @Test
    public void trackerSwitchAndHiddenMatesAreKeptInTheGameFolder() throws Exception {
        Game.play("Ragnar");
        // Hiding Bjorn and turning the tracker off both reach the file, and restart then makes
        // Settings read them back.
        Settings.hide("Bjorn");
        Settings.turn();
        restart();
        assertEquals("false", saved().getProperty("party-tracker"));
        // With the tracker off no card is drawn; once it is on again, Lagertha returns but Bjorn
        // stays hidden.
        assertNull(Game.seen("Lagertha", Game.drawn()));
        Settings.turn();
        restart();
        List<String> drawn = Game.drawn();
        assertTrue(Game.seen("Lagertha", drawn) != null && Game.seen("Bjorn", drawn) == null);
    }

    @Test
    public void wornItemTipsGoThroughTheCustomTooltipsEvent() throws Exception {
        Game.play("Ragnar");
        chat();
        // TIPS is emptied so that, after the frames, its last entry is the tip for the hovered
        // item.
        Game.TIPS.clear();
        // Over Bjorn's sword, the last of his worn items.
        Game.xdotool("mousemove", 2 * (164 + 92) + 1, 2 * (5 + 62) + 1);
        Game.frame();
        Game.frame();
        ItemStack tip = Game.TIPS.get(Game.TIPS.size() - 1);
        assertEquals("Железнобокий", tip.func_82833_r());
        assertEquals(Arrays.asList("Меч Бьорна"), tip.lore());
        // With no GEAR for it, the tip is text: the item's own name and its durability.
        Mates.dress("Bjorn", new Mates.Gear());
        Game.frame();
        tip = Game.TIPS.get(Game.TIPS.size() - 1);
        // The fallback name starts with the § r reset code, and the lore line gives the durability
        // left, 961, out of 1561.
        assertEquals("\u00a7rDiamond Sword", tip.func_82833_r());
        assertEquals(Arrays.asList("\u00a77Прочность: \u00a7f961\u00a77 из 1561"), tip.lore());
    }

    @Test
    public void settingsFoldCaseDropBlanksAndAreWrittenBack() throws Exception {
        Game.play("Steve");
        // With the file deleted, restart shows the defaults: the tracker is on and no name is
        // hidden.
        FILE.delete();
        restart();
        assertTrue(Settings.shown());
        assertEquals(0, Settings.hiddenCount());
        FileOutputStream out = new FileOutputStream(FILE);
        // The file mixes cases, includes spaces and a blank entry, and carries an unrelated key,
        // mine; FALSE turns the tracker off, and only two hidden names remain.
        out.write("party-tracker=FALSE\nparty-hidden= Bjorn, ,FLOKI\nmine=1\n".getBytes("ISO-8859-1"));
        out.close();
        restart();
        assertFalse(Settings.shown());
        assertTrue(Settings.hidden("bjorn") && Settings.hidden("Floki"));
        assertEquals(2, Settings.hiddenCount());
        // A single hide writes back every hidden name in lower case, joined by commas without
        // spaces, while the tracker value FALSE and the key mine stay as they were.
        Settings.hide("Ivar");
        Properties all = saved();
        assertEquals("bjorn,floki,ivar", all.getProperty("party-hidden"));
        assertEquals("FALSE", all.getProperty("party-tracker"));
        assertEquals("1", all.getProperty("mine"));
    }

    @Test
    public void healthIsColouredByItsShareOfTheMaximum() throws Exception {
        Game.play("Steve");
        // 6 of 20 is red and 12 of 20 orange, while 13 of 20 is white; 25 over a maximum of 20 is
        // drawn as 25/25, and 5 with a maximum of 0 as 5/5, so a maximum below the health is drawn
        // as the health.
        Mates.replace(Arrays.asList(mate("A", 6, 20), mate("B", 12, 20), mate("C", 13, 20), mate("D", 25, 20), mate("E", 5, 0)));
        List<String> drawn = Game.drawn();
        assertEquals(0xFF5555, Game.seen("6/20", drawn)[2]);
        assertEquals(0xFFAA00, Game.seen("12/20", drawn)[2]);
        assertEquals(0xFFFFFF, Game.seen("13/20", drawn)[2]);
        assertEquals(0xFFFFFF, Game.seen("25/25", drawn)[2]);
        assertEquals(0xFFFFFF, Game.seen("5/5", drawn)[2]);
    }

    @Test
    public void aMarkerIsWrittenAtMostOnceInTenSeconds() throws Exception {
        Game.play("Steve");
        Mates.Mate mate = mate("Halfdan", 20, 20);
        // toggle starts watching and returns the message to show, and the marker then stands in
        // WaypointStore.
        assertEquals("Метка идёт за Halfdan", Journey.toggle(mate));
        Waypoint marker = marker("Halfdan");
        // The stand-in's store takes a waypoint back on each save.
        WaypointStore.instance().waypoints.remove(marker);
        mate.x = 20;
        // follow moves the marker to x 20, but because it was written less than ten seconds ago it
        // is not written again, so the store stays without it.
        Journey.follow(Arrays.asList(mate));
        assertEquals(20, marker.getX());
        assertNull(marker("Halfdan"));
        ((Map<String, Long>) field(Journey.class, "WRITTEN").get(null)).put("Halfdan", System.currentTimeMillis() - 10001);
        // With Halfdan's WRITTEN time set just over ten seconds back, this follow writes the same
        // marker back to the store, enabled.
        mate.x = 30;
        Journey.follow(Arrays.asList(mate));
        assertTrue(marker("Halfdan") == marker && marker.isEnable());
        // This toggle stops watching; the next one, with near false, refuses with the other-world
        // message and leaves Halfdan unwatched.
        Journey.toggle(mate);
        mate.near = false;
        assertEquals("Halfdan в другом мире - метке негде встать", Journey.toggle(mate));
        assertFalse(Journey.watching("Halfdan"));
    }
}
