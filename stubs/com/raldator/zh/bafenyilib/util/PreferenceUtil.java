// Stand-in for the maker's app SDK (package com.raldator.zh.bafenyilib), not the real one; written from the app's calls.
package com.raldator.zh.bafenyilib.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.raldator.zh.bafenyilib.config.BFYConfig;

/** Key/value settings kept in the app's SharedPreferences file "bfy_config". */
public final class PreferenceUtil {

    static final String FILE_NAME = "bfy_config";

    private PreferenceUtil() {
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    /** Stores a String, Boolean, Integer, Long or Float. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            throw new IllegalArgumentException("unsupported value type for " + key + ": "
                    + (value == null ? "null" : value.getClass().getName()));
        }
        editor.apply();
    }

    private static SharedPreferences prefs() {
        Application app = BFYConfig.getApp();
        if (app == null) {
            throw new IllegalStateException("BFYConfig.setApp(Application) has not been called");
        }
        return app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
