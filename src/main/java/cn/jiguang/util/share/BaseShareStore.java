/*
 * Stores typed values in SharedPreferences files named after the store and a mode, one file per
 * mode. Strings and the four primitive wrappers are stored natively. Any other Serializable value
 * is Java-serialized to a Base64 string, and get reverses this by comparing the stored value with
 * the default's type. Writes use commit, so put and putValues block until the file is written and
 * report whether it succeeded.
 */
package cn.jiguang.util.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import cn.jiguang.android.ShareValues;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Typed SharedPreferences store. Each mode is a scope of its own (a file of its own).
 * Values other than String, Boolean, Integer, Long and Float are kept serialized.
 */
public class BaseShareStore {
    /**
     * A static list shared by all instances that accepts duplicates and allows concurrent
     * iteration.
     */
    private static final List<BaseShareStore> stores = new CopyOnWriteArrayList<>();

    private Context context;
    private final String name;

    public BaseShareStore(Context context, String name) {
        // Keeps the application context when one is available, so the store does not hold on to an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
    }

    public static void register(BaseShareStore store) {
        stores.add(store);
    }

    public final void updateContext(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs(int mode) {
        // For example, name "cfg" and mode 2 use the file "cfg_2".
        return context.getSharedPreferences(name + "_" + mode, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public final <T> T get(String key, T defaultValue, int mode) {
        // Reading through getAll avoids the ClassCastException that typed getters throw on a type
        // mismatch.
        Object value = prefs(mode).getAll().get(key);
        if (value == null) {
            return defaultValue;
        }
        // A value of the default's type is returned directly, except a String read with a
        // non-String default, which may be serialized. For example, an Integer stored with default
        // 0L is not a Long, so 0L comes back.
        if (defaultValue == null || defaultValue.getClass().isInstance(value)) {
            if (!(value instanceof String) || defaultValue instanceof String) {
                return (T) value;
            }
        }
        // With a null default, a stored String is also treated as serialized. Text that is not a
        // Base64 serialized object fails to decode, and the default is returned.
        if (value instanceof String) {
            try {
                byte[] bytes = Base64.decode((String) value, Base64.NO_WRAP);
                return (T) new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public final <T> boolean put(String key, T value, int mode) {
        SharedPreferences.Editor editor = prefs(mode).edit();
        write(editor, key, value);
        return editor.commit();
    }

    public final boolean putValues(ShareValues values, int mode) {
        SharedPreferences.Editor editor = prefs(mode).edit();
        // All values go through one editor, so a single commit writes them together.
        for (Map.Entry<String, Object> entry : values.asMap().entrySet()) {
            write(editor, entry.getKey(), entry.getValue());
        }
        return editor.commit();
    }

    /** Replaces each value in values (its default) with the stored one, where there is one. */
    public final ShareValues getValues(ShareValues values, int mode) {
        for (Map.Entry<String, Object> entry : values.asMap().entrySet()) {
            entry.setValue(get(entry.getKey(), entry.getValue(), mode));
        }
        return values;
    }

    private static void write(SharedPreferences.Editor editor, String key, Object value) {
        // A null value removes the key, so get returns the default afterwards. A Double is not a
        // Float, so it takes the Serializable branch.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Serializable) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(out);
                oos.writeObject(value);
                oos.close();
                editor.putString(key, Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            } catch (Exception e) {
                // A serialization failure removes the key. Values that are not Serializable are
                // skipped, and any old value stays.
                editor.remove(key);
            }
        }
    }
}
