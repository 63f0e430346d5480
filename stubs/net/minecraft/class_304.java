// Stand-in for the game's key binding (the game is not served here); the host presses and
// releases it.
package net.minecraft;

public class class_304 {
    public final String name;
    public final int code;
    public final class_11900 category;
    private int pending;
    private boolean held;

    public class_304(String name, int code, class_11900 category) {
        this.name = name;
        this.code = code;
        this.category = category;
    }

    /** True once for each press not yet taken. */
    public boolean method_1436() {
        if (pending == 0) {
            return false;
        }
        pending--;
        return true;
    }

    public boolean method_1434() {
        return held;
    }

    public void press() {
        pending++;
        held = true;
    }

    public void release() {
        held = false;
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
