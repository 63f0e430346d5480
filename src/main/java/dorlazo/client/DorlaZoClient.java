/*
 * Sets up the client side once at startup: it builds the config, friend, tracker, renderer and
 * editor objects, then registers a remappable key, a pause-menu button, a per-tick handler and a
 * HUD layer. Each tick either refreshes or clears the tracker, depending on whether a world is
 * loaded, lets ConfigManager write pending changes, and opens the config screen for queued key
 * presses. The HUD callback reads the same shared OverlayConfig. It feeds mouse state to the
 * editor only while a class_408 screen is open, and hands the tracker's list to the renderer when
 * the visibility checks pass.
 */
package dorlazo.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_408;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import dorlazo.client.config.ConfigManager;
import dorlazo.client.config.FriendManager;
import dorlazo.client.config.OverlayConfig;
import dorlazo.client.config.OverlayConfigScreen;
import dorlazo.client.render.OverlayEditor;
import dorlazo.client.render.OverlayRenderer;

@Environment(EnvType.CLIENT)
public class DorlaZoClient implements ClientModInitializer {
    public static final String MOD_ID = "dorlazo";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Assigned in onInitializeClient and null until then, so any code reading these statics must
     * run after client init.
     */
    public static OverlayEditor editor;
    /**
     * Same instance that ConfigManager owns and writes, so edits made through it reach disk on the
     * next flush once markDirty has been called.
     */
    public static OverlayConfig config;

    // Custom category for the keybindings screen.
    private static final class_304.class_11900 CONFIG_CATEGORY = class_304.class_11900.method_74698(
            class_2960.method_60655(MOD_ID, "config"));
    // Config keybind — remappable in Options -> Controls, plus the pause button.
    private static final class_304 OPEN_CONFIG_KEY = new class_304(
            "key.dorlazo.config", class_3675.field_16237.method_1444(), CONFIG_CATEGORY);

    private ConfigManager configManager;
    private FriendManager friendManager;
    private PlayerTracker tracker;
    private OverlayRenderer renderer;

    @Override
    public void onInitializeClient() {
        // The manager must be created first, because it loads the file in its constructor and the
        // tracker and editor both receive its configManager.config() object.
        configManager = new ConfigManager();
        friendManager = new FriendManager();
        tracker = new PlayerTracker(friendManager, configManager.config());
        renderer = new OverlayRenderer();
        editor = new OverlayEditor(configManager.config(), configManager);
        config = configManager.config();

        KeyBindingHelper.registerKeyBinding(OPEN_CONFIG_KEY);

        // Add a "OuterLayerGlow+" button to the in-game pause menu.
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            // pauseMenuButton is read each time a screen initialises, so toggling it takes effect
            // the next time the menu is built.
            if (screen instanceof class_433 && configManager.config().pauseMenuButton) {
                // The press opens a new config screen whose parent is this menu screen.
                class_4185 button = class_4185.method_46430(class_2561.method_43470("OuterLayerGlow+"),
                                b -> client.method_1507(openConfigScreen(screen)))
                        .method_46434(4, 4, 120, 20)
                        .method_46431();
                Screens.getButtons(screen).add(button);
            }
        });

        ClientTickEvents.END_CLIENT_TICK.register(this::onClientTick);

        // Drawn after the other HUD elements.
        HudElementRegistry.addLast(class_2960.method_60655(MOD_ID, "player_overlay"),
                (guiGraphics, deltaTracker) -> onRenderHud(guiGraphics));
    }

    private OverlayConfigScreen openConfigScreen(class_437 parent) {
        return new OverlayConfigScreen(parent, configManager, friendManager);
    }

    /**
     * Runs every client tick; tracker.tick() only rebuilds on every fourth call, while clear()
     * empties the list at once when field_1687 is null, so no stale players stay listed.
     */
    private void onClientTick(class_310 client) {
        if (client.field_1687 != null) {
            tracker.tick();
        } else {
            tracker.clear();
        }

        // Called whether or not a world is loaded, so a pending save keeps counting down and is
        // still written outside a world.
        configManager.flushIfDirty();

        // Open the config screen for each press of the key.
        while (OPEN_CONFIG_KEY.method_1436()) {
            client.method_1507(openConfigScreen(client.field_1755));
        }
    }

    /**
     * Draws nothing when field_1687 is null, when field_1842 of field_1690 is set, or when
     * overlayEnabled is off.
     */
    private void onRenderHud(class_332 graphics) {
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1687 == null || minecraft.field_1690.field_1842) {
            return;
        }

        OverlayConfig cfg = configManager.config();
        if (!cfg.overlayEnabled) {
            return;
        }

        // editScreen decides both whether the editor receives input and whether the renderer draws
        // in edit mode.
        boolean editScreen = minecraft.field_1755 instanceof class_408;

        if (editScreen) {
            // The editor is fed cursor and button state from the render callback, so it updates
            // once per drawn frame; reset() runs on every frame outside edit mode.
            editor.update(guiMouseX(minecraft), guiMouseY(minecraft), isLeftMouseDown(minecraft));
        } else {
            editor.reset();
        }

        // Only draw over gameplay, the chat (edit) screen, or with no screen open.
        if (minecraft.field_1755 != null && !editScreen) {
            return;
        }
        // "Tab only" hides the normal overlay until the player-list key is held.
        // The chat edit view always shows it so the layout can be set up.
        if (cfg.tabOnly && !editScreen && !minecraft.field_1690.field_1907.method_1434()) {
            return;
        }

        renderer.render(graphics, cfg, tracker, editScreen);
    }

    /**
     * Computes method_1603() * method_4486() / method_4480(); for example 960 * 480 / 1920 gives
     * 240. A width of zero or less returns 0 instead of producing an infinite or NaN result.
     */
    private static double guiMouseX(class_310 minecraft) {
        int width = minecraft.method_22683().method_4480();
        if (width <= 0) return 0;
        return minecraft.field_1729.method_1603() * minecraft.method_22683().method_4486() / width;
    }

    /**
     * Same conversion on the vertical axis, for example 540 * 270 / 1080 gives 135.
     */
    private static double guiMouseY(class_310 minecraft) {
        int height = minecraft.method_22683().method_4507();
        if (height <= 0) return 0;
        return minecraft.field_1729.method_1604() * minecraft.method_22683().method_4502() / height;
    }

    /**
     * Reads the left button's current state straight from GLFW for the window handle, so it
     * reports whether the button is held right now.
     */
    private static boolean isLeftMouseDown(class_310 minecraft) {
        long handle = minecraft.method_22683().method_4490();
        return GLFW.glfwGetMouseButton(handle, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
    }
}
