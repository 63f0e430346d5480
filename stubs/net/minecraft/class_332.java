// Stand-in for the game's draw context (the game is not served here): no rendering; each call is
// recorded as one line of text, its coordinates mapped through the pose.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    public final List<String> lines = new ArrayList<>();

    public Matrix3x2fStack method_51448() {
        return pose;
    }

    public void method_25294(int x0, int y0, int x1, int y1, int color) {
        draw("fill", x0, y0, x1, y1, " " + hex(color));
    }

    /** A vertical gradient from the top colour to the bottom one. */
    public void method_25296(int x0, int y0, int x1, int y1, int top, int bottom) {
        draw("gradient", x0, y0, x1, y1, " " + hex(top) + " " + hex(bottom));
    }

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        lines.add("text \"" + text + "\" " + point(x, y) + " " + hex(color) + (shadow ? " shadow" : ""));
    }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        method_51433(font, text.toString(), x, y, color, shadow);
    }

    public void method_44379(int x0, int y0, int x1, int y1) {
        draw("scissor", x0, y0, x1, y1, "");
    }

    public void method_44380() {
        lines.add("scissor off");
    }

    /** Records a box from its two corners. */
    public void draw(String what, int x0, int y0, int x1, int y1, String rest) {
        lines.add(what + " " + point(x0, y0) + " " + point(x1, y1) + rest);
    }

    private String point(float x, float y) {
        Vector2f p = pose.transformPosition(new Vector2f(x, y));
        return number(p.x) + "," + number(p.y);
    }

    private static String number(float v) {
        return v == (int) v ? String.valueOf((int) v) : String.valueOf(v);
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }
}
