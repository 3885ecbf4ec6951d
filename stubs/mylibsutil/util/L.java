// Small replacement of the maker's utility library (mylibsutil), written for this project.
package mylibsutil.util;

import android.util.Log;

/** Log shortcuts. */
public class L {
    private static final String TAG = "L";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
