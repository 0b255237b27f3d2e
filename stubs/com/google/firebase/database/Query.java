// Stand-in for the Firebase Realtime Database, whose server can't be reached here; see FirebaseDatabase.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

public class Query {

    final String path;
    private final Set<ValueEventListener> listeners = new HashSet<>();

    Query(String path) {
        this.path = path;
    }

    /**
     * Delivers the node's current value on the main looper, unless the listener is removed first.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        // Fires once, with the file's value at the time the post runs; the real listener also
        // fires on every later change until removed.
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) {
                    return;
                }
                Object node;
                try {
                    node = read();
                } catch (IOException | JSONException e) {
                    // Called here when the file cannot be read or is not valid JSON.
                    listener.onCancelled(new DatabaseError());
                    return;
                }
                listener.onDataChange(new DataSnapshot(node));
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private Object read() throws IOException, JSONException {
        String file = System.getProperty("firebase.database", "stubs/database.json");
        Object node = new JSONTokener(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).nextValue();
        for (String key : path.split("/")) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
        }
        return node;
    }
}
