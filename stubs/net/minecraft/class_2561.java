// Stand-in for the game's text (the game is not served here): a string and an optional colour.
package net.minecraft;

public class class_2561 {
    protected final String string;
    protected Integer color;

    class_2561(String string) {
        this.string = string;
    }

    public static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    public static class_5250 method_43473() {
        return new class_5250("");
    }

    public class_5250 method_27661() {
        class_5250 copy = new class_5250(string);
        copy.color = color;
        return copy;
    }

    public Integer color() {
        return color;
    }

    @Override
    public String toString() {
        return string;
    }
}
