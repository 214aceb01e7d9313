package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Realtime Database's DataSnapshot: a node of the tree as it was read.
 */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : FirebaseDatabase.segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(node);
    }

    public Object getValue() {
        // Leaves come back as stored, so an int stays an Integer, where real snapshots give a
        // Long.
        return value;
    }
}
