// Stand-in for Fabric API's key registration (Fabric API is not served here).
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;
import net.minecraft.class_310;

public final class KeyBindingHelper {
    /** Keeps the key with the game's keys. */
    public static class_304 registerKeyBinding(class_304 key) {
        class_310.method_1551().field_1690.keys.add(key);
        return key;
    }
}
