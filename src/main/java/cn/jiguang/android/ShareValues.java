/*
 * Gathers key-value pairs that a BaseShareStore writes or reads together; put and putString both
 * store into one ordered map and return this, so calls chain.
 */
package cn.jiguang.android;

import java.util.LinkedHashMap;
import java.util.Map;

/** Several values written or read in one go by a BaseShareStore. */
public final class ShareValues {
    /**
     * Keeps insertion order; putting a key again replaces its value but keeps its first position.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public ShareValues put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public ShareValues putString(String key, String value) {
        values.put(key, value);
        return this;
    }

    /**
     * Returns the live map, not a copy, so changes made through it show in this object.
     */
    public Map<String, Object> asMap() {
        return values;
    }
}
