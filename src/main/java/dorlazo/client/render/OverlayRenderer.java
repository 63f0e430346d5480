package dorlazo.client.render;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;

import dorlazo.client.PlayerTracker;
import dorlazo.client.config.Colors;
import dorlazo.client.config.OverlayConfig;

// Draws the player list overlay: a header with the title and player count, then one row per
// nearby player with their head, an optional ring around it and their name. A single line says so
// when nobody is in range.
//
// Everything is drawn under one transform at the overlay's position with the configured scale.
// In edit mode a border and a corner handle are drawn for moving and resizing the box.
@Environment(EnvType.CLIENT)
public class OverlayRenderer {

    public static final int PADDING = 4;
    public static final int HEADER_HEIGHT = 14;
    public static final int ROW_HEIGHT = 12;
    public static final int FACE_SIZE = 8;
    public static final int RESIZE_HANDLE = 7;

    // Panel and header colors are RGB only; their alpha comes from the background opacity.
    private static final int COLOR_PANEL_RGB = 0x14141A;
    private static final int COLOR_HEADER_RGB = 0x24242E;
    private static final int COLOR_ACCENT = 0xFF4A90E2;
    private static final int COLOR_TITLE = 0xFFFFFFFF;
    private static final int COLOR_COUNT = 0xFFB0B6C0;
    private static final int COLOR_NAME = 0xFFFFFFFF;
    private static final int COLOR_EMPTY = 0xFF8A8F98;
    private static final int COLOR_HANDLE_INNER = 0xFFFFFFFF;

    /** Vertical space left for the player rows once the title bar is taken out. */
    public static float listViewHeight(OverlayConfig config) {
        // Example: height 100 leaves 100 - 14 - 4 = 82.
        return Math.max(0, config.height - HEADER_HEIGHT - PADDING);
    }

    /** How many rows fit in one panel. */
    public static int capacity(OverlayConfig config) {
        // Example: 82 / 12 rounds down to 6 rows.
        return Math.max(0, (int) (listViewHeight(config) / ROW_HEIGHT));
    }

    public void render(class_332 graphics, OverlayConfig config, PlayerTracker tracker, boolean editMode) {
        class_310 minecraft = class_310.method_1551();
        class_327 font = minecraft.field_1772;
        List<PlayerTracker.Entry> entries = tracker.entries();
        float scale = config.scale;

        // Keep the overlay on screen, e.g. after the window got smaller.
        float onScreenWidth = config.width * scale;
        float onScreenHeight = config.height * scale;
        int screenW = minecraft.method_22683().method_4486();
        int screenH = minecraft.method_22683().method_4502();
        // Writes back into the config, so the clamped position persists without marking it dirty.
        config.x = clamp(config.x, 0, Math.max(0, screenW - onScreenWidth));
        config.y = clamp(config.y, 0, Math.max(0, screenH - onScreenHeight));

        // Layout is in unscaled pixels from here on; the matrix scales it for us.
        float width = config.width;
        float height = config.height;
        int total = entries.size();
        int shown = Math.min(total, capacity(config));

        Matrix3x2fStack pose = graphics.method_51448();
        pose.pushMatrix();
        pose.translate(config.x, config.y);
        pose.scale(scale, scale);

        if (config.backgroundEnabled) {
            // At least 1 so a zero opacity still yields a valid, nearly invisible alpha; example
            // opacity 0.5 gives 127.
            int panelAlpha = Math.max(1, (int) (config.backgroundOpacity * 255));
            // Header is 35 alpha steps more opaque than the panel, capped at 255.
            int headerAlpha = Math.min(255, panelAlpha + 35);
            graphics.method_25294(0, 0, (int) width, (int) height, (panelAlpha << 24) | COLOR_PANEL_RGB);
            graphics.method_25294(0, 0, (int) width, HEADER_HEIGHT, (headerAlpha << 24) | COLOR_HEADER_RGB);
            // Accent line along the bottom of the header.
            graphics.method_25294(0, HEADER_HEIGHT - 1, (int) width, HEADER_HEIGHT, COLOR_ACCENT);
        }

        // Centres the title in the header, nudged one pixel down.
        int textY = (HEADER_HEIGHT - font.field_2000) / 2 + 1;
        graphics.method_51433(font, "Players", PADDING, textY, COLOR_TITLE, true);

        // The count reads "shown/total" only when not every player fits.
        String count = shown < total ? shown + "/" + total : String.valueOf(total);
        // Right-aligned against the padding.
        int countX = (int) width - PADDING - font.method_1727(count);
        graphics.method_51433(font, count, countX, textY, COLOR_COUNT, true);

        if (total == 0) {
            String empty = "No players nearby";
            // Centred, but never left of the padding when the text is wider than the box.
            int ex = Math.max(PADDING, (int) ((width - font.method_1727(empty)) / 2.0F));
            graphics.method_51433(font, empty, ex, HEADER_HEIGHT + 4, COLOR_EMPTY, true);
        } else {
            int friendColor = Colors.argb(config.friendColor);
            renderRows(graphics, font, entries, shown, width, height, friendColor, config);
        }

        // Edit mode draws a border and the resize handle so the box can be placed and sized even with the background off.
        if (editMode) {
            drawBorder(graphics, 0, 0, (int) width, (int) height, COLOR_ACCENT);
            drawResizeHandle(graphics, (int) width, (int) height);
        }

        pose.popMatrix();
    }

