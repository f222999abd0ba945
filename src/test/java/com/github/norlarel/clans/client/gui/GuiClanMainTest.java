/*
 * Plays the clan window as players of different ranks with real mouse and key input, then checks
 * both what the server changed in Net.info and what the window drew or showed as a tooltip. Ragnar
 * leads the clan, Bjorn is the deputy and Floki a lieutenant. Every Game.play starts a fresh
 * server from the same world, so each open sees the world unchanged. Points given to Game.tap and
 * tip are canvas units of the open screen or its dialog. The four tabs sit along y = 350 at x =
 * 56, 140, 224 and 308.
 */
package com.github.norlarel.clans.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.github.norlarel.clans.client.Info;
import com.github.norlarel.clans.client.net.Net;
import com.github.norlarel.clans.client.party.Settings;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.main.Main;
import net.minecraft.item.ItemStack;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

/** The clan window's tabs, its dialogs and a mate's bag. */
public class GuiClanMainTest {
    /**
     * Clears Net.answer so a check for an empty answer sees only this test's requests, then
     * presses the clan key and ticks so the screen opens.
     */
    static void open(String nick) throws Exception {
        Game.play(nick);
        Net.answer = "";
        Game.press("i");
        Game.ticks(1);
    }

    /** The tooltip at a point: the stack's name, then its lore, a line each. */
    static String tip(int x, int y) throws Exception {
        // Only tooltips posted by this hover count, and the last one is taken because a hover
        // draws two frames.
        Game.TIPS.clear();
        Game.hover(x, y);
        if (Game.TIPS.isEmpty()) return "";
        ItemStack stack = Game.TIPS.get(Game.TIPS.size() - 1);
        String tip = stack.func_82833_r();
        for (String line : stack.lore()) tip += "\n" + line;
        return tip;
    }

    /**
     * Exact-name search that returns null once the member is gone, which the kick check relies on.
     */
    static Info.Member member(String nick) {
        for (Info.Member member : Net.info.members) if (member.name.equals(nick)) return member;
        return null;
    }

    /**
     * Looks only at fields declared on the object's own class, not on its superclasses.
     */
    static Object field(Object of, String name) throws Exception {
        Field field = of.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }

    /** The texts that a frame draws, a line each. */
    static String texts() {
        StringBuilder texts = new StringBuilder();
        // Cutting at the last '@' removes the place and colour suffix even when the text itself
        // contains '@'. With one text per line, contains checks framed by newlines match whole
        // lines in drawing order.
        for (String each : Game.drawn()) texts.append(each, 0, each.lastIndexOf('@')).append('\n');
        return texts.toString();
    }

    /**
     * Only the dialog opened directly over the screen is returned.
     */
    static Canvas dialog() {
        return ((Canvas) Game.screen()).modal;
    }

    @Test
    public void membersArePromotedDemotedKickedAndWrittenToAndLeadershipHandedOver() throws Exception {
        open("Ragnar");
        // The leave button at (448, 352) explains why it is closed to the leader.
        assertEquals("§rЛидер клана не может покинуть клан", tip(448, 352));
        // Ubbe, an ordinary member, is the seventh row.
        assertEquals("§rУправление участником\n§7ЛКМ - повысить ранг\n§7ПКМ - понизить ранг\n"
                + "§7Shift+ЛКМ - выгнать из клана", tip(460, 280));
        // A left click promotes; the tick lets the server's answer update Net.info.
        Game.tap(460, 280);
        Game.ticks(1);
        assertEquals("LIEUTENANT", member("Ubbe").rank);
        // The mouse is still on Ubbe's row. This replays Game.click with the right button so the
        // press is taken on the next frame.
        Game.xdotool("click", 3);
        Game.frame();
        Main.tick();
        Game.frame();
        Game.ticks(1);
        assertEquals("MEMBER", member("Ubbe").rank);
        // Shift held around the click turns it into a kick.
        Game.xdotool("keydown", "shift");
        Game.tap(460, 280);
        Game.xdotool("keyup", "shift");
        Game.ticks(1);
        assertNull(member("Ubbe"));
        // Bjorn, the deputy, is the second row: promoting him hands over the lead.
        assertTrue(tip(460, 160).contains("ЛКМ - передать лидерство"));
        Game.tap(460, 160);
        assertTrue(dialog() instanceof GuiClanLeader);
        // (192, 128) is the confirm button of the dialog, used the same way when disbanding.
        Game.tap(192, 128);
        Game.ticks(1);
        assertEquals("DEPUTY", Net.info.rank);
        assertEquals("LEADER", member("Bjorn").rank);
        // The message button on Bjorn's row opens chat with the /msg command already typed.
        Game.tap(412, 160);
        assertEquals("/msg Bjorn ", field(Game.screen(), "text"));
    }

