// Small replacement of the maker's utility library (mylibsutil), written for this project.
package mylibsutil.util;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

/** Window set-up for activities; call before setContentView. */
public class UtilActivity {

    public static void requestFullScreen(Activity activity) {
        // AppCompat keeps its own title feature, so it must be asked through its delegate.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
