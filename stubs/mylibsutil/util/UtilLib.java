// Small replacement of the maker's utility library (mylibsutil), written for this project.
package mylibsutil.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.util.Random;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.myinterface.OnCustomTouchListener;

/** Threads, loading dialog, permission check, store/share/wallpaper intents and touch helpers. */
public class UtilLib {
    private static final float SCALE_PRESSED = 0.9f;
    private static UtilLib sInstance;
    private final Random mRandom = new Random();
    private AlertDialog mLoading;
    // The view a "NotOther" helper is pressing, so a second one is not pressed at the same time.
    private View mPressedView;

    public static UtilLib getInstance() {
        if (sInstance == null) {
            sInstance = new UtilLib();
        }
        return sInstance;
    }

    public void handlerDoWork(final IHandler handler) {
        handlerDelay(handler, 0);
    }

    public void handlerDelay(final IHandler handler, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.doWork();
            }
        }, delayMillis);
    }

    public void doBackGround(final IDoBackGround work) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                work.onDoBackGround(false);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        work.onCompleted();
                    }
                });
            }
        }).start();
    }

    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when granted; otherwise asks for it (the answer comes to onRequestPermissionsResult). */
    public boolean isPermissionAllow(Activity activity, int requestCode, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    public void showLoading(Activity activity) {
        showLoading(activity, null, null);
    }

    /**
     * Shows the loading dialog with the message. While it is already showing for this activity,
     * only its message changes (so progress can be written into it). Cancelable only when a
     * cancel listener is given. Calls from other threads are passed to the main thread.
     */
    public void showLoading(final Activity activity, final String message, final DialogInterface.OnCancelListener onCancel) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showLoading(activity, message, onCancel);
                }
            });
            return;
        }
        if (mLoading != null && mLoading.isShowing() && mLoading.getOwnerActivity() == activity) {
            mLoading.setMessage(message == null ? "" : message);
            return;
        }
        hideLoading();
        if (activity.isFinishing()) {
            return;
        }
        ProgressBar bar = new ProgressBar(activity);
        bar.setIndeterminate(true);
        // A message (even empty) from the start, so the message view exists for later updates.
        mLoading = new AlertDialog.Builder(activity)
                .setView(bar)
                .setMessage(message == null ? "" : message)
                .setCancelable(onCancel != null)
                .setOnCancelListener(onCancel)
                .create();
        mLoading.setOwnerActivity(activity);
        mLoading.show();
    }

    public void hideLoading() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
            return;
        }
        if (mLoading != null && mLoading.isShowing()) {
            try {
                mLoading.dismiss();
            } catch (IllegalArgumentException e) {
                // Its activity's window is already gone.
            }
        }
        mLoading = null;
    }

    public void showDetailApp(Activity activity, String packageName) {
        openStore(activity, "details?id=" + packageName, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    public void nextMyListAppOnGooglePlay(Activity activity, String devName) {
        openStore(activity, "search?q=pub:" + devName, "https://play.google.com/store/search?q=pub:" + devName);
    }

    private void openStore(Activity activity, String marketPath, String webUrl) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + marketPath)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }

    public void shareImageAndText(Activity activity, String path, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /** Opens the system preview of the app's live wallpaper service. */
    public void nextChoseLiveWallpaper(Activity activity, Class<?> service) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, service));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            L.e("No live wallpaper picker: " + e.getMessage());
        }
    }

    /** A random number from min to max, both included (either order). */
    public int getRandomIndex(int min, int max) {
        int low = Math.min(min, max);
        return low + mRandom.nextInt(Math.abs(max - min) + 1);
    }

    public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /** Shrinks the view while pressed; a press released inside it is a click. */
    public void setOnCustomTouchViewScale(View view, OnCustomClickListener listener) {
        view.setOnTouchListener(new ScaleTouch(listener, false));
    }

    /** As setOnCustomTouchViewScale, but ignored while another such view is pressed (no two at once). */
    public void setOnCustomTouchViewScaleNotOther(View view, OnCustomClickListener listener) {
        view.setOnTouchListener(new ScaleTouch(listener, true));
    }

    /** Reports down, move out, up inside after a down, and every other action (no scaling). */
    public void setOnCustomTouchView(View view, final OnCustomTouchListener listener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            boolean mPressed;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    mPressed = true;
                    listener.OnCustomTouchDown(v, event);
                } else if (mPressed && action == MotionEvent.ACTION_MOVE && isOutside(v, event)) {
                    mPressed = false;
                    listener.OnCustomTouchMoveOut(v, event);
                } else if (mPressed && action == MotionEvent.ACTION_UP && !isOutside(v, event)) {
                    mPressed = false;
                    listener.OnCustomTouchUp(v, event);
                } else {
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        mPressed = false;
                    }
                    listener.OnCustomTouchOther(v, event);
                }
                return true;
            }
        });
    }

    private static boolean isOutside(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x < 0 || y < 0 || x > v.getWidth() || y > v.getHeight();
    }

    private class ScaleTouch implements View.OnTouchListener {
        private final OnCustomClickListener mListener;
        private final boolean mNotOther;
        private boolean mPressed;

        ScaleTouch(OnCustomClickListener listener, boolean notOther) {
            mListener = listener;
            mNotOther = notOther;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                if (mNotOther && mPressedView != null && mPressedView != v && mPressedView.getWindowToken() != null) {
                    return false;
                }
                mPressed = true;
                if (mNotOther) {
                    mPressedView = v;
                }
                v.setScaleX(SCALE_PRESSED);
                v.setScaleY(SCALE_PRESSED);
            } else if (mPressed && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                    || (action == MotionEvent.ACTION_MOVE && isOutside(v, event)))) {
                release(v);
                if (action == MotionEvent.ACTION_UP && !isOutside(v, event) && mListener != null) {
                    mListener.OnCustomClick(v, event);
                }
            }
            return true;
        }

        private void release(View v) {
            mPressed = false;
            if (mPressedView == v) {
                mPressedView = null;
            }
            v.setScaleX(1f);
            v.setScaleY(1f);
        }
    }
}