    @Test
    public void upgradesShowBonusesAndPricesAndTheNextLevelIsBought() throws Exception {
        open("Ragnar");
        Game.tap(56, 350);
        // Level 2 (row 2) is the next: bonuses at 166 and 188, price items at 266 and 284.
        assertEquals("§rОпыт, %: +10", tip(170, 156));
        assertEquals("§rСкорость: +0.5", tip(206, 180));
        assertEquals("Изумруд", tip(290, 156));
        // Buys the next level from its row; the server then reports level 2.
        Game.tap(432, 160);
        Game.ticks(1);
        assertEquals(2, Net.info.level);
        // Each row: the level, its slots, its reputation, its price items' amounts, then done or the upgrade.
        assertTrue(texts().contains("\n2\n20\n1500\n32\n16\nУлучшено\n3\n25\n4000\n64\n32\n64\nУлучшить\n"));
    }

    @Test
    public void onlyTheLeaderRaisesTheRankARightNeeds() throws Exception {
        open("Ragnar");
        Game.tap(140, 350);
        // The first right, INVITE, needs LIEUTENANT in the sample world.
        Game.tap(200, 136);
        // The leader raises INVITE one rank, to DEPUTY.
        Game.ticks(1);
        assertEquals("DEPUTY", Net.info.rights.get(0).rank);
        // On the fresh server INVITE needs LIEUTENANT again. The deputy's tap leaves it unchanged
        // and sends nothing, as the empty answer shows, and the window draws the notice instead.
        open("Bjorn");
        Game.tap(140, 350);
        Game.tap(200, 136);
        Game.ticks(1);
        assertEquals("LIEUTENANT", Net.info.rights.get(0).rank);
        assertEquals("", Net.answer);
        assertTrue(texts().contains("\nПрава раздаёт лидер\n"));
    }

    @Test
    public void requestsShowTheirLettersAndAreAcceptedOrDeclinedAsRightsAllow() throws Exception {
        open("Ragnar");
        Game.tap(224, 350);
        assertEquals("§rСкальд и воин.\nОнлайн каждый день с 18:00.", tip(160, 180));
        // (352, 160) accepts the first request and (432, 160) declines the next, so only Kalf is
        // left.
        Game.tap(352, 160);
        Game.ticks(1);
        assertNotNull(member("Harald"));
        Game.tap(432, 160);
        Game.ticks(1);
        assertEquals("Kalf", Net.info.requests.get(0).name);
        assertEquals(1, Net.info.requests.size());
        // Floki, a lieutenant, may accept (INVITE) but not decline (REJECT_REQUEST needs DEPUTY).
        open("Floki");
        Game.tap(224, 350);
        Game.tap(432, 160);
        Game.ticks(1);
        // Floki's decline is refused in the window: all 3 requests remain and no answer came back.
        assertEquals(3, Net.info.requests.size());
        assertEquals("", Net.answer);
        Game.tap(352, 160);
        Game.ticks(1);
        assertEquals(2, Net.info.requests.size());
    }

