package dorlazo.client.render;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_640;
import net.minecraft.class_742;

import dorlazo.client.DorlaZoClient;
import dorlazo.client.config.Colors;
import dorlazo.client.config.OverlayConfig;

/**
 * Marks nearby players in the player list (TAB): their names get the configured colour and, if enabled,
 * a distance-coloured ring is drawn behind their skin head. Everything is gated on the tab-list glow setting.
 */
@Environment(EnvType.CLIENT)
public final class TabGlow {

    private TabGlow() {
    }

    /**
     * Recolours the name to the configured tab-list colour when the player is nearby; otherwise it is
     * returned unchanged.
     */
    public static class_2561 recolorName(class_2561 original, class_640 playerInfo) {
        OverlayConfig config = DorlaZoClient.config;
        // Also covers a missing config, since mixins can run before the client sets it.
        if (config == null || !config.tablistGlowEnabled || playerInfo == null) {
            return original;
        }
        // A negative distance means not nearby.
        if (nearbyDistance(playerInfo.method_2966().id()) < 0) {
            return original;
        }
        // Styles a copy, so the original text object is left untouched.
        return original.method_27661().method_54663(Colors.argb(config.tablistNameColor));
    }

    /**
     * Called right before the skin head is drawn, so the head renders on top of the ring.
     */
    public static void drawFaceRing(class_332 graphics, int x, int y, int size, class_640 playerInfo) {
        OverlayConfig config = DorlaZoClient.config;
        // Rings need both the glow setting and the ring setting on.
        if (config == null || !config.tablistGlowEnabled || !config.tablistDistanceRings || playerInfo == null) {
            return;
        }
        float distance = nearbyDistance(playerInfo.method_2966().id());
        if (distance < 0) {
            return;
        }
        // One-pixel border around the head, in the shared distance colours.
        graphics.method_25294(x - 1, y - 1, x + size + 1, y + size + 1, DistanceColors.ring(distance, config));
    }

    /**
     * Distance to the player with this uuid, or -1 when they aren't in the loaded world, when there's no
     * world, for yourself, or when they are beyond the configured max distance.
     */
    private static float nearbyDistance(UUID id) {
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1687 == null || minecraft.field_1724 == null || id == null) {
            return -1;
        }
        // The local player never gets a colour or a ring.
        if (id.equals(minecraft.field_1724.method_5667())) {
            return -1;
        }
        OverlayConfig config = DorlaZoClient.config;
        // Linear search over the loaded players, on every list row each frame.
        for (class_742 player : minecraft.field_1687.method_18456()) {
            if (player.method_5667().equals(id)) {
                float distance = minecraft.field_1724.method_5739(player);
                // Beyond the cap counts as not nearby, matching the overlay.
                if (config != null && !DistanceColors.inRange(distance, config)) {
                    return -1;
                }
                return distance;
            }
        }
        return -1;
    }
}
