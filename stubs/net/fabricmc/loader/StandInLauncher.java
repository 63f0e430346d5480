// Stand-in for the loader's and the game's start (neither is served here): reads fabric.mod.json,
// starts each client entrypoint, loads a world and runs the client.
// Example: StandInLauncher Steve:5 Alex:14 Notch:40 (each player that many blocks away).
package net.fabricmc.loader;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;

public final class StandInLauncher {
    public static void main(String[] args) throws Exception {
        class_310 client = start();
        loadWorld(client, args);
        for (int i = 0; i < 4; i++) {
            client.tick();
        }
        client.renderFrame().forEach(System.out::println);
    }

    /** A new client with nothing registered, then every client entrypoint that fabric.mod.json names. */
    public static class_310 start() throws Exception {
        // Clears earlier registrations so several starts in one JVM each begin empty; the Fabric
        // loader runs entrypoints once per process.
        ClientTickEvents.END_CLIENT_TICK.handlers.clear();
        ScreenEvents.AFTER_INIT.handlers.clear();
        HudElementRegistry.ELEMENTS.clear();
        class_310 client = new class_310();
        try (Reader reader = new InputStreamReader(
                StandInLauncher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement entry : JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor()
                        .newInstance()).onInitializeClient();
            }
        }
        return client;
    }

    /** The local player "Player" at the origin and one player for each "name:distance", along x. */
    public static void loadWorld(class_310 client, String... players) {
        class_746 self = new class_746(profile("Player"), 0, 0, 0);
        List<class_742> all = new ArrayList<>(List.of(self));
        for (String player : players) {
            String[] parts = player.split(":");
            all.add(new class_742(profile(parts[0]), Double.parseDouble(parts[1]), 0, 0));
        }
        client.field_1724 = self;
        client.field_1687 = new class_638(all);
    }

    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
    }
}
