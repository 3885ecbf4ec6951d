/*
 * Runs the menu screen. In advanced-ad mode the native menu takes over; otherwise the activity
 * builds an AndEngine Scene with its own buffer and texture managers, drives it with a main-thread
 * Handler tick about 30 times a second while resumed, and forwards view touches scaled to screen
 * pixels. The pick methods launch a system image picker; onActivityResult turns the picked Uris
 * into readable file paths and starts PhotoEditorActivity with the type kept in mTypePhotoEditor,
 * or a path list for a collage. A frame result is stored first and then leads into a single pick.
 */
package com.selravik.photo.grid.art.frame.ui.activity;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;

import base.libs.andengine.ConfigScreen;

import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.RequestCode;
import com.selravik.photo.grid.art.frame.ui.components.TYPE_PHOTO_EDITOR;
import com.selravik.photo.grid.art.frame.ui.model.PhotoFrames;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The menu: MenuNative in advanced-ad mode, MenuScene on the engine otherwise, and a slide panel
 * with the store actions. It picks the photos for the editor and hands them on.
 */
public class MenuActivity extends BaseActivity {
	private final String TAG = "MenuActivity";
	/** About 30 engine updates a second. */
	private static final long TICK_MILLIS = 33;

	/**
	 * Made from the creation time in milliseconds; onDestroy passes the same key to
	 * AdManager.destroy.
	 */
	public String keyAdvanced = System.currentTimeMillis() + "";

	private DrawerLayout mDrawerLayout;

	/**
	 * These engine objects are only created in initMenuScene, so they stay null in advanced-ad
	 * mode, where the tick is never posted.
	 */
	private Scene mMainScene;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	private TextureManager mTextureManager;
	MenuScene mMenuScene;

