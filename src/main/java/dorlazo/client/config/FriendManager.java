/*
 * Holds the friend names in memory, loads them from the JSON file once at construction, and
 * rewrites the whole file after each successful add or remove. Lookups scan the set and compare
 * ignoring case, so add() refuses a second spelling of a name already stored. all() returns a
 * sorted copy for display, while the set keeps insertion order for the file.
 */
package dorlazo.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import dorlazo.client.DorlaZoClient;

/**
 * Friend names, stored as a JSON string array in dorlazo_friends.json. Matching ignores
 * case, but the stored spelling is kept.
 */
@Environment(EnvType.CLIENT)
public class FriendManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(DorlaZoClient.MOD_ID + "/friends");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type LIST_TYPE = new TypeToken<List<String>>() {}.getType();

    private final Path path;
    /**
     * The set's own equality is case-sensitive, so uniqueness that ignores case comes only from
     * add() checking isFriend first; insertion order is the order written to disk.
     */
    private final Set<String> friends = new LinkedHashSet<>();

    public FriendManager() {
        this.path = FabricLoader.getInstance().getConfigDir()
                .resolve(DorlaZoClient.MOD_ID + "_friends.json");
        load();
    }

    /**
     * A missing file leaves the list empty and creates nothing. Null or blank entries are dropped,
     * but entries that differ only in case are all kept, since loading does not go through
     * isFriend.
     */
    private void load() {
        if (!Files.exists(path)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            List<String> list = GSON.fromJson(reader, LIST_TYPE);
            if (list != null) {
                for (String name : list) {
                    if (name != null && !name.isBlank()) {
                        friends.add(name);
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.warn("Failed to read friends list at {}", path, e);
        }
    }

    private void save() {
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                // Writes a copy as a plain JSON string array; on failure the error is logged and
                // the in-memory change remains.
                GSON.toJson(new ArrayList<>(friends), writer);
            }
        } catch (Exception e) {
            LOGGER.warn("Failed to write friends list to {}", path, e);
        }
    }

    public boolean isFriend(String name) {
        if (name == null) {
            return false;
        }
        // Case-insensitive match on the exact username.
        for (String f : friends) {
            if (f.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    public boolean add(String name) {
        // Rejects null, blank and any name already stored in another case; for example, adding
        // "Steve" when "steve" is stored returns false.
        if (name == null || name.isBlank() || isFriend(name)) {
            return false;
        }
        friends.add(name);
        save();
        return true;
    }

    /**
     * Finds the stored spelling first so that removing "STEVE" deletes "steve"; a null name
     * matches nothing, because equalsIgnoreCase(null) is false.
     */
    public boolean remove(String name) {
        String existing = null;
        for (String f : friends) {
            if (f.equalsIgnoreCase(name)) {
                existing = f;
                break;
            }
        }
        if (existing == null) {
            return false;
        }
        friends.remove(existing);
        save();
        return true;
    }

    public List<String> all() {
        List<String> out = new ArrayList<>(friends);
        // Sorting a copy ignoring case leaves the stored order, and thus the file order,
        // untouched.
        out.sort(String.CASE_INSENSITIVE_ORDER);
        return out;
    }
}
