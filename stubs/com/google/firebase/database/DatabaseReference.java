package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/** Stand-in for the Firebase Realtime Database: a path in the process's tree. */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Accepts any segment, unlike Firebase, which throws on characters such as '.', '#', '$', '['
     * or ']'.
     */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    /**
     * Stores a string, number, boolean or map here and tells the listeners of this path and of
     * the paths above it, when something changed.
     */
    public void setValue(Object value) {
        Object stored = copy(value);
        String[] keys = path.split("/");
        Map<String, Object> node = database.root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                node.put(keys[i], next = new TreeMap<String, Object>());
            }
            node = (Map<String, Object>) next;
        }
        if (Objects.equals(node.put(keys[keys.length - 1], stored), stored)) {
            return;
        }
        // Only the listeners of this path and of the paths above it hear of the write; Firebase
        // also tells listeners below it whose data changed.
        for (String p = path; ; p = p.substring(0, p.lastIndexOf('/'))) {
            for (ValueEventListener listener : database.listenersOf(p)) {
                deliver(p, listener);
            }
            if (!p.contains("/")) {
                break;
            }
        }
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listenersOf(path).add(listener);
        deliver(path, listener);
        return listener;
    }

    private void deliver(String at, ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(database.valueAt(at))));
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> tree = new TreeMap<>();
        ((Map<?, ?>) value).forEach((key, child) -> tree.put(String.valueOf(key), copy(child)));
        return tree;
    }
}
