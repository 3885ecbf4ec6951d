/*
 * Performs the same save steps as the activity's startSavePhoto as a standalone IHandler, reading
 * the folder, path and bitmap from the given activity. After a successful write it may show a
 * full-screen ad before calling returnActivity; on failure it shows the save error.
 */
package com.selravik.picture.grid.art.frame.ui.activity;

import android.util.Log;

import com.selravik.picture.grid.art.frame.R;

import java.io.File;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

class SaveCropTask implements IHandler {

    final CropActivity activity;

    SaveCropTask(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doWork() {
        File file = new File(activity.folderTemp);
        if (!file.exists()) {
            file.mkdirs();
        }
        boolean isSave = ExtraUtils.saveBitmapToPNG(activity.bitmap, activity.pathFileSaveForOtherApp);
        if (isSave) {
            int luckNumber = UtilLib.getInstance().getRandomIndex(0, 3);
            if (luckNumber == 0) {
                // Only the close callback returns to the caller; isShowAds is ignored, so the
                // activity finishes either way.
                ManagerAds.getInstance(activity).showFullBanner(new ManagerAds.OnListenerManagerAds() {
                    @Override
                    public void OnCloseAds(boolean isShowAds) {
                        activity.returnActivity();
                    }
                });
            } else {
                activity.returnActivity();
            }
            Log.e("TAG", "save crop = " + activity.pathFileSaveForOtherApp);
        } else {
            T.show(R.string.error_save_image);
        }
    }
}
