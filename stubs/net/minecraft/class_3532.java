// Stand-in for the game's math helpers (the game is not served here); the JDK does the HSV work.
package net.minecraft;

import java.awt.Color;

public final class class_3532 {
    /** HSV, each in 0..1, to packed RGB. */
    public static int method_15369(float hue, float saturation, float value) {
        return Color.HSBtoRGB(hue, saturation, value) & 0xFFFFFF;
    }

    public static int method_60599(float hue, float saturation, float value, int alpha) {
        return alpha << 24 | method_15369(hue, saturation, value);
    }
}
