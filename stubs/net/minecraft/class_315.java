// Stand-in for the game's options (the game is not served here).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_315 {
    /** HUD hidden. */
    public boolean field_1842;
    /** The player-list key. */
    public final class_304 field_1907 = new class_304("key.playerlist", 258,
            class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "multiplayer")));
    public final List<class_304> keys = new ArrayList<>(List.of(field_1907));
}
