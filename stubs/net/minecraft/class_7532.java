// Stand-in for the game's head drawing helper (the game is not served here): records the head.
package net.minecraft;

public final class class_7532 {
    public static void method_52722(class_332 graphics, class_8685 skin, int x, int y, int size) {
        graphics.draw("head", x, y, x + size, y + size, " " + skin.texture());
    }
}
