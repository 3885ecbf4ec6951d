// Small replacement of the maker's utility library (mylibsutil), written for this project.
package mylibsutil.myinterface;

import android.graphics.Bitmap;

/** Result of ExtraUtils.displayImage. */
public interface IOnResourceReady {
    void OnResourceReady(Bitmap bitmap);

    void onLoadFailed();
}
