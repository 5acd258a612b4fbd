package com.solritia.realpeopleradarsimulator;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the unlock flags in the app's SharedPreferences, so that they survive a restart.
 */
public class DataKeeper {

    private final SharedPreferences preferences;

    public DataKeeper(Context context) {
        preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    public void saveText(String key, String value) {
        // apply() writes to disk in the background, but the new value can be read at once from
        // this process.
        preferences.edit().putString(key, value).apply();
    }

    // A key that was never saved gives "".
    public String loadText(String key) {
        return preferences.getString(key, "");
    }
}
