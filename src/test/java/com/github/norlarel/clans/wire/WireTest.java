/*
 * Tests the wire format between the mod and the server. The first test runs a live round trip
 * through the shared game from Game, then resets the Net fields it changed, because every test
 * shares one game in one JVM. The other tests build packets with Game.packet and read them back
 * with Wire.open, checking the packet framing, the size limits on counts, byte arrays and unpacked
 * data, the PNG header check, and how ranks and rights are parsed.
 */
package com.github.norlarel.clans.wire;

import static org.junit.Assert.*;

import com.github.norlarel.clans.client.Info;
import com.github.norlarel.clans.client.Signs;
import com.github.norlarel.clans.client.gui.Game;
import com.github.norlarel.clans.client.net.Net;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

/** The wire package. */
public class WireTest {

    @Test
    public void theModAndTheServerSpeakThroughTheWire() throws Exception {
        Game.play("Ragnar");
        Net.open();
        Game.ticks(1);
        assertSame(Rank.LEADER, Rank.of(Net.info.rank));
        assertEquals(Right.values().length, Net.info.rights.size());
        for (Info.Rule rule : Net.info.rights) assertNotNull(Right.of(rule.name));
        // The rights list is indexed by Right ordinal, so each right's rule sits at that right's
        // position.
        assertEquals("LIEUTENANT", Net.info.rights.get(Right.INVITE.ordinal()).rank);
        // The world's sign is a 32x32 PNG, so it becomes a texture; a 16x16 one is refused.
        assertTrue(Signs.texture("Варяги") != 0);
        Net.send(Wire.SIGN_SET, Game.png(16, 16));
        Game.ticks(1);
        assertFalse(Net.answerOk);
        assertEquals("Знак должен быть картинкой PNG 32x32", Net.answer);
        // Clears the answer and info this test left in Net's static fields, so later tests start
        // from the state a fresh game would have.
        Net.answer = "";
        Net.answerOk = true;
        Net.info = null;
    }

    @Test
    public void packetsRoundTripAndAreBounded() throws Exception {
        byte[] packet = Game.packet(Wire.INFO, out -> {
            // A null text and a null byte array are both written so they read back as empty, as
            // the reads below assert.
            Wire.text(out, null);
            Wire.text(out, "Варяги");
            Wire.bytes(out, null);
            Wire.bytes(out, new byte[] {1, 2, 3});
            out.writeInt(-5);
        });
        // 0x1f 0x8b is the gzip magic, so every packet starts as a gzip stream.
        assertEquals(0x1f, packet[0] & 0xff);
        assertEquals(0x8b, packet[1] & 0xff);
        DataInputStream in = Wire.open(packet);
        assertEquals(Wire.INFO, in.readByte());
        assertEquals("", in.readUTF());
        assertEquals("Варяги", in.readUTF());
        assertEquals(0, Wire.bytes(in, 3).length);
        assertArrayEquals(new byte[] {1, 2, 3}, Wire.bytes(in, 3));
        // The trailing -5 is taken as the length prefix here, and it reads as an empty array.
        assertEquals(0, Wire.bytes(in, 3).length);
        fails(null);
        fails(new byte[] {1, 2, 3});
        // Exactly UNPACKED_MOST bytes unpack; one more does not, though the packet is small.
        in = Wire.open(Game.packet(Wire.INFO, out -> out.write(new byte[Wire.UNPACKED_MOST - 1])));
        in.readFully(new byte[Wire.UNPACKED_MOST]);
        byte[] big = Game.packet(Wire.INFO, out -> out.write(new byte[Wire.UNPACKED_MOST]));
        // The zero bytes compress well, so this check shows the limit applies to the unpacked
        // size, not the packet size.
        assertTrue(big.length < Wire.PACKET_MOST);
        in = Wire.open(big);
        in.readFully(new byte[Wire.UNPACKED_MOST]);
        // The byte past the limit must fail through both the single-byte read and the array read.
        for (int i = 0; i < 2; i++) {
            try {
                if (i == 0) in.read();
                else in.read(new byte[1]);
                fail();
            } catch (IOException expected) {
            }
        }
    }

    @Test
    public void countsAndBytesKeepTheirLimits() throws Exception {
        // Stream layout: a count of 4, then counts of 5 and -1 that must be refused, then byte
        // arrays of 4 and 5 with their length prefixes.
        DataInputStream in = Wire.open(Game.packet(Wire.LIST, out -> {
            out.writeInt(4);
            out.writeInt(5);
            out.writeInt(-1);
            out.writeInt(4);
            out.write(new byte[4]);
            out.writeInt(5);
            out.write(new byte[5]);
        }));
        in.readByte();
        assertEquals(4, Wire.count(in, 4));
        for (int i = 0; i < 2; i++) {
            try {
                Wire.count(in, 4);
                fail();
            } catch (IOException expected) {
            }
        }
        assertEquals(4, Wire.bytes(in, 4).length);
        try {
            Wire.bytes(in, 4);
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void pngOfSizeReadsTheHeader() throws Exception {
        byte[] png = Game.png(32, 16);
        assertTrue(Wire.pngOfSize(png, 32, 16));
        assertFalse(Wire.pngOfSize(png, 16, 32));
        assertFalse(Wire.pngOfSize(png, 32, 32));
        // The first 24 bytes are the 8-byte signature and the IHDR chunk's length, type, width and
        // height, so 23 bytes are too short to hold the height.
        assertFalse(Wire.pngOfSize(Arrays.copyOf(png, 23), 32, 16));
        assertFalse(Wire.pngOfSize(null, 32, 16));
        // Offsets 0 and 7 fall in the signature; 12 is the first byte of the IHDR type.
        for (int at : new int[] {0, 7, 12}) {
            byte[] bad = png.clone();
            bad[at]++;
            assertFalse(Wire.pngOfSize(bad, 32, 16));
        }
    }

    @Test
    public void ranksAndRightsParseIgnoringCaseAndRanksOrder() {
        assertSame(Rank.DEPUTY, Rank.of("deputy"));
        assertSame(Rank.LEADER, Rank.of("Leader"));
        // An unknown or null rank falls back to MEMBER, whereas an unknown or null right gives
        // null.
        assertSame(Rank.MEMBER, Rank.of("king"));
        assertSame(Rank.MEMBER, Rank.of(null));
        // The ranks are listed from lowest to highest, so atLeast must hold exactly when i >= j.
        Rank[] order = {Rank.MEMBER, Rank.LIEUTENANT, Rank.DEPUTY, Rank.LEADER};
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++) assertEquals(i >= j, order[i].atLeast(order[j]));
        assertSame(Right.KICK, Right.of("kick"));
        assertSame(Right.CHANGE_ICON, Right.of("CHANGE_ICON"));
        assertNull(Right.of("ban"));
        assertNull(Right.of(null));
    }

    private static void fails(byte[] packet) {
        try {
            Wire.open(packet);
            fail();
        } catch (IOException expected) {
        }
    }
}
