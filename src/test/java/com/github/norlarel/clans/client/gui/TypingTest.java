package com.github.norlarel.clans.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.github.norlarel.clans.client.net.Net;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

/** The typing rules of Editor, GuiClanAsk, GuiClanEdit and GuiClanCreate. */
public class TypingTest {

    private static String of(char c, int count) {
        return new String(new char[count]).replace('\0', c);
    }

    @Test
    public void editorSplitsJoinsAndCaps() {
        Editor editor = new Editor();
        editor.take(Arrays.asList("abcd"));
        editor.key('\0', Keyboard.KEY_RIGHT);
        editor.key('\0', Keyboard.KEY_RIGHT);
        editor.key('\0', Keyboard.KEY_RETURN);
        assertEquals(Arrays.asList("ab", "cd"), editor.lines());
        editor.key('\0', Keyboard.KEY_BACK);
        editor.key('X', 0);
        assertEquals(Arrays.asList("abXcd"), editor.lines());
        editor.take(Arrays.asList("ab", "cd"));
        editor.key('\0', Keyboard.KEY_END);
        editor.key('\0', Keyboard.KEY_DELETE);
        assertEquals(Arrays.asList("abcd"), editor.lines());
        editor.take(Arrays.asList(of('a', 200)));
        assertFalse(editor.key('b', 0));
        assertEquals(Arrays.asList(of('a', 200)), editor.lines());
        editor.take(Collections.nCopies(20, "x"));
        editor.wheel(100, 8);
        assertEquals(12, editor.scroll());
        editor.wheel(-100, 8);
        assertEquals(0, editor.scroll());
    }

    @Test
    public void askAndEditJoinLinesWithBarsAndCutAtTheirLimits() throws Exception {
        Game.play("Ragnar");
        Game.press("i");
        Game.ticks(1);
        GuiClanMain main = (GuiClanMain) Game.screen();
        final List<String> asked = new ArrayList<String>();
        for (String tail : new String[] {"", of('y', 60)}) {
            main.open(new GuiClanAsk(main, "", "", "", text -> asked.add(text)));
            Game.type(tail.isEmpty() ? "ab" : of('x', 150));
            Game.key(Keyboard.KEY_RETURN);
            Game.type(tail.isEmpty() ? "cd" : tail);
            Game.key(Keyboard.KEY_RETURN);
            Game.tap(192, 222);
        }
        // Trailing empty lines are dropped; the cut counts the bars.
        assertEquals(Arrays.asList("ab|cd", of('x', 150) + "|" + of('y', 49)), asked);
        String old = Net.info.description;
        main.open(new GuiClanEdit(main, "", "", old, (byte) 34));
        Game.key(Keyboard.KEY_DOWN);
        Game.type("Z");
        Game.tap(192, 220);
        Game.ticks(1);
        assertEquals(old.replace("|Ходим", "|ZХодим"), Net.info.description);
        main.open(new GuiClanEdit(main, "", "", "", (byte) 34));
        Game.type(of('a', 200));
        Game.key(Keyboard.KEY_RETURN);
        Game.type(of('b', 200));
        Game.tap(192, 220);
        Game.ticks(1);
        assertEquals(of('a', 200) + "|" + of('b', 199), Net.info.description);
    }

    @Test
    public void createCapsTheNameAndTheDescription() throws Exception {
        Game.play("Steve");
        Game.press("i");
        Game.ticks(1);
        Game.tap(192, 120);
        Game.type("ABCDEFGHIJKLMN");
        Game.key(Keyboard.KEY_RETURN);
        Game.type("\u0007" + of('d', 199));
        // The newline is the 200th character; the second Return and the e find no room.
        Game.key(Keyboard.KEY_RETURN);
        Game.key(Keyboard.KEY_RETURN);
        Game.type("e");
        Game.tap(192, 228);
        Game.ticks(1);
        assertEquals("ABCDEFGHIJKL", Net.info.name);
        assertEquals(of('d', 199) + "\n", Net.info.description);
    }
}
