// Stand-in for the game's widget (the game is not served here): a box drawn as its message, and
// the host's click, drag and hit test.
package net.minecraft;

public abstract class class_339 {
    public int x;
    public int y;
    public final int width;
    public final int height;
    public boolean field_22764 = true;
    protected class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_25368() {
        return width;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public String message() {
        return message.toString();
    }

    public boolean isOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public void click(double mouseX, double mouseY) {
    }

    public void drag(double mouseX, double mouseY) {
    }

    /**
     * Draws only the message as shadowed white text at the widget's corner, while the game's
     * widgets also draw their own background or sprite.
     */
    public void render(class_332 graphics) {
        graphics.method_51439(null, message, x, y, 0xFFFFFFFF, true);
    }
}
