package com.selravik.picture.grid.art.frame.ui.activity;

import android.content.DialogInterface;

import mylibsutil.util.ExtraUtils;

/**
 * Dialog button handler that opens the settings for this app's own package through ExtraUtils.
 */
class StickerActivity$7 implements DialogInterface.OnClickListener {
    final StickerActivity activity;

    StickerActivity$7(StickerActivity stickerActivity) {
        this.activity = stickerActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        ExtraUtils.openAppSettings(this.activity, this.activity.getPackageName());
    }
}
