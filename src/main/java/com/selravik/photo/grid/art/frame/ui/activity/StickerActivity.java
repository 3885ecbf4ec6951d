/*
 * Builds the sticker picker in three stages. onCreate picks the server or the preference cache,
 * and both paths end in setStickerAdapter. That method fills the ViewPager with one
 * ListStickerFragment per set and builds a row of icon tabs, and selectTab keeps the tabs in step
 * with the pages. A sticker tap arrives in onStickerClick, which stores the set and number in
 * fields so that onRequestPermissionsResult can resume the same download after a grant.
 * saveStickerToTemp then fetches the image with Glide, writes it as a PNG and returns its path as
 * the activity result.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.AppUtils;
import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.ui.fragment.ListStickerFragment;
import com.selravik.photo.grid.art.frame.ui.interfaces.OnStickerClickListener;
import com.selravik.photo.grid.art.frame.ui.model.Data;
import com.selravik.photo.grid.art.frame.ui.model.ListSticker;
import com.selravik.photo.grid.art.frame.ui.widget.Glide.GlideProgressTarget;
import com.selravik.photo.grid.art.frame.ui.widget.Glide.ProgressTarget;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.CacheCounter;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

/**
 * The sticker sets of the content server, one page each, with a strip of their icons. A tapped
 * sticker is downloaded, saved, and its path returned.
 */
public class StickerActivity extends BaseActivity implements OnStickerClickListener {
    private static final String TAG = "StickerActivity";
    /**
     * Matched in onRequestPermissionsResult to recognise this screen's storage request; it only
     * has to differ from the screen's other request codes.
     */
    private static final int REQUEST_WRITE_STORAGE = 1213;
    /**
     * The pages' backgrounds in turn: the two colours of AppConst.COLOR_ITEMS.
     */
    private static final int[] BKG_COLORS = {R.color.bg_sticker_1, R.color.bg_sticker_2};
    @BindView(R.id.root_title_bar)
    RelativeLayout rootHeader;
    @BindView(R.id.image_back)
    ImageView buttonBackHome;
    @BindView(R.id.text_action_bar_title)
    TextView textTitle;
    private ViewPager mViewPager;
    private LinearLayout mLayoutTabs;
    /**
     * The sets from the server or the cache; the pager adapter and the tab loop both index it, so
     * page i and tab i are always the same set.
     */
    private List<ListSticker> arrData;
    /**
     * The pending download, overwritten on each tap and read again when a permission grant resumes
     * it.
     */
    private ListSticker mStickerSelected;
    private int mStickerNumber;
    /**
     * The last JSON read from preferences; an empty string stands for no cache.
     */
    private String mJsonCached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        ButterKnife.bind(this);
        textTitle.setText(R.string.text_title_sticker);
        mLayoutTabs = (LinearLayout) findViewById(R.id.layout_tab_sticker);
        mViewPager = (ViewPager) findViewById(R.id.pager_sticker);
        // Keeps that many pages on each side of the current one alive, so swiping back does not
        // rebuild their fragments.
        mViewPager.setOffscreenPageLimit(AppConst.LIMIT_STICKER_PAGE_LOAD);
        // Sticker downloads report their progress through Glide's counting url loader.
        ProgressTarget.register(this);

