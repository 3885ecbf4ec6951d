/*
 * Sets up MenuActivity's main menu screen: the static entry creates an instance, looks up the
 * views, applies a font, sizes the menu area, loads an animated trigger icon and a native ad, and
 * then registers clicks. Each of the six menu buttons sends its click to onClick, which either
 * starts the frames screen for a result or calls a method on MenuActivity. The instance is
 * reachable only through the listeners it registers on the activity's views.
 */
package com.selravik.picture.grid.art.frame.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravik.picture.grid.art.frame.AppConst;
import com.selravik.picture.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.RequestCode;
import com.selravik.photo.grid.art.frame.ui.activity.MenuActivity;
import com.selravik.photo.grid.art.frame.ui.activity.PhotoFrameActivity;
import com.bumptech.glide.Glide;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class MenuNative implements View.OnClickListener {

	private LinearLayout btnPhotoFrames, btnPhotoEditor, btnPhotoCollage, btnTattooPhoto,
			btnPhotoGallery, btnPhotoRate, mainViewLayoutMenu, layoutPhotoMenu;
	private LinearLayout layoutAdsNativeAdmob;
	private ImageView btnTriggerAds;
	private TextView txtNameApp;
	private MenuActivity menuActivity;
	private Typeface typeface;

	/**
	 * findId must run before setOnClick, because the button fields stay null until they are looked
	 * up.
	 */
	public static void handlerMenuNative(MenuActivity menuActivity) {
		MenuNative menuNative = new MenuNative();
		menuNative.findId(menuActivity);
		menuNative.setOnClick();
	}

	public void findId(MenuActivity menuActivity) {
		this.menuActivity = menuActivity;

		// set font
		typeface = Typeface.createFromAsset(menuActivity.getAssets(),
				"textfont/myfont.otf");
		if (typeface != null) {
			((TextView) menuActivity.findViewById(R.id.txtNameApp)).setTypeface(typeface);
			((TextView) menuActivity.findViewById(R.id.txtPhotoFrames)).setTypeface(
					typeface);
			((TextView) menuActivity.findViewById(R.id.txtPhotoEditor)).setTypeface(
					typeface);
			((TextView) menuActivity.findViewById(R.id.txtPhotoCollage)).setTypeface(
					typeface);
			((TextView) menuActivity.findViewById(R.id.txtTattooPhoto)).setTypeface(
					typeface);
			((TextView) menuActivity.findViewById(R.id.txtPhotoGallery)).setTypeface(
					typeface);
			((TextView) menuActivity.findViewById(R.id.txtPhotoRate)).setTypeface(
					typeface);
		}
		mainViewLayoutMenu = (LinearLayout) menuActivity.findViewById(
				R.id.mainViewLayoutMenu);
		layoutPhotoMenu = (LinearLayout) menuActivity.findViewById(R.id.layoutPhotoMenu);
		layoutAdsNativeAdmob = (LinearLayout) menuActivity
				.findViewById(R.id.layoutAdsNativeAdmob);

		DisplayMetrics dm = ExtraUtils.getDisplayInfo(menuActivity);
		// Height is widthPixels * 510 / SCREEN_ORIGIN_WIDTH in integer math, multiplying first so
		// precision is not lost early; for example, if SCREEN_ORIGIN_WIDTH were 720, a
		// 1080-pixel-wide screen would give 765.
		layoutPhotoMenu.getLayoutParams().height = (dm.widthPixels * 510 / AppConst.SCREEN_ORIGIN_WIDTH);

		btnPhotoFrames = (LinearLayout) menuActivity.findViewById(R.id.btnPhotoFrames);
		btnPhotoEditor = (LinearLayout) menuActivity.findViewById(R.id.btnPhotoEditor);
		btnPhotoCollage = (LinearLayout) menuActivity.findViewById(R.id.btnPhotoCollage);
		btnTattooPhoto = (LinearLayout) menuActivity.findViewById(R.id.btnTattooPhoto);
		btnPhotoGallery = (LinearLayout) menuActivity.findViewById(R.id.btnPhotoGallery);
		btnPhotoRate = (LinearLayout) menuActivity.findViewById(R.id.btnPhotoRate);
		btnTriggerAds = (ImageView) menuActivity.findViewById(R.id.btnTriggerAds);
		// Tapping the animated icon toggles MenuActivity's slide menu.
		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnTriggerAds,
				new OnCustomClickListener() {

					@Override
					public void OnCustomClick(View v, MotionEvent event) {
						menuActivity.toggleSlideMenu();
					}
				});

		// The same drawable is loaded as an animated GIF and is also used as the still placeholder
		// until decoding finishes.
		Glide.with(menuActivity).
				load(R.drawable.trigger_ads).
				asGif().
				placeholder(R.drawable.trigger_ads).
				crossFade().
				into(btnTriggerAds);

		// The ad is keyed by menuActivity.keyAdvanced. If the ad fails or is closed, the menu
		// keeps the ratio height set above.
		AdManager.getInstance().createAdvancedAndAddView(menuActivity, layoutAdsNativeAdmob,
				AdSizeAdvanced.HEIGHT_300DP, new OnAdsListener() {

					@Override
					public void OnLoadFail() {
					}

					@Override
					public void OnLoaded() {
						// Once the ad loads, the ratio-based menu height is replaced by 300 dp
						// converted to pixels for this display.
						int heightLayoutAds = (int) ExtraUtils.convertDpToPixel(
								AdSizeAdvanced.HEIGHT_300DP.getValue(), menuActivity);
						layoutPhotoMenu.getLayoutParams().height = heightLayoutAds;
					}

					@Override
					public void OnCloseAds() {
					}
				}, menuActivity.keyAdvanced);
	}

	/**
	 * Every button shares this single listener; onClick tells them apart by view id.
	 */
	private void setOnClick() {
		btnPhotoFrames.setOnClickListener(this);
		btnPhotoEditor.setOnClickListener(this);
		btnPhotoCollage.setOnClickListener(this);
		btnTattooPhoto.setOnClickListener(this);
		btnPhotoGallery.setOnClickListener(this);
		btnPhotoRate.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPhotoFrames: {
			Intent intent = new Intent(menuActivity, PhotoFrameActivity.class);
			// The result returns to MenuActivity with request code PHOTO_FRAMES_SCREEN.
			menuActivity.startActivityForResult(intent, RequestCode.PHOTO_FRAMES_SCREEN);
			break;
		}
		case R.id.btnPhotoEditor: {
			// The editor and tattoo buttons call the same method, which differs only in the
			// boolean flag: false here, true for tattoo.
			menuActivity.nextPicImageForPhotoEditor(false);
		}
			break;
		case R.id.btnPhotoCollage: {
			menuActivity.nextPicListImageForPhotoCollage();
		}
			break;
		case R.id.btnTattooPhoto: {
			menuActivity.nextPicImageForPhotoEditor(true);
		}
			break;
		case R.id.btnPhotoGallery: {
			UtilLib.getInstance().handlerDoWork(new IHandler() {

				@Override
				public void doWork() {
					// The gallery opens only when the check passes. CODE_NEXT_MY_PHOTO is the request code handed
					// to the check.
					if (UtilLib.getInstance().isPermissionAllow(menuActivity,
							RequestCode.CODE_NEXT_MY_PHOTO, "android.permission.READ_EXTERNAL_STORAGE")) {
						menuActivity.openMyPhoto();
					}
				}
			});
		}
			break;
		case R.id.btnPhotoRate:
			// Opens the details page for this app's own package name.
			UtilLib.getInstance().showDetailApp(menuActivity, menuActivity.getPackageName());
			break;
		default:
			break;
		}
	}
}
