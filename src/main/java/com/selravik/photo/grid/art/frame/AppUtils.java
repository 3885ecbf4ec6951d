/*
 * Small static helpers shared by the screens: a check of the device language, a runtime-permission
 * check and request for one permission at a time, two dialogs about a refused permission that both
 * go through one private builder, and an error log line for the network layer.
 */
package com.selravik.photo.grid.art.frame;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.bazooka.networklibs.core.network.NetworkError;

import java.util.Locale;

import mylibsutil.util.L;

/**
 * Locale, runtime-permission and permission-dialog helpers shared by the screens.
 */
public class AppUtils {

    /**
     * The language code only, e.g. "en" or "vi".
     */
    public static String getCurrentLocale() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isLocaleVn() {
        // Only the language of the default locale is compared, case ignored, so both vi and vi_VN
        // count.
        return "vi".equalsIgnoreCase(getCurrentLocale());
    }

    public static boolean isPermissionAllow(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        // The single permission is wrapped in an array; the answer arrives later in the activity's
        // onRequestPermissionsResult with this requestCode.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * Explains a refused permission; the positive button is meant to ask again.
     */
    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener onRetry) {
        showDenyDialog(activity, onRetry, null);
    }

    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener onRetry,
                                      DialogInterface.OnClickListener onCancel) {
        showDialog(activity, R.string.message_permission_deny, R.string.text_button_retry, onRetry, onCancel);
    }

    /**
     * Shown when the system will no longer ask: only the app settings can grant the permission.
     */
    public static void showRememberDialog(Activity activity) {
        // With no listeners the positive button reads OK instead of settings and only closes the
        // dialog.
        showRememberDialog(activity, null, null);
    }

    public static void showRememberDialog(Activity activity, DialogInterface.OnClickListener onSettings,
                                          DialogInterface.OnClickListener onCancel) {
        showDialog(activity, R.string.message_permission_remember, R.string.text_button_settings, onSettings, onCancel);
    }

    private static void showDialog(Activity activity, int message, int positive,
                                   DialogInterface.OnClickListener onPositive,
                                   DialogInterface.OnClickListener onNegative) {
        // A null onPositive swaps the positive label for OK, since that button would only close
        // the dialog; Cancel is always shown, and a back press or outside tap also dismisses.
        new AlertDialog.Builder(activity)
                .setCancelable(true)
                .setMessage(message)
                .setPositiveButton(onPositive == null ? R.string.text_button_ok : positive, onPositive)
                .setNegativeButton(R.string.text_button_cancel, onNegative)
                .show();
    }

    public static void printLogServerError(String tag, NetworkError error) {
        // Only the error's message is logged, at error level, under the caller's tag.
        L.e(tag, "SERVER ERROR: " + error.getMessage());
    }
}
