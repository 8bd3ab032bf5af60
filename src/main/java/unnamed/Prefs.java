/*
 * Reads a boolean from the default shared preferences through MyApplication's context, so it works
 * only after MyApplication.onCreate has run.
 */
package unnamed;

import android.preference.PreferenceManager;

import com.prinolia.videoeffects.vlogstar.application.MyApplication;

public class Prefs {

    public static boolean getBoolean(String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext()).getBoolean(key, defValue);
    }
}
