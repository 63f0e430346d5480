/*
 * Drives the mod through whole player tasks, each started through Host, which clears the
 * registered handlers and reruns the client entrypoints. Each test then ticks the client, draws
 * frames as text lines, clicks widgets and reads the written JSON files. Tests that call Host.wipe
 * and Host.write before Host.restart prepare the files that the start loads. After a start the
 * settings are read back through DorlaZoClient.config. Mixin handlers are called directly by
 * reflection through Host.callMixin.
 */
package dorlazo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.fabricmc.loader.StandInLauncher;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_339;
import net.minecraft.class_408;
import net.minecraft.class_433;
import net.minecraft.class_640;
import net.minecraft.class_742;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorlazo.client.config.OverlayConfig;
import dorlazo.client.config.OverlayConfigScreen;
import dorlazo.client.mixin.ChatScreenMixin;
import dorlazo.client.mixin.PlayerTabOverlayMixin;
import dorlazo.client.render.OverlayEditor;

/** One test a job of ../shared/jobs.md, each started as the host starts it. */
class JobsTest {

    @Test
    void j1LoadTheMod() throws Exception {
        class_310 client = Host.start();
        // The config key is found by name in the key list that KeyBindingHelper fills, and it is
        // expected to start with code -1.
        class_304 key = client.field_1690.keys.stream().filter(k -> k.name.equals("key.dorlazo.config"))
                .findFirst().orElseThrow();
        assertEquals(-1, key.code);
        assertEquals("dorlazo:config", key.category.id().toString());
        // The launcher clears these lists before each start, so a count above one would mean the
        // mod registered its handler twice.
        assertEquals(1, ScreenEvents.AFTER_INIT.handlers.size());
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.handlers.size());
        assertEquals("[dorlazo:player_overlay]", HudElementRegistry.ELEMENTS.keySet().toString());
        // The first start writes dorlazo.json with the defaults, for example width 130 and friend
        // color "aqua".
        OverlayConfig written = new Gson().fromJson(Host.read("dorlazo.json"), OverlayConfig.class);
        assertEquals(130f, written.width);
        assertEquals("aqua", written.friendColor);
    }

    @Test
    void j2TrackNearbyPlayers() throws Exception {
        Host.wipe();
        // The file holds "bob" while the world holds "Bob", so the friend match ignores case.
        Host.write("dorlazo_friends.json", "[\"bob\"]");
        class_310 client = Host.restart("Notch:40", "Alex:14", "Steve:5", "Bob:30");
        // Three ticks leave the list empty and the fourth fills it, so the list refreshes on every
        // fourth tick.
        Host.ticks(client, 3);
        assertTrue(Host.frame(client).contains("No players nearby"));
        client.tick();
        // Bob comes first as a friend although he is 30 blocks away. The others follow by distance
        // 5, 14 and 40, and the count of 4 shows that the default cap lets the 40-block player
        // through.
        assertEquals(List.of("Players", "4", "Bob", "Steve", "Alex", "Notch"), Host.texts(Host.frame(client)));
        // One tick without a world empties the list. The new world is not read until the next
        // refresh, so the first frame after loading still shows the empty message.
        client.field_1687 = null;
        client.tick();
        StandInLauncher.loadWorld(client, "Steve:5");
        assertTrue(Host.frame(client).contains("No players nearby"));
    }

    @Test
    void j3DrawTheHudOverlay() throws Exception {
        class_310 client = Host.start("Steve:5", "Alex:14", "Notch:40");
        Host.ticks(client, 4);
        // The changed x and scale take effect on the next frame, with no tick or save needed.
        DorlaZoClient.config.x = 20;
        DorlaZoClient.config.scale = 2;
        String frame = Host.frame(client);
        // At scale 2 the 130 by 170 box becomes 260 by 340, so it spans 20..280 and 8..348. Its
        // alpha 0x8C is 140, which is 0.55 times 255 rounded down.
        assertTrue(frame.startsWith("fill 20,8 280,348 #8C14141A\n"));
        // Rows are 24 pixels apart. Each ring is a 20-pixel square with the head inset by 2. Under
        // the default bands of 10 and 20 blocks, 5 blocks is green, 14 is yellow and 40 is red.
        assertTrue(frame.contains("fill 26,38 46,58 #FF55FF55\nhead 28,40 44,56 minecraft:skins/Steve\n"));
        assertTrue(frame.contains("fill 26,62 46,82 #FFFFFF55\n"));
        assertTrue(frame.contains("fill 26,86 46,106 #FFFF5555\n"));
        assertEquals(List.of("Players", "3", "Steve", "Alex", "Notch"), Host.texts(frame));
    }

    @Test
    void j4MoveAndResizeTheOverlayInChat() throws Exception {
        class_310 client = Host.start();
        OverlayConfig config = DorlaZoClient.config;
        OverlayEditor editor = DorlaZoClient.editor;
        // With a class_408 screen open, the edit frame is drawn: a top edge from 8 to 138 and a
        // 7-pixel handle at 131..138 by 171..178. These give the default box at 8,8 sized 130 by
        // 170.
        client.method_1507(new class_408());
        String frame = Host.frame(client);
        assertTrue(frame.contains("fill 8,8 138,9 #FF4A90E2"));
        assertTrue(frame.contains("fill 131,171 138,178 #FF4A90E2"));

        // A press at 20,20 and a drag to 70,50 move the box by 50,30. The release writes x=58 to
        // the file at once.
        editor.update(20, 20, true);
        editor.update(70, 50, true);
        editor.update(70, 50, false);
        assertEquals(58f, config.x);
        assertTrue(Host.read("dorlazo.json").contains("\"x\": 58.0"));

        // The point 186,206 hits the handle of the moved box, whose right edge is 188 and bottom
        // 208. Size follows the pointer minus the box corner, so width is 400-58=342, while the
        // height of 60-38=22 comes out as 40.
        editor.update(186, 206, true);
        editor.update(400, 60, true);
        // This drag is never released; closing the screen and drawing a frame is enough to write
        // the new width.
        client.method_1507(null);
        Host.frame(client);
        assertTrue(Host.read("dorlazo.json").contains("\"width\": 342.0"));
        assertEquals(40f, config.height);

        // The point 60,40 lies inside the box, which spans 58..400 by 38..78, so the handler
        // cancels the click and returns true. At 500,40 the click passes on.
        CallbackInfoReturnable<Boolean> over = new CallbackInfoReturnable<>("method_25402", true);
        Host.callMixin(ChatScreenMixin.class, "dorlazo$onMouseClicked", new class_11909(60, 40), false, over);
        assertTrue(over.isCancelled() && over.getReturnValue());
        CallbackInfoReturnable<Boolean> outside = new CallbackInfoReturnable<>("method_25402", true);
        Host.callMixin(ChatScreenMixin.class, "dorlazo$onMouseClicked", new class_11909(500, 40), false, outside);
        assertFalse(outside.isCancelled());
    }

    @Test
    void j5KeepTheSettings() throws Exception {
        Host.wipe();
        // Loading clamps bad values: width 1000 drops to 500, an unknown color falls back to
        // "aqua", and -3 becomes 0.
        Host.write("dorlazo.json", "{\"width\": 1000, \"friendColor\": \"nope\", \"maxDistance\": -3}");
        class_310 client = Host.restart();
        assertEquals(500f, DorlaZoClient.config.width);
        assertEquals("aqua", DorlaZoClient.config.friendColor);
        assertEquals(0, DorlaZoClient.config.maxDistance);

        Host.openConfig(client);
        // Toggling the first "ON" control turns overlayEnabled off. The file is written on the
        // 20th tick after the change, not on the 19th.
        Host.click(client, "ON");
        Host.ticks(client, 19);
        assertFalse(Host.read("dorlazo.json").contains("\"overlayEnabled\": false"));
        client.tick();
        assertTrue(Host.read("dorlazo.json").contains("\"overlayEnabled\": false"));

        // The next "ON" control switches pauseMenuButton off, and "Done" writes the file without
        // waiting out the delay.
        Host.click(client, "ON");
        Host.click(client, "Done");
        assertTrue(Host.read("dorlazo.json").contains("\"pauseMenuButton\": false"));
    }

    @Test
    void j6OpenTheConfigScreen() throws Exception {
        class_310 client = Host.start();
        // Opening a class_433 screen adds the "OuterLayerGlow+" button, which opens the config
        // screen. "Done" returns to the same screen instance, where the button sits at x=4.
        class_433 pause = new class_433();
        client.method_1507(pause);
        Host.click(client, "OuterLayerGlow+");
        assertInstanceOf(OverlayConfigScreen.class, client.field_1755);
        Host.click(client, "Done");
        assertSame(pause, client.field_1755);
        assertEquals(4, Host.widget(client, "OuterLayerGlow+").x);

        // With the option off, reopening that screen adds no widgets.
        DorlaZoClient.config.pauseMenuButton = false;
        client.method_1507(pause);
        assertTrue(Screens.getButtons(pause).isEmpty());

        client.method_1507(null);
        // When the key opens the config with no screen before it, "Done" leaves no screen open.
        Host.openConfig(client);
        assertInstanceOf(OverlayConfigScreen.class, client.field_1755);
        Host.click(client, "Done");
        assertNull(client.field_1755);
    }

    @Test
    void j7ChangeSettingsOnThePages() throws Exception {
        class_310 client = Host.start();
        OverlayConfig config = DorlaZoClient.config;
        Host.openConfig(client);
        // Host.page clicks the sidebar at y = 54 + 18 * index; entry 1 holds showFriends and the
        // friend color.
        Host.page(client, 1);
        Host.click(client, "ON");
        assertFalse(config.showFriends);

        class_342 hex = (class_342) Host.widget(client, "#55FFFF");
        // A partial hex such as "#12" leaves the color unchanged. A full one is stored in upper
        // case, so "#12ab34" becomes "#12AB34".
        hex.method_1852("#12");
        assertEquals("aqua", config.friendColor);
        hex.method_1852("#12ab34");
        assertEquals("#12AB34", config.friendColor);

        class_339 opacity = Host.widget(client, "0.55");
        // A click 75 pixels into the opacity slider sets the value to 0.5.
        client.click(opacity.x + 75, opacity.y + 1);
        assertEquals(0.5f, config.backgroundOpacity, 1e-6);

        Host.page(client, 2);
        Host.click(client, "OFF");
        assertTrue(config.tablistGlowEnabled);

        // Twenty ticks let the delayed save run, and the restart then reads the hex value back.
        Host.ticks(client, 20);
        assertTrue(Host.read("dorlazo.json").contains("\"friendColor\": \"#12AB34\""));
        Host.restart();
        assertEquals("#12AB34", DorlaZoClient.config.friendColor);
    }

    @Test
    void j8PickAColourOnTheWheel() throws Exception {
        class_310 client = Host.start();
        Host.openConfig(client);
        // Page 4 holds the color wheel. A click at 303,68 and a drag up from 320,142.5 to 320,68
        // pick pure red. Red then shows as a swatch, as hex text and as an RGB line, and "Apply to
        // Friend color" copies it.
        Host.page(client, 4);
        client.click(154 + 149, 68);
        client.drag(320, 142.5, 320, 68);
        String frame = Host.frame(client);
        assertTrue(frame.contains("fill 348,68 392,112 #FFFF0000"));
        assertTrue(frame.contains("text \"#FF0000\""));
        assertTrue(frame.contains("R 255  G 0  B 0"));
        Host.click(client, "Apply to Friend color");
        assertEquals("#FF0000", DorlaZoClient.config.friendColor);

        // A click at 154,217 picks black, which is applied to the tab name color.
        client.click(154, 68 + 149);
        Host.click(client, "Apply to Tab name color");
        assertEquals("#000000", DorlaZoClient.config.tablistNameColor);
    }

    @Test
    void j9KeepAFriendsList() throws Exception {
        class_310 client = Host.start();
        Host.openConfig(client);
        Host.page(client, 5);
        // The name box is the screen's first widget. Names are trimmed, compared without case, and
        // refused when blank, so only "Steve" and "Alex" are added. Removing Alex leaves one row
        // between "Add" and "Reset Page".
        for (String name : new String[]{" Steve ", "steve", "   ", "Alex"}) {
            ((class_342) Screens.getButtons(client.field_1755).get(0)).method_1852(name);
            Host.click(client, "Add");
        }
        Host.click(client, "Alex  §c[remove]");
        List<String> rows = new ArrayList<>();
        Screens.getButtons(client.field_1755).forEach(w -> rows.add(w.message()));
        assertEquals(List.of("", "Add", "Steve  §c[remove]", "Reset Page", "Done"), rows);

        // The friend list is still there after a restart.
        client = Host.restart();
        Host.openConfig(client);
        Host.page(client, 5);
        Host.widget(client, "Steve  §c[remove]");
    }

    @Test
    void j10MarkNearbyPlayersInThePlayerList() throws Exception {
        class_310 client = Host.start("Steve:5", "Notch:40");
        OverlayConfig config = DorlaZoClient.config;
        config.tablistGlowEnabled = true;
        config.tablistNameColor = "#12AB34";
        config.maxDistance = 30;
        List<class_742> players = client.field_1687.method_18456();
        class_640 self = new class_640(players.get(0).method_7334());
        class_640 steve = new class_640(players.get(1).method_7334());
        class_640 notch = new class_640(players.get(2).method_7334());

        class_2561 name = class_2561.method_43470("Steve");
        String glow = "dorlazo$glowName";
        // With a 30-block cap, only Steve at 5 blocks gets a name colored 0xFF12AB34. Notch at 40
        // blocks and the local player get the same text object back, and the original text keeps
        // no color.
        assertEquals(0xFF12AB34, ((class_2561) Host.callMixin(PlayerTabOverlayMixin.class, glow, name, steve)).color());
        assertSame(name, Host.callMixin(PlayerTabOverlayMixin.class, glow, name, notch));
        assertSame(name, Host.callMixin(PlayerTabOverlayMixin.class, glow, name, self));
        assertNull(name.color());

        class_332 graphics = new class_332();
        // The head operation records the x it receives, which shows that the wrapped draw still
        // runs.
        Operation<Void> head = args -> {
            graphics.lines.add("head " + args[2]);
            return null;
        };
        String ring = "dorlazo$tabFaceRing";
        // The green ring for 5 blocks is a 10-pixel square at 9,19 around the head at 10,20. With
        // rings off, only the head draw runs.
        Host.callMixin(PlayerTabOverlayMixin.class, ring, graphics, null, 10, 20, 8, true, false, -1, head, steve);
        config.tablistDistanceRings = false;
        Host.callMixin(PlayerTabOverlayMixin.class, ring, graphics, null, 10, 20, 8, true, false, -1, head, steve);
        assertEquals(List.of("fill 9,19 19,29 #FF55FF55", "head 10", "head 10"), graphics.lines);
    }
}
