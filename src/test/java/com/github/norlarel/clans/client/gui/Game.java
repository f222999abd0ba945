package com.github.norlarel.clans.client.gui;

import java.io.File;
import java.nio.ByteBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.main.Main;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import server.ClanServer;

/**
 * The host stand-in with the mod loaded, as the README starts it, shared by the tests: one window
 * in one JVM. Mouse and keyboard go through the X server (xdotool), as a player's would.
 */
public final class Game {
    public static final File WORLD = new File("stubs/world.json");
    private static boolean started;

    private Game() {
    }

    /** Plays nick on a fresh server from the sample world: leaves the world, then joins as nick. */
    public static Minecraft play(String nick) throws Exception {
        if (!started) {
            new File("target/game/clans.properties").delete();
            Main.start(nick, new File("target/game"), WORLD, "com.github.norlarel.clans.client.ClansMod",
                    "ru.kriperOok.customtooltips.CustomTooltips");
            started = true;
        } else {
            Main.leave();
            Main.tick();
        }
        Main.server = new ClanServer(WORLD);
        Main.nick = nick;
        Main.join();
        ticks(2);
        return Minecraft.func_71410_x();
    }

    public static void ticks(int count) {
        for (int i = 0; i < count; i++) Main.tick();
    }

    public static void frame() {
        Main.frame(1F);
    }

    public static GuiScreen screen() {
        return Minecraft.func_71410_x().field_71462_r;
    }

    /** A left click at a window pixel: the press goes in on a tick and is taken by the next frame. */
    public static void click(int x, int y) throws Exception {
        xdotool("mousemove", x, y, "click", 1);
        frame();
        Main.tick();
        frame();
    }

    /** A left click at a point of the open canvas (or its dialog). */
    public static void tap(int x, int y) throws Exception {
        Canvas canvas = (Canvas) screen();
        while (canvas.modal != null) canvas = canvas.modal;
        click((canvas.left + 2 * x + 1) / canvas.factor, (canvas.top + 2 * y + 1) / canvas.factor);
    }

    /** Moves the mouse to a point of the open canvas and draws a frame there. */
    public static void hover(int x, int y) throws Exception {
        Canvas canvas = (Canvas) screen();
        while (canvas.modal != null) canvas = canvas.modal;
        xdotool("mousemove", (canvas.left + 2 * x + 1) / canvas.factor, (canvas.top + 2 * y + 1) / canvas.factor);
        frame();
        frame();
    }

    /** Typing into the open canvas: each character as its key would give it. */
    public static void type(String text) {
        for (char c : text.toCharArray()) ((Canvas) screen()).func_73869_a(c, 0);
    }

    /** A key of the open canvas, by its LWJGL code. */
    public static void key(int code) {
        ((Canvas) screen()).func_73869_a('\0', code);
    }

    /** Holds a key down for a tick, as a player presses it (an xdotool key name: i, t, F1, Escape). */
    public static void press(String key) throws Exception {
        xdotool("keydown", key);
        frame();
        Main.tick();
        xdotool("keyup", key);
        frame();
        Main.tick();
    }

    /** How many pixels of a box of the window (from its top left) are near white, as last drawn. */
    public static int white(int x, int y, int w, int h) {
        ByteBuffer pixels = BufferUtils.createByteBuffer(w * h * 4);
        GL11.glReadBuffer(GL11.GL_BACK);
        GL11.glReadPixels(x, Minecraft.func_71410_x().field_71440_d - y - h, w, h, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        int count = 0;
        for (int i = 0; i < w * h * 4; i += 4) {
            if ((pixels.get(i) & 255) > 200 && (pixels.get(i + 1) & 255) > 200 && (pixels.get(i + 2) & 255) > 200) count++;
        }
        return count;
    }

    public static void xdotool(Object... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = "xdotool";
        for (int i = 0; i < args.length; i++) command[i + 1] = String.valueOf(args[i]);
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) throw new IllegalStateException("xdotool failed");
    }
}