    private void renderRows(class_332 graphics, class_327 font, List<PlayerTracker.Entry> entries,
                            int shown, float width, float height, int friendColor, OverlayConfig config) {
        // Scissor from the header down, so rows never draw over it; must be matched by the disable
        // call below.
        graphics.method_44379(0, HEADER_HEIGHT, Math.round(width), Math.round(height));
        int textX = PADDING + FACE_SIZE + 6;
        // Text may not run into the right padding; clamped at 0 for very narrow boxes.
        int textMaxWidth = Math.max(0, (int) width - PADDING - textX);
        for (int i = 0; i < shown; i++) {
            PlayerTracker.Entry entry = entries.get(i);
            int rowTop = HEADER_HEIGHT + i * ROW_HEIGHT;
            // Example: row 0 puts the face at 14 + 2 = 16.
            int faceY = rowTop + (ROW_HEIGHT - FACE_SIZE) / 2;
            // Friends get a ring in their color; others a distance-colored one if enabled.
            if (entry.friend()) {
                // Friend colour wins over the distance colour, and is drawn even with distance
                // display off.
                drawFaceRing(graphics, faceY, friendColor);
            } else if (config.showDistance) {
                drawFaceRing(graphics, faceY, DistanceColors.ring(entry.distance(), config));
            }
            SkinHeadRenderer.draw(graphics, entry.skin(), PADDING, faceY, FACE_SIZE);
            int nameY = rowTop + (ROW_HEIGHT - font.field_2000) / 2;
            String name = fitToWidth(font, entry.name(), textMaxWidth);
            graphics.method_51433(font, name, textX, nameY, entry.friend() ? friendColor : COLOR_NAME, true);
        }
        // Ends the scissor started above.
        graphics.method_44380();
    }

    private void drawFaceRing(class_332 graphics, int faceY, int color) {
        // One pixel bigger on every side than the head drawn over it.
        graphics.method_25294(PADDING - 1, faceY - 1, PADDING + FACE_SIZE + 1, faceY + FACE_SIZE + 1, color);
    }

    private void drawBorder(class_332 graphics, int x0, int y0, int x1, int y1, int color) {
        // Top, bottom, left and right edges, each one pixel thick, inside the given rectangle.
        graphics.method_25294(x0, y0, x1, y0 + 1, color);
        graphics.method_25294(x0, y1 - 1, x1, y1, color);
        graphics.method_25294(x0, y0, x0 + 1, y1, color);
        graphics.method_25294(x1 - 1, y0, x1, y1, color);
    }

    private void drawResizeHandle(class_332 graphics, int width, int height) {
        int x0 = width - RESIZE_HANDLE;
        int y0 = height - RESIZE_HANDLE;
        // Accent square with a white corner mark along its bottom and right edges.
        graphics.method_25294(x0, y0, width, height, COLOR_ACCENT);
        // Horizontal and vertical strokes of the corner mark, one pixel inside the handle edge.
        graphics.method_25294(x0 + 2, height - 2, width - 1, height - 1, COLOR_HANDLE_INNER);
        graphics.method_25294(width - 2, y0 + 2, width - 1, height - 1, COLOR_HANDLE_INNER);
    }

    private static String fitToWidth(class_327 font, String text, int maxWidth) {
        // A zero or negative width shows no name at all, not even the ellipsis.
        if (maxWidth <= 0) {
            return "";
        }
        if (font.method_1727(text) <= maxWidth) {
            return text;
        }
        String ellipsis = "…";
        int ellipsisWidth = font.method_1727(ellipsis);
        // Cuts the text so head plus ellipsis fits in the width.
        String head = font.method_27523(text, Math.max(0, maxWidth - ellipsisWidth));
        return head + ellipsis;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
