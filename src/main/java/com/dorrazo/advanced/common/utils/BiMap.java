/*
 * Maps strings in both directions: put records key to value in a forward map and value to key in a
 * reverse map, while putForwardOnly fills only the forward side. resolve looks up a string on
 * either side, trying the forward side first.
 */
package com.dorrazo.advanced.common.utils;

import java.util.HashMap;

public class BiMap {
    private HashMap<String, String> forward = new HashMap<>();
    private HashMap<String, String> reverse = new HashMap<>();

    /**
     * Overwriting a key leaves its old value's reverse entry in place, so put("a","x") then
     * put("a","y") still resolves "x" to "a".
     */
    public void put(String key, String value) {
        forward.put(key, value);
        reverse.put(value, key);
    }

    public void putForwardOnly(String key, String value) {
        forward.put(key, value);
    }

    /**
     * Returns null for an unknown key, where resolve returns "".
     */
    public String getForward(String key) {
        return forward.containsKey(key) ? forward.get(key) : null;
    }

    public String resolve(String key) {
        if (forward.containsKey(key)) {
            return forward.get(key);
        } else if (reverse.containsKey(key)) {
            return reverse.get(key);
        } else {
            return "";
        }
    }
}
