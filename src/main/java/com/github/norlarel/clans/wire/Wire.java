package com.github.norlarel.clans.wire;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The clans channel: its name, the state byte each packet starts with, and
 * helpers to write and read the gzip-compressed packets. The reading side
 * limits how far a packet may unpack.
 */
public final class Wire {
    private Wire() {}

    /** The channel's name. */
    public static final String CHANNEL = "Clans";

    /** The states: the packet's first byte. */
    public static final byte MENU = 0;
    public static final byte INFO = 1;
    public static final byte LIST = 2;
    public static final byte REQUESTS = 3;
    public static final byte UPGRADES = 4;
    public static final byte ANSWER = 5;
    public static final byte GREETING = 6;
    public static final byte SIGN = 7;
    public static final byte PARTY = 8;
    public static final byte GEAR = 9;
    public static final byte BAG = 10;
    public static final byte TAGS = 11;
    public static final byte OPEN = 20;
    public static final byte CREATE = 21;
    public static final byte FIND = 22;
    public static final byte ASK_JOIN = 23;
    public static final byte ACCEPT = 24;
    public static final byte DECLINE = 25;
    public static final byte PROMOTE = 26;
    public static final byte DEMOTE = 27;
    public static final byte KICK = 28;
    public static final byte TRANSFER = 29;
    public static final byte LEAVE = 30;
    public static final byte DISBAND = 31;
    public static final byte RENAME = 32;
    public static final byte ICON = 33;
    public static final byte DESCRIPTION = 34;
    public static final byte GREETINGS = 35;
    public static final byte UPGRADE = 36;
    public static final byte SET_RIGHT = 37;
    public static final byte SIGN_SET = 38;
    public static final byte ASK_BAG = 39;

    /** Largest packet, bytes. */
    public static final int PACKET_MOST = 32000;
    /** What a packet may come to unpacked, bytes. */
    public static final int UNPACKED_MOST = 1_048_576;
    /** A sign line, bytes. */
    public static final int SIGN_MOST = 8192;

    /** Starts a compressed packet that begins with the given state. */
    public static DataOutputStream start(ByteArrayOutputStream out, byte state)
            throws IOException {
        // The caller must close or finish this stream before reading out, or the gzip trailer is
        // missing.
        DataOutputStream data = new DataOutputStream(new GZIPOutputStream(out));
        data.writeByte(state);
        return data;
    }

    /** Opens a packet's bytes for reading, limited to {@link #UNPACKED_MOST} unpacked bytes. */
    public static DataInputStream open(byte[] packet) throws IOException {
        // A null packet fails as an IOException like other bad input; non-gzip bytes already fail
        // in GZIPInputStream's constructor.
        if (packet == null) throw new IOException("empty packet");
        // The limit wraps the gzip stream so it counts unpacked bytes; a small packet can inflate
        // far beyond PACKET_MOST.
        return new DataInputStream(new Limited(
                new GZIPInputStream(new ByteArrayInputStream(packet)),
                UNPACKED_MOST));
    }

    /** Writes a string, null as empty. */
    public static void text(DataOutputStream out, String text) throws IOException {
        // writeUTF refuses strings over 65535 encoded bytes.
        out.writeUTF(text == null ? "" : text);
    }

    /** Writes raw bytes, counted by an int. */
    public static void bytes(DataOutputStream out, byte[] bytes) throws IOException {
        // Null and empty both write 0, and the reader returns an empty array, so null does not
        // round-trip.
        out.writeInt(bytes == null ? 0 : bytes.length);
        if (bytes != null && bytes.length > 0) out.write(bytes);
    }

    /** Reads raw bytes, counted by an int, at most {@code most} of them. */
    public static byte[] bytes(DataInputStream in, int most) throws IOException {
        int length = in.readInt();
        // A negative length reads as empty rather than failing.
        if (length <= 0) return new byte[0];
        // Checked before allocating, so a forged length cannot force a huge array.
        if (length > most) throw new IOException("bytes too long: " + length);
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return bytes;
    }

    /** Reads a list count, at most {@code most}. */
    public static int count(DataInputStream in, int most) throws IOException {
        int count = in.readInt();
        if (count < 0 || count > most) throw new IOException("bad count: " + count);
        return count;
    }

    /**
     * Whether {@code png} is a PNG of {@code w} by {@code h}: its eight magic
     * bytes, then a first chunk called IHDR holding the width and height.
     */
    public static boolean pngOfSize(byte[] png, int w, int h) {
        // 24 bytes = 8 magic, 4 chunk length, 4 chunk type, 4 width, 4 height.
        if (png == null || png.length < 24) return false;
        int[] magic = {137, 80, 78, 71, 13, 10, 26, 10};
        for (int i = 0; i < magic.length; i++)
            if ((png[i] & 0xFF) != magic[i]) return false;
        // Bytes 12..15 name the first chunk, then come its width and its height.
        if (png[12] != 'I' || png[13] != 'H' || png[14] != 'D' || png[15] != 'R') return false;
        // Big-endian: bytes 00 00 01 00 give 256. A set top bit gives a negative int, which never
        // matches a positive w.
        int width = ((png[16] & 0xFF) << 24) | ((png[17] & 0xFF) << 16)
                | ((png[18] & 0xFF) << 8) | (png[19] & 0xFF);
        int height = ((png[20] & 0xFF) << 24) | ((png[21] & 0xFF) << 16)
                | ((png[22] & 0xFF) << 8) | (png[23] & 0xFF);
        return width == w && height == h;
    }

    /** Closes quietly, ignoring any failure. */
    public static void close(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /** Stops reading past {@code most} unpacked bytes. */
    private static final class Limited extends FilterInputStream {
        private long left;

        Limited(InputStream in, long most) {
            super(in);
            left = most;
        }

        @Override
        public int read() throws IOException {
            // Failing, not returning -1, keeps an oversized packet from looking like a short,
            // complete one.
            if (left <= 0) throw new IOException("packet unpacks too big");
            int next = super.read();
            // End of stream does not use up the budget.
            if (next >= 0) left--;
            return next;
        }

        @Override
        public int read(byte[] buf, int off, int len) throws IOException {
            if (left <= 0) throw new IOException("packet unpacks too big");
            // The cast fits because the result is never above len, an int.
            int got = super.read(buf, off, (int) Math.min(len, left));
            if (got > 0) left -= got;
            return got;
        }

        @Override
        public long skip(long wanted) throws IOException {
            return super.skip(Math.min(wanted, left));
        }
    }
}
