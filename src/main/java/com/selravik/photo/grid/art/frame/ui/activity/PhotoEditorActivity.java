/*
 * Edits one photo, a collage or a frame picture and saves it as a JPEG. onCreate reads the type,
 * the paths and an optional frame from the intent, then decodes the photos in the background.
 * Every change (crop, filter, frame, new sticker, sticker drag) ends in updatePicture, which
 * rebuilds the whole picture with composePicture and shows it. composePicture draws, in order, the
 * photo cells, the filter layer, the stickers and the frame, so Save writes what is shown.
 * getStickerRect serves both the drawing and the touch hit test.
 */
package com.selravik.photo.grid.art.frame.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import base.libs.andengine.ConfigScreen;

import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.AppUtils;
import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.RequestCode;
import com.selravik.photo.grid.art.frame.ui.components.ListFilter;
import com.selravik.photo.grid.art.frame.ui.components.ListFrame;
import com.selravik.photo.grid.art.frame.ui.components.RectangleFilter;
import com.selravik.photo.grid.art.frame.ui.components.TYPE_PHOTO_EDITOR;
import com.selravik.photo.grid.art.frame.ui.components.ToolsTop;
import com.selravik.photo.grid.art.frame.ui.interfaces.OnListFilter;
import com.selravik.photo.grid.art.frame.ui.interfaces.OnListFrame;
import com.selravik.photo.grid.art.frame.ui.interfaces.OnToolsTop;
import com.selravik.photo.grid.art.frame.ui.model.PhotoFrames;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

/**
 * The photo editor. The picture is drawn with Canvas: the photos (one, or a grid of cells for a
 * collage or a frame's grid style), the filter layer, the stickers, and the frame over all. It is
 * shown in imagePicture, and Save writes the same picture.
 */
public class PhotoEditorActivity extends BaseActivity implements OnListFilter, OnListFrame, OnToolsTop, OnCustomClickListener {

