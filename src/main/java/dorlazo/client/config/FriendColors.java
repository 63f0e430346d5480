/*
 * Fixed palette of named colours with lookups that ignore case and fall back to aqua for unknown
 * or null names. rgb returns 0xRRGGBB, and argb adds a fully opaque alpha byte.
 */
package dorlazo.client.config;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class FriendColors {
    private FriendColors() {}

    public static final String DEFAULT = "aqua";

    // Ordered name -> RGB map (LinkedHashMap keeps insertion order).
    private static final Map<String, Integer> COLORS = new LinkedHashMap<>();

    static {
        COLORS.put("aqua", 0x55FFFF);
        COLORS.put("blue", 0x5599FF);
        COLORS.put("cyan", 0x22B8B8);
        COLORS.put("teal", 0x2BB6A3);
        COLORS.put("indigo", 0x6A5BFF);
        COLORS.put("purple", 0xAA55FF);
        COLORS.put("lavender", 0xB497FF);
        COLORS.put("magenta", 0xFF55FF);
        COLORS.put("pink", 0xFF77C8);
        COLORS.put("rose", 0xFF6680);
        COLORS.put("brown", 0x9B6A3A);
        COLORS.put("white", 0xFFFFFF);
        COLORS.put("gray", 0xAAAAAA);
        COLORS.put("black", 0x303030);
    }

    public static boolean isValid(String name) {
        return name != null && COLORS.containsKey(name.toLowerCase(Locale.ROOT));
    }

    public static Set<String> names() {
        // Returns the map's own key view in insertion order; removing from it would change the
        // palette.
        return COLORS.keySet();
    }

    public static int rgb(String name) {
        // Lowercasing with Locale.ROOT makes a name like "AQUA" match whatever the system locale
        // is.
        Integer c = name == null ? null : COLORS.get(name.toLowerCase(Locale.ROOT));
        if (c == null) {
            c = COLORS.get(DEFAULT);
        }
        return c;
    }

    public static int argb(String name) {
        // OR-ing sets the alpha byte to 0xFF, so "pink" 0xFF77C8 becomes 0xFFFF77C8.
        return 0xFF000000 | rgb(name);
    }
}