        // Acts like the system back key, so the caller gets RESULT_CANCELED and no sticker path.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(buttonBackHome, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                onBackPressed();
            }
        });

        // Swipes move the highlight here; a tab tap goes through setCurrentItem, which also ends
        // up in this listener when the page changes.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });

        CacheCounter.getInstance().countOpenApp(AppConst.SHARF_CACHE_STICKER_COUNTER, AppConst.RELOAD_STICKER_TIME_POINT);
        // As on the frames screen: the network only when a reload is due and a connection
        // exists, the cache first otherwise.
        if (CacheCounter.getInstance().IsReload()) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                getListSticker();
            } else {
                loadDataFromCache();
            }
        } else {
            loadDataFromCache();
        }
    }

    /**
     * Reads the cached sets; with no cache it fetches them, or closes the screen when offline.
     */
    private void loadDataFromCache() {
        // The empty default makes a missing key read the same as an empty cache.
        mJsonCached = SharePrefUtils.getString(AppConst.SHARF_CACHE_STICKER, "");
        if (TextUtils.isEmpty(mJsonCached)) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                getListSticker();
            } else {
                T.show(R.string.message_not_connect_network);
                finish();
            }
        } else {
            L.d(TAG, "LOAD [STICKER] FROM CACHED");
            // The cache holds a whole Data object, as getListSticker writes it, so parsing goes
            // through Data to reach the sets.
            arrData = new Gson().fromJson(mJsonCached, Data.class).getListSticker();
            setStickerAdapter();
        }
    }

    private void getListSticker() {
        // Shown before the request; both callbacks hide it before doing anything else.
        UtilLib.getInstance().showLoading(StickerActivity.this);
        getAppService().getListSticker(AppUtils.getCurrentLocale().toLowerCase()).enqueue(new
                NetworkCallback<NetResponse<Data>>() {
                    @Override
                    public void onSuccess(NetResponse<Data> response) {
                        UtilLib.getInstance().hideLoading();
                        Data data = response.getData();
                        arrData = data.getListSticker();
                        // The Data is cached, the shape loadDataFromCache parses.
                        SharePrefUtils.putString(AppConst.SHARF_CACHE_STICKER, new Gson().toJson(data));
                        // Runs after the cache write, so a failure in building the pages still
                        // leaves fresh data for the next opening.
                        setStickerAdapter();
                    }

                    @Override
                    public void onFailed(NetworkError error) {
                        AppUtils.printLogServerError(TAG, error);
                        UtilLib.getInstance().hideLoading();
                        // A failed fetch falls back to an earlier cache; with none the screen closes.
                        mJsonCached = SharePrefUtils.getString(AppConst.SHARF_CACHE_STICKER, "");
                        if (!TextUtils.isEmpty(mJsonCached)) {
                            arrData = new Gson().fromJson(mJsonCached, Data.class).getListSticker();
                            setStickerAdapter();
                        } else {
                            T.show(R.string.message_not_connect_network);
                            finish();
                        }
                    }
                });
    }

    private void setStickerAdapter() {
        // An empty or missing list leaves the screen blank, with no pager adapter and no tabs.
        if (arrData == null || arrData.isEmpty()) {
            return;
        }
        mViewPager.setAdapter(new ListStickerAdapter(getSupportFragmentManager()));
        // Clears tabs from an earlier call so that tabs and pages stay one to one.
        mLayoutTabs.removeAllViews();
        // A 48 dp square, padded by an eighth on every side: a 96 px tab gets 12 px of padding,
        // leaving a 72 px icon.
        int size = (int) ExtraUtils.convertDpToPixel(48, this);
        // The editor may name the set to show first (the tattoo set in tattoo mode).
        String firstTab = getIntent().getStringExtra(AppConst.BUNDLE_KEY_IS_FIRST_TAB);
        // Stays 0, the first set, when no extra is given or no folder matches; if several folders
        // match, the last match wins, because the loop keeps overwriting it.
        int firstPage = 0;
        for (int i = 0; i < arrData.size(); i++) {
            // A final copy, so each tab's click listener keeps its own page index instead of the
            // loop variable.
            final int page = i;
            ImageView tab = new ImageView(this);
            tab.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            tab.setPadding(size / 8, size / 8, size / 8, size / 8);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(page);
                }
            });
            Glide.with(this).load(String.format(AppConst.URL_TAB_STICKER_ICON, arrData.get(i).getIcon())).into(tab);
            mLayoutTabs.addView(tab);
            if (arrData.get(i).getNameFolder().equals(firstTab)) {
                firstPage = i;
            }
        }
        // selectTab is also called directly because onPageSelected need not fire when the page
        // does not change, as with firstPage 0.
        mViewPager.setCurrentItem(firstPage);
        selectTab(firstPage);
    }

    /**
     * Paints only the tab at position with the accent colour; resource 0 clears every other tab's
     * background, and a position past the last tab clears them all.
     */
    private void selectTab(int position) {
        for (int i = 0; i < mLayoutTabs.getChildCount(); i++) {
            mLayoutTabs.getChildAt(i).setBackgroundResource(i == position ? R.color.colorAccent : 0);
        }
    }

    /**
     * Hands the saved file's path back under BUNDLE_KEY_STICKER_PATH; the caller receives it only
     * through this RESULT_OK intent.
     */
    private void finishActivityAndReturn(String path) {
        Intent intent = new Intent();
        intent.putExtra(AppConst.BUNDLE_KEY_STICKER_PATH, path);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Downloads sticker number of the set, the loading dialog showing the percent, and saves it.
     */
    private void saveStickerToTemp(final ListSticker sticker, final int number) {
        // The folder must exist before saveBitmapToPNG writes into it.
        ExtraUtils.createFolder(AppConst.ROOT_SAVE_STICKER);
        UtilLib.getInstance().showLoading(StickerActivity.this, getString(R.string.message_download_in_app), null);
        // Same URL format and numbering as StickerPhotoAdapter, so the file downloaded is the
        // image shown in the tapped cell.
        String urlImage = String.format(Locale.getDefault(), AppConst.URL_IMAGE_STICKER, sticker.getNameFolder(), number);
        Glide.with(this)
                .load(urlImage)
                .asBitmap()
                .into(new GlideProgressTarget<String, Bitmap>(urlImage, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The bitmap is taken in onBitmap.
                    }
                }) {
                    @Override
                    public void onProgress(int progress) {
                        // The dialog is up already, so only its message changes.
                        UtilLib.getInstance().showLoading(StickerActivity.this,
                                getString(R.string.message_download_percent, progress), null);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onBitmap(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                        UtilLib.getInstance().hideLoading();
                        // The path depends only on the folder and the number, so tapping the same
                        // sticker again writes to the same file.
                        String targetPath = String.format(Locale.getDefault(), AppConst.SAVE_STICKER_PATH,
                                sticker.getNameFolder(), number);
                        if (ExtraUtils.saveBitmapToPNG(resource, targetPath)) {
                            finishActivityAndReturn(targetPath);
                        } else {
                            // The screen stays open, so the user can tap the sticker again.
                            T.show(R.string.error_save_image);
                        }
                    }

                    @Override
                    public void onFailed(Exception e, Drawable errorDrawable) {
                        // Hides the dialog first, so a failed download never leaves it covering
                        // the screen.
                        UtilLib.getInstance().hideLoading();
                        T.show(R.string.error_save_image);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        super.onLoadCleared(placeholder);
                        // Cleared before it finished: the dialog must not stay up.
                        UtilLib.getInstance().hideLoading();
                    }
                });
    }

    @Override
    public void onStickerClick(Object pStickerSet, int pPosition) {
        // A set of any other type is ignored, and nothing is stored.
        if (pStickerSet instanceof ListSticker) {
            // Kept for the permission callback to resume the same download after a grant.
            mStickerSelected = (ListSticker) pStickerSet;
            // The adapter shows image_(position + 1) in cell position.
            mStickerNumber = pPosition + 1;
            // If the permission is missing, the request started inside this call is answered in
            // onRequestPermissionsResult, which resumes from the stored fields.
            if (isPermissionAllow(REQUEST_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                saveStickerToTemp(mStickerSelected, mStickerNumber);
            }
        }
    }

    /**
     * True if already granted; otherwise starts a request and returns false.
     */
    boolean isPermissionAllow(int requestCode, String permission) {
        // Asks the system for the current state, so a grant given earlier in settings is seen too.
        if (AppUtils.isPermissionAllow(this, permission)) {
            return true;
        } else {
            AppUtils.requestPermission(this, permission, requestCode);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_WRITE_STORAGE) {
            // The live permission state decides, not grantResults, so a grant made any other way
            // also resumes the download.
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                saveStickerToTemp(mStickerSelected, mStickerNumber);
            } else {
                // No rationale after a refusal: the system won't ask again, only the settings can.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openAppSettings();
                } else {
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE);
                }
            }
        }
    }

    /**
     * Its positive button asks again with the same code, so an answer comes back to
     * onRequestPermissionsResult.
     */
    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(StickerActivity.this, permission, requestCode);
            }
        }, null);
    }

    /**
     * The settings screen sends no result here; after granting there, the user has to tap a
     * sticker again.
     */
    private void openAppSettings() {
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(StickerActivity.this, getPackageName());
            }
        }, null);
    }

    /**
     * FragmentPagerAdapter calls getItem only for a position that has no fragment in the manager
     * yet, so arrData must already be filled when the adapter is set.
     */
    private class ListStickerAdapter extends FragmentPagerAdapter {
        public ListStickerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages alternate colours: page 3 takes index 3 % 2 = 1, bg_sticker_2.
            return ListStickerFragment.newInstance(arrData.get(position), BKG_COLORS[position % BKG_COLORS.length]);
        }

        @Override
        public int getCount() {
            return arrData.size();
        }
    }
}
