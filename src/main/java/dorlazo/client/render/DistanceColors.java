package dorlazo.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import dorlazo.client.config.OverlayConfig;

// Green/yellow/red thresholds and the max-distance cutoff shared between the overlay
// (OverlayRenderer) and the tab list (TabGlow) so both follow the same config values.
@Environment(EnvType.CLIENT)
public final class DistanceColors {

    private static final int GREEN = 0xFF55FF55;
    private static final int YELLOW = 0xFFFFFF55;
    private static final int RED = 0xFFFF5555;

    private DistanceColors() {
    }

    /** The ring color for a player this many blocks away. */
    public static int ring(float distance, OverlayConfig config) {
        // Checked in order, so a distance equal to a threshold gets the nearer colour; if yellow
        // is set below green, yellow is never returned.
        if (distance <= config.greenDistance) return GREEN;
        if (distance <= config.yellowDistance) return YELLOW;
        return RED;
    }

    /** Whether this distance is within the max-distance cutoff. <= 0 means no cap. */
    public static boolean inRange(float distance, OverlayConfig config) {
        // Distances exactly at the cap still count as in range.
        return config.maxDistance <= 0 || distance <= config.maxDistance;
    }
}
