package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Firebase Realtime Database's Query: the children at a path, or the last few of
 * them.
 */
public class Query {

    final FirebaseDatabase database;
    final String path;
    private final int limit;

    Query(FirebaseDatabase database, String path, int limit) {
        this.database = database;
        this.path = path;
        this.limit = limit;
    }

    /**
     * Firebase throws for a limit below one; this stub accepts any value, and snapshot() then
     * returns all children.
     */
    public Query limitToLast(int limit) {
        return new Query(database, path, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }

    @SuppressWarnings("unchecked")
    DataSnapshot snapshot() {
        Object value = database.get(path);
        if (limit > 0 && value instanceof Map) {
            TreeMap<String, Object> last = new TreeMap<>((Map<String, Object>) value);
            while (last.size() > limit) {
                last.pollFirstEntry();
            }
            value = last;
        }
        return new DataSnapshot(value);
    }
}
