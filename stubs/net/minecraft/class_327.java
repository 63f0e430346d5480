// Stand-in for the game's font (the game is not served here): every character is 6 pixels wide.
package net.minecraft;

public class class_327 {
    private static final int ADVANCE = 6;
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text.length() * ADVANCE;
    }

    /** The longest start of the text that fits the width. */
    public String method_27523(String text, int width) {
        return text.substring(0, Math.min(text.length(), Math.max(0, width) / ADVANCE));
    }
}
