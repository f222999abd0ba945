package com.github.norlarel.clans.client.gui;

import java.lang.reflect.Constructor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.Event;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * Fires {@code ru.kriperOok.customtooltips.RenderTooltipEvent} for a screen that
 * draws a tooltip by hand. The mod is optional, so the event class is resolved at
 * runtime and a missing mod is a silent no-op.
 */
public final class CustomTooltipHelper {
    private CustomTooltipHelper() {}

    /**
     * Set before the lookup, so the class is looked up at most once and a failed lookup is never
     * retried.
     */
    private static boolean done;
    private static Constructor<?> event;

    private static void resolve() {
        if (done) return;
        done = true;
        try {
            Class<?> c = Class.forName("ru.kriperOok.customtooltips.RenderTooltipEvent");
            // The constructor must take exactly an ItemStack and two ints. Any other shape leaves
            // event null, the same as a missing mod.
            event = c.getConstructor(ItemStack.class, int.class, int.class);
        } catch (Throwable t) {
            event = null;
        }
    }

    /**
     * Posts the event at the current mouse position in a screen-sized orthographic
     * projection. Returns {@code true} when it posted. The GL attributes and both
     * matrices are restored afterwards.
     */
    public static boolean draw(ItemStack stack, int x, int y) {
        resolve();
        if (event == null || stack == null) return false;
        boolean posted = false;
        try {
            Minecraft mc = Minecraft.func_71410_x();
            ScaledResolution sr = new ScaledResolution(
                    mc.field_71474_y, mc.field_71443_c, mc.field_71440_d);
            int sx;
            int sy;
            // While the mouse is grabbed the pointer position is not used, and the event is
            // anchored at the middle of the scaled screen.
            if (Mouse.isGrabbed()) {
                sx = sr.func_78326_a() / 2;
                sy = sr.func_78328_b() / 2;
            } else {
                sx = Mouse.getX() * sr.func_78326_a() / mc.field_71443_c;
                // LWJGL counts mouse Y from the bottom, so it is flipped. For example, scaled
                // height 240, display height 480 and mouse Y 100 give 240 - 50 - 1 = 189.
                sy = sr.func_78328_b() - Mouse.getY() * sr.func_78328_b() / mc.field_71440_d - 1;
            }
            Event ev = (Event) event.newInstance(stack, sx, sy);
            GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
            GL11.glMatrixMode(GL11.GL_PROJECTION);
            GL11.glPushMatrix();
            GL11.glLoadIdentity();
            GL11.glOrtho(0.0, sr.func_78327_c(), sr.func_78324_d(), 0.0, 1000.0, 3000.0);
            GL11.glMatrixMode(GL11.GL_MODELVIEW);
            GL11.glPushMatrix();
            // Set only after both matrices are pushed, so the finally block never pops a matrix
            // this call did not push.
            posted = true;
            GL11.glLoadIdentity();
            // Moving back by 2000 puts z = 0 midway between the near plane at 1000 and the far
            // plane at 3000.
            GL11.glTranslatef(0.0F, 0.0F, -2000.0F);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            MinecraftForge.EVENT_BUS.post(ev);
            return true;
        } catch (Throwable t) {
            // Any failure, including one thrown by a listener of the event, reports false.
            return false;
        } finally {
            if (posted) {
                GL11.glMatrixMode(GL11.GL_MODELVIEW);
                GL11.glPopMatrix();
                GL11.glMatrixMode(GL11.GL_PROJECTION);
                GL11.glPopMatrix();
                GL11.glMatrixMode(GL11.GL_MODELVIEW);
                GL11.glPopAttrib();
            }
        }
    }

}
