/*
 * Wires the native-view main menu inside MenuActivity. The static handlerMenuNative creates an
 * instance, then calls findId and setOnClick in that order, since the button fields and the
 * menuActivity reference stay null until findId has run. findId applies the asset font, sizes the
 * menu block and hooks the animated trigger image to the slide menu. It also requests a 300dp
 * advanced ad whose load resizes the menu block. onClick then turns each of the six button taps
 * into a call on MenuActivity, a result-returning activity launch or an app-detail page.
 */
package com.selravik.photo.grid.art.frame.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.RequestCode;
import com.bumptech.glide.Glide;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class MenuNative implements View.OnClickListener{
	private LinearLayout mainViewLayoutMenu;
	private LinearLayout layoutPhotoMenu;		
	private LinearLayout btnPhotoFrames,btnPhotoEditor,btnPhotoCollage,btnTattooPhoto,btnPhotoGallery,btnPhotoRate;
	private LinearLayout layoutAdsNativeAdmob;
	private ImageView btnTriggerAds;	
	private TextView txtNameApp;
	private Typeface typeface;
	private MenuActivity menuActivity;
	
	public static void handlerMenuNative(MenuActivity menuActivity){
		MenuNative mMenuNative = new MenuNative();
		mMenuNative.findId(menuActivity);
		mMenuNative.setOnClick();
	}
	public void findId(final MenuActivity menuActivity) {
		this.menuActivity = menuActivity;
		typeface = Typeface.createFromAsset(menuActivity.getAssets(),"textfont/myfont.otf");
		if(typeface != null){
			((TextView)menuActivity.findViewById(R.id.txtNameApp)).setTypeface(typeface);
			((TextView)menuActivity.findViewById(R.id.txtPhotoFrames)).setTypeface(typeface);
			((TextView)menuActivity.findViewById(R.id.txtPhotoEditor)).setTypeface(typeface);
			((TextView)menuActivity.findViewById(R.id.txtPhotoCollage)).setTypeface(typeface);
			((TextView)menuActivity.findViewById(R.id.txtTattooPhoto)).setTypeface(typeface);
			((TextView)menuActivity.findViewById(R.id.txtPhotoGallery)).setTypeface(typeface);
			((TextView)menuActivity.findViewById(R.id.txtPhotoRate)).setTypeface(typeface);
		}	

		mainViewLayoutMenu = (LinearLayout) menuActivity.findViewById(R.id.mainViewLayoutMenu);			
		layoutPhotoMenu = (LinearLayout) menuActivity.findViewById(R.id.layoutPhotoMenu);			
		layoutAdsNativeAdmob = (LinearLayout) menuActivity.findViewById(R.id.layoutAdsNativeAdmob);	

		// Menu block height follows the screen width at a 720x510 ratio
		DisplayMetrics metrics = ExtraUtils.getDisplayInfo(menuActivity);
		// Multiplying before the integer division keeps precision; for example, with a 1080px-wide
		// screen and an origin width of 720, the height is 1080 * 510 / 720 = 765.
		layoutPhotoMenu.getLayoutParams().height = metrics.widthPixels * 510 / AppConst.SCREEN_ORIGIN_WIDTH;

		btnPhotoFrames = (LinearLayout) menuActivity.findViewById(R.id.btnPhotoFrames);		
		btnPhotoEditor = (LinearLayout) menuActivity.findViewById(R.id.btnPhotoEditor);		
		btnPhotoCollage = (LinearLayout) menuActivity.findViewById(R.id.btnPhotoCollage);		
		btnTattooPhoto = (LinearLayout) menuActivity.findViewById(R.id.btnTattooPhoto);		
		btnPhotoGallery = (LinearLayout) menuActivity.findViewById(R.id.btnPhotoGallery);		
		btnPhotoRate = (LinearLayout) menuActivity.findViewById(R.id.btnPhotoRate);

		btnTriggerAds = (ImageView) menuActivity.findViewById(R.id.btnTriggerAds);
		// The listener gives the trigger image a scale-on-touch effect, and each custom click
		// opens or closes MenuActivity's slide menu.
		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnTriggerAds, new OnCustomClickListener() {
			
			@Override
			public void OnCustomClick(View v, MotionEvent event) {
				menuActivity.toggleSlideMenu();				
			}
		});
		// The same drawable is the placeholder, so the first frame shows while the GIF decodes,
		// then cross-fades into the animation.
		Glide.with(menuActivity).load(R.drawable.trigger_ads).asGif().placeholder(R.drawable.trigger_ads).crossFade().into(btnTriggerAds);

		// The ad is placed into layoutAdsNativeAdmob at the 300dp advanced size, using
		// MenuActivity's keyAdvanced.
		AdManager.getInstance().createAdvancedAndAddView(menuActivity, 
				layoutAdsNativeAdmob, 				
				AdSizeAdvanced.HEIGHT_300DP, 
				new OnAdsListener() {

			@Override
			public void OnLoaded() {
				// On a successful load the width-based height set above is replaced by the ad's
				// 300dp converted to pixels, so the menu block matches the ad height.
				int heightLayoutAds = (int) ExtraUtils.convertDpToPixel(AdSizeAdvanced.HEIGHT_300DP.getValue(), menuActivity);
				layoutPhotoMenu.getLayoutParams().height = heightLayoutAds;				
			}

			// A failed load leaves the width-based menu height in place.
			@Override
			public void OnLoadFail() {

			}

			@Override
			public void OnCloseAds() {												

			}
		}, menuActivity.keyAdvanced);
	}
	
	/**
	 * Needs findId to have run first; otherwise these fields are null and the calls throw.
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
		// Views are matched by resource id, and an id not listed here is ignored.
		switch (v.getId()) {
		case R.id.btnPhotoFrames:
			Intent intent_PhotoFrameActivity = new Intent(menuActivity, PhotoFrameActivity.class);
			// PHOTO_FRAMES_SCREEN is the request code that MenuActivity receives back with this activity's result.
			menuActivity.startActivityForResult(intent_PhotoFrameActivity, RequestCode.PHOTO_FRAMES_SCREEN);
			break;
		case R.id.btnPhotoEditor:
			// The editor and tattoo buttons share one picker entry point, and the boolean flag
			// selects the tattoo variant.
			menuActivity.nextPicImageForPhotoEditor(false);
			break;
		case R.id.btnPhotoCollage:
			menuActivity.nextPicListImageForPhotoCollage();
			break;
		case R.id.btnTattooPhoto:
			menuActivity.nextPicImageForPhotoEditor(true);
			break;
		case R.id.btnPhotoGallery:
			// The gallery opens only when isPermissionAllow reports read-storage access for
			// CODE_NEXT_MY_PHOTO; otherwise this method does nothing further.
			UtilLib.getInstance().handlerDoWork(new IHandler() {
				
				@Override
				public void doWork() {
					if (UtilLib.getInstance().isPermissionAllow(menuActivity,
							RequestCode.CODE_NEXT_MY_PHOTO, Manifest.permission.READ_EXTERNAL_STORAGE)) {
						menuActivity.openMyPhoto();
					}
				}
			});
			break;
		case R.id.btnPhotoRate:
			// Shows the detail page for this app's own package name.
			UtilLib.getInstance().showDetailApp(menuActivity, menuActivity.getPackageName());
			break;

		default:
			break;
		}
	}		
}
