// Stand-in for the game's on/off button (the game is not served here): a click flips the value
// and calls the callback.
package net.minecraft;

public class class_5676<T> extends class_339 {
    private final class_2561 label;
    private final boolean valueOnly;
    private final class_5679<Boolean> callback;
    private boolean value;

    private class_5676(int x, int y, int width, int height, class_2561 label, boolean valueOnly,
                       boolean value, class_5679<Boolean> callback) {
        super(x, y, width, height, label);
        this.label = label;
        this.valueOnly = valueOnly;
        this.value = value;
        this.callback = callback;
        showValue();
    }

    public static class_5677 method_32614(boolean initial) {
        return new class_5677(initial);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void click(double mouseX, double mouseY) {
        value = !value;
        showValue();
        callback.onValueChange((class_5676<Boolean>) this, value);
    }

    private void showValue() {
        String shown = value ? "ON" : "OFF";
        method_25355(class_2561.method_43470(valueOnly ? shown : label + ": " + shown));
    }

    public interface class_5679<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    public static final class class_5677 {
        private final boolean initial;
        private boolean valueOnly;

        private class_5677(boolean initial) {
            this.initial = initial;
        }

        /** Shows the value alone, without the label. */
        public class_5677 method_32616() {
            valueOnly = true;
            return this;
        }

        public class_5676<Boolean> method_32617(int x, int y, int width, int height, class_2561 label,
                                                class_5679<Boolean> callback) {
            return new class_5676<>(x, y, width, height, label, valueOnly, initial, callback);
        }
    }
}
