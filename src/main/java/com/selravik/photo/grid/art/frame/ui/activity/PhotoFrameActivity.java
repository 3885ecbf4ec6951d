/*
 * Lets the user pick a photo frame in two steps and hands the saved frame file back to the calling
 * activity as a result. Category data comes from the network or from a JSON copy kept in shared
 * preferences, and it fills a two-page pager: page 0 lists categories and page 1 lists the frames
 * of the chosen category. Fragments call back through onPassDataToActivity. A category click
 * stores the category and moves to page 1. A frame click needs write-storage permission, then
 * downloads the frame image with Glide, saves it as a PNG and finishes with RESULT_OK and the
 * path. Back moves from page 1 to page 0 before it cancels.
 */
package com.selravik.photo.grid.art.frame.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.AppUtils;
import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.ui.custom.NonSwipeableViewPager;
import com.selravik.photo.grid.art.frame.ui.fragment.FrameCategoryFragment;
import com.selravik.photo.grid.art.frame.ui.fragment.ListFrameFragment;
import com.selravik.photo.grid.art.frame.ui.interfaces.ICommunicateActivity;
import com.selravik.photo.grid.art.frame.ui.interfaces.Redirect;
import com.selravik.photo.grid.art.frame.ui.model.Data;
import com.selravik.photo.grid.art.frame.ui.model.PhotoFrames;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.CacheCounter;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class PhotoFrameActivity extends BaseActivity implements ICommunicateActivity {
    private static final String TAG = "PhotoFrameActivity";
    /**
     * Fixed page count of the pager adapter: index 0 is the category list and index 1 is the frame
     * list.
     */
    private static final int MAX_PAGE = 2;
    /**
     * Request code that onRequestPermissionsResult matches to resume a pending frame download.
     */
    private static final int REQUEST_WRITE_STORAGE = 1212;
    /**
     * Ad keys are the current time in milliseconds plus a one-digit suffix, so the three keys
     * differ from each other; the static key is set once when the class is initialised. onDestroy
     * releases keyAdvanced and keyManagerAdCategoryFrame through AdManager.
     */
    public static String keyAdvanced = System.currentTimeMillis() + "1";
    public String keyManagerAdCategoryFrame = System.currentTimeMillis() + "2";
    public String keyManagerAdListFrame = System.currentTimeMillis() + "3";
    @BindView(R.id.text_action_bar_title)
    TextView textTitle;
    @BindView(R.id.pager_frames)
    NonSwipeableViewPager mViewPager;
    @BindView(R.id.image_back)
    ImageView buttonBackHome;
    @BindView(R.id.view_shadow_top_common)
    View viewShadow;
    /**
     * Category list that is passed to the page-0 fragment; it stays null until network or cached
     * data is parsed.
     */
    private List<PhotoFrames> arrData;
    /**
     * Category chosen on page 0. It sets the page-1 title, is handed to fragments by
     * getDataFromActivity and is put into the result intent.
     */
    private PhotoFrames mPhotoCategorySelected;
    private PhotoFrames mPhotoFrameSelected;
    /**
     * The frame item and its index are kept in fields so the download can be restarted from
     * onRequestPermissionsResult after the permission dialog.
     */
    private int mPhotoFramePosition;
    private String mJsonCached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame);
        ButterKnife.bind(this);
        setPageTitle(getString(R.string.text_title_photo_frames));

        // The back button goes through onBackPressed, so on page 1 it steps back a page instead of
        // closing the screen.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(buttonBackHome, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                onBackPressed();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the fixed title. Page 1 shows the English category name when the
                // upper-cased locale equals "EN" and the Vietnamese name otherwise. The title is
                // left unchanged if no category is stored yet.
                if (position == 0) {
                    setPageTitle(getString(R.string.text_title_photo_frames));
                } else {
                    if (mPhotoCategorySelected != null) {
                        if (AppUtils.getCurrentLocale().toUpperCase().equals("EN")) {
                            setPageTitle(mPhotoCategorySelected.getNameEn());
                        } else {
                            setPageTitle(mPhotoCategorySelected.getNameVi());
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Counts app opens for the frames cache, and IsReload then decides between a network
        // refresh and the cached JSON. Without a connection the cache is used even when a reload
        // is due.
        CacheCounter.getInstance().countOpenApp("CACHE_FRAMES_COUNTER", AppConst.RELOAD_FRAMES_TIME_POINT);
        if (CacheCounter.getInstance().IsReload()) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                getListCategoryFrames();
            } else {
                loadDataFromCache();
            }
        } else {
            loadDataFromCache();
        }
    }

    /**
     * Reads the cached JSON. If it is empty, the method falls back to the network, or, when
     * offline, shows a message and closes the screen because there is nothing to display.
     */
    private void loadDataFromCache() {
        mJsonCached = SharePrefUtils.getString("CACHE_FRAMES", "");
        if (TextUtils.isEmpty(mJsonCached)) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                getListCategoryFrames();
            } else {
                T.show(R.string.message_not_connect_network);
                finish();
            }
        } else {
            L.d(TAG, "LOAD [PHOTO FRAMES] FROM CACHED");
            Gson gson = new Gson();
            // Parses the cached text back into Data, the same type that getListCategoryFrames
            // serialises, so both paths end in setFramesAdapter with the same list.
            Data data = gson.fromJson(mJsonCached, Data.class);
            arrData = data.getListPhotoFrames();
            setFramesAdapter();
        }
    }

    private void setPageTitle(String title) {
        textTitle.setText(title);
    }

    /**
     * On page 1 this only returns to page 0. Only on page 0 does the screen close with
     * RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem == 0) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    private void cacheFramesData(String json) {
        SharePrefUtils.putString("CACHE_FRAMES", json);
    }

    /**
     * Fetches category data for the lower-cased current locale behind a loading dialog that both
     * callbacks hide. On success the list goes into arrData, the whole response is cached as JSON
     * and the pager is built. On failure the cache is tried, and with no cache the screen closes.
     */
    private void getListCategoryFrames() {
        L.d(TAG, "getListCategoryFrames STARTING...");
        UtilLib.getInstance().showLoading(PhotoFrameActivity.this);
        getAppService().getListPhotoFrames(AppUtils.getCurrentLocale().toLowerCase()).enqueue(new
                NetworkCallback<NetResponse<Data>>() {
                    @Override
                    public void onSuccess(NetResponse<Data> response) {
                        UtilLib.getInstance().hideLoading();
                        Data data = response.getData();
                        arrData = data.getListPhotoFrames();
                        L.e("getListCategoryFrames arrData = " + arrData);
                        Gson gson = new Gson();
                        // Serialising the full Data object keeps the cache in the shape that
                        // gson.fromJson(..., Data.class) reads back later.
                        String json = gson.toJson(data);
                        cacheFramesData(json);
                        setFramesAdapter();
                    }

                    @Override
                    public void onFailed(NetworkError error) {
                        L.d(TAG, "getListCategoryFrames failed > " + error.getMessage());
                        UtilLib.getInstance().hideLoading();
                        mJsonCached = SharePrefUtils.getString("CACHE_FRAMES", "");
                        if (!TextUtils.isEmpty(mJsonCached)) {
                            L.d(TAG, "LOAD PHOTO FRAMES FROM CACHED");
                            Gson gson = new Gson();
                            Data data = gson.fromJson(mJsonCached, Data.class);
                            arrData = data.getListPhotoFrames();
                            setFramesAdapter();
                        } else {
                            T.show(R.string.message_not_connect_network);
                            finish();
                        }
                    }
                });
    }

    /**
     * The pager gets an adapter only when there is at least one category; with null or empty data
     * it stays without pages.
     */
    private void setFramesAdapter() {
        if (arrData == null || arrData.isEmpty()) {
            return;
        }
        mViewPager.setAdapter(new ListCategoryFrameAdapter(getSupportFragmentManager()));
    }

    private void nextToListFrame() {
        mViewPager.setCurrentItem(1);
    }

    /**
     * Finishes with RESULT_OK, the saved file path and mPhotoCategorySelected under the two bundle
     * keys.
     */
    private void finishActivityAndReturn(String path, PhotoFrames typeFrame) {
        Intent intent = new Intent();
        intent.putExtra("BUNDLE_KEY_FRAME_PATH", path);
        intent.putExtra("BUNDLE_KEY_FRAME_SELECTED", mPhotoCategorySelected);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Ensures the frames folder exists, then loads the frame image numbered position in the item's
     * folder from the remote server as a bitmap. It writes the bitmap to a local PNG path made
     * from AppConst.SAVE_PHOTO_FRAMES_PATH with the same folder name and index; for example,
     * folder X and position 3 fill both templates with X and 3. Only a successful save finishes
     * the activity, and a load or save failure shows an error and keeps the list open.
     */
    private void savePhotoFrameToTemp(final PhotoFrames itemToSave, final int position) {
        ExtraUtils.createFolder(AppConst.ROOT_SAVE_FRAMES);
        UtilLib.getInstance().showLoading(PhotoFrameActivity.this, getString(R.string.message_download_in_app), null);
        String urlImage = String.format(Locale.getDefault(),
                "http://203.0.113.10/APP_DG/APP/PhotoEditor/Frames/%s/frame%d.png",
                itemToSave.getNameFolder(), position);
        Glide.with(this)
                .load(urlImage)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        UtilLib.getInstance().hideLoading();
                        String targetPath = String.format(Locale.getDefault(), AppConst.SAVE_PHOTO_FRAMES_PATH, itemToSave
                                .getNameFolder(), position);
                        boolean isSaved = ExtraUtils.saveBitmapToPNG(resource, targetPath);
                        if (isSaved) {
                            finishActivityAndReturn(targetPath, itemToSave);
                        } else {
                            T.show(R.string.error_save_image);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        UtilLib.getInstance().hideLoading();
                        T.show(R.string.error_save_image);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        UtilLib.getInstance().hideLoading();
                    }
                });
    }

    @Override
    public void onPassDataToActivity(Redirect redirect, Object data, int position) {
        if (data instanceof PhotoFrames) {
            switch (redirect) {
                case FRAME_CATEGORY_CLICK:
                    mPhotoCategorySelected = (PhotoFrames) data;
                    nextToListFrame();
                    break;
                case PHOTO_FRAME_ITEM_CLICK:
                    mPhotoFrameSelected = (PhotoFrames) data;
                    mPhotoFrameSelected.setPositionClick(position);
                    mPhotoFramePosition = position;
                    boolean hasPermission = isPermissionAllow(REQUEST_WRITE_STORAGE, Manifest.permission
                            .WRITE_EXTERNAL_STORAGE);
                    if (hasPermission) {
                        savePhotoFrameToTemp(mPhotoFrameSelected, mPhotoFramePosition);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public Object getDataFromActivity() {
        return mPhotoCategorySelected;
    }

    /**
     * Returns true when the permission is already held. Otherwise it starts a system request with
     * requestCode and returns false, so the caller's work continues in onRequestPermissionsResult.
     */
    boolean isPermissionAllow(int requestCode, String permission) {
        if (AppUtils.isPermissionAllow(this, permission)) {
            return true;
        } else {
            AppUtils.requestPermission(this, permission, requestCode);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        // Checks the permission again instead of reading grantResults. If granted, the stored
        // frame download resumes. If refused and no rationale is to be shown, for example after
        // the user chose not to be asked again, a dialog offers the settings page. Otherwise a
        // dialog offers to ask again.
        if (requestCode == REQUEST_WRITE_STORAGE) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                savePhotoFrameToTemp(mPhotoFrameSelected, mPhotoFramePosition);
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openAppSettings();
                } else {
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE);
                }
            }
        }
    }

    /**
     * The positive button asks again with the same permission and code, so the answer comes back
     * to onRequestPermissionsResult.
     */
    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(PhotoFrameActivity.this, permission, requestCode);
            }
        }, null);

    }

    /**
     * Shows a dialog whose button opens this app's system settings page, where the permission can
     * be granted by hand.
     */
    private void openAppSettings() {
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(PhotoFrameActivity.this, getPackageName());
            }
        }, null);
    }


    /**
     * FragmentPagerAdapter calls getItem only for pages its FragmentManager does not already hold,
     * so arrData is read when page 0 is first created. Page 1 is created without data.
     */
    private class ListCategoryFrameAdapter extends FragmentPagerAdapter {
        public ListCategoryFrameAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? FrameCategoryFragment.newInstance(PhotoFrameActivity.this, arrData, PhotoFrameActivity.this) : ListFrameFragment
                    .newInstance(PhotoFrameActivity.this, PhotoFrameActivity.this);
        }

        @Override
        public int getCount() {
            return MAX_PAGE;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ads registered under these keys when the screen is destroyed.
        AdManager.getInstance().destroy(keyAdvanced);
        AdManager.getInstance().destroy(keyManagerAdCategoryFrame);
    }
}
