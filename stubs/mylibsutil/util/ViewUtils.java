// Small replacement of the maker's utility library (mylibsutil), written for this project.
package mylibsutil.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Clean-up of a view tree that is being thrown away. */
public class ViewUtils {

    /** Detaches drawables and touch listeners of the whole tree so nothing keeps it alive. */
    public static void clearRootView(View view) {
        if (view == null) {
            return;
        }
        unbind(view.getBackground());
        if (view instanceof ImageView) {
            unbind(((ImageView) view).getDrawable());
        }
        view.setOnTouchListener(null);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearRootView(group.getChildAt(i));
            }
        }
    }

    private static void unbind(Drawable drawable) {
        if (drawable != null) {
            drawable.setCallback(null);
        }
    }
}
