/*
 * Turns per-frame mouse state into moves and resizes of the shared OverlayConfig. update must be
 * called every frame with the left-button state, because presses and releases are found by
 * comparing with the previous call. A press on the corner handle starts a resize, and a press
 * elsewhere in the box starts a drag. While the button is held, each call rewrites the config and
 * marks it dirty, and the release saves it at once. reset drops any edit in progress, saving it
 * first.
 */
package dorlazo.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import dorlazo.client.config.ConfigManager;
import dorlazo.client.config.OverlayConfig;

// Handles dragging the overlay by its box and resizing it with the little block in the corner.
@Environment(EnvType.CLIENT)
public class OverlayEditor {

    private final OverlayConfig config;
    private final ConfigManager configManager;

    private boolean wasMouseDown;
    private boolean dragging;
    private boolean resizing;
    /**
     * Cursor offset from the box's top-left corner at the press, so the box keeps its grip point:
     * a box at x 100 pressed at 130 gives 30, and a cursor at 150 then puts x at 120.
     */
    private double dragOffsetX;
    private double dragOffsetY;

    public OverlayEditor(OverlayConfig config, ConfigManager configManager) {
        this.config = config;
        this.configManager = configManager;
    }

    public void update(double mouseX, double mouseY, boolean leftDown) {
        boolean justPressed = leftDown && !wasMouseDown;
        boolean justReleased = !leftDown && wasMouseDown;
        wasMouseDown = leftDown;

        if (justPressed) {
            // The handle lies inside the box, so it must be tested first or a corner press would
            // start a drag.
            if (isOverResizeHandle(mouseX, mouseY)) {
                resizing = true;
            } else if (isOverOverlay(mouseX, mouseY)) {
                dragging = true;
                dragOffsetX = mouseX - config.x;
                dragOffsetY = mouseY - config.y;
            }
        }

        if (leftDown && resizing) {
            applyResize(mouseX, mouseY);
        } else if (leftDown && dragging) {
            applyDrag(mouseX, mouseY);
        }

        if (justReleased && (dragging || resizing)) {
            dragging = false;
            resizing = false;
            configManager.saveNow();
        }
    }

    private void applyDrag(double mouseX, double mouseY) {
        class_310 minecraft = class_310.method_1551();
        float onScreenWidth = config.width * config.scale;
        float onScreenHeight = config.height * config.scale;
        // Floored at 0 so that a box larger than the screen pins to the left or top edge.
        float maxX = Math.max(0, minecraft.method_22683().method_4486() - onScreenWidth);
        float maxY = Math.max(0, minecraft.method_22683().method_4502() - onScreenHeight);
        config.x = clamp((float) (mouseX - dragOffsetX), 0, maxX);
        config.y = clamp((float) (mouseY - dragOffsetY), 0, maxY);
        configManager.markDirty();
    }

    private void applyResize(double mouseX, double mouseY) {
        float scale = config.scale;
        // The corner handle follows the cursor; sizes are stored unscaled.
        float newWidth = (float) ((mouseX - config.x) / scale);
        float newHeight = (float) ((mouseY - config.y) / scale);
        // At x 50 and scale 2, a cursor at 250 gives width 100, which is then kept within the
        // config's bounds.
        config.width = clamp(newWidth, OverlayConfig.MIN_WIDTH, OverlayConfig.MAX_WIDTH);
        config.height = clamp(newHeight, OverlayConfig.MIN_HEIGHT, OverlayConfig.MAX_HEIGHT);
        configManager.markDirty();
    }

    public boolean isOverOverlay(double mouseX, double mouseY) {
        float bw = config.width * config.scale;
        float bh = config.height * config.scale;
        return mouseX >= config.x && mouseX <= config.x + bw
                && mouseY >= config.y && mouseY <= config.y + bh;
    }

    private boolean isOverResizeHandle(double mouseX, double mouseY) {
        float bw = config.width * config.scale;
        float bh = config.height * config.scale;
        // The hit area is at least 8 pixels, so at scale 0.5 the drawn 3.5-pixel handle can still
        // be grabbed.
        float handle = Math.max(OverlayRenderer.RESIZE_HANDLE * config.scale, 8);
        float hx0 = config.x + bw - handle;
        float hy0 = config.y + bh - handle;
        return mouseX >= hx0 && mouseX <= config.x + bw
                && mouseY >= hy0 && mouseY <= config.y + bh;
    }

    public void reset() {
        if (dragging || resizing) {
            configManager.saveNow();
        }
        dragging = false;
        resizing = false;
        wasMouseDown = false;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
