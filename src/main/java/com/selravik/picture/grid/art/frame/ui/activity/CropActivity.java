/*
 * Lets the user crop an image passed by Uri in the launching intent, writes the crop as a PNG into
 * a temp folder and returns that file's path to the caller. A CropFragment hosted in frameCrop
 * does the cropping. mCurrentFragment points at it, and every rotate, apply or option change goes
 * there, with options passed through the shared mCropImageViewOptions object. Apply starts an
 * async crop, and the bitmap arrives in OnCropComplete. That method saves it at once or after a
 * storage permission request, whose answer comes back in onRequestPermissionsResult. After a save
 * an interstitial may be shown before returnActivity sets RESULT_OK and finishes.
 */
package com.selravik.picture.grid.art.frame.ui.activity;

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

import com.selravik.picture.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.AppUtils;
import com.selravik.picture.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.RequestCode;
import com.selravik.photo.grid.art.frame.ui.activity.BaseActivity;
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
     * Intent extra key under which the caller passes the Uri of the image to crop; onCreate reads
     * it as a Parcelable.
     */
    public static final String BUNDLE_KEY_URI_CROP = "BUNDLE_KEY_URI_CROP";

    public Uri mCropImageUri;

    /**
     * Path of the PNG written on save and returned to the caller; it is only set in onCreate and
     * is the same on every save, so each save overwrites the previous file.
     */
    public String pathFileSaveForOtherApp = "";
    /**
     * Folder holding that PNG, created on demand before each save.
     */
    public String folderTemp = "";

    /**
     * Fragment currently shown in frameCrop; it is replaced on every preset change and receives
     * rotate, apply and option updates.
     */
    CropFragment mCurrentFragment;
    /**
     * A single options object mutated in place by ratio taps and the custom button, then pushed
     * whole to the current fragment.
     */
    CropImageViewOptions mCropImageViewOptions = new CropImageViewOptions();

    private ImageView cropCancel;
    private ImageView cropApply;
    private ImageView cropRec;
    private ImageView cropOval;
    private LinearLayout btnCustomCrop;
    private LinearLayout cropRotate;
    private ImageView imageRotateCrop;
    private TextView textRotateCrop;
    private HorizontalScrollView hRatio;
    private LinearLayout listRatio;
    private int heightRatio = 0;
    /**
     * Index-aligned with defineRatio: entry i of both arrays describes the same ratio, so they
     * must keep the same length and order, because loadRatio loops over idRatio.length and reads
     * defineRatio with the same index.
     */
    private int[] idRatio = {R.drawable.r_1_1, R.drawable.r_2_3, R.drawable.r_3_2, R.drawable.r_3_4,
            R.drawable.r_3_5, R.drawable.r_4_3, R.drawable.r_4_5, R.drawable.r_5_3, R.drawable.r_5_4,
            R.drawable.r_9_16, R.drawable.r_10_16, R.drawable.r_16_9, R.drawable.r_16_10};
    /**
     * Width and height as Point(x, y); for example Point(9, 16) becomes the label "9 : 16" and the
     * aspect ratio Pair(9, 16).
     */
    Point[] defineRatio = {new Point(1, 1), new Point(2, 3), new Point(3, 2), new Point(3, 4),
            new Point(3, 5), new Point(4, 3), new Point(4, 5), new Point(5, 3), new Point(5, 4),
            new Point(9, 16), new Point(10, 16), new Point(16, 9), new Point(16, 10)};


    /**
     * Key pairing the ad view created in onCreate with its destroy call in onDestroy; it is built
     * from the current time so each instance gets its own key.
     */
    private String keyAdvanced = "" + System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);

        Bundle mBundle = getIntent().getExtras();
        // Without extras there is no image to crop, so the activity is closed.
        if (mBundle != null) {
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

        // On restore the FragmentManager brings back the earlier fragment itself, so a new one is
        // only added on first creation; that restored fragment is not assigned to mCurrentFragment
        // here.
        if (savedInstanceState == null) {
            setMainFragmentByPreset(CropPreset.RECT);
        }

        loadRatio();

        // These views scale on touch and report clicks to OnCustomClick, which forwards to onClick
        // to dispatch by view id.
        UtilLib.getInstance().setOnCustomTouchViewScale(cropCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(cropApply, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(cropRec, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(cropOval, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(btnCustomCrop, this);
        // Touch down highlights the rotate button, touch up restores it and rotates by 90 degrees,
        // and moving out restores it without rotating, so dragging off the button cancels the
        // rotation.
        UtilLib.getInstance().setOnCustomTouchView(cropRotate, new OnCustomTouchListener() {
            @Override
            public void OnCustomTouchDown(View v, MotionEvent event) {
                textRotateCrop.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.rotate_select));
                imageRotateCrop.setBackgroundResource(R.drawable.icon_rotate_crop_select);
            }

            @Override
            public void OnCustomTouchUp(View v, MotionEvent event) {
                textRotateCrop.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.text_tools_master));
                imageRotateCrop.setBackgroundResource(R.drawable.icon_rotate_crop);
                mCurrentFragment.mCropImageView.rotateImage(90);

            }

            @Override
            public void OnCustomTouchMoveOut(View v, MotionEvent event) {
                textRotateCrop.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.text_tools_master));
                imageRotateCrop.setBackgroundResource(R.drawable.icon_rotate_crop);
            }

            @Override
            public void OnCustomTouchOther(View v, MotionEvent event) {

            }
        });
        // Both paths must be set before any save runs, since startSavePhoto and SaveCropTask read
        // them.
        pathFileSaveForOtherApp = AppConst.PATH_FILE_SAVE_PHOTO + AppConst.PATH_FILE_SAVE_TEMP + "/.cropTmp.png";
        folderTemp = AppConst.PATH_FILE_SAVE_PHOTO + AppConst.PATH_FILE_SAVE_TEMP;

        LinearLayout layoutAds = (LinearLayout) findViewById(R.id.layoutAds);
        // Adds a 100dp ad to layoutAds, registered under keyAdvanced so onDestroy can release it.
        AdManager.getInstance().createAdvancedAndAddView(this, layoutAds, AdSizeAdvanced.HEIGHT_100DP, null, keyAdvanced);
    }


    /**
     * Builds the ratio strip through the background helper: onDoBackGround inflates a container
     * plus one item per ratio, and onCompleted attaches the filled container to listRatio, so the
     * items only become visible after the whole loop finishes.
     */
    private void loadRatio() {
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                final int totalRatio = idRatio.length;
                mLinearLayout = (LinearLayout) View.inflate(CropActivity.this, R.layout.layout_linearlayout_crop, null);
                for (int i = 0; i < totalRatio; i++) {
                    RelativeLayout mRelativeLayout = (RelativeLayout) View.inflate(CropActivity.this, R.layout.item_ratio, null);
                    final ImageView iconRatio = (ImageView) mRelativeLayout.findViewById(R.id.iconRatio);
                    iconRatio.setBackgroundResource(idRatio[i]);
                    final TextView nameRatio = (TextView) mRelativeLayout.findViewById(R.id.nameRatio);
                    Point point = defineRatio[i];
                    nameRatio.setText(point.x + " : " + point.y);
                    // Copied into a final local so each click handler keeps its own item's
                    // position.
                    final int index = i;
                    UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mRelativeLayout, new OnCustomClickListener() {
                        @Override
                        public void OnCustomClick(View v, MotionEvent event) {
                            // A tap fixes the aspect ratio to that item's pair; for example the
                            // third item reads defineRatio[2] = (3, 2) and sets aspectRatio to
                            // Pair(3, 2) before the whole options object is pushed to the
                            // fragment.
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
     * Builds a fresh fragment for the preset from the same source Uri and swaps it into frameCrop;
     * mCurrentFragment is reassigned first, so later rotate and apply calls reach the new
     * fragment.
     */
    private void setMainFragmentByPreset(CropPreset preset) {
        final FragmentManager fragmentManager = getFragmentManager();
        mCurrentFragment = new CropFragment(this, preset, mCropImageUri);
        fragmentManager.beginTransaction().replace(R.id.frameCrop, mCurrentFragment).commit();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cropCancel:
                onBackPressed();
                break;
            case R.id.cropApply:
                // Only starts the crop; the bitmap arrives later in OnCropComplete.
                mCurrentFragment.mCropImageView.getCroppedImageAsync();
                break;
            case R.id.cropOval:
                setMainFragmentByPreset(CropPreset.CIRCULAR);
                break;
            case R.id.cropRec:
                setMainFragmentByPreset(CropPreset.RECT);
                break;
            case R.id.btnCustomCrop:
                // Clears only the fixed flag; aspectRatio keeps its last value until another ratio
                // is tapped.
                mCropImageViewOptions.fixAspectRatio = false;
                mCurrentFragment.setCropImageViewOptions(mCropImageViewOptions);
                break;
        }
    }


    /**
     * A grant saves the bitmap already kept by OnCropComplete. If denied and the system will no
     * longer explain the request (shouldShowRequestPermissionRationale is false), only the
     * settings screen can change it. Otherwise the deny dialog can ask again with the same code,
     * which lands back here.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // SAVE_PHOTO must match the request code used in OnCropComplete and showDenyDialog.
        if (requestCode == RequestCode.SAVE_PHOTO) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhoto();
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openAppSettings();
                } else {
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO);
                }
            }
        }
    }

    /**
     * The positive button asks for the permission again with the given code; the negative one does
     * nothing, leaving the crop unsaved and the activity open.
     */
    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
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
     * Opens this package's system settings page; nothing here waits for a result, so the user has
     * to apply again after granting.
     */
    private void openAppSettings() {
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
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




    /**
     * Saves the field bitmap, so OnCropComplete must have set it first. On a successful write, an
     * interstitial is shown when getRandomIndex(0, 3) returns 0 and the activity returns only
     * after it closes; otherwise it returns at once. A failed write shows error_save_image and
     * keeps the activity open.
     */
    public void startSavePhoto() {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                File file = new File(folderTemp);
                if (!file.exists()) {
                    file.mkdirs();
                }
                boolean isSave = ExtraUtils.saveBitmapToPNG(bitmap, pathFileSaveForOtherApp);
                if (isSave) {
                    int luckNumber = UtilLib.getInstance().getRandomIndex(0, 3);
                    if (luckNumber == 0) {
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
                    // Runs after returnActivity in the immediate branch, because finish() does not
                    // stop the current method.
                    Log.e("TAG", "save crop = " + pathFileSaveForOtherApp);
                } else {
                    T.show(R.string.error_save_image);
                }
            }
        });
    }

    /**
     * The caller gets the file path under "BUNDLE_KEY_PATH_FILE_CROP" together with RESULT_OK.
     */
    final void returnActivity() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("BUNDLE_KEY_PATH_FILE_CROP", pathFileSaveForOtherApp);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Last cropped bitmap, kept across the permission round trip until a save reads it.
     */
    Bitmap bitmap;

    /**
     * Routes scale-touch clicks into the shared id switch in onClick.
     */
    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        onClick(v);
    }

    /**
     * The bitmap is stored even when null, but only a non-null crop starts a save or a permission
     * request.
     */
    @Override
    public void OnCropComplete(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhoto();
            } else {
                AppUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad created in onCreate by its key.
        AdManager.getInstance().destroy(keyAdvanced);
    }

    /**
     * Lets other code replace the fragment that receives rotate, apply and option calls.
     */
    public void setCurrentFragment(CropFragment fragment) {
        mCurrentFragment = fragment;
    }

    /**
     * Swaps the options object that later ratio taps mutate and push.
     */
    public void setCurrentOptions(CropImageViewOptions options) {
        mCropImageViewOptions = options;
    }
}
