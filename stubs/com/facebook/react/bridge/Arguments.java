/* Stand-in for React Native (host program): only what this app calls and what the host does for it. */
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class Arguments {

    /** A map that can be passed where JS passes an object. */
    public static WritableMap createMap() {
        // Holds only strings; React Native's maps also hold numbers and booleans.
        final Map<String, String> values = new HashMap<>();
        return new WritableMap() {
            @Override
            public String getString(String name) {
                return values.get(name);
            }

            @Override
            public void putString(String key, String value) {
                values.put(key, value);
            }
        };
    }
}
