// Stand-in for Minecraft 1.6.4's ScaledResolution.
package net.minecraft.client.gui;

import net.minecraft.client.settings.GameSettings;

/**
 * Stand-in for Minecraft 1.6.4's ScaledResolution: the GUI's automatic scale, the largest whole
 * factor f with width / f >= 320 and height / f >= 240 (854x480 gives 2).
 */
public class ScaledResolution {
    private final int factor;
    private final double wide;
    private final double high;

    public ScaledResolution(GameSettings settings, int displayWidth, int displayHeight) {
        int f = 1;
        while (displayWidth / (f + 1) >= 320 && displayHeight / (f + 1) >= 240) {
            f++;
        }
        this.factor = f;
        this.wide = displayWidth / (double) f;
        this.high = displayHeight / (double) f;
    }

    /** Scaled width. */
    public int func_78326_a() {
        return (int) Math.ceil(wide);
    }

    /** Scaled height. */
    public int func_78328_b() {
        return (int) Math.ceil(high);
    }

    /** Scaled width, unrounded. */
    public double func_78327_c() {
        return wide;
    }

    /** Scaled height, unrounded. */
    public double func_78324_d() {
        return high;
    }

    /** The scale factor. */
    public int func_78325_e() {
        return factor;
    }
}
