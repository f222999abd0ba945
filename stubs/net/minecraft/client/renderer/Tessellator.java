// Stand-in for Minecraft 1.6.4's Tessellator.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for Minecraft 1.6.4's Tessellator: gathers textured quads and draws them in the
 * current GL colour and state (a renderer: plain, glBegin/glEnd).
 */
public class Tessellator {
    public static final Tessellator field_78398_a = new Tessellator();

    /** x, y, z, u, v of each vertex gathered since startDrawingQuads. */
    private double[] vertices = new double[5 * 64];
    private int count;

    /** startDrawingQuads. */
    public void func_78382_b() {
        count = 0;
    }

    /** addVertexWithUV. */
    public void func_78374_a(double x, double y, double z, double u, double v) {
        if ((count + 1) * 5 > vertices.length) {
            double[] more = new double[vertices.length * 2];
            System.arraycopy(vertices, 0, more, 0, vertices.length);
            vertices = more;
        }
        int at = count * 5;
        vertices[at] = x;
        vertices[at + 1] = y;
        vertices[at + 2] = z;
        vertices[at + 3] = u;
        vertices[at + 4] = v;
        count++;
    }

    /** draw: the quads gathered, then empty again. */
    public void func_78381_a() {
        GL11.glBegin(GL11.GL_QUADS);
        for (int i = 0; i < count - count % 4; i++) {
            int at = i * 5;
            GL11.glTexCoord2d(vertices[at + 3], vertices[at + 4]);
            GL11.glVertex3d(vertices[at], vertices[at + 1], vertices[at + 2]);
        }
        GL11.glEnd();
        count = 0;
    }
}