	/**
	 * Read from the intent; TATTOO makes stickers translucent and opens the sticker screen on its
	 * sticker tab.
	 */
	private TYPE_PHOTO_EDITOR mType;
	/**
	 * Index 0 is the path the crop screen works on and is replaced by its result, kept in step
	 * with mPhotos.
	 */
	private ArrayList<String> mPaths = new ArrayList<>();
	/**
	 * Empty until the background decode completes; onPhotoChanged and the single-photo case of
	 * composePicture read its first item.
	 */
	private List<Bitmap> mPhotos = new ArrayList<>();
	/**
	 * mStickers and mStickerPlaces are parallel: the same index is the same sticker, and both grow
	 * together.
	 */
	private List<Bitmap> mStickers = new ArrayList<>();
	// Each sticker's centre, in fractions of the picture's width and height.
	private List<PointF> mStickerPlaces = new ArrayList<>();
	/**
	 * Drawn last over the whole picture; when set it also gives the picture its proportions.
	 */
	private Bitmap mFrame;
	/**
	 * Above 1 it sets the number of cells; 0 or 1 leaves one cell per photo.
	 */
	private int mGridStyle;
	private PhotoFrames mPhotoFrames;
	private ImageView mImagePicture;
	private ToolsTop mToolsTop;
	private ListFilter mListFilter;
	private ListFrame mListFrame;
	private RectangleFilter mRectangleFilter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_editor);
		View rootView = findViewById(R.id.rootPhotoEditor);
		Intent intent = getIntent();
		mType = (TYPE_PHOTO_EDITOR) intent.getSerializableExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR);
		// A collage brings a list of paths; every other type one path.
		if (intent.hasExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK)) {
			mPaths.addAll(intent.getStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK));
		} else {
			mPaths.add(intent.getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR));
		}
		mPhotoFrames = (PhotoFrames) intent.getSerializableExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED);

		mImagePicture = (ImageView) findViewById(R.id.imagePicture);
		mToolsTop = new ToolsTop(this, rootView);
		mRectangleFilter = new RectangleFilter(this);
		mListFilter = new ListFilter(this, rootView);
		mListFilter.setRectangleFilter(mRectangleFilter);

		View btnFrame = findViewById(R.id.btnFrame);
		// Without a frame object the frame panel is never made, so mListFrame stays null and the
		// frame button is hidden.
		if (mPhotoFrames != null) {
			mListFrame = new ListFrame(this, rootView, mPhotoFrames);
			String framePath = intent.getStringExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH);
			if (framePath != null) {
				mFrame = BitmapFactory.decodeFile(framePath);
				// The frame chosen on the frames screen keeps the grid style of its number.
				RecyclerView listFrame = (RecyclerView) findViewById(R.id.horizontal_recycler_view);
				// The grid style comes from the frame list's adapter, for the position clicked on
				// the frames screen.
				mGridStyle = ((ListFrame.ListFrameAdapter) listFrame.getAdapter()).getDefineStyle(mPhotoFrames.getPositionClick());
			}
		} else {
			btnFrame.setVisibility(View.GONE);
		}
		UtilLib.getInstance().setOnCustomTouchViewScale(findViewById(R.id.btnFilter), this);
		UtilLib.getInstance().setOnCustomTouchViewScale(btnFrame, this);
		UtilLib.getInstance().setOnCustomTouchViewScale(findViewById(R.id.btnSticker), this);
		UtilLib.getInstance().setOnCustomTouchViewScale(findViewById(R.id.btnCrop), this);
		mImagePicture.setOnTouchListener(new View.OnTouchListener() {
			// The sticker being dragged, and where the finger holds it, in fractions of the picture.
			int mDragged = -1;
			PointF mGrab = new PointF();

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Drawable shown = mImagePicture.getDrawable();
				// Nothing is shown yet, so the touch is not consumed.
				if (shown == null) {
					return false;
				}
				float[] point = {event.getX(), event.getY()};
				Matrix toPicture = new Matrix();
				// Inverting the view's image matrix maps the touch into picture pixels; e.g. a
				// matrix scaling by 0.5 and shifting by 100 maps x 300 to 400, which is 0.5 of an
				// 800-wide picture.
				mImagePicture.getImageMatrix().invert(toPicture);
				toPicture.mapPoints(point);
				int width = shown.getIntrinsicWidth(), height = shown.getIntrinsicHeight();
				float x = point[0] / width, y = point[1] / height;
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
					// The sticker added last lies on top, so it is looked for first.
					mDragged = mStickers.size() - 1;
					while (mDragged >= 0 && !getStickerRect(mDragged, width, height).contains((int) point[0], (int) point[1])) {
						mDragged--;
					}
					if (mDragged >= 0) {
						mGrab.set(x - mStickerPlaces.get(mDragged).x, y - mStickerPlaces.get(mDragged).y);
					}
					// A miss leaves the touch unconsumed; a hit keeps the grab offset so the
					// sticker does not jump under the finger.
					return mDragged >= 0;
				}
				if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mDragged >= 0) {
					// The centre is clamped to the picture, e.g. a fraction of 1.2 becomes 1, and
					// the picture is rebuilt on every move.
					mStickerPlaces.get(mDragged).set(Math.max(0, Math.min(1, x - mGrab.x)), Math.max(0, Math.min(1, y - mGrab.y)));
					updatePicture();
				}
				return true;
			}
		});

		loadPhotos();
	}

	private void loadPhotos() {
		// Decoding runs off the main thread into a local list; onCompleted then adds the bitmaps
		// and redraws.
		UtilLib.getInstance().doBackGround(new IDoBackGround() {
			List<Bitmap> photos = new ArrayList<>();

			@Override
			public void onDoBackGround(boolean isCancelled) {
				for (String path : mPaths) {
					photos.add(BitmapFactory.decodeFile(path));
				}
			}

			@Override
			public void onCompleted() {
				mPhotos.addAll(photos);
				onPhotoChanged();
			}
		});
	}

	/**
	 * Needs at least one photo: the filter preview and its origin item both use the first.
	 */
	private void onPhotoChanged() {
		mRectangleFilter.setPhotoCurrent(mPhotos.get(0));
		mListFilter.setBackgroundForBgItemOrigin(mPhotos.get(0));
		updatePicture();
	}

	public ToolsTop getToolsTop() {
		return mToolsTop;
	}

	public void updatePicture() {
		mImagePicture.setImageBitmap(composePicture());
	}

	private Bitmap composePicture() {
		// Example: grid style 4 with two photos makes four cells; style 0 with three photos makes
		// three.
		int cells = mGridStyle > 1 ? mGridStyle : mPhotos.size();
		// The editing area is the picture view; before its first layout, the screen.
		int areaWidth = mImagePicture.getWidth() > 0 ? mImagePicture.getWidth() : ConfigScreen.SCREENWIDTH;
		int areaHeight = mImagePicture.getHeight() > 0 ? mImagePicture.getHeight() : ConfigScreen.SCREENHEIGHT;
		// The frame, else a single photo, gives the picture its shape, fitted to the area; a
		// collage fills the area.
		Bitmap shape = mFrame != null ? mFrame : (cells == 1 ? mPhotos.get(0) : null);
		int width = areaWidth, height = areaHeight;
		if (shape != null) {
			// Example: a 1080x1500 area and a 600x900 frame give scale min(1.8, 1.667), so the
			// picture is 1000x1500; Math.max keeps each side at least 1.
			float scale = Math.min(areaWidth / (float) shape.getWidth(), areaHeight / (float) shape.getHeight());
			width = Math.max(1, Math.round(shape.getWidth() * scale));
			height = Math.max(1, Math.round(shape.getHeight() * scale));
		}
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

		// Cells fill rows of ceil(sqrt(cells)) columns; a grid style with more cells than photos
		// starts again from the first photo.
		int columns = (int) Math.ceil(Math.sqrt(cells));
		// Columns is 0 only when cells is 0; rows is then set to 0 without dividing, and the loop
		// draws nothing.
		int rows = columns == 0 ? 0 : (cells + columns - 1) / columns;
		for (int i = 0; i < cells && !mPhotos.isEmpty(); i++) {
			int column = i % columns, row = i / columns;
			Rect cell = new Rect(column * width / columns, row * height / rows,
					(column + 1) * width / columns, (row + 1) * height / rows);
			// i % mPhotos.size() repeats photos, e.g. four cells with two photos draw photos 0, 1,
			// 0, 1.
			drawCentreCrop(canvas, mPhotos.get(i % mPhotos.size()), cell, paint);
		}

		Rect all = new Rect(0, 0, width, height);
		// The filter covers all cells at once, under the stickers and the frame.
		mRectangleFilter.draw(canvas, all);

		Paint stickerPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		if (mType == TYPE_PHOTO_EDITOR.TATTOO) {
			// The percentage becomes a 0 to 255 alpha, e.g. 60 gives 153.
			stickerPaint.setAlpha(AppConst.ALPHA_STICKER_TATTOO * 255 / 100);
		}
		for (int i = 0; i < mStickers.size(); i++) {
			canvas.drawBitmap(mStickers.get(i), null, getStickerRect(i, width, height), stickerPaint);
		}

		if (mFrame != null) {
			// The frame is drawn last, over the cell edges and the stickers, stretched to the full
			// picture, which already has its proportions.
			canvas.drawBitmap(mFrame, null, all, paint);
		}
		return picture;
	}

	/**
	 * Where a sticker lies in a picture of width x height: a quarter of its width wide, centred on
	 * its place.
	 */
	private Rect getStickerRect(int index, int width, int height) {
		Bitmap sticker = mStickers.get(index);
		// Example: in a 1000x1500 picture a 400x200 sticker is 250x125; centred at 0.5, 0.5 its
		// rect is 375,688,625,813.
		int stickerWidth = width / 4;
		int stickerHeight = stickerWidth * sticker.getHeight() / sticker.getWidth();
		int left = Math.round(mStickerPlaces.get(index).x * width) - stickerWidth / 2;
		int top = Math.round(mStickerPlaces.get(index).y * height) - stickerHeight / 2;
		return new Rect(left, top, left + stickerWidth, top + stickerHeight);
	}

	/**
	 * Fills the cell with the largest middle part of the photo that has the cell's shape.
	 */
	private void drawCentreCrop(Canvas canvas, Bitmap photo, Rect cell, Paint paint) {
		// Example: a 4000x3000 photo in a 300x300 cell gives scale min(13.33, 10) = 10, so its
		// middle 3000x3000 part, from left 500, is drawn.
		float scale = Math.min(photo.getWidth() / (float) cell.width(), photo.getHeight() / (float) cell.height());
		int width = Math.round(cell.width() * scale), height = Math.round(cell.height() * scale);
		int left = (photo.getWidth() - width) / 2, top = (photo.getHeight() - height) / 2;
		canvas.drawBitmap(photo, new Rect(left, top, left + width, top + height), cell, paint);
	}

	@Override
	public void OnCustomClick(View v, MotionEvent event) {
		switch (v.getId()) {
		// Opening a panel hides the top tools; onBackPressed closes the panel first.
		case R.id.btnFilter:
			mListFilter.setVisibleLayout(View.VISIBLE);
			mToolsTop.setVisibleLayoutTopPhotoEditor(View.INVISIBLE);
			break;
		// This button is only visible when a frame was passed, so mListFrame exists here.
		case R.id.btnFrame:
			mListFrame.setVisibleLayout(View.VISIBLE);
			mToolsTop.setVisibleLayoutTopPhotoEditor(View.INVISIBLE);
			break;
		case R.id.btnSticker: {
			Intent intent = new Intent(this, StickerActivity.class);
			if (mType == TYPE_PHOTO_EDITOR.TATTOO) {
				intent.putExtra(AppConst.BUNDLE_KEY_IS_FIRST_TAB, AppConst.FIRST_TAB_STICKER_NAME);
			}
			startActivityForResult(intent, RequestCode.STICKER_SCREEN);
		}
			break;
		case R.id.btnCrop: {
			Intent intent = new Intent(this, CropActivity.class);
			// The crop always works on the first path.
			intent.putExtra(CropActivity.BUNDLE_KEY_URI_CROP, Uri.fromFile(new File(mPaths.get(0))));
			startActivityForResult(intent, RequestCode.CROP);
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == RequestCode.STICKER_SCREEN) {
			// A new sticker starts at the picture's centre; its place is added with it to keep the
			// lists parallel.
			mStickers.add(BitmapFactory.decodeFile(data.getStringExtra(AppConst.BUNDLE_KEY_STICKER_PATH)));
			mStickerPlaces.add(new PointF(0.5f, 0.5f));
			updatePicture();
		} else if (requestCode == RequestCode.CROP) {
			String path = data.getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_CROP);
			// Path and bitmap of the first photo are replaced together, then the filter preview is
			// refreshed from the new photo.
			mPaths.set(0, path);
			mPhotos.set(0, BitmapFactory.decodeFile(path));
			onPhotoChanged();
		}
	}

	@Override
	public void OnItemFilterClick(int pFilterIndex) {
		mRectangleFilter.loadFilter(pFilterIndex);
		mListFilter.updateProgress();
	}

	@Override
	public void OnItemFrameClick(String pUrlFrame, final int pGridStyle) {
		// The frame loads asynchronously; the frame and its grid style change together once it is
		// ready.
		Glide.with(this).load(pUrlFrame).asBitmap().into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
				mFrame = resource;
				mGridStyle = pGridStyle;
				updatePicture();
			}
		});
	}

	@Override
	public void OnSaveClick() {
		if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			savePhoto();
		} else {
			AppUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO);
		}
	}

	private void savePhoto() {
		// The time in milliseconds makes each saved name new.
		String path = AppConst.PATH_FILE_SAVE_PHOTO + AppConst.NAME_PHOTO_SAVE + System.currentTimeMillis() + AppConst.FORMAT_SAVE;
		// The saved image is composed again at the picture's on-screen size, the same as the one
		// shown.
		if (ExtraUtils.saveBitmapToJPG(composePicture(), path)) {
			Intent intent = new Intent(this, SavedPhotoActivity.class);
			intent.putExtra(AppConst.BUNDLE_KEY_PHOTO_SAVED_PATH, path);
			startActivity(intent);
		} else {
			T.show(R.string.error_save_image);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Granted saves; a denial with no rationale to show means the user chose not to be asked
		// again, so the settings dialog is offered; otherwise the deny dialog's retry asks again
		// with the same code, which comes back here.
		if (requestCode == RequestCode.SAVE_PHOTO) {
			if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				savePhoto();
			} else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// Asked not to be asked again: only the app settings can grant it now.
				AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ExtraUtils.openAppSettings(PhotoEditorActivity.this, getPackageName());
					}
				}, null);
			} else {
				AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppUtils.requestPermission(PhotoEditorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO);
					}
				}, null);
			}
		}
	}

	@Override
	public void OnBackClick() {
		onBackPressed();
	}

	/**
	 * An open panel closes first; only then does Back close the editor.
	 */
	@Override
	public void onBackPressed() {
		// A panel whose onBackPressed returns true has taken the press, so the editor stays open.
		if (mListFilter.onBackPressed() || (mListFrame != null && mListFrame.onBackPressed())) {
			return;
		}
		super.onBackPressed();
	}
}
