package dorlazo.client.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Plain fields serialized by Gson. clamp() runs after loading and before each save to keep them in
 * range.
 */
@Environment(EnvType.CLIENT)
public class OverlayConfig {
    public static final float MIN_WIDTH = 60f, MAX_WIDTH = 500f;
    public static final float MIN_HEIGHT = 40f, MAX_HEIGHT = 500f;
    public static final float MIN_SCALE = 0.5f, MAX_SCALE = 3.0f;

    // Master toggles.
    public boolean overlayEnabled = true;
    public boolean pauseMenuButton = true;       // "OuterLayerGlow+" button in the pause menu

    // Overlay (surface) layout.
    public float x = 8f;
    public float y = 8f;
    public float width = 130f;
    public float height = 170f;
    public float scale = 1.0f;
    public boolean backgroundEnabled = true;
    public float backgroundOpacity = 0.55f;
    public boolean showFriends = true;
    public boolean showDistance = true;
    public String friendColor = FriendColors.DEFAULT;

    // When true the overlay only appears while the player-list key (Tab) is held.
    public boolean tabOnly = false;

    // Tab-list display settings.
    public boolean tablistGlowEnabled = false;
    public String tablistNameColor = FriendColors.DEFAULT; // color of tab-list names
    public boolean tablistDistanceRings = true;  // distance rings in the tab list
    public int greenDistance = 10;   // upper bound of the green distance band
    public int yellowDistance = 20;  // upper bound of the yellow distance band
    public int maxDistance = 0;      // 0 = no limit; otherwise only show players within N blocks

    /** Clamp fields to their valid ranges. */
    public void clamp() {
        // x and y are not limited. greenDistance and yellowDistance are each held to 1..512, and
        // maxDistance to 0..512.
        width = clampF(width, MIN_WIDTH, MAX_WIDTH);
        height = clampF(height, MIN_HEIGHT, MAX_HEIGHT);
        scale = clampF(scale, MIN_SCALE, MAX_SCALE);
        backgroundOpacity = clampF(backgroundOpacity, 0f, 1f);
        // An unrecognized color name is reset to FriendColors.DEFAULT.
        if (!Colors.isValid(friendColor)) {
            friendColor = FriendColors.DEFAULT;
        }
        if (!Colors.isValid(tablistNameColor)) {
            tablistNameColor = FriendColors.DEFAULT;
        }
        greenDistance = Math.max(1, Math.min(512, greenDistance));
        yellowDistance = Math.max(1, Math.min(512, yellowDistance));
        maxDistance = Math.max(0, Math.min(512, maxDistance));
    }

    private static float clampF(float value, float min, float max) {
        // Math.max and Math.min pass NaN through, so NaN is mapped to min explicitly; a NaN width
        // becomes 60. Out-of-range values are clamped, so width 1000 becomes 500.
        if (Float.isNaN(value)) {
            return min;
        }
        return Math.max(min, Math.min(max, value));
    }
}
