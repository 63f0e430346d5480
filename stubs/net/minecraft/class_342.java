// Stand-in for the game's text box (the game is not served here); typing goes through method_1852.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder = class_2561.method_43473();
    private Consumer<String> listener;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    /** Sets the text, cut to the max length, and tells the listener. */
    public void method_1852(String text) {
        // Unlike the game, no text predicate is checked first.
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (listener != null) {
            listener.accept(this.text);
        }
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    @Override
    public String message() {
        return text;
    }

    @Override
    public void render(class_332 graphics) {
        graphics.method_51439(null, text.isEmpty() ? placeholder : class_2561.method_43470(text), x, y,
                0xFFFFFFFF, true);
    }
}
