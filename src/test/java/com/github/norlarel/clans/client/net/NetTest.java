/*
 * Feeds hand-written packets through Game.receive to Net's readers and checks what lands in
 * Net.info, Mates and the answer fields. Each writer lambda lays out its fields in the order the
 * reader consumes them, so a change to the wire layout must change both sides together. The tests
 * change shared static state and put it back at the end: Net.info is set to null, Mates is
 * cleared, and the answer pair goes back to empty and true.
 */
package com.github.norlarel.clans.client.net;

import static org.junit.Assert.*;

import com.github.norlarel.clans.client.Info;
import com.github.norlarel.clans.client.gui.Game;
import com.github.norlarel.clans.client.party.Mates;
import com.github.norlarel.clans.wire.Wire;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

/** Net's readers, fed packets written as the server writes them. */
public class NetTest {

    @Test
    public void menuCostsAndAHalfReadPacket() throws Exception {
        Game.play("Steve");
        // The fields follow the reader's order: a count, the price entries, an icon list with its
        // count of 1, then the help text.
        Game.receive(Wire.MENU, out -> {
            out.writeInt(2);
            out.writeInt(0);
            out.writeInt(264);
            out.writeInt(1);
            out.writeInt(3);
            Wire.text(out, "Алмаз");
            out.writeInt(1);
            Wire.text(out, "wolf");
            Wire.text(out, "help");
        });
        Info info = Net.info;
        assertEquals(0, info.createPrice.get(0).id);
        assertEquals("Алмаз", info.createPrice.get(1).name);
        assertEquals(3, info.createPrice.get(1).amount);
        assertEquals(Arrays.asList("wolf"), info.icons);
        assertEquals("help", info.help);
        // A MENU holding only one int is the half-read packet; neither it nor the INFO packet
        // after it may replace the Info already held, which assertSame checks.
        Game.receive(Wire.MENU, out -> out.writeInt(1));
        Game.receive(Wire.INFO, out -> Wire.text(out, "Варяги"));
        assertSame(info, Net.info);
        // Clears the shared Info so later tests do not start with it.
        Net.info = null;
    }

    @Test
    public void bagCellsPastTheLastAreReadAndDropped() throws Exception {
        Game.play("Steve");
        // The bag for Ulf has a first count of exactly Mates.CELLS and a second count of 2 with
        // two more cells. The reader must consume those two cells in full for 7 to be read as the
        // held value.
        Game.receive(Wire.BAG, out -> {
            Wire.text(out, "Ulf");
            out.writeInt(Mates.CELLS);
            // Only cell 0 and the last cell are full, so names[0] and the last cell's lore come
            // from them, while cell 1 stays empty.
            for (int i = 0; i < Mates.CELLS; i++) cell(out, i == 0 || i == Mates.CELLS - 1);
            out.writeInt(2);
            cell(out, true);
            cell(out, false);
            out.writeInt(7);
        });
        Mates.Bag bag = Mates.bag("Ulf");
        assertEquals(7, bag.held);
        assertEquals("Меч", bag.names[0]);
        assertEquals(Arrays.asList("острый"), bag.lore[Mates.CELLS - 1]);
        assertNotNull(bag.items[Mates.CELLS - 1]);
        // Cell 1 was written empty, so no item is built for it.
        assertNull(bag.items[1]);
        Mates.clear();
    }

    @Test
    public void answersAreTakenAndKindsWithoutReaderIgnored() throws Exception {
        Game.play("Steve");
        // Sets the answer pair to known values, so the checks below can tell whether the other
        // kinds changed it.
        Net.answer = "";
        Net.answerOk = true;
        for (byte kind : new byte[] {Wire.REQUESTS, Wire.UPGRADES, Wire.GREETING})
            Game.receive(kind, out -> {
                out.writeBoolean(false);
                Wire.text(out, "x");
            });
        // REQUESTS, UPGRADES and GREETING were each sent with the same body that ANSWER reads, yet
        // the answer pair keeps the values set above.
        assertTrue(Net.answerOk);
        assertEquals("", Net.answer);
        Game.receive(Wire.ANSWER, out -> {
            out.writeBoolean(false);
            Wire.text(out, "Нет");
        });
        assertFalse(Net.answerOk);
        assertEquals("Нет", Net.answer);
        Net.answer = "";
        Net.answerOk = true;
    }

    // A cell as the server writes it: the amount, then (when not empty) a sword with lore and a spell.
    private static void cell(DataOutputStream out, boolean full) throws IOException {
        // An empty cell is only the amount 0 with no further fields, so the bag's cell 1 reads as
        // null.
        out.writeInt(full ? 1 : 0);
        if (!full) return;
        out.writeInt(276);
        out.writeInt(0);
        Wire.text(out, "Меч");
        out.writeInt(1);
        Wire.text(out, "острый");
        out.writeInt(1);
        out.writeInt(16);
        out.writeInt(5);
    }
}
