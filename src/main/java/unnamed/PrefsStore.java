/*
 * Wraps one private SharedPreferences file with typed getters that return defaults instead of null
 * for strings and ints, and stores objects as Gson JSON strings.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * SharedPreferences under one name. Strings read "" and ints 0 when absent; objects are stored as
 * Gson JSON and read null when absent or unreadable.
 */
public abstract class PrefsStore {
    public final SharedPreferences prefs;

    public PrefsStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public final String getString(String key) {
        return prefs.getString(key, "");
    }

    public final void putString(String key, String value) {
        // apply() writes asynchronously: the new value can be read at once, but it may reach disk
        // later.
        prefs.edit().putString(key, value).apply();
    }

    public final int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public final void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public final <T> T getObject(String key, Class<T> type) {
        String json = getString(key);
        // putObject(key, null) stores "", which ends up here, so a stored null reads back as null.
        if (json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (RuntimeException e) {
            Logger.INSTANCE.error("PrefsStore", "getObject " + key, e);
            return null;
        }
    }

    public final void putObject(String key, Object value) {
        putString(key, value == null ? "" : new Gson().toJson(value));
    }
}
