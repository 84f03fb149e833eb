// Stand-in for MMKV (com.tencent:mmkv): the served AAR holds only Android native code, which can't
// load here. A key-value store that keeps its values in memory for the life of the process.
package com.tencent.mmkv;

import java.util.HashMap;
import java.util.Map;

public class MMKV {
    private static final MMKV DEFAULT = new MMKV();
    private final Map<String, Object> values = new HashMap<>();

    public static MMKV defaultMMKV() {
        return DEFAULT;
    }

    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public synchronized boolean encode(String key, boolean value) {
        values.put(key, value);
        return true;
    }
}
