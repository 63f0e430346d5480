/*
 * The config is loaded once at construction, and that one object is then shared and changed
 * directly by the rest of the client. Writes are debounced: callers mark the config dirty, and
 * flushIfDirty, called each client tick, saves once 20 ticks pass with no new markDirty. saveNow
 * clamps and writes right away.
 */
package dorlazo.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import dorlazo.client.DorlaZoClient;

/**
 * Owns the single OverlayConfig and stores it as dorlazo.json in the config directory,
 * saving after a delay.
 */
@Environment(EnvType.CLIENT)
public class ConfigManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(DorlaZoClient.MOD_ID + "/config");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final int SAVE_INTERVAL_TICKS = 20;

    private final Path configPath;
    private final OverlayConfig config;
    private boolean dirty;
    /**
     * Each markDirty restarts this countdown, so a burst of edits produces a single write 20 ticks
     * after the last one.
     */
    private int ticksSinceDirty;

    public ConfigManager() {
        this.configPath = FabricLoader.getInstance().getConfigDir().resolve(DorlaZoClient.MOD_ID + ".json");
        this.config = load();
    }

    public OverlayConfig config() {
        return config;
    }

    /**
     * A missing file yields defaults that are written out at once. An empty file makes Gson return
     * null, which also falls back to defaults. A read or parse error returns defaults without
     * overwriting the file, so it stays as it is until the next save.
     */
    private OverlayConfig load() {
        if (!Files.exists(configPath)) {
            OverlayConfig fresh = new OverlayConfig();
            fresh.clamp();
            writeToDisk(fresh);
            return fresh;
        }
        try (Reader reader = Files.newBufferedReader(configPath, StandardCharsets.UTF_8)) {
            OverlayConfig loaded = GSON.fromJson(reader, OverlayConfig.class);
            if (loaded == null) {
                loaded = new OverlayConfig();
            }
            // Clamping right after parsing pulls out-of-range or NaN numbers back into range
            // before anything uses them.
            loaded.clamp();
            return loaded;
        } catch (Exception e) {
            LOGGER.warn("Failed to read overlay config at {}, using defaults", configPath, e);
            OverlayConfig fallback = new OverlayConfig();
            fallback.clamp();
            return fallback;
        }
    }

    public void markDirty() {
        dirty = true;
        ticksSinceDirty = 0;
    }

    public void flushIfDirty() {
        if (!dirty) {
            return;
        }
        // Counts only while dirty: after markDirty, the twentieth flushIfDirty call performs the
        // write.
        if (++ticksSinceDirty >= SAVE_INTERVAL_TICKS) {
            saveNow();
        }
    }

    public void saveNow() {
        // The state is cleared before writing, so a failed write is only logged and is not retried
        // until the next markDirty.
        dirty = false;
        ticksSinceDirty = 0;
        config.clamp();
        writeToDisk(config);
    }

    private void writeToDisk(OverlayConfig toWrite) {
        try {
            // Creates the config directory if it is missing; the writer then replaces the whole
            // file.
            Files.createDirectories(configPath.getParent());
            try (Writer writer = Files.newBufferedWriter(configPath, StandardCharsets.UTF_8)) {
                GSON.toJson(toWrite, writer);
            }
        } catch (IOException e) {
            LOGGER.warn("Failed to write overlay config to {}", configPath, e);
        }
    }
}
