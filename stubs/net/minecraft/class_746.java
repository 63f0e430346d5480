// Stand-in for the game's local player (the game is not served here).
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    public class_746(GameProfile profile, double x, double y, double z) {
        super(profile, x, y, z);
    }
}
