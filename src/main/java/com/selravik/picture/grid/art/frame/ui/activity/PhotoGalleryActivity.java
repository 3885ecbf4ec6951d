/*
 * Shows the saved photos from one fixed folder in a grid and opens the tapped photo in a detail
 * screen. On create it checks the read-storage permission. If granted, it loads at once; otherwise
 * it asks, and the permission callback does the loading. Loading scans the folder on a worker
 * thread, then hands the files to the UI thread to build the grid adapter, or closes the screen
 * when there are none. The static FILE_CHANGED flag lets other code ask for a rescan the next time
 * this screen resumes.
 */
package com.selravik.picture.grid.art.frame.ui.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selravik.picture.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.AppUtils;
import com.selravik.picture.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.ui.activity.BaseActivity;
import com.selravik.photo.grid.art.frame.ui.activity.PhotoDetailActivity;
import com.selravik.photo.grid.art.frame.ui.adapter.GalleryAdapter;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.util.L;
import mylibsutil.util.T;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

public class PhotoGalleryActivity extends BaseActivity implements AdapterView.OnItemClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "PhotoGalleryActivity";
    /**
     * Request code that ties the permission result back to this screen's own request.
     */
    private static final int REQUEST_CODE_SHOW_PHOTO = 1111;

    @BindView(R.id.layoutAdmob) LinearLayout mLayoutAds;

    @BindView(R.id.text_action_bar_title) TextView textTitle;
    @BindView(R.id.image_back) ImageView buttonBackHome;
    @BindView(R.id.grid_gallery_photo) GridView gridPhoto;

    private List<File> mPhotoFiles;

    /**
     * Static, so other code can set it without a reference to this activity; onResume reloads once
     * and then clears it.
     */
    public static boolean FILE_CHANGED = false;

    /**
     * Timestamp string used as the key for this screen's ad view, so onDestroy frees the same ad
     * that onCreate added.
     */
    private String keyAdvanced = ""+System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        ButterKnife.bind(this);

        textTitle.setText(R.string.text_title_gallery);

        gridPhoto.setOnItemClickListener(this);
        gridPhoto.setNumColumns(AppConst.COLUMNS_GRID_GALLERY);

        // Without the permission the scan is skipped here, and onRequestPermissionsResult starts
        // it once access is granted.
        if (AppUtils.isPermissionAllow(this, READ_EXTERNAL_STORAGE)) {
            reloadPhoto();
        } else {
            requestPermission();
        }

        AdManager.getInstance().createAdvancedAndAddView(this, mLayoutAds, AdSizeAdvanced.HEIGHT_100DP, null, keyAdvanced);
    }

    private void requestPermission() {
        AppUtils.requestPermission(this, READ_EXTERNAL_STORAGE, REQUEST_CODE_SHOW_PHOTO);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_SHOW_PHOTO) {
            if (AppUtils.isPermissionAllow(this, READ_EXTERNAL_STORAGE)) {
                reloadPhoto();
            } else if (!shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE)) {
                L.e(TAG, "Click button REMEMBER DENIED");
                AppUtils.showRememberDialog(this);
            } else {
                // An ordinary denial shows a dialog whose button runs the permission request
                // again.
                showDenyDialog();
                L.e(TAG, "DENIED");
            }
        }
    }

    private void showDenyDialog() {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission();
            }
        });
    }

    private void reloadPhoto() {
        // Any exception from starting the scan is shown as a toast instead of ending the screen.
        try {
            showListPhoto();
        } catch (Exception e) {
            e.printStackTrace();
            T.show(""+e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.d(TAG, "FILE CHANGED: "+ FILE_CHANGED);
        if (FILE_CHANGED) {
            reloadPhoto();
            // Reset after the reload so that one change causes only one rescan.
            FILE_CHANGED = false;
        }
    }

    private void showListPhoto() {
        Thread thread = new Thread (new Runnable() {
            @Override
            public void run() {
                // The disk scan runs off the UI thread, and the result is posted back because
                // adapter and grid changes must happen on the UI thread.
                final File[] files = getListImageFromSDCard();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null array (folder missing or unreadable) and an empty one both end
                        // the screen with the no-photo message.
                        if (files != null && files.length > 0) {
                            // Copied into an ArrayList, which is Serializable, so gotoPhotoDetail
                            // can put it in the Bundle.
                            mPhotoFiles = new ArrayList<>(Arrays.asList(files));
                            GalleryAdapter adapter = new GalleryAdapter(PhotoGalleryActivity.this, mPhotoFiles);
                            gridPhoto.setAdapter(adapter);
                            L.d(TAG, "showListPhoto: DONE "+ mPhotoFiles.size());
                        } else {
                            T.show(R.string.message_no_photo);
                            finish();
                        }
                    }
                });
            }
        });
        thread.start();
    }

    private File[] getListImageFromSDCard() {
        File[] listFile = null;
        File photoFolder = new File(AppConst.PATH_FILE_SAVE_PHOTO);
        if (photoFolder.exists()) {
            listFile = photoFolder.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    boolean b = false;
                    // The suffix match is case sensitive, and the first extension that matches
                    // accepts the file.
                    for (String ext : AppConst.IMAGE_ACCEPT_EXTENSIONS) {
                        if (filename.endsWith(ext)) {
                            b = true;
                            break;
                        }
                    }
                    return b;
                }
            });
            // listFiles returns null when the folder cannot be read
            if (listFile != null) {
                // Arrays.asList is backed by listFile, so reversing the list reverses the returned
                // array in place.
                List<File> list = Arrays.asList(listFile);
                Collections.reverse(list);
            }
            return listFile;
        }
        return listFile;
    }

    @OnClick({R.id.image_back})
    public void onClick(View view) {
        onBackPressed();
    }

    private void gotoPhotoDetail(String imagePathSelected) {
        Bundle bundle = new Bundle();
        bundle.putString("IMAGE_SELECTED", imagePathSelected);
        // The whole list goes along with the selected path, so the detail screen gets every photo
        // shown in the grid.
        bundle.putSerializable("LIST_PHOTO", (Serializable) mPhotoFiles);

        Intent intentPhotoDetail = new Intent(PhotoGalleryActivity.this, PhotoDetailActivity.class);
        intentPhotoDetail.putExtras(bundle);
        startActivity(intentPhotoDetail);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the adapter's items being File objects.
        File file = (File) parent.getAdapter().getItem(position);
        gotoPhotoDetail(file.getAbsolutePath());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the ad created in onCreate under the same key.
        AdManager.getInstance().destroy(keyAdvanced);
    }
}
