package com.github.norlarel.clans.client.gui;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import com.github.norlarel.clans.wire.Wire;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.item.ItemStack;
import net.minecraft.network.packet.Packet250CustomPayload;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeSubscribe;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import ru.kriperOok.customtooltips.RenderTooltipEvent;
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
            MinecraftForge.EVENT_BUS.register(new Posted());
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

    /** The font drawn() lends the game, made once, and what it drew in the last frame. */
    private static FontRenderer ink;
    private static final List<String> INKED = new ArrayList<String>();

    /**
     * Draws a frame with a font that keeps the texts it draws, as "text@x,y#rrggbb": the place in
     * scaled screen units (meaningless for labels in the world), the colour as asked.
     */
    public static List<String> drawn() {
        if (ink == null) {
            ink = new FontRenderer() {
                @Override
                public int func_78276_b(String text, int x, int y, int color) {
                    keep(text, x, y, color);
                    return super.func_78276_b(text, x, y, color);
                }

                @Override
                public int func_78261_a(String text, int x, int y, int color) {
                    keep(text, x, y, color);
                    return super.func_78261_a(text, x, y, color);
                }

                private void keep(String text, int x, int y, int color) {
                    FloatBuffer matrix = BufferUtils.createFloatBuffer(16);
                    GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, matrix);
                    INKED.add(text + "@" + (x + Math.round(matrix.get(12))) + "," + (y + Math.round(matrix.get(13)))
                            + String.format("#%06x", color & 0xFFFFFF));
                }
            };
        }
        INKED.clear();
        Minecraft mc = Minecraft.func_71410_x();
        FontRenderer font = mc.field_71466_p;
        mc.field_71466_p = RenderManager.field_78727_a.font = ink;
        try {
            frame();
        } finally {
            mc.field_71466_p = RenderManager.field_78727_a.font = font;
        }
        return new ArrayList<String>(INKED);
    }

    /** Where a text was drawn and in what colour: x, y, rgb; null if it was not. */
    public static int[] seen(String text, List<String> drawn) {
        for (String each : drawn) {
            if (each.startsWith(text + "@")) {
                String[] at = each.substring(text.length() + 1).split("[,#]");
                return new int[] {Integer.parseInt(at[0]), Integer.parseInt(at[1]), Integer.parseInt(at[2], 16)};
            }
        }
        return null;
    }

    /** The stacks posted to the CustomTooltips event, as the stand-in mod gets them. */
    public static final List<ItemStack> TIPS = new ArrayList<ItemStack>();

    public static final class Posted {
        @ForgeSubscribe
        public void see(RenderTooltipEvent event) {
            TIPS.add(event.stack);
        }
    }

    public static void xdotool(Object... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = "xdotool";
        for (int i = 0; i < args.length; i++) command[i + 1] = String.valueOf(args[i]);
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) throw new IllegalStateException("xdotool failed");
    }

    /** A packet's fields after its state byte. */
    public interface Body {
        void write(DataOutputStream out) throws IOException;
    }

    /** A packet as the server writes it: Wire.start, the fields, closed. */
    public static byte[] packet(byte state, Body body) throws IOException {
        ByteArrayOutputStream box = new ByteArrayOutputStream();
        DataOutputStream out = Wire.start(box, state);
        body.write(out);
        out.close();
        return box.toByteArray();
    }

    /** Hands a packet to the mod's handler of channel "Clans", as a tick does with the server's. */
    public static void receive(byte state, Body body) throws IOException {
        Main.CHANNELS.get(Wire.CHANNEL).onPacketData(null, new Packet250CustomPayload(Wire.CHANNEL, packet(state, body)), null);
    }

    /** A blank PNG of w by h. */
    public static byte[] png(int w, int h) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB), "png", out);
        return out.toByteArray();
    }
}