    @Test
    public void controlEditsRenamesChangesTheSignDisbandsAndSetsTheTracker() throws Exception {
        open("Ragnar");
        Game.tap(308, 350);
        // Focuses the description field with the caret at its start, so the typed words come
        // before the old text; (192, 220) saves.
        Game.tap(144, 188);
        Game.type("Ура! ");
        Game.tap(192, 220);
        Game.ticks(1);
        assertTrue(Net.info.description.startsWith("Ура! Северные мореходы."));
        // Opens the rename dialog, where Return sends the name.
        Game.tap(324, 92);
        Game.type("Драконы");
        Game.key(Keyboard.KEY_RETURN);
        Game.ticks(1);
        // A taken name comes back as a failed answer, drawn by Answers at the bottom of the
        // window.
        assertFalse(Net.answerOk);
        assertEquals("Клан с таким названием уже есть", Net.answer);
        assertTrue(texts().contains("\nКлан с таким названием уже есть\n"));
        // Seven backspaces remove the seven letters of the refused name.
        for (int i = 0; i < 7; i++) Game.key(Keyboard.KEY_BACK);
        Game.type("Викинги");
        Game.key(Keyboard.KEY_RETURN);
        Game.ticks(1);
        assertEquals("Викинги", Net.info.name);
        Game.key(Keyboard.KEY_ESCAPE);

        // A white picture copied as a file becomes the sign drawn beside "Клановый знак: ".
        final File file = new File("target/white.png");
        BufferedImage white = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) for (int y = 0; y < 200; y++) white.setRGB(x, y, 0xFFFFFF);
        ImageIO.write(white, "png", file);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] {DataFlavor.javaFileListFlavor};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return DataFlavor.javaFileListFlavor.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) {
                return Arrays.asList(file);
            }
        }, null);
        int at = 171 + 176 + Minecraft.func_71410_x().field_71466_p.func_78256_a("Клановый знак: ");
        Game.frame();
        // No sign has been uploaded yet, so the box beside the label holds no white pixels.
        assertEquals(0, Game.white(at, 166, 16, 16));
        Game.tap(324, 124);
        // Pastes the copied file into the sign dialog, which scales the 300 by 200 picture to 32
        // by 32.
        Game.tap(192, 144);
        assertTrue(texts().contains("\nГотово: 32 на 32\n"));
        Game.tap(192, 220);
        Game.ticks(1);
        Game.frame();
        // After saving and the server's answer, most of the 16 by 16 box (more than 240 of its 256
        // pixels) is white.
        assertTrue(Game.white(at, 166, 16, 16) > 240);

        Game.tap(256, 276);
        Game.tap(192, 128);
        Game.ticks(1);
        assertTrue(Net.info.disbandAt > 0);
        // Pressing disband again while one is pending shows the cancel button with the time left,
        // and confirming sets disbandAt back to 0.
        Game.tap(256, 276);
        // The sample world gives 3 minutes: 2 whole ones are left.
        assertTrue(texts().contains("\nОтменить роспуск\nОсталось\n2 мин.\n"));
        Game.tap(192, 128);
        Game.ticks(1);
        assertEquals(0, Net.info.disbandAt);

        boolean shown = Settings.shown();
        // Each tap flips whether the tracker is shown, so two taps leave the setting as other
        // tests expect it.
        Game.tap(368, 188);
        assertEquals(!shown, Settings.shown());
        Game.tap(368, 188);
        assertEquals(shown, Settings.shown());
        Settings.hide("Floki");
        // Clears the list of hidden players, which Floki was just added to.
        Game.tap(368, 220);
        assertEquals(0, Settings.hiddenCount());
    }

    @Test
    public void aMemberLeavesAndTheStartScreenComesBack() throws Exception {
        open("Bjorn");
        // Bjorn is not the leader, so leaving goes through and the window switches back to the
        // start screen.
        Game.tap(448, 352);
        Game.ticks(1);
        assertTrue(Game.screen() instanceof GuiClanStart);
    }

    @Test
    public void aMatesBagShowsWornItemsBagAndHotbarWithTooltips() throws Exception {
        open("Ragnar");
        // Bjorn's row opens his bag; the tick brings its contents from the server.
        Game.tap(436, 160);
        assertTrue(Game.screen() instanceof GuiClanBag);
        Game.ticks(1);
        assertEquals("§rDiamond Chestplate\n§7Прочность: §f370§7 из 528", tip(310, 155));
        assertEquals("§rDiamond", tip(175, 215));
        assertEquals("§rЖелезнобокий\nМеч Бьорна\n§7Прочность: §f961§7 из 1561", tip(175, 330));
    }

    @Test
    public void signPicturesDecodeUpTo4096SquaredAndOnlyLinksAreFetched() throws Exception {
        File file = new File("target/big.png");
        ImageIO.write(new BufferedImage(4096, 4096, BufferedImage.TYPE_BYTE_BINARY), "png", file);
        // A 4096 by 4096 picture is still within the limit and decodes.
        assertNotNull(GuiClanSign.decode(file));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_BINARY), "png", out);
        byte[] png = out.toByteArray();
        // The header now says 65536 x 65536, whose area as an int would wrap to 0.
        png[17] = png[21] = 1;
        png[19] = png[23] = 0;
        // The oversized header is rejected instead of wrapping to an empty area.
        assertNull(GuiClanSign.decode(new ByteArrayInputStream(png)));
        open("Ragnar");
        Game.tap(308, 350);
        Game.tap(324, 124);
        // The link is refused in the dialog without fetching anything, and seven backspaces then
        // clear its seven characters.
        Game.type("ftp://x");
        Game.key(Keyboard.KEY_RETURN);
        assertTrue(texts().contains("\nЭто не ссылка на картинку\n"));
        for (int i = 0; i < 7; i++) Game.key(Keyboard.KEY_BACK);
        Game.type("http://127.0.0.1:1/a.png");
        Game.key(Keyboard.KEY_RETURN);
        // The check runs straight after Return, while the fetch from the closed port has only
        // started.
        assertEquals("Загружаю", field(dialog(), "said"));
    }
}
