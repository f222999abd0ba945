package com.github.norlarel.clans.client.gui;

import com.github.norlarel.clans.client.Info;
import com.github.norlarel.clans.client.Signs;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/**
 * A screen drawn from a texture sheet in its own fixed size, scaled to fit the window and centred.
 * Canvas point (x, y) is window pixel ((left + 2x) / factor, (top + 2y) / factor), so one canvas
 * unit is 2 / factor pixels. A dialog opened over the canvas draws on top and takes the keys and
 * the mouse.
 */
public abstract class Canvas extends GuiScreen {
    /** the sheet page, texels */
    private static final int PAGE = 512;
    /** where the mouse is while a dialog has it */
    private static final int AWAY = -100000;
    private static final RenderItem ITEMS = new RenderItem();

    final int wide, high;

    /** the mouse, canvas units */
    protected int mx, my;
    /** the smallest whole factor the canvas fits with, and the margins that centre it */
    protected int factor, left, top;
    /** the open dialog or null */
    protected Canvas modal;

    private ResourceLocation sheet;
    /** mouse presses not yet taken this frame, by button */
    private final boolean[] pressed = new boolean[3];
    private List<String> words;
    private ItemStack stack;

    protected Canvas(int wide, int high) {
        this.wide = wide;
        this.high = high;
    }

    /** draws the whole screen and handles its clicks, every frame */
    protected abstract void paint();

    /** a key; Escape closes the screen */
    protected void keyed(char symbol, int kind) {
        if (kind == Keyboard.KEY_ESCAPE) mc().func_71373_a(null);
    }

    protected Minecraft mc() {
        return field_73882_e;
    }

    /** what a raw draw adds to canvas coordinates */
    protected int shiftX() {
        return left / 2;
    }

    protected int shiftY() {
        return top / 2;
    }

    private void place() {
        int w = mc().field_71443_c, h = mc().field_71440_d;
        factor = 1;
        while (wide * 2 > w * factor || high * 2 > h * factor) factor++;
        left = (w * factor - wide * 2) / 2;
        top = (h * factor - high * 2) / 2;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        place();
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        if (modal != null) modal.func_73876_c();
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partial) {
        Canvas dialog = modal;
        int scale = new ScaledResolution(mc().field_71474_y, mc().field_71443_c, mc().field_71440_d).func_78325_e();
        // The canvas beneath a dialog draws without the mouse.
        mx = dialog != null ? AWAY : (mouseX * scale * factor - left) / 2;
        my = dialog != null ? AWAY : (mouseY * scale * factor - top) / 2;
        words = null;
        stack = null;
        GL11.glPushMatrix();
        try {
            float unit = 2F / (factor * scale);
            GL11.glScalef(unit, unit, 1F);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            GL11.glColor4f(1F, 1F, 1F, 1F);
            paint();
        } finally {
            GL11.glPopMatrix();
            GL11.glColor4f(1F, 1F, 1F, 1F);
        }
        if (modal != null) modal.func_73863_a(mouseX, mouseY, partial);
        if (stack != null) Tips.item(stack);
        else if (words != null) Tips.paint(words, mouseX, mouseY, field_73880_f, field_73881_g);
        Arrays.fill(pressed, false);
    }

    @Override
    protected void func_73864_a(int x, int y, int button) {
        if (modal != null) modal.func_73864_a(x, y, button);
        else if (button >= 0 && button < pressed.length) pressed[button] = true;
    }

    @Override
    protected void func_73869_a(char symbol, int kind) {
        if (modal != null) modal.func_73869_a(symbol, kind);
        else keyed(symbol, kind);
    }

    /** switches to that screen */
    protected void show(GuiScreen screen) {
        mc().func_71373_a(screen);
    }

    /** opens a dialog over this canvas */
    protected void open(Canvas dialog) {
        modal = dialog;
        dialog.func_73872_a(mc(), field_73880_f, field_73881_g);
    }

    /** closes this canvas's dialog */
    public void close() {
        modal = null;
    }

