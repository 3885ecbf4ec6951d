// Small replacement of the maker's utility library (mylibsutil), written for this project.
package mylibsutil.util;

/**
 * Counts the opens of a screen under a key. The open that reaches the point says reload and
 * the count starts again, so with point 5 the 5th, 10th, ... opens reload; the first does not
 * (a screen without a cache fetches anyway).
 */
public class CacheCounter {
    private static CacheCounter sInstance;
    private boolean mIsReload;

    public static CacheCounter getInstance() {
        if (sInstance == null) {
            sInstance = new CacheCounter();
        }
        return sInstance;
    }

    public void countOpenApp(String key, int point) {
        int count = SharePrefUtils.getInt(key, 0) + 1;
        mIsReload = count >= point;
        SharePrefUtils.putInt(key, mIsReload ? 0 : count);
    }

    /** Whether the last countOpenApp reached its point. */
    public boolean IsReload() {
        return mIsReload;
    }
}
