// Stand-in for the game's changeable text (the game is not served here).
package net.minecraft;

public class class_5250 extends class_2561 {
    class_5250(String string) {
        super(string);
    }

    public class_5250 method_54663(int color) {
        this.color = color;
        return this;
    }
}
