// Stand-in for the Firebase Realtime Database, whose server can't be reached here; see FirebaseDatabase.
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class DataSnapshot {

    private final Object node;

    DataSnapshot(Object node) {
        this.node = node;
    }

    /**
     * Objects become HashMap<String, Object>, whole numbers Long, other numbers Double; a missing
     * node is null.
     */
    public Object getValue() {
        return convert(node);
    }

    private static Object convert(Object node) {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, convert(object.opt(key)));
            }
            return map;
        }
        if (node instanceof Integer || node instanceof Long) {
            return ((Number) node).longValue();
        }
        if (node instanceof Number) {
            return ((Number) node).doubleValue();
        }
        // A JSONArray is returned as it is, where the real getValue gives a List.
        return node == JSONObject.NULL ? null : node;
    }
}
