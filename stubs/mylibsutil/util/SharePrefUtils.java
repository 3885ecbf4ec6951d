// Small replacement of the maker's utility library (mylibsutil), written for this project.
package mylibsutil.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The default SharedPreferences of the context given to init. */
public class SharePrefUtils {
    private static SharedPreferences sPref;

    // Always replaces the previous instance: a new Application means new preferences.
    public static void init(Context context) {
        sPref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getString(String key, String def) {
        return sPref.getString(key, def);
    }

    public static void putString(String key, String value) {
        sPref.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return sPref.getInt(key, def);
    }

    public static void putInt(String key, int value) {
        sPref.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sPref.getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sPref.edit().putBoolean(key, value).apply();
    }
}
