// Stand-in for the object database used by the app (not the real library): a small
// in-memory object store saved as JSON, written only from how the app calls it.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One store file. Saved as {"version": n, "objects": {"full.class.Name": [rows]}}. Rows of a class
 * stay JSON until that class is first used, then become objects of that class.
 */
final class Store {
    private static final Gson GSON = new Gson();

    private final File file;
    private final Map<String, JsonArray> rows = new LinkedHashMap<>();
    private final Map<String, List<Object>> objects = new LinkedHashMap<>();
    private long version;

    /** Loads the file, or creates it at the configuration's version (filled from its asset file). */
    Store(File file, RealmConfiguration config, Context context) {
        this.file = file;
        try {
            if (file.exists()) {
                JsonObject root = JsonParser.parseString(
                        new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                version = root.get("version").getAsLong();
                addRows(root.getAsJsonObject("objects"));
            } else {
                version = config.schemaVersion;
                if (config.assetFile != null) {
                    try (Reader in = new InputStreamReader(
                            context.getAssets().open(config.assetFile), StandardCharsets.UTF_8)) {
                        addRows(JsonParser.parseReader(in).getAsJsonObject());
                    }
                }
                save();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void addRows(JsonObject byClass) {
        for (Map.Entry<String, JsonElement> e : byClass.entrySet()) {
            rows.put(e.getKey(), e.getValue().getAsJsonArray());
        }
    }

    /** Runs the configuration's migration once when the stored version is older. */
    synchronized void migrateIfNeeded(RealmConfiguration config) {
        if (version < config.schemaVersion && config.migration != null) {
            config.migration.migrate(new DynamicRealm(), version, config.schemaVersion);
            version = config.schemaVersion;
            save();
        }
    }

    /** The live list of stored objects of a class. */
    private List<Object> list(Class<?> type) {
        List<Object> list = objects.get(type.getName());
        if (list == null) {
            list = new ArrayList<>();
            JsonArray stored = rows.remove(type.getName());
            if (stored != null) {
                for (JsonElement row : stored) {
                    list.add(GSON.fromJson(row, type));
                }
            }
            objects.put(type.getName(), list);
        }
        return list;
    }

    /** A copy of the list of stored objects of a class (the same instances). */
    @SuppressWarnings("unchecked")
    synchronized <E> List<E> all(Class<E> type) {
        return new ArrayList<>((List<E>) list(type));
    }

    synchronized void add(Object object) {
        List<Object> list = list(object.getClass());
        if (list.stream().noneMatch(o -> o == object)) {
            list.add(object);
        }
    }

    synchronized void removeAll(List<?> toRemove) {
        for (Object object : toRemove) {
            list(object.getClass()).removeIf(o -> o == object);
        }
    }

    synchronized void save() {
        JsonObject byClass = new JsonObject();
        rows.forEach(byClass::add);
        objects.forEach((name, list) -> {
            JsonArray array = new JsonArray();
            for (Object object : list) {
                array.add(GSON.toJsonTree(object));
            }
            byClass.add(name, array);
        });
        JsonObject root = new JsonObject();
        root.addProperty("version", version);
        root.add("objects", byClass);
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            GSON.toJson(root, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
