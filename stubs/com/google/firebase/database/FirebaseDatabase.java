package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Firebase Realtime Database (not served here): one in-memory tree for the process,
 * first read from the JSON file named by the system property "database.seed", when set. Children
 * keep key order, and listeners hear of the data, and of each change under their path, later on
 * the main looper.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<ValueEventListener, Query> listeners = new LinkedHashMap<>();
    private Object root;
    private long lastKey;

    /**
     * Needs no FirebaseApp, unlike the real getInstance, which throws when none is initialized;
     * the tree starts empty unless database.seed names a file.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String seed = System.getProperty("database.seed");
            if (seed != null) {
                try {
                    instance.root = toTree(new JSONObject(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8)));
                } catch (IOException | JSONException e) {
                    throw new IllegalStateException("Can't read the database seed " + seed, e);
                }
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    // Push keys sort by the time they were made in, as the real ones do.
    String nextKey() {
        lastKey = Math.max(lastKey + 1, System.currentTimeMillis() * 1000);
        return String.format(Locale.US, "-%016d", lastKey);
    }

    Object get(String path) {
        return new DataSnapshot(root).child(path).getValue();
    }

    void set(String path, Object value, final TaskCompletionSource<Void> done) {
        List<String> keys = segments(path);
        root = put(root, keys, toTree(value));
        for (Map.Entry<ValueEventListener, Query> entry : listeners.entrySet()) {
            if (related(segments(entry.getValue().path), keys)) {
                deliver(entry.getValue(), entry.getKey());
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                done.setResult(null);
            }
        });
    }

    void listen(Query query, ValueEventListener listener) {
        listeners.put(listener, query);
        deliver(query, listener);
    }

    void unlisten(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private void deliver(final Query query, final ValueEventListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.get(listener) == query) {
                    listener.onDataChange(query.snapshot());
                }
            }
        });
    }

    /**
     * Any characters pass, where the real database throws on '.', '#', '$', '[' or ']' in a path.
     */
    static List<String> segments(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    // A change at one path is a change at every path above or below it.
    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    // Empty nodes vanish, as in the real database.
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> keys, Object value) {
        if (keys.isEmpty()) {
            return value;
        }
        // A TreeMap orders keys as strings, so "10" sorts before "2", unlike the real database,
        // which orders integer keys numerically.
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>();
        Object child = put(map.get(keys.get(0)), keys.subList(1, keys.size()), value);
        if (child == null) {
            map.remove(keys.get(0));
        } else {
            map.put(keys.get(0), child);
        }
        return map.isEmpty() ? null : map;
    }

    // Leaves stay as they are; maps, JSON objects and models (by their public fields) become trees.
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> map = new TreeMap<>();
        try {
            if (value instanceof JSONObject) {
                JSONObject object = (JSONObject) value;
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, toTree(object.get(key)));
                }
            } else if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    map.put(entry.getKey().toString(), toTree(entry.getValue()));
                }
            } else {
                // Models are read by their public fields only; the real mapper also reads public
                // getters.
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        map.put(field.getName(), toTree(field.get(value)));
                    }
                }
            }
        } catch (JSONException | IllegalAccessException e) {
            throw new IllegalArgumentException("Can't store " + value, e);
        }
        map.values().removeAll(Collections.singleton(null));
        return map.isEmpty() ? null : map;
    }
}
