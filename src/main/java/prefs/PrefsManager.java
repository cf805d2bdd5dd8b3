/*
 * One eagerly built instance answers boolean lookups, fetching the default SharedPreferences for
 * AppContext's context on every call instead of holding them.
 */
package prefs;

import android.preference.PreferenceManager;

import app.AppContext;

/**
 * Reads the app's default SharedPreferences.
 */
public class PrefsManager {

    private static final PrefsManager instance = new PrefsManager();

    private PrefsManager() {
    }

    public static PrefsManager getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        // defValue comes back when the key has never been stored.
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).getBoolean(key, defValue);
    }
}