	private final Handler mHandlerTick = new Handler(Looper.getMainLooper());
	private long mLastTick;
	/**
	 * Each tick passes the seconds since the last one, e.g. 33 ms elapsed gives 0.033f, so a late
	 * tick still advances the scene by the real time passed; it then posts itself again until
	 * onPause removes it.
	 */
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			mMainScene.onUpdate((now - mLastTick) / 1000f);
			mLastTick = now;
			mHandlerTick.postDelayed(this, TICK_MILLIS);
		}
	};

	/** What the single picked image is for; FRAME also sends the frame kept below. */
	private TYPE_PHOTO_EDITOR mTypePhotoEditor = TYPE_PHOTO_EDITOR.PHOTO_EDITOR;
	/**
	 * Set from the frames screen result and read when the following single pick returns, so they
	 * must last across the trip to the picker.
	 */
	private String mFramePath;
	private PhotoFrames mFrameSelected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayoutMenu);
		findViewById(R.id.btnMoreApps).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UtilLib.getInstance().nextMyListAppOnGooglePlay(MenuActivity.this, AppConst.NAME_STORE);
			}
		});
		findViewById(R.id.btnRateApp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UtilLib.getInstance().showDetailApp(MenuActivity.this, getPackageName());
			}
		});

		// Exactly one menu is shown: the native layout, or the engine scene view with the native
		// layout and the ads trigger hidden.
		if (AdManager.getInstance().isAdvanced()) {
			MenuNative.handlerMenuNative(this);
		} else {
			findViewById(R.id.mainViewLayoutMenu).setVisibility(View.GONE);
			findViewById(R.id.btnTriggerAds).setVisibility(View.GONE);
			initMenuScene();
		}

		// A caller can ask with this boolean extra for an interstitial on arrival; the listener
		// ignores all of its callbacks.
		if (getIntent().getBooleanExtra("IS_SHOW_FULL_DIALOG_MY_ADS", false)) {
			AdManager.getInstance().showInterstitialAd(new OnAdsListener() {
				@Override
				public void OnLoaded() {
				}

				@Override
				public void OnLoadFail() {
				}

				@Override
				public void OnCloseAds() {
				}
			});
		}
	}

	/**
	 * The managers are created before MenuScene, which receives this activity and can reach them
	 * through the getters and loadTextureRegion while loading its resources.
	 */
	private void initMenuScene() {
		mMainScene = new Scene();
		mVertexBufferObjectManager = new VertexBufferObjectManager();
		mTextureManager = new TextureManager();
		mMenuScene = new MenuScene(this);
		mMenuScene.loadResource();
		mMenuScene.attach();

		View viewMenuScene = findViewById(R.id.viewMenuScene);
		viewMenuScene.setVisibility(View.VISIBLE);
		viewMenuScene.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// MenuScene lays out in screen pixels (ConfigScreen): scale the view's point to it,
				// as the engine's camera would.
				float x = event.getX() * ConfigScreen.SCREENWIDTH / v.getWidth();
				// Example: a view 540 pixels wide on a 1080-pixel screen maps a touch at x 270 to
				// 540.
				float y = event.getY() * ConfigScreen.SCREENHEIGHT / v.getHeight();
				mMainScene.onSceneTouchEvent(TouchEvent.obtain(x, y, event.getActionMasked(),
						event.getPointerId(0), event));
				// Returning true consumes the down, so the following move and up events also reach
				// the scene; only the first pointer's id is passed on.
				return true;
			}
		});
	}

	public Scene getMainScene() {
		return mMainScene;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	/**
	 * An atlas of the given size holding the asset folder + file; the region has the size of the
	 * image read. The atlas joins the list so its owner can unload it.
	 */
	public ITextureRegion loadTextureRegion(String folder, String file, int width, int height,
			ArrayList<BitmapTextureAtlas> atlases) {
		// The atlas must be at least the image's size, since the region is placed at 0,0.
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(mTextureManager, width, height, TextureOptions.BILINEAR);
		ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, folder + file, 0, 0);
		atlas.load();
		// The atlas is loaded and added to the caller's list, whose owner unloads it.
		atlases.add(atlas);
		return region;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mMenuScene != null) {
			// A button pressed to leave the menu still shows pressed on return.
			mMenuScene.setBackgroundDefault();
			// Resetting the last tick keeps the first delta after a pause from including the time
			// spent paused.
			mLastTick = SystemClock.uptimeMillis();
			mHandlerTick.postDelayed(mTick, TICK_MILLIS);
		}
	}

	@Override
	protected void onPause() {
		mHandlerTick.removeCallbacks(mTick);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		AdManager.getInstance().destroy(keyAdvanced);
		super.onDestroy();
	}

	public void toggleSlideMenu() {
		if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
			mDrawerLayout.closeDrawer(GravityCompat.START);
		} else {
			mDrawerLayout.openDrawer(GravityCompat.START);
		}
	}

	public void openMyPhoto() {
		startActivity(new Intent(this, PhotoGalleryActivity.class));
	}

	/**
	 * The type is only remembered here; the picker's result carries just the Uri.
	 */
	public void nextPicImageForPhotoEditor(boolean tattoo) {
		pickImage(tattoo ? TYPE_PHOTO_EDITOR.TATTOO : TYPE_PHOTO_EDITOR.PHOTO_EDITOR);
	}

	/**
	 * With multiple selection allowed the picker may answer with ClipData instead of a single Uri,
	 * which onActivityResult handles.
	 */
	public void nextPicListImageForPhotoCollage() {
		Intent intent = newPickIntent();
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		startActivityForResult(intent, RequestCode.PICK_IMAGE_SCREEN);
	}

	private void pickImage(TYPE_PHOTO_EDITOR type) {
		mTypePhotoEditor = type;
		startActivityForResult(newPickIntent(), RequestCode.PICK_IMAGE);
	}

	private Intent newPickIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		return intent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or one without data does nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		// The frame result does not open the editor: it stores the frame and chains into a single
		// pick of type FRAME, whose result the PICK_IMAGE case sends on together with the frame.
		case RequestCode.PHOTO_FRAMES_SCREEN:
			mFramePath = data.getStringExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH);
			mFrameSelected = (PhotoFrames) data.getSerializableExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED);
			pickImage(TYPE_PHOTO_EDITOR.FRAME);
			break;
		case RequestCode.PICK_IMAGE: {
			String path = getPathFromUri(data.getData());
			if (path == null) {
				return;
			}
			Intent intent = new Intent(this, PhotoEditorActivity.class);
			intent.putExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR, path);
			intent.putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, mTypePhotoEditor);
			if (mTypePhotoEditor == TYPE_PHOTO_EDITOR.FRAME) {
				intent.putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH, mFramePath);
				intent.putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED, mFrameSelected);
			}
			startActivity(intent);
			break;
		}
		case RequestCode.PICK_IMAGE_SCREEN: {
			ArrayList<String> listPath = new ArrayList<String>();
			ClipData clipData = data.getClipData();
			if (clipData != null) {
				// Past the maximum, only the first ones are kept.
				for (int i = 0; i < clipData.getItemCount() && listPath.size() < AppConst.MAX_SIZE_SELECT_PHOTO; i++) {
					String path = getPathFromUri(clipData.getItemAt(i).getUri());
					if (path != null) {
						listPath.add(path);
					}
				}
			} else {
				// A picker that returns one item gives it in getData rather than in ClipData.
				String path = getPathFromUri(data.getData());
				if (path != null) {
					listPath.add(path);
				}
			}
			// Fewer readable photos than MIN_SIZE_SELECT_PHOTO start nothing and show no message.
			if (listPath.size() < AppConst.MIN_SIZE_SELECT_PHOTO) {
				return;
			}
			Intent intent = new Intent(this, PhotoEditorActivity.class);
			intent.putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, TYPE_PHOTO_EDITOR.COLLAGE);
			intent.putStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK, listPath);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * A file the editor can read: a file Uri's own path, or for content a copy in the cache
	 * folder (the provider may have no file path, or one this app cannot read).
	 */
	private String getPathFromUri(Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file Uri already names a readable path, so no copy is made.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			// Each call makes a new, uniquely named file in the cache folder with a .jpg suffix,
			// whatever the image type.
			File file = File.createTempFile("pick", ".jpg", getCacheDir());
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			L.e(TAG, "Cannot read " + uri + ": " + e.getMessage());
			return null;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only a grant of the first requested permission for CODE_NEXT_MY_PHOTO opens the gallery;
		// a denial does nothing here.
		if (requestCode == RequestCode.CODE_NEXT_MY_PHOTO && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			openMyPhoto();
		}
	}
}
