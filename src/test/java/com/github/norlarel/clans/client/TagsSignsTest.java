/*
 * Feeds TAGS and SIGN packets straight to the mod's channel handler through Game.receive and
 * checks what Tags and Signs then hold. A TAGS body is a count followed by four texts per nick,
 * with the nick first, the clan second and the emblem third.
 */
package com.github.norlarel.clans.client;

import static org.junit.Assert.*;

import com.github.norlarel.clans.client.gui.Game;
import com.github.norlarel.clans.wire.Wire;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

/** TAGS and SIGN packets as Nameplates come to use them. */
public class TagsSignsTest {

    @Test
    public void tagsFoldNicksAndAnEmptyClanIsNoMark() throws Exception {
        Game.play("Steve");
        Locale locale = Locale.getDefault();
        // In a Turkish locale "I" would lower-case to a dotless "ı".
        Locale.setDefault(new Locale("tr"));
        try {
            Game.receive(Wire.TAGS, out -> {
                out.writeInt(2);
                for (String text : new String[] {"IVAR", "Варяги", "wolf", "ВАР", "Ubbe", "", "wolf", "X"}) Wire.text(out, text);
            });
            // The entry was sent as "IVAR" and is found as "ivar" and "Ivar" under a Turkish
            // default locale, so the nick lookup folds case the same way in any locale.
            assertEquals("Варяги", Tags.clan("ivar"));
            assertEquals("wolf", Tags.emblem("Ivar"));
            // Ubbe's clan text is empty, so no tag is kept for him.
            assertNull(Tags.of("ubbe"));
            assertNull(Tags.clan("drakon"));
        } finally {
            Locale.setDefault(locale);
            // Runs even when an assertion fails, so later tests neither inherit the Turkish locale
            // nor these tags.
            Tags.clear();
        }
    }

    @Test
    public void signsKeepOnlyGood32PixelPngs() throws Exception {
        Game.play("Steve");
        byte[] good = Game.png(32, 32);
        Game.receive(Wire.SIGN, out -> {
            out.writeInt(3);
            Wire.text(out, "Broken");
            // A right header, then the image data cut off.
            Wire.bytes(out, Arrays.copyOf(good, 40));
            Wire.text(out, "Small");
            Wire.bytes(out, Game.png(16, 16));
            Wire.text(out, "Good");
            Wire.bytes(out, good);
        });
        // A bad sign counts as present until its texture is asked for: that request returns 0 and
        // drops the entry.
        for (String clan : new String[] {"broken", "small"}) {
            assertTrue(Signs.has(clan));
            assertEquals(0, Signs.texture(clan));
            assertFalse(Signs.has(clan));
        }
        // Clan names match regardless of case, and a good 32 by 32 image yields a real texture.
        assertTrue(Signs.texture("GOOD") != 0);
        // Taking null for a clan removes its sign.
        Signs.take("Good", null);
        assertFalse(Signs.has("good"));
        assertEquals(0, Signs.texture("Good"));
    }
}
