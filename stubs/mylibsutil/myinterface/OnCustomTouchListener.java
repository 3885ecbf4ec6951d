// Small replacement of the maker's utility library (mylibsutil), written for this project.
package mylibsutil.myinterface;

import android.view.MotionEvent;
import android.view.View;

/** The stages of a touch on a view, as UtilLib.setOnCustomTouchView reports them. */
public interface OnCustomTouchListener {
    void OnCustomTouchDown(View v, MotionEvent event);

    void OnCustomTouchMoveOut(View v, MotionEvent event);

    void OnCustomTouchUp(View v, MotionEvent event);

    void OnCustomTouchOther(View v, MotionEvent event);
}
