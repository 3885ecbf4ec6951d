// Small replacement of the maker's utility library (mylibsutil), written for this project.
package mylibsutil.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts through the context given to init (the application). */
public class T {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(String text) {
        Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(sContext.getString(resId));
    }
}
