package dorlazo.client;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.fabricmc.loader.StandInLauncher;
import net.minecraft.class_310;
import net.minecraft.class_339;

/** Starts the mod on the stand-in host with a clean game directory under target/. */
final class Host {
    private Host() {}

    static Path file(String name) {
        return Path.of(System.getProperty("standin.gameDir"), "config", name);
    }

    static void wipe() throws IOException {
        // An empty name gives the config directory itself.
        Path dir = file("");
        if (Files.exists(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                // Deepest paths sort first, so each directory is already empty when it is deleted;
                // a failed delete is ignored.
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    /** Starts with no files from an earlier test, the world holding the given "name:distance" players. */
    static class_310 start(String... players) throws Exception {
        // Wiping first means no file from an earlier test affects this start.
        wipe();
        return restart(players);
    }

    /** Starts again, keeping the game directory. */
    static class_310 restart(String... players) throws Exception {
        class_310 client = StandInLauncher.start();
        StandInLauncher.loadWorld(client, players);
        return client;
    }

    static void write(String name, String text) throws IOException {
        Files.createDirectories(file(""));
        Files.writeString(file(name), text);
    }

    static String read(String name) throws IOException {
        return Files.readString(file(name));
    }

    static String frame(class_310 client) {
        return String.join("\n", client.renderFrame());
    }

    /** The strings a frame draws, in order. */
    static List<String> texts(String frame) {
        // Skips the six characters `text "` and stops at the next quote, so a drawn string
        // containing a quote comes back cut short.
        return frame.lines().filter(l -> l.startsWith("text \"")).map(l -> l.substring(6, l.indexOf('"', 6)))
                .toList();
    }

    /** Calls a mixin's handler as the game would, with no mixin runtime here. */
    static Object callMixin(Class<?> mixin, String method, Object... args) throws Exception {
        // Overloads are not told apart: the first declared method with this name is called.
        Method handler = Arrays.stream(mixin.getDeclaredMethods()).filter(m -> m.getName().equals(method))
                .findFirst().orElseThrow();
        handler.setAccessible(true);
        // Needs a no-argument constructor; every call uses a new instance.
        return handler.invoke(mixin.getDeclaredConstructor().newInstance(), args);
    }

    static void ticks(class_310 client, int count) {
        for (int i = 0; i < count; i++) {
            client.tick();
        }
    }

    /** The open screen's first widget showing this text. */
    static class_339 widget(class_310 client, String message) {
        return Screens.getButtons(client.field_1755).stream()
                .filter(w -> w.message().equals(message)).findFirst().orElseThrow();
    }

    /** Presses the config key and lets the client tick, as a player opens the config screen. */
    static void openConfig(class_310 client) {
        client.field_1690.keys.stream().filter(k -> k.name.equals("key.dorlazo.config"))
                .findFirst().orElseThrow().press();
        client.tick();
    }

    /** Clicks the config screen's sidebar entry with this index. */
    static void page(class_310 client, int index) {
        // Sidebar rows start at y 54 and are 18 apart, so index 2 is clicked at y 90.
        client.click(40, 54 + index * 18);
    }

    static void click(class_310 client, String message) {
        class_339 w = widget(client, message);
        // One pixel inside the top-left corner, so the click lands on the widget and not on its
        // edge.
        client.click(w.x + 1, w.y + 1);
    }
}
