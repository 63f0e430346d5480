package dorlazo.client.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A stored color is either a FriendColors palette name or a "#RRGGBB" hex string, which the hex
 * boxes and the color wheel write. Names are handed on to FriendColors.
 */
@Environment(EnvType.CLIENT)
public final class Colors {
    private Colors() {}

    /** "#" and six hex digits, either case. */
    public static boolean isHexString(String s) {
        return s != null && s.matches("#[0-9a-fA-F]{6}");
    }

    /** Null is not valid, so clamp() resets it to the default. */
    public static boolean isValid(String s) {
        return isHexString(s) || FriendColors.isValid(s);
    }

    /** The hex value, else the palette color (the default for null and unknown names). */
    public static int rgb(String s) {
        // Parsing cannot fail here: isHexString allows only six hex digits after "#", so the value
        // is at most 0xFFFFFF.
        return isHexString(s) ? Integer.parseInt(s.substring(1), 16) : FriendColors.rgb(s);
    }

    public static int argb(String s) {
        return 0xFF000000 | rgb(s);
    }

    /** Upper case, for example 0x12AB34 gives "#12AB34". */
    public static String hex(int rgb) {
        // Masking to 24 bits drops any alpha, so 0xFF0A0B0C also gives "#0A0B0C".
        return String.format("#%06X", rgb & 0xFFFFFF);
    }
}
