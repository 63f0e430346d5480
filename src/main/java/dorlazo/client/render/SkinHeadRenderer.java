package dorlazo.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_7532;
import net.minecraft.class_8685;

/**
 * Draws a player's head from their skin, using the same game helper as the vanilla player list.
 */
@Environment(EnvType.CLIENT)
public final class SkinHeadRenderer {

    private SkinHeadRenderer() {
    }

    /** Draws the head at x, y with the given size. */
    public static void draw(class_332 graphics, class_8685 skin, int x, int y, int size) {
        // Same helper the vanilla list uses, so heads look the same in both places.
        class_7532.method_52722(graphics, skin, x, y, size);
    }
}
