/*
 * Checks, one group per test, the rules the whole-task tests rest on: color strings and clamping,
 * config loading and the save delay, friend names, distance bands, and tracker filtering. It also
 * checks overlay layout, where the HUD shows, the editor's bounds, and the config screen's search,
 * reset and paging. Several tests build the objects directly, without a started client. Tests that
 * touch files wipe the config directory first, so files left by other tests do not leak in.
 */
package dorlazo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.fabricmc.loader.StandInLauncher;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_408;
import net.minecraft.class_433;

import org.junit.jupiter.api.Test;

import dorlazo.client.config.Colors;
import dorlazo.client.config.ConfigManager;
import dorlazo.client.config.FriendManager;
import dorlazo.client.config.OverlayConfig;
import dorlazo.client.render.DistanceColors;
import dorlazo.client.render.OverlayEditor;

/** The rules that the jobs rest on, one group each. */
class RulesTest {

    @Test
    void colorsAndClamp() {
        // A hex string needs "#" and exactly six hex digits. Null, a missing "#", five or seven
        // digits and a non-hex letter all fail.
        assertTrue(Colors.isHexString("#12ab3F"));
        for (String bad : new String[]{"12ab34", "#12ab3", "#12ab345", "#12ab3g", null}) {
            assertFalse(Colors.isHexString(bad), bad);
        }
        // Palette names match in any case. An unknown name is not valid, but rgb still maps it to
        // aqua's 0x55FFFF.
        assertTrue(Colors.isValid("AQUA"));
        assertFalse(Colors.isValid("nope"));
        assertFalse(Colors.isValid(null));
        assertEquals(0x12AB34, Colors.rgb("#12ab34"));
        assertEquals(0xFF77C8, Colors.rgb("Pink"));
        assertEquals(0x55FFFF, Colors.rgb("nope"));
        assertEquals(0xFF12AB34, Colors.argb("#12AB34"));
        assertEquals("#0A0B0C", Colors.hex(0x0A0B0C));

        OverlayConfig c = new OverlayConfig();
        c.x = -50;
        c.width = Float.NaN;
        c.height = 1000;
        c.scale = 0.1f;
        c.backgroundOpacity = 2;
        c.friendColor = null;
        c.tablistNameColor = "#abcdef";
        c.greenDistance = 0;
        c.yellowDistance = 600;
        c.maxDistance = -1;
        // clamp keeps a negative x as it is. It turns a NaN width into 60, caps height at 500,
        // raises scale to 0.5 and caps opacity at 1. A null color becomes "aqua" and valid
        // lower-case hex is kept as written. The distances 0, 600 and -1 become 1, 512 and 0.
        c.clamp();
        assertEquals(-50f, c.x);
        assertEquals(60f, c.width);
        assertEquals(500f, c.height);
        assertEquals(0.5f, c.scale);
        assertEquals(1f, c.backgroundOpacity);
        assertEquals("aqua", c.friendColor);
        assertEquals("#abcdef", c.tablistNameColor);
        assertEquals(List.of(1, 512, 0), List.of(c.greenDistance, c.yellowDistance, c.maxDistance));
    }

    @Test
    void configLoadCasesAndSaveDelay() throws Exception {
        Host.wipe();
        // Unparsable JSON gives the defaults and leaves the file untouched.
        Host.write("dorlazo.json", "{ not json");
        assertEquals(130f, new ConfigManager().config().width);
        assertEquals("{ not json", Host.read("dorlazo.json"));

        // An empty file also gives the defaults.
        Host.write("dorlazo.json", "");
        ConfigManager manager = new ConfigManager();
        assertEquals(130f, manager.config().width);
        manager.config().x = 77;
        // Each markDirty restarts a 20-call countdown. Nothing is written after 19 flushes, a
        // second markDirty and 19 more flushes; the 20th flush after the last markDirty writes
        // x=77.
        manager.markDirty();
        for (int i = 0; i < 19; i++) {
            manager.flushIfDirty();
        }
        manager.markDirty();
        for (int i = 0; i < 19; i++) {
            manager.flushIfDirty();
        }
        assertEquals("", Host.read("dorlazo.json"));
        manager.flushIfDirty();
        assertTrue(Host.read("dorlazo.json").contains("\"x\": 77.0"));
    }

