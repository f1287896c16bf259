/*
 * getInstance builds a new helper on every call from the app's default SharedPreferences, and no
 * instance is cached.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {
    public PreferenceHelper(SharedPreferences sp) {
    }

    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(PreferenceManager.getDefaultSharedPreferences(context));
    }
}
