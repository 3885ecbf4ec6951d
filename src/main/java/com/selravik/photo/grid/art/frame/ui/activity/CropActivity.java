/*
 * Shows a photo in a crop screen, lets the user pick a rectangle or oval crop, a fixed aspect
 * ratio, a free ratio or a 90-degree rotation, then saves the result as a PNG and returns its path
 * to the caller. The image Uri comes in through the intent and is handed to a CropFragment that
 * holds the crop view. Tapping apply asks that view for the cropped bitmap asynchronously. When it
 * arrives in OnCropComplete, the bitmap is kept in a field and saved straight away if write
 * permission is held. Otherwise the save waits for the permission result, which may lead to a
 * retry dialog or the app settings page.
 */
package com.selravik.photo.grid.art.frame.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.AppUtils;
import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.RequestCode;
import com.selravik.photo.grid.art.frame.ui.components.crop.CropFragment;
import com.selravik.photo.grid.art.frame.ui.components.crop.CropImageViewOptions;
import com.selravik.photo.grid.art.frame.ui.components.crop.CropPreset;
import com.selravik.photo.grid.art.frame.ui.components.crop.OnCropListener;

import java.io.File;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.myinterface.OnCustomTouchListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class CropActivity extends BaseActivity implements View.OnClickListener, OnCustomClickListener, OnCropListener {

    /**
     * Intent extra key under which the caller must put the Uri of the image to crop; it is read
     * once in onCreate.
     */
    public static final String BUNDLE_KEY_URI_CROP = "BUNDLE_KEY_URI_CROP";
    /**
     * Fixed target file for every save, so each crop overwrites the previous one; it is set in
     * onCreate as a file inside folderTemp and is the path sent back to the caller.
     */
    public String pathFileSaveForOtherApp = "";
    public String folderTemp = "";
    /**
     * Last cropped bitmap from OnCropComplete, kept so startSavePhoto can still write it after a
     * permission request round trip.
     */
    private Bitmap bitmap;
    private ImageView cropCancel, cropApply, cropRec, cropOval;
    private LinearLayout btnCustomCrop, cropRotate;
    private HorizontalScrollView hRatio;
    private LinearLayout listRatio;
    private CropFragment mCurrentFragment;
    private CropImageViewOptions mCropImageViewOptions = new CropImageViewOptions();
    private int heightRatio = 0;
    /**
     * Icons for the ratio strip; entry i must match the ratio at index i of defineRatio, because
     * loadRatio indexes both arrays with the same i and loops over this array's length.
     */
    private int[] idRatio = new int[]{R.drawable.r_1_1, R.drawable.r_2_3, R.drawable.r_3_2,
            R.drawable.r_3_4, R.drawable.r_3_5, R.drawable.r_4_3, R.drawable.r_4_5,
            R.drawable.r_5_3, R.drawable.r_5_4, R.drawable.r_9_16, R.drawable.r_10_16,
            R.drawable.r_16_9, R.drawable.r_16_10};
    private ImageView imageRotateCrop;
    private TextView textRotateCrop;
    /**
     * Width:height pairs for the ratio buttons, for example index 9 is 9:16; a tap turns it into
     * the crop view's fixed aspect ratio.
     */
    private Point[] defineRatio = new Point[]{new Point(1, 1), new Point(2, 3), new Point(3, 2),
            new Point(3, 4), new Point(3, 5), new Point(4, 3), new Point(4, 5),
            new Point(5, 3), new Point(5, 4), new Point(9, 16), new Point(10, 16),
            new Point(16, 9), new Point(16, 10)};

    public Uri mCropImageUri;
    /**
     * Timestamp string that names this screen's advanced ad, so onDestroy can release the same ad
     * it created in onCreate.
     */
    private String keyAdvanced = System.currentTimeMillis() + "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //hide status bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_crop);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // The Uri must be read before setMainFragmentByPreset below, because the fragment is
            // built with mCropImageUri.
            mCropImageUri = getIntent().getParcelableExtra(BUNDLE_KEY_URI_CROP);
        } else {
            finish();
        }

        cropCancel = (ImageView) findViewById(R.id.cropCancel);
        cropApply = (ImageView) findViewById(R.id.cropApply);
        cropRec = (ImageView) findViewById(R.id.cropRec);
        cropOval = (ImageView) findViewById(R.id.cropOval);
        btnCustomCrop = (LinearLayout) findViewById(R.id.btnCustomCrop);
        cropRotate = (LinearLayout) findViewById(R.id.cropRotate);
        imageRotateCrop = (ImageView) findViewById(R.id.imageRotateCrop);
        textRotateCrop = (TextView) findViewById(R.id.textRotateCrop);
        hRatio = (HorizontalScrollView) findViewById(R.id.hRatio);
        listRatio = (LinearLayout) findViewById(R.id.listRatio);
        // On recreation no new fragment is made here, so mCurrentFragment stays null until
        // setCurrentFragment or a preset button assigns it.
        if (savedInstanceState == null) {
            setMainFragmentByPreset(CropPreset.RECT);
        }
        loadRatio();

        // These views report taps through OnCustomClick, which forwards them to the onClick
        // switch.
        UtilLib.getInstance().setOnCustomTouchViewScale(cropCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(cropApply, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(cropRec, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(cropOval, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(btnCustomCrop, this);
        // Press feedback for rotate: down highlights the icon and label, moving out or lifting
        // restores them, and only the lift rotates the image by 90 degrees.
        UtilLib.getInstance().setOnCustomTouchView(cropRotate, new OnCustomTouchListener() {
            @Override
            public void OnCustomTouchDown(View v, MotionEvent event) {
                textRotateCrop.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.rotate_select));
                imageRotateCrop.setBackgroundResource(R.drawable.icon_rotate_crop_select);
            }

            @Override
            public void OnCustomTouchMoveOut(View v, MotionEvent event) {
                textRotateCrop.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.text_tools_master));
                imageRotateCrop.setBackgroundResource(R.drawable.icon_rotate_crop);
            }

            @Override
            public void OnCustomTouchUp(View v, MotionEvent event) {
                textRotateCrop.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.text_tools_master));
                imageRotateCrop.setBackgroundResource(R.drawable.icon_rotate_crop);
                mCurrentFragment.mCropImageView.rotateImage(90);
            }

            @Override
            public void OnCustomTouchOther(View v, MotionEvent event) {

            }
        });

        pathFileSaveForOtherApp = AppConst.PATH_FILE_SAVE_PHOTO + AppConst.PATH_FILE_SAVE_TEMP + "/.cropTmp.png";
        folderTemp = AppConst.PATH_FILE_SAVE_PHOTO + AppConst.PATH_FILE_SAVE_TEMP;
        LinearLayout layoutAds = (LinearLayout) findViewById(R.id.layoutAds);
        AdManager.getInstance().createAdvancedAndAddView(CropActivity.this, layoutAds, AdSizeAdvanced.HEIGHT_100DP, null, keyAdvanced);
    }

    /**
     * Builds one row per ratio inside a fresh container during the background step, then attaches
     * that container to listRatio in onCompleted, which is the only step that touches the visible
     * layout.
     */
    private void loadRatio() {
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                int totalRatio = idRatio.length;
                mLinearLayout = (LinearLayout) View.inflate(CropActivity.this, R.layout.layout_linearlayout_crop, null);
                for (int i = 0; i < totalRatio; i++) {
                    RelativeLayout mRelativeLayout = (RelativeLayout) View.inflate(CropActivity.this, R.layout.item_ratio, null);
                    ImageView iconRatio = (ImageView) mRelativeLayout.findViewById(R.id.iconRatio);
                    iconRatio.setBackgroundResource(idRatio[i]);
                    TextView nameRatio = (TextView) mRelativeLayout.findViewById(R.id.nameRatio);
                    Point point = defineRatio[i];
                    nameRatio.setText(point.x + " : " + point.y);
                    final int index = i;
                    // A ratio tap writes into the shared mCropImageViewOptions object and pushes
                    // it to the current fragment; for index 5 that is fixAspectRatio true with
                    // aspect pair (4, 3).
                    UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mRelativeLayout, new OnCustomClickListener() {
                        @Override
                        public void OnCustomClick(View v, MotionEvent event) {
                            UtilLib.getInstance().handlerDoWork(new IHandler() {
                                @Override
                                public void doWork() {
                                    Point ratio = defineRatio[index];
                                    mCropImageViewOptions.fixAspectRatio = true;
                                    mCropImageViewOptions.aspectRatio = new Pair<>(ratio.x, ratio.y);
                                    mCurrentFragment.setCropImageViewOptions(mCropImageViewOptions);
                                }
                            });
                        }
                    });
                    mLinearLayout.addView(mRelativeLayout);
                }
            }

            @Override
            public void onCompleted() {
                listRatio.addView(mLinearLayout);
            }
        });
    }

    /**
     * Each call builds a new CropFragment for the preset and replaces whatever is in frameCrop, so
     * switching between rectangle and oval starts a new crop view on the same image.
     */
    private void setMainFragmentByPreset(final CropPreset preset) {
        FragmentManager fragmentManager = getFragmentManager();
        mCurrentFragment = new CropFragment(this, preset, mCropImageUri);
        fragmentManager.beginTransaction()
                .replace(R.id.frameCrop, mCurrentFragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cropCancel:
                onBackPressed();
                break;

            case R.id.cropApply:
                // The result is not returned here; the save flow continues in OnCropComplete when
                // the cropped bitmap is ready.
                mCurrentFragment.mCropImageView.getCroppedImageAsync();
                break;

            case R.id.cropRec:
                setMainFragmentByPreset(CropPreset.RECT);
                break;

            case R.id.cropOval:
                setMainFragmentByPreset(CropPreset.CIRCULAR);
                break;

            case R.id.btnCustomCrop:
                // Only the fixed-ratio flag is cleared; the last chosen aspectRatio stays in the
                // options object.
                mCropImageViewOptions.fixAspectRatio = false;
                mCurrentFragment.setCropImageViewOptions(mCropImageViewOptions);
                break;

            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // SAVE_PHOTO is the request code used in OnCropComplete and again by showDenyDialog. All of
            // them must match for the result to land here.
            case RequestCode.SAVE_PHOTO:
                if (AppUtils.isPermissionAllow(CropActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // startSavePhoto
                    startSavePhoto();
                } else {
                    // After a denial, a false rationale result means the user blocked further
                    // prompts, so the only way forward is the app settings page; otherwise the
                    // user is asked again with an explanation.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openAppSettings();
                    } else {
                        showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * The first listener asks for the same permission again with the same request code, so its
     * result comes back to the same case in onRequestPermissionsResult; the second listener leaves
     * the screen as it is.
     */
    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(CropActivity.this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(CropActivity.this, permission, requestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * The first listener opens this app's system settings page, where the user can grant the
     * permission by hand; the second does nothing.
     */
    private void openAppSettings() {
        AppUtils.showRememberDialog(CropActivity.this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(CropActivity.this, getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    public void startSavePhoto() {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                // The temp folder is created before writing, since saving to a file in a folder
                // that does not exist fails.
                File file = new File(folderTemp);
                if (!file.exists()) {
                    file.mkdirs();
                }

                boolean isSave = ExtraUtils.saveBitmapToPNG(bitmap, pathFileSaveForOtherApp);

                if (isSave) {
                    // show an interstitial ad about one time in three before returning
                    if (UtilLib.getInstance().getRandomIndex(0, 3) == 0) {
                        // In this branch the result is returned only from OnCloseAds, so the
                        // screen stays open until the ad is closed.
                        AdManager.getInstance().showInterstitialAd(new OnAdsListener() {
                            @Override
                            public void OnLoaded() {

                            }

                            @Override
                            public void OnLoadFail() {

                            }

                            @Override
                            public void OnCloseAds() {
                                returnActivity();
                            }
                        });
                    } else {
                        returnActivity();
                    }
                    Log.e("TAG", "save crop = " + pathFileSaveForOtherApp);
                } else {
                    // On a failed save the screen stays open, so the user can try apply again.
                    T.show(R.string.error_save_image);
                }
            }
        });
    }

    private void returnActivity() {
        Intent returnIntent = new Intent();
        // The caller reads the saved file's path under this extra key.
        returnIntent.putExtra("BUNDLE_KEY_PATH_FILE_CROP", pathFileSaveForOtherApp);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        onClick(v);
    }

    @Override
    public void OnCropComplete(Bitmap bitmap) {
        this.bitmap = bitmap;

        // A null bitmap ends the flow with nothing saved and nothing returned.
        if (bitmap != null) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // startSavePhoto
                startSavePhoto();
            } else {
                AppUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same key as the ad created in onCreate.
        AdManager.getInstance().destroy(keyAdvanced);
    }

    /**
     * Lets the fragment become the target of later rotate, apply and ratio calls in place of the
     * one made by setMainFragmentByPreset.
     */
    public void setCurrentFragment(CropFragment fragment) {
        mCurrentFragment = fragment;
    }

    /**
     * Later ratio and free-crop taps change the object passed here and send it back to the current
     * fragment.
     */
    public void setCurrentOptions(CropImageViewOptions options) {
        mCropImageViewOptions = options;
    }

}