    @Test
    void friendCaseRulesAndFileRoundTrip() throws Exception {
        Host.wipe();
        FriendManager friends = new FriendManager();
        // add refuses a name that matches an existing one in any case, and it refuses a blank
        // name. isFriend also ignores case.
        assertTrue(friends.add("Steve"));
        assertFalse(friends.add("STEVE"));
        assertFalse(friends.add(" "));
        assertTrue(friends.isFriend("steve"));
        assertTrue(friends.add("alex"));
        // Each change is saved at once, since a fresh manager reads it back. The list is sorted
        // without case; plain ordering would put "Steve" before "alex".
        assertEquals(List.of("alex", "Steve"), new FriendManager().all());
        assertTrue(friends.remove("ALEX"));
        assertFalse(friends.remove("alex"));
        assertEquals(List.of("Steve"), new FriendManager().all());

        // Loading drops null and blank entries but keeps "Bob" and "bob" side by side, which add
        // would refuse.
        Host.write("dorlazo_friends.json", "[\"Bob\", null, \" \", \"bob\"]");
        assertEquals(List.of("Bob", "bob"), new FriendManager().all());
    }

    @Test
    void distanceBandsAndCap() {
        OverlayConfig c = new OverlayConfig();
        // Each band includes its upper edge: 10 is green, 10.5 and 20 are yellow, and 20.5 is red
        // under the defaults of 10 and 20.
        assertEquals(0xFF55FF55, DistanceColors.ring(10, c));
        assertEquals(0xFFFFFF55, DistanceColors.ring(10.5f, c));
        assertEquals(0xFFFFFF55, DistanceColors.ring(20, c));
        assertEquals(0xFFFF5555, DistanceColors.ring(20.5f, c));
        // With yellow set below green, 12 is past both bands and shows red.
        c.yellowDistance = 5;
        assertEquals(0xFFFF5555, DistanceColors.ring(12, c));
        // A cap of 0 lets any distance through. A cap of 30 includes 30 and excludes 30.5.
        assertTrue(DistanceColors.inRange(10_000, c));
        c.maxDistance = 30;
        assertTrue(DistanceColors.inRange(30, c));
        assertFalse(DistanceColors.inRange(30.5f, c));
    }

    @Test
    void trackerFiltersOrderAndInterval() throws Exception {
        Host.wipe();
        // The blank name at 2 blocks is dropped, and Far at 31 is past the 30-block cap; Edge at
        // exactly 30 stays.
        StandInLauncher.loadWorld(new class_310(), " :2", "Far:31", "Edge:30", "Pal:25");
        FriendManager friends = new FriendManager();
        friends.add("pal");
        OverlayConfig config = new OverlayConfig();
        config.maxDistance = 30;
        PlayerTracker tracker = new PlayerTracker(friends, config);
        for (int i = 0; i < 3; i++) {
            tracker.tick();
        }
        assertTrue(tracker.entries().isEmpty());
        tracker.tick();
        assertEquals(List.of("Pal", "Edge"), tracker.entries().stream().map(PlayerTracker.Entry::name).toList());
        assertTrue(tracker.entries().get(0).friend());

        // Hiding friends removes Pal, but only at the next fourth-tick refresh; until then both
        // old entries remain.
        config.showFriends = false;
        for (int i = 0; i < 3; i++) {
            tracker.tick();
        }
        assertEquals(2, tracker.entries().size());
        tracker.tick();
        assertEquals(List.of("Edge"), tracker.entries().stream().map(PlayerTracker.Entry::name).toList());
    }

    @Test
    void rendererCountCutNamesRingsAndEmptyList() throws Exception {
        Host.wipe();
        Host.write("dorlazo_friends.json", "[\"Pal\"]");
        // Pal is a friend 50 blocks away. A height of 60 leaves room for three rows, so the count
        // reads "3/4" and Zed, the farthest of the others, is left out.
        class_310 client = Host.restart("Abcdefghijklmnopqrst:4", "Abcdefghijklmnopqr:6", "Pal:50", "Zed:8");
        OverlayConfig config = DorlaZoClient.config;
        config.height = 60;
        config.showDistance = false;
        config.backgroundEnabled = false;
        Host.ticks(client, 4);
        String frame = Host.frame(client);
        // The 20-letter name is cut to 17 letters and "…" while the 18-letter name fits. The
        // friend is listed first despite being farthest.
        assertEquals(List.of("Players", "3/4", "Pal", "Abcdefghijklmnopq…", "Abcdefghijklmnopqr"), Host.texts(frame));
        assertTrue(frame.startsWith("text \"Players\""));
        // A friend gets an aqua ring and an aqua name. With showDistance off the other rows get no
        // ring, and with the background off no box is drawn, so Pal's ring is the only fill.
        assertTrue(frame.contains("fill 11,23 21,33 #FF55FFFF\nhead"));
        assertTrue(frame.contains("text \"Pal\" 26,23 #FF55FFFF"));
        assertEquals(1, frame.lines().filter(l -> l.startsWith("fill")).count());

        // A 1-block cap leaves nobody after the next refresh, so the count is 0 and the empty
        // message shows.
        config.maxDistance = 1;
        Host.ticks(client, 4);
        assertEquals(List.of("Players", "0", "No players nearby"), Host.texts(Host.frame(client)));
    }

