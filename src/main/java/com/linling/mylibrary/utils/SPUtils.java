/*
 * Stores and reads single values in one private preferences file, choosing the typed setter or
 * getter from the value's runtime class.
 */
package com.linling.mylibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

// SharedPreferences of the app (file "siyang"), typed by the value given
public class SPUtils {

    private static SharedPreferences sp(Context ctx) {
        return ctx.getSharedPreferences("siyang", Context.MODE_PRIVATE);
    }

    public static void put(Context ctx, String key, Object value) {
        SharedPreferences.Editor ed = sp(ctx).edit();
        if (value instanceof Integer) {
            // E.g. put(ctx, "n", 5) stores an int; a Double, a Short or any other object goes to
            // the string branch as toString(), so 5.0 is stored as "5.0".
            ed.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            ed.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            ed.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            ed.putLong(key, (Long) value);
        } else {
            // putString with a null value removes the key.
            ed.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        ed.apply();
    }

    /** The stored value in the type of defaultValue (String when that is null), or defaultValue. */
    public static Object get(Context ctx, String key, Object defaultValue) {
        SharedPreferences sp = sp(ctx);
        try {
            // The default's class picks the getter; get(ctx, "n", 0) on a value stored as the
            // string "5" throws ClassCastException and returns 0.
            if (defaultValue instanceof Integer) {
                return sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                return sp.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                return sp.getLong(key, (Long) defaultValue);
            }
            // Also reached with a Double default, where the String cast throws and the default is
            // returned.
            return sp.getString(key, (String) defaultValue);
        } catch (ClassCastException e) {
            // stored under another type
            return defaultValue;
        }
    }
}
