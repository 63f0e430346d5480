// Stand-in for the game's client (the game is not served here): no game loop, only what the host
// does for the mod: ticks, frames that record their draw calls, screens and mouse input.
package net.minecraft;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_312 field_1729 = new class_312();
    private final class_1041 window = new class_1041();

    /** The newest client becomes the one instance. */
    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Opens the screen at the window's scaled size, or closes the open one with null. */
    public void method_1507(class_437 screen) {
        // Unlike the game, null always just closes, with no title or death screen opened instead,
        // and the old screen is not told it was removed.
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, window.method_4486(), window.method_4502());
            ScreenEvents.AFTER_INIT.handlers.forEach(
                    h -> h.afterInit(this, screen, window.method_4486(), window.method_4502()));
        }
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.handlers.forEach(h -> h.onEndTick(this));
    }

    /** Draws the HUD elements when a world is loaded, then the open screen; gives back the lines. */
    public List<String> renderFrame() {
        class_332 graphics = new class_332();
        if (field_1687 != null) {
            for (HudElement element : HudElementRegistry.ELEMENTS.values()) {
                element.render(graphics, new class_9779());
            }
        }
        if (field_1755 != null) {
            int mouseX = (int) (field_1729.x * window.method_4486() / window.method_4480());
            int mouseY = (int) (field_1729.y * window.method_4502() / window.method_4507());
            field_1755.method_25420(graphics, mouseX, mouseY, 0);
            field_1755.method_25394(graphics, mouseX, mouseY, 0);
        }
        return graphics.lines;
    }

    /** A left click at x, y in scaled pixels on the open screen: press, drag to x, y, release. */
    public boolean click(double x, double y) {
        class_11909 at = new class_11909(x, y);
        boolean taken = field_1755.method_25402(at, false);
        // The click may have closed the screen or opened another: the release goes to what is open.
        if (field_1755 != null) {
            field_1755.method_25406(at);
        }
        return taken;
    }

    /** Press at one point, drag to the other, release there. */
    public void drag(double fromX, double fromY, double toX, double toY) {
        field_1755.method_25402(new class_11909(fromX, fromY), false);
        class_11909 to = new class_11909(toX, toY);
        field_1755.method_25403(to, toX - fromX, toY - fromY);
        field_1755.method_25406(to);
    }
}
