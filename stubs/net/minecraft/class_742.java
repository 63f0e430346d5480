// Stand-in for the game's client player (the game is not served here): a profile, a skin and a
// position.
package net.minecraft;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

public class class_742 {
    private final GameProfile profile;
    private final class_8685 skin;
    public final double x;
    public final double y;
    public final double z;

    public class_742(GameProfile profile, double x, double y, double z) {
        this.profile = profile;
        this.skin = new class_8685(class_2960.method_60655("minecraft", "skins/" + profile.name()));
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID method_5667() {
        return profile.id();
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_8685 method_52814() {
        return skin;
    }

    /** The distance between the two positions. */
    public float method_5739(class_742 other) {
        double dx = other.x - x, dy = other.y - y, dz = other.z - z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
