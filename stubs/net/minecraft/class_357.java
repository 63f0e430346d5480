// Stand-in for the game's slider (the game is not served here): a click or drag sets the value
// from the cursor.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    public void click(double mouseX, double mouseY) {
        field_22753 = Math.max(0, Math.min(1, (mouseX - x) / width));
        // Applies even unchanged values, unlike the game.
        method_25344();
        method_25346();
    }

    @Override
    public void drag(double mouseX, double mouseY) {
        click(mouseX, mouseY);
    }
}