    @Test
    void hudShowsOnlyWhereAllowed() throws Exception {
        class_310 client = Host.start("Steve:5");
        OverlayConfig config = DorlaZoClient.config;
        // The overlay is hidden while field_1842 is set, when overlayEnabled is off, and while a
        // class_433 screen is open.
        client.field_1690.field_1842 = true;
        assertFalse(Host.frame(client).contains("\"Players\""));
        client.field_1690.field_1842 = false;
        config.overlayEnabled = false;
        assertFalse(Host.frame(client).contains("\"Players\""));
        config.overlayEnabled = true;
        client.method_1507(new class_433());
        assertFalse(Host.frame(client).contains("\"Players\""));

        client.method_1507(null);
        // With tabOnly set, the overlay shows only while field_1907 is held or a class_408 screen
        // is open.
        config.tabOnly = true;
        assertFalse(Host.frame(client).contains("\"Players\""));
        client.field_1690.field_1907.press();
        assertTrue(Host.frame(client).contains("\"Players\""));
        client.field_1690.field_1907.release();
        client.method_1507(new class_408());
        assertTrue(Host.frame(client).contains("\"Players\""));
    }

    @Test
    void editorTakesHandleBeforeBoxAndKeepsItOnScreen() throws Exception {
        Host.start();
        OverlayConfig config = DorlaZoClient.config;
        OverlayEditor editor = DorlaZoClient.editor;
        // The point 137,177 lies in both the default box and its handle. The handle wins, so the
        // drag to 200,300 resizes the box to the pointer minus the corner, 192 by 292.
        editor.update(137, 177, true);
        editor.update(200, 300, true);
        editor.update(200, 300, false);
        assertEquals(List.of(8f, 8f, 192f, 292f), List.of(config.x, config.y, config.width, config.height));

        // Moves keep the box on screen. For a 192 by 292 box, x stops at 448 and y at 68, so the
        // screen is 640 by 360; a drag far up and left stops at 0,0.
        editor.update(10, 10, true);
        editor.update(5000, 5000, true);
        assertEquals(List.of(448f, 68f), List.of(config.x, config.y));
        editor.update(-900, -900, true);
        editor.update(0, 0, false);
        assertEquals(List.of(0f, 0f), List.of(config.x, config.y));

        // The handle is now at 191,291, and the size is capped at 500 both ways.
        editor.update(191, 291, true);
        editor.update(900, 900, true);
        editor.update(900, 900, false);
        assertEquals(List.of(500f, 500f), List.of(config.width, config.height));
        // A press at 600,10 falls outside the 500-wide box at x 0, so the box does not move.
        editor.update(600, 10, true);
        assertEquals(0f, config.x);
    }

    @Test
    void configScreenSearchResetAndFriendPages() throws Exception {
        Host.wipe();
        // Twelve friends, F01 to F12, are written before the start, so the friends list spans two
        // pages.
        StringBuilder names = new StringBuilder("[\"F01\"");
        for (int i = 2; i <= 12; i++) {
            names.append(String.format(", \"F%02d\"", i));
        }
        Host.write("dorlazo_friends.json", names + "]");
        class_310 client = Host.restart();
        OverlayConfig config = DorlaZoClient.config;
        Host.openConfig(client);
        Host.page(client, 1);
        class_342 search = (class_342) Screens.getButtons(client.field_1755).get(0);
        // Search trims the query and ignores case, leaving only the opacity slider. It also
        // matches text beyond the label, since "semi-transparent" leaves one "ON" control.
        search.method_1852("  OPACITY ");
        assertEquals(List.of("0.55"), visibleControls(client));
        search.method_1852("semi-transparent");
        assertEquals(List.of("ON"), visibleControls(client));

        config.friendColor = "#123456";
        config.scale = 2;
        config.tablistGlowEnabled = true;
        // Reset Page on page 1 restores only that page's settings. Friend color and scale go back,
        // while tablistGlowEnabled, which belongs to another page, stays on.
        Host.click(client, "Reset Page");
        assertEquals("aqua", config.friendColor);
        assertEquals(1f, config.scale);
        assertTrue(config.tablistGlowEnabled);

        Host.page(client, 5);
        // F12 is on the second friends page and F01 on the first. Paging leaves all 12 names in
        // the file.
        Host.click(client, "Next >");
        Host.widget(client, "F12  §c[remove]");
        Host.click(client, "< Prev");
        Host.widget(client, "F01  §c[remove]");
        assertEquals(12, new FriendManager().all().size());
    }

    /** Messages of the visible option controls, without the search box and the two bottom buttons. */
    private static List<String> visibleControls(class_310 client) {
        List<class_339> widgets = Screens.getButtons(client.field_1755);
        return widgets.subList(1, widgets.size() - 2).stream().filter(w -> w.field_22764).map(class_339::message)
                .toList();
    }
}
