// Stand-in for Minecraft 1.6.4's FontRenderer.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL14;

/**
 * Stand-in for Minecraft 1.6.4's FontRenderer: text drawn with AWT glyphs (DejaVu Sans), each
 * glyph made once into its own small GL texture and cached (a renderer: plain). Sized like the
 * game's font: capitals about 7 units tall from the top at y, about 6 units for an average letter,
 * Cyrillic included. § codes 0..f set the game's 16 colours, §r resets, other codes are skipped;
 * no code counts toward the width. Colours are 0xAARRGGBB, an alpha byte of 0 meaning opaque.
 */
public class FontRenderer {
    /** Glyph texture pixels per text unit: sharp at the GUI's scale of 2 and beyond. */
    private static final int SAMPLES = 4;
    /** The em size in units: capitals come out about 7 tall, letters about 6 wide. */
    private static final float EM = 9.5F;
    /** The baseline below the y drawn at, as the game's font (7 rows of capital). */
    private static final int BASELINE = 7;
    /** The game's 16 colours of §0..§f. */
    private static final int[] COLOURS = {
        0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
        0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF,
    };
    private static final char CODE = '\u00a7';

    private final Font font;
    private final FontRenderContext context;
    private final Map<Character, Glyph> glyphs = new HashMap<Character, Glyph>();

    public FontRenderer() {
        Font face = new Font("DejaVu Sans", Font.PLAIN, 1);
        if (!"DejaVu Sans".equals(face.getFamily())) {
            face = new Font(Font.SANS_SERIF, Font.PLAIN, 1);
        }
        font = face.deriveFont(EM * SAMPLES);
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        hints(g);
        context = g.getFontRenderContext();
        g.dispose();
    }

    /** getStringWidth: the width in units, § codes not counted. */
    public int func_78256_a(String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == CODE) {
                i++;
                continue;
            }
            width += glyph(c).advance;
        }
        return width;
    }

    /** trimStringToWidth: the longest prefix that fits in width; a § code stays whole. */
    public String func_78269_a(String text, int width) {
        if (text == null) {
            return "";
        }
        int used = 0;
        int end = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == CODE) {
                i++;
                end = Math.min(i + 1, text.length());
                continue;
            }
            used += glyph(c).advance;
            if (used > width) {
                break;
            }
            end = i + 1;
        }
        return text.substring(0, end);
    }

    /** drawString: returns the x after the text. */
    public int func_78276_b(String text, int x, int y, int color) {
        return draw(text, x, y, color, false);
    }

    /** drawStringWithShadow: the text over its shadow (+1,+1, a quarter as bright); returns the x after the shadow. */
    public int func_78261_a(String text, int x, int y, int color) {
        int end = draw(text, x + 1, y + 1, color, true);
        return Math.max(end, draw(text, x, y, color, false));
    }

    private int draw(String text, int x, int y, int color, boolean shadow) {
        if (text == null) {
            text = "";
        }
        if ((color & 0xFF000000) == 0) {
            color |= 0xFF000000;
        }
        if (shadow) {
            color = (color & 0xFCFCFC) >> 2 | (color & 0xFF000000);
        }
        int alpha = color & 0xFF000000;
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT);
        try {
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            // Only the glyphs' clear margins are dropped, so they never write depth over a
            // neighbour, while faint text (alpha 0x20) still shows.
            GL11.glEnable(GL11.GL_ALPHA_TEST);
            GL11.glAlphaFunc(GL11.GL_GREATER, 0F);
            colour(color);
            int pen = x;
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == CODE) {
                    if (i + 1 < text.length()) {
                        char code = Character.toLowerCase(text.charAt(i + 1));
                        int index = "0123456789abcdef".indexOf(code);
                        if (index >= 0) {
                            int rgb = COLOURS[index];
                            colour(alpha | (shadow ? (rgb & 0xFCFCFC) >> 2 : rgb));
                        } else if (code == 'r') {
                            colour(color);
                        }
                    }
                    i++;
                    continue;
                }
                Glyph glyph = glyph(c);
                if (glyph.wide > 0) {
                    GL11.glBindTexture(GL11.GL_TEXTURE_2D, glyph.texture());
                    float left = pen + glyph.left / (float) SAMPLES;
                    float top = y + BASELINE + glyph.top / (float) SAMPLES;
                    float right = left + glyph.wide / (float) SAMPLES;
                    float bottom = top + glyph.high / (float) SAMPLES;
                    GL11.glBegin(GL11.GL_QUADS);
                    GL11.glTexCoord2f(0, 0);
                    GL11.glVertex2f(left, top);
                    GL11.glTexCoord2f(0, 1);
                    GL11.glVertex2f(left, bottom);
                    GL11.glTexCoord2f(1, 1);
                    GL11.glVertex2f(right, bottom);
                    GL11.glTexCoord2f(1, 0);
                    GL11.glVertex2f(right, top);
                    GL11.glEnd();
                }
                pen += glyph.advance;
            }
            return pen;
        } finally {
            GL11.glPopAttrib();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glColor4f(1F, 1F, 1F, 1F);
        }
    }

    private static void colour(int argb) {
        GL11.glColor4ub((byte) (argb >> 16), (byte) (argb >> 8), (byte) argb, (byte) (argb >>> 24));
    }

    private static void hints(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    /** The glyph of c, measured on first use (no GL needed); its texture is made on first draw. */
    private synchronized Glyph glyph(char c) {
        Glyph glyph = glyphs.get(Character.valueOf(c));
        if (glyph == null) {
            glyph = new Glyph(c);
            glyphs.put(Character.valueOf(c), glyph);
        }
        return glyph;
    }

    /** One character: its whole-unit advance and its picture in pixels about the pen at the baseline. */
    private final class Glyph {
        final char symbol;
        final int advance;
        final int left;
        final int top;
        final int wide;
        final int high;
        private int texture = -1;

        Glyph(char symbol) {
            this.symbol = symbol;
            GlyphVector vector = font.createGlyphVector(context, String.valueOf(symbol));
            this.advance = Math.round(vector.getGlyphMetrics(0).getAdvance() / SAMPLES);
            Rectangle bounds = vector.getPixelBounds(context, 0, 0);
            boolean empty = bounds.width <= 0 || bounds.height <= 0;
            // One pixel of margin round the picture, so the filtering has clear edges.
            this.left = empty ? 0 : bounds.x - 1;
            this.top = empty ? 0 : bounds.y - 1;
            this.wide = empty ? 0 : bounds.width + 2;
            this.high = empty ? 0 : bounds.height + 2;
        }

        int texture() {
            if (texture == -1) {
                BufferedImage image = new BufferedImage(wide, high, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = image.createGraphics();
                hints(g);
                g.setFont(font);
                g.setColor(Color.WHITE);
                g.drawString(String.valueOf(symbol), -left, -top);
                g.dispose();
                // White everywhere, the coverage in alpha: the GL colour tints it.
                ByteBuffer pixels = BufferUtils.createByteBuffer(wide * high * 4);
                for (int row = 0; row < high; row++) {
                    for (int column = 0; column < wide; column++) {
                        pixels.put((byte) 255).put((byte) 255).put((byte) 255)
                                .put((byte) (image.getRGB(column, row) >>> 24));
                    }
                }
                pixels.flip();
                texture = GL11.glGenTextures();
                GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR_MIPMAP_LINEAR);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL14.GL_GENERATE_MIPMAP, GL11.GL_TRUE);
                GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, wide, high, 0,
                        GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
            }
            return texture;
        }
    }
}
