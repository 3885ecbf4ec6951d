// Small replacement of the maker's utility library (mylibsutil), written for this project.
package mylibsutil.myinterface;

import android.view.MotionEvent;
import android.view.View;

/** A tap finished inside the view (reported by the UtilLib touch helpers). */
public interface OnCustomClickListener {
    void OnCustomClick(View v, MotionEvent event);
}
