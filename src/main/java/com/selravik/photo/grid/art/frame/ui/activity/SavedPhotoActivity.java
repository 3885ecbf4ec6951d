/*
 * Shows a photo that was just saved, whose file path arrives in the launching intent, and offers
 * share, set-as-live-wallpaper and rate actions alongside ad slots. onCreate binds the views,
 * loads the photo and an animated promo icon with Glide, and attaches scale-on-touch handlers. The
 * action handlers forward taps through OnCustomClick to onClick. A native ad is requested into
 * mLayoutAds, and the fallback ad is created under keyAdvanced, the same key onDestroy uses to
 * release it.
 */
package com.selravik.photo.grid.art.frame.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.AppUtils;
import com.selravik.photo.grid.art.frame.KeyAds;
import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.ui.livewallpaper.MainLiveWallpaperService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.NativeAdView;

import dg.facebook.FacebookAds;
import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

public class SavedPhotoActivity extends BaseActivity implements View.OnClickListener, OnCustomClickListener {

    @BindView(R.id.text_action_bar_title)
    TextView textTitle;

    @BindView(R.id.text_save_path)
    TextView textPhotoPath;

    @BindView(R.id.image_back)
    ImageView buttonBackHome;

    @BindView(R.id.image_right_ads)
    ImageView buttonTopAds;

    @BindView(R.id.view_shadow_top_common)
    View viewShadowTop;

    @BindView(R.id.image_share_photo)
    LinearLayout mImageShare;

    @BindView(R.id.image_set_wallpaper)
    LinearLayout mImageSetWallpaper;

    @BindView(R.id.image_rate_app)
    LinearLayout mImageRateApp;

    @BindView(R.id.image_photo_saved)
    ImageView imagePhotoSaved;

    @BindView(R.id.linear_root_footer)
    LinearLayout rootFooter;

    @BindView(R.id.layoutAds)
    LinearLayout mLayoutAds;

    private String mPhotoSavedPath;
    /**
     * Timestamp string computed once per activity instance; it ties the ad created in getAdMob to
     * its release in onDestroy.
     */
    private String keyAdvanced = ""+ System.currentTimeMillis();
    private static final int ICON_ORIGIN_WIDTH = 139;
    private static final int ICON_ORIGIN_HEIGHT = 117;
    private static final int FOOTER_ORIGIN_HEIGHT = 133;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_photo);
        // Must come after setContentView so the bound views exist; every view field used below
        // depends on this call.
        ButterKnife.bind(this);
        textTitle.setText(R.string.text_title_save_share);
        buttonTopAds.setVisibility(View.VISIBLE);
        // The placeholder is the same drawable, so a still icon shows while the GIF is decoded.
        Glide.with(this).load(R.drawable.trigger_ads).asGif()
                .placeholder(R.drawable.trigger_ads)
                .crossFade()
                .into(buttonTopAds);
        // Tapping the promo icon opens the store listing named by AppConst.NAME_STORE.
        UtilLib.getInstance().setOnCustomTouchViewScale(buttonTopAds, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                UtilLib.getInstance().nextMyListAppOnGooglePlay(SavedPhotoActivity.this, AppConst.NAME_STORE);
            }
        });
        // If the extra is missing the path is null, and the label below then shows the word null
        // inside the quotes.
        mPhotoSavedPath = getIntent().getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH");
        // The path is wrapped in double quotes after the localized prefix, so /a/b.jpg appears as
        // the title text followed by "/a/b.jpg".
        textPhotoPath.setText(getString(R.string.title_path)+ "\"" + mPhotoSavedPath + "\"");
        showPhoto();
        // These three views pass this activity as the listener, so taps go to OnCustomClick and
        // then to the id switch in onClick.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageShare, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageSetWallpaper, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageRateApp, this);
        // The Facebook native ad first; on error the AdMob ad takes its place.
        FacebookAds.getInstance().initNativeAd(this, KeyAds.KEY_FACEBOOK_NATIVE, new FacebookAds.MyNativeAdAdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLoaded() {
                // Rendered at the 100-height size, the same height as the fallback's HEIGHT_100DP.
                View nativeAd = FacebookAds.getInstance().getRenderNativeAd(SavedPhotoActivity.this, NativeAdView.Type.HEIGHT_100);
                mLayoutAds.addView(nativeAd);
            }

            @Override
            public void onError() {
                getAdMob();
            }
        });

        // The back image gets its own listener, which calls onBackPressed rather than going
        // through onClick.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(buttonBackHome, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                SavedPhotoActivity.this.onBackPressed();
            }
        });
    }


    /**
     * Fallback ad of 100dp added to mLayoutAds and registered under keyAdvanced so onDestroy can
     * destroy it.
     */
    private void getAdMob(){
        AdManager.getInstance().createAdvancedAndAddView(this,mLayoutAds, AdSizeAdvanced.HEIGHT_100DP,null, keyAdvanced);
    }

    /**
     * SOURCE caches the unmodified file data on disk; the placeholder shows until the load
     * finishes, and the image then fades in.
     */
    private void showPhoto(){
        Glide.with(this)
                .load(mPhotoSavedPath)
                .placeholder(R.drawable.mylibsutil_bg_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .animate(R.anim.fade_in)
                .into(imagePhotoSaved);
    }
    /**
     * Builds the share text from the app's store page plus a Vietnamese or English prefix chosen
     * by AppUtils.isLocaleVn, then shares the saved file with that text and the app name.
     */
    private void shareImage() {
        String msg = "https://play.google.com/store/apps/details?id=" + getPackageName();
        if(AppUtils.isLocaleVn()){
            msg = "Ảnh được tạo bởi: " + msg;
        }else {
            msg = "Photo create by: " + msg;
        }
        UtilLib.getInstance().shareImageAndText(this, mPhotoSavedPath, getString(R.string.app_name), msg);
    }

    /**
     * Writes the path to shared preferences, then opens the live-wallpaper chooser for
     * MainLiveWallpaperService.
     */
    private void setPhotoWallpaper(){
        SharePrefUtils.putString("KEY_SAVE_PATH_PHOTO_BACKGROUND", mPhotoSavedPath);
        UtilLib.getInstance().nextChoseLiveWallpaper(this, MainLiveWallpaperService.class);
    }
    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id; any id not listed falls through and does nothing.
        switch (view.getId()){
            case R.id.image_rate_app:
                UtilLib.getInstance().showDetailApp(this, getPackageName());
                break;
            case R.id.image_set_wallpaper:
                setPhotoWallpaper();
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.image_share_photo:
                shareImage();
                break;
        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        onClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad registered under keyAdvanced in getAdMob.
        AdManager.getInstance().destroy(keyAdvanced);
    }
}
