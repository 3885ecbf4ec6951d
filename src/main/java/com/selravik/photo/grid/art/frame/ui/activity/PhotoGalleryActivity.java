/*
 * Shows the images in the app's save folder in a grid once read-storage permission is held, and
 * opens a detail screen for the tapped photo. The folder is listed on a worker thread and the
 * adapter is set on the UI thread. A missing, unreadable or empty folder closes the screen with a
 * message. The static FILE_CHANGED flag makes the next onResume reload the list once, and a banner
 * ad is added on create and destroyed on destroy under a time-based key.
 */
package com.selravik.photo.grid.art.frame.ui.activity;

import android.Manifest;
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

import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.AppUtils;
import com.selravik.photo.grid.art.frame.R;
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

public class PhotoGalleryActivity extends BaseActivity implements AdapterView.OnItemClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "PhotoGalleryActivity";
    @BindView(R.id.text_action_bar_title)
    TextView textTitle;
    @BindView(R.id.image_back)
    ImageView buttonBackHome;
    @BindView(R.id.grid_gallery_photo)
    GridView gridPhoto;
    @BindView(R.id.layoutAdmob)
    LinearLayout mLayoutAds;
    private List<File> mPhotoFiles;

    private static final int REQUEST_CODE_SHOW_PHOTO = 1111;
    /**
     * Static, so it is shared by every instance; onResume reloads the list when it is true and
     * then resets it to false.
     */
    public static boolean FILE_CHANGED = false;
    private String keyAdvanced = "" + System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        ButterKnife.bind(this);

        textTitle.setText(R.string.text_title_gallery);

        gridPhoto.setOnItemClickListener(this);
        gridPhoto.setNumColumns(AppConst.COLUMNS_GRID_GALLERY);

        //request permission
        if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            reloadPhoto();
        } else {
            requestPermission();
        }

        //ads
        AdManager.getInstance().createAdvancedAndAddView(PhotoGalleryActivity.this, mLayoutAds, AdSizeAdvanced
                .HEIGHT_100DP, null, keyAdvanced);
    }

    private void requestPermission() {
        AppUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_SHOW_PHOTO);
    }

    /**
     * The annotation is needed because the Activity method shouldShowRequestPermissionRationale
     * used below exists only from API 23.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Checks the permission again instead of reading grantResults. If granted, the photos are
        // loaded. If refused with no rationale, meaning the user chose not to be asked again, a
        // reminder dialog is shown. Otherwise a dialog offers to ask again.
        if (requestCode == REQUEST_CODE_SHOW_PHOTO) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                reloadPhoto();
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    L.e(TAG, "Click button REMEMBER DENIED");
                    AppUtils.showRememberDialog(this);
                } else {
                    showDenyDialog();
                    L.e(TAG, "DENIED");
                }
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

    /**
     * Catches exceptions thrown while starting the load and shows their message as a toast.
     * Exceptions raised later inside the worker thread are not caught here.
     */
    private void reloadPhoto() {
        try {
            showListPhoto();
        } catch (Exception e) {
            e.printStackTrace();
            T.show("" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.d(TAG, "FILE CHANGED: " + FILE_CHANGED);
        if (FILE_CHANGED) {
            reloadPhoto();
            FILE_CHANGED = false;
        }
    }

    private void showListPhoto() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The folder listing runs off the UI thread. Adapter and toast work is posted back
                // with runOnUiThread because views may only be changed on that thread.
                final File[] photos = getListImageFromSDCard();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result means the folder is missing or unreadable, and length 0
                        // means no file matched; both close the screen. Copying into an ArrayList
                        // gives a modifiable, serialisable list that is sent to the detail screen.
                        if (photos != null && photos.length > 0) {
                            mPhotoFiles = new ArrayList<File>(Arrays.asList(photos));

                            GalleryAdapter photoAdapter = new GalleryAdapter(PhotoGalleryActivity.this, mPhotoFiles);
                            gridPhoto.setAdapter(photoAdapter);
                            L.d(TAG, "showListPhoto: DONE " + mPhotoFiles.size());
                        } else {
                            T.show(R.string.message_no_photo);
                            finish();
                        }
                    }
                });
            }
        }).

                start();
    }

    /**
     * Keeps files whose names end with any entry of AppConst.IMAGE_ACCEPT_EXTENSIONS. The match is
     * case-sensitive, because endsWith compares characters exactly.
     */
    private File[] getListImageFromSDCard() {
        File folder = new File(AppConst.PATH_FILE_SAVE_PHOTO);
        final File[] photos;
        if (folder.exists()) {
            photos = folder.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    boolean isAccept = false;
                    for (String ext : AppConst.IMAGE_ACCEPT_EXTENSIONS) {
                        if (name.endsWith(ext)) {
                            isAccept = true;
                            break;
                        }
                    }
                    return isAccept;
                }
            });
            // listFiles returns null when the folder cannot be read.
            if (photos != null) {
                List<File> listImage = Arrays.asList(photos);
                // Arrays.asList is a view over photos, so reversing the list reverses the returned
                // array itself; for example, [a, b, c] is returned as [c, b, a]. Because listFiles
                // guarantees no order, this reverses whatever order the file system gave.
                Collections.reverse(listImage);
            }
        } else {
            photos = null;
        }
        return photos;
    }

    @OnClick(R.id.image_back)
    public void onClick(View view) {
        onBackPressed();
    }

    private void gotoPhotoDetail(String imagePathSelected) {
        Bundle bundle = new Bundle();
        bundle.putString("IMAGE_SELECTED", imagePathSelected);
        // The whole list goes along with the chosen path; the Serializable cast holds because
        // mPhotoFiles is always assigned an ArrayList.
        bundle.putSerializable("LIST_PHOTO", (Serializable) mPhotoFiles);
        Intent intent = new Intent(PhotoGalleryActivity.this, PhotoDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast expects the adapter to return File items for each grid position.
        File file = (File) parent.getAdapter().getItem(position);
        gotoPhotoDetail(file.getAbsolutePath());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroy(keyAdvanced);
    }
}
