// Stand-in for the game's screen (the game is not served here): its widgets are drawn in order,
// and a click goes to the first visible one under the cursor.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;
    public final class_2561 field_22785;
    public class_310 field_22787;
    public final List<class_339> widgets = new ArrayList<>();
    private class_339 dragged;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Called by the client when the screen opens. */
    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_41843();
    }

    protected void method_25426() {
    }

    protected void method_41843() {
        widgets.clear();
        method_25426();
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_339 widget : widgets) {
            if (widget.field_22764 && widget.isOver(click.comp_4798(), click.comp_4799())) {
                dragged = widget;
                widget.click(click.comp_4798(), click.comp_4799());
                return true;
            }
        }
        return false;
    }

    public boolean method_25403(class_11909 click, double dragX, double dragY) {
        if (dragged == null) {
            return false;
        }
        dragged.drag(click.comp_4798(), click.comp_4799());
        return true;
    }

    /**
     * Only ends the drag and always returns false; unlike the game, no widget hears of the
     * release.
     */
    public boolean method_25406(class_11909 click) {
        dragged = null;
        return false;
    }

    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // One flat dark fill stands in for the background, while the game draws its own menu
        // background here.
        graphics.method_25294(0, 0, field_22789, field_22790, 0xFF101010);
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        for (class_339 widget : widgets) {
            if (widget.field_22764) {
                widget.render(graphics);
            }
        }
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
