/*
 * Keeps a periodically rebuilt, sorted snapshot of the other players in the loaded world that pass
 * the friend and distance filters from OverlayConfig. The tick handler calls tick() each client
 * tick and clear() when no world exists; the renderer reads entries() in between. Each rebuild
 * fills a fresh list and then swaps the reference, so a reader gets a complete list.
 */
package dorlazo.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_8685;

import dorlazo.client.config.FriendManager;
import dorlazo.client.config.OverlayConfig;
import dorlazo.client.render.DistanceColors;

@Environment(EnvType.CLIENT)
public class PlayerTracker {
    public record Entry(String name, UUID id, class_8685 skin, float distance, boolean friend) {}

    // Recompute the list every few ticks.
    private static final int UPDATE_INTERVAL_TICKS = 4;

    private final FriendManager friends;
    private final OverlayConfig config;
    /**
     * This class replaces the list whole and never changes it after publishing; volatile lets a
     * reader on another thread see either the old or the new list.
     */
    private volatile List<Entry> entries = List.of();
    private int tickCounter;

    public PlayerTracker(FriendManager friends, OverlayConfig config) {
        this.friends = friends;
        this.config = config;
    }

    public void tick() {
        // Pre-increment means calls one to three return early and the fourth rebuilds, after which
        // the counter restarts at 0.
        if (++tickCounter < UPDATE_INTERVAL_TICKS) {
            return;
        }
        tickCounter = 0;
        rebuild();
    }

    private void rebuild() {
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        class_746 self = mc.field_1724;
        if (level == null || self == null) {
            entries = List.of();
            return;
        }

        UUID selfId = self.method_5667();
        List<Entry> out = new ArrayList<>();

        for (class_742 player : level.method_18456()) {
            if (player.method_5667().equals(selfId)) {
                continue;
            }
            String name = player.method_7334().name();
            if (name == null || name.isBlank()) {
                continue;
            }
            // Friend status is matched by name, ignoring case; when showFriends is off, friends
            // are left out entirely.
            boolean friend = friends.isFriend(name);
            if (friend && !config.showFriends) {
                continue;
            }
            float distance = self.method_5739(player);
            if (!DistanceColors.inRange(distance, config)) {
                continue;
            }
            out.add(new Entry(name, player.method_5667(), player.method_52814(), distance, friend));
        }

        // Friends first, then nearest first within each group.
        out.sort(Comparator.comparing((Entry e) -> !e.friend())
                .thenComparingDouble(e -> e.distance()));
        entries = out;
    }

    public void clear() {
        entries = List.of();
        // With the counter reset, the first rebuild after a world loads happens on the fourth
        // tick.
        tickCounter = 0;
    }

    public List<Entry> entries() {
        return entries;
    }
}