    protected boolean over(int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /** whether that button was pressed and not yet taken; taking it uses it up */
    protected boolean taken(int button) {
        if (!pressed[button]) return false;
        pressed[button] = false;
        return true;
    }

    /** the hover art while the mouse is over the box; true once when it is clicked there */
    protected boolean button(int x, int y, int w, int h, int u, int v) {
        if (!over(x, y, w, h)) return false;
        art(x, y, w, h, u, v);
        if (!taken(0)) return false;
        mc().field_71416_A.func_77366_a("random.click", 1F, 1F);
        return true;
    }

    protected void sheet(ResourceLocation sheet) {
        this.sheet = sheet;
    }

    protected void art(int x, int y, int w, int h, int u, int v) {
        art(x, y, w, h, u, v, w, h, 1F);
    }

    protected void art(int x, int y, int w, int h, int u, int v, int uw, int vh, float alpha) {
        art(x, y, w, h, u, v, uw, vh, alpha, PAGE);
    }

    protected void art(int x, int y, int w, int h, int u, int v, int uw, int vh, float alpha, int page) {
        // Text binds its own textures, so the sheet is bound again for every piece.
        mc().field_71446_o.func_110577_a(sheet);
        GL11.glColor4f(1F, 1F, 1F, alpha);
        quad(x, y, w, h, (float) u / page, (float) v / page, (float) (u + uw) / page, (float) (v + vh) / page);
        GL11.glColor4f(1F, 1F, 1F, 1F);
    }

    /** a GL texture, whole, in the box */
    protected void raw(int glTexture, int x, int y, int w, int h) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, glTexture);
        quad(x, y, w, h, 0F, 0F, 1F, 1F);
    }

    /** a named icon from the mod's assets */
    protected void picture(String icon, int x, int y, int w, int h) {
        if (icon == null || icon.length() == 0) return;
        mc().field_71446_o.func_110577_a(new ResourceLocation("clans", "icons/" + icon + ".png"));
        quad(x, y, w, h, 0F, 0F, 1F, 1F);
    }

    /** the clan's uploaded sign, h x h, else its named icon */
    protected void sign(String clan, String icon, int x, int y, int w, int h) {
        int texture = Signs.texture(clan);
        if (texture != 0) raw(texture, x, y, h, h);
        else picture(icon, x, y, w, h);
    }

    private void quad(int x, int y, int w, int h, float u1, float v1, float u2, float v2) {
        float ax = x + shiftX(), ay = y + shiftY();
        Tessellator tess = Tessellator.field_78398_a;
        tess.func_78382_b();
        tess.func_78374_a(ax, ay + h, 0D, u1, v2);
        tess.func_78374_a(ax + w, ay + h, 0D, u2, v2);
        tess.func_78374_a(ax + w, ay, 0D, u2, v1);
        tess.func_78374_a(ax, ay, 0D, u1, v1);
        tess.func_78381_a();
    }

    protected void text(String text, int x, int y, int rgb, float scale) {
        draw(text, x, y, rgb, scale);
    }

    /** the text centred on x */
    protected void middle(String text, int x, int y, int rgb, float scale) {
        draw(text, x - mc().field_71466_p.func_78256_a(text) * scale / 2F, y, rgb, scale);
    }

    private void draw(String text, float x, int y, int rgb, float scale) {
        GL11.glPushMatrix();
        try {
            GL11.glTranslatef(x + shiftX(), y + shiftY(), 0F);
            GL11.glScalef(scale, scale, 1F);
            mc().field_71466_p.func_78276_b(text, 0, 0, rgb);
        } finally {
            GL11.glPopMatrix();
            GL11.glColor4f(1F, 1F, 1F, 1F);
        }
    }

    /** the text shortened to fit width */
    protected String cut(String text, int width, float scale) {
        return mc().field_71466_p.func_78269_a(text, (int) (width / scale));
    }

    /** a tooltip at the mouse, drawn after the page */
    protected void words(List<String> lines) {
        words = lines;
    }

    /** that item's tooltip, drawn after the page */
    protected void stack(ItemStack stack) {
        this.stack = stack;
    }

    protected void item(ItemStack stack, int x, int y) {
        item(stack, x, y, 1F);
    }

    /** the item icon, 16 units times zoom */
    protected void item(ItemStack stack, int x, int y, float zoom) {
        GL11.glPushMatrix();
        try {
            GL11.glTranslatef(x + shiftX(), y + shiftY(), 0F);
            GL11.glScalef(zoom, zoom, 1F);
            RenderHelper.func_74520_c();
            ITEMS.func_82406_b(mc().field_71466_p, mc().func_110434_K(), stack, 0, 0);
            ITEMS.func_77021_b(mc().field_71466_p, mc().func_110434_K(), stack, 0, 0);
        } finally {
            RenderHelper.func_74518_a();
            GL11.glPopMatrix();
            GL11.glColor4f(1F, 1F, 1F, 1F);
        }
    }

    /** the label and the cost's items centred on x; hovering an item shows its tooltip */
    protected void price(String label, List<Info.Cost> cost, int x, int y) {
        List<ItemStack> items = Costs.stacks(cost);
        int width = mc().field_71466_p.func_78256_a(label);
        int at = x - (width + items.size() * 18) / 2;
        text(label, at, y, 0xFFFFFF, 1F);
        for (int i = 0; i < items.size(); i++) {
            int ix = at + width + i * 18;
            item(items.get(i), ix, y - 4);
            if (over(ix, y - 4, 16, 16)) stack(items.get(i));
        }
    }

    /** a scroll bar for content of that height in a box of height h; the scroll held in range */
    protected int bar(int x, int y, int w, int h, int scroll, int content) {
        int most = Math.max(0, content - h);
        scroll = Math.max(0, Math.min(scroll, most));
        if (content > h) art(x, y + scroll * (h - 32) / Math.max(1, most), w, 32, 0, 400);
        return scroll;
    }
}
