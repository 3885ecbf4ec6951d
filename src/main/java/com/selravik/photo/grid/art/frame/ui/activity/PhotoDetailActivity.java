/*
 * Shows the image files passed in the launching intent as a full-screen swipeable pager, and opens
 * it at the file whose absolute path matches the selected path. onCreate reads the list and finds
 * the start index, then showListPhoto either builds the adapter or asks for read-storage
 * permission, and the permission result leads back to it or to a dialog. The footer buttons all
 * act on the page currently shown: edit, share, set as live wallpaper, or delete after a
 * confirmation. The activity and ListImageAdapter share mPhotoFiles, so removing an entry changes
 * the pager's page count.
 */
package com.selravik.photo.grid.art.frame.ui.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravik.photo.grid.art.frame.AppUtils;
import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.ui.components.TYPE_PHOTO_EDITOR;
import com.selravik.photo.grid.art.frame.ui.fragment.BaseFragment;
import com.selravik.photo.grid.art.frame.ui.livewallpaper.MainLiveWallpaperService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

/**
 * Activity hiển thị list image
 */
public class PhotoDetailActivity extends BaseActivity implements
		ActivityCompat.OnRequestPermissionsResultCallback,
		OnCustomClickListener {
	private static final int FOOTER_ORIGIN_HEIGHT = 178;
	private static final int ICON_ORIGIN_HEIGHT = 117;
	private static final int ICON_ORIGIN_WIDTH = 139;
	private static final String TAG = "PhotoDetailActivity";
	/**
	 * Only permission results carrying this request code are handled in
	 * onRequestPermissionsResult.
	 */
	private static final int REQUEST_CODE_SHOW_PHOTO = 2222;

	@BindView(R.id.pager_photo)
	ViewPager mPager;
	@BindView(R.id.image_back_gallery)
	ImageView mImageBack;
	@BindView(R.id.image_edit_photo)
	ImageView mImageEdit;
	@BindView(R.id.image_share_photo)
	LinearLayout mImageShare;
	@BindView(R.id.image_set_wallpaper)
	LinearLayout mImageSetWallpaper;
	@BindView(R.id.image_delete_photo)
	LinearLayout mImageDelete;
	@BindView(R.id.linear_root_footer)
	LinearLayout rootFooter;
	@BindView(R.id.layoutAdmob)
	LinearLayout mLayoutAds;
	/**
	 * Adapter show image
	 */
	private ListImageAdapter mAdapter;
	/**
	 * List file path
	 */
	private List<File> mPhotoFiles;
	/**
	 * Initial Position of image
	 */
	private int mInitialPosition = 0;
	/**
	 * A time-based key for this activity's native ad, passed both when the ad is created and when
	 * it is destroyed in onDestroy.
	 */
	private String keyAdvanced = System.currentTimeMillis() + "";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_photo);
		ButterKnife.bind(this);

		Bundle bundle = getIntent().getExtras();
		// If no file's path equals this value, mInitialPosition stays 0 and the pager opens at the
		// first page.
		String imageSelectedPath = bundle.getString("IMAGE_SELECTED");
		// Get list path of images and initial show
		mPhotoFiles = (List<File>) bundle.getSerializable("LIST_PHOTO");
		// With no list in the extras, no adapter is set and no permission is requested, so the
		// action buttons find mAdapter null and do nothing.
		if (mPhotoFiles != null) {
			L.d(TAG, "INITIAL POSITION: " + mInitialPosition);
			// A linear search that stops at the first match, so with duplicate paths the earliest
			// index wins; a selected path equal to the third entry gives position 2.
			for (int i = 0, s = mPhotoFiles.size(); i < s; i++) {
				String path = mPhotoFiles.get(i).getAbsolutePath();
				if (path.equals(imageSelectedPath)) {
					mInitialPosition = i;
					L.d(TAG, "INITIAL POSITION:" + mInitialPosition);
					break;
				}
			}
			showListPhoto();
		}

		// Share, wallpaper and delete are routed to the activity's own OnCustomClick, while back
		// and edit go to the separate onClick field.
		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageShare, this);
		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageSetWallpaper, this);
		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageDelete, this);
		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageBack, onClick);
		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageEdit, onClick);

		AdManager.getInstance().createAdvancedAndAddView(this, mLayoutAds,
				AdSizeAdvanced.HEIGHT_100DP, null, keyAdvanced);
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// The permission is re-checked directly rather than read from grantResults. When the
		// system would not show a rationale, a reminder dialog is shown; otherwise the deny dialog
		// is shown, and its button asks again.
		if (requestCode == REQUEST_CODE_SHOW_PHOTO) {
			if (AppUtils.isPermissionAllow(this, "android.permission.READ_EXTERNAL_STORAGE")) {
				showListPhoto();
				L.e("Click button isPermissionAllow");
			} else if (!shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
				L.e("Click button DENIED");
				AppUtils.showRememberDialog(this);
			} else {
				L.e("DENIED");
				showDenyDialog();
			}
		}
	}

	/**
	 * Show deny dialog again
	 */
	private void showDenyDialog() {
		// The dialog's button calls requestPermission, so each refusal comes back through
		// onRequestPermissionsResult with the same request code.
		AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				requestPermission();
			}
		});
	}

	/**
	 * Return current photo
	 */
	private File getCurrentPhoto() {
		// The pager must already have an adapter, which is why callers check mAdapter first.
		// getItem builds a fresh ImageFragment from mPhotoFiles at the current index rather than
		// returning the page on screen, so the file comes straight from the list.
		final ListImageAdapter pagerAdapter = (ListImageAdapter) mPager.getAdapter();
		ImageFragment imageFragment = (ImageFragment) pagerAdapter.getItem(mPager.getCurrentItem());
		return imageFragment.getImageSource();
	}

	/**
	 * Request permission read external storage
	 */
	private void requestPermission() {
		AppUtils.requestPermission(this, "android.permission.READ_EXTERNAL_STORAGE", REQUEST_CODE_SHOW_PHOTO);
	}

	/**
	 * Show list photo in storage
	 */
	private void showListPhoto() {
		// Check permission
		if (AppUtils.isPermissionAllow(this, "android.permission.READ_EXTERNAL_STORAGE")) {
			// An empty list shows a toast and closes the activity; after the last photo is
			// deleted, this is how the screen exits.
			if (mPhotoFiles != null && mPhotoFiles.size() > 0) {
				mAdapter = new ListImageAdapter(getSupportFragmentManager());
				mPager.setAdapter(mAdapter);
				// A new adapter is created on every call, and the pager jumps to mInitialPosition
				// on it.
				mPager.setCurrentItem(mInitialPosition);
			} else {
				T.show(R.string.message_no_photo);
				finish();
			}
		} else {
			// Request permission
			requestPermission();
		}
	}

	private OnCustomClickListener onClick = new OnCustomClickListener() {

		@Override
		public void OnCustomClick(View v, MotionEvent event) {
			switch (v.getId()) {
			case R.id.image_edit_photo: {
				// The pager has no adapter until the list is shown, so there is no photo yet.
				if (mAdapter == null) {
					break;
				}
				File currentImageFile = getCurrentPhoto();
				// The editor receives the file path and the PHOTO_EDITOR type as extras.
				String pathFile = currentImageFile.getAbsolutePath();
				Intent mIntent = new Intent(PhotoDetailActivity.this, PhotoEditorActivity.class);
				mIntent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", pathFile);
				mIntent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TYPE_PHOTO_EDITOR.PHOTO_EDITOR);
				startActivity(mIntent);
			}
				break;
			case R.id.image_back_gallery: {
				finish();
			}
				break;
			}
		}
	};

	@Override
	public void OnCustomClick(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.image_share_photo:
			// The check on mAdapter stops getCurrentPhoto from running on a pager that has no
			// adapter.
			if (mPhotoFiles != null && mPhotoFiles.size() > 0 && mAdapter != null) {
				shareImage(getCurrentPhoto());
			}
			break;
		case R.id.image_set_wallpaper:
			// The pager has no adapter until the list is shown, so there is no photo yet.
			if (mAdapter == null) {
				break;
			}
			final File currentPhoto = getCurrentPhoto();
			final String photoPath = currentPhoto.getAbsolutePath();
			// The chosen path is saved under a preference key before the chooser for
			// MainLiveWallpaperService is opened.
			SharePrefUtils.putString("KEY_SAVE_PATH_PHOTO_BACKGROUND", photoPath);
			UtilLib.getInstance().nextChoseLiveWallpaper(this,
					MainLiveWallpaperService.class);
			break;
		case R.id.image_delete_photo:
			if (mPhotoFiles != null && mPhotoFiles.size() > 0 && mAdapter != null) {
				deletePhoto(getCurrentPhoto());
			}
			break;
		}
	}

	/**
	 * Delete photo from storage
	 */
	private void deletePhoto(final File file) {
		// A missing or null file shows no dialog at all.
		if (file != null && file.exists()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setMessage(R.string.message_confirm_delete_photo);
			builder.setPositiveButton(R.string.text_button_yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirm delete photo
					if (file != null && file.delete()) {
						ExtraUtils.scanFile(PhotoDetailActivity.this, file.getAbsolutePath());
						T.show(R.string.message_photo_deleted);
						// The entry is removed from the shared list, and the list is then rebuilt
						// from page 0. For example, deleting page 3 of 5 shows page 0 of 4, and
						// deleting the only photo ends in the toast and finish.
						mAdapter.removePosition(mPager.getCurrentItem());
						mInitialPosition = 0;
						showListPhoto();
						// A static flag set on the gallery activity after a successful delete.
						PhotoGalleryActivity.FILE_CHANGED = true;
					}
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(R.string.text_button_no, null);
			final AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	/**
	 * Share image from storage
	 */
	private void shareImage(final File file) {
		String linkGp = "https://play.google.com/store/apps/details?id=" + getPackageName();
		String msg = null;
		// The share text is in Vietnamese or English depending on the locale, and both versions
		// append the store link for this package.
		if (AppUtils.isLocaleVn()) {
			msg = "Ảnh được tạo bởi: " + linkGp;
		} else {
			msg = "Photo create by: " + linkGp;
		}
		UtilLib.getInstance().shareImageAndText(this, file.getAbsolutePath(), getString(R.string.app_name), msg);
	}

	/**
	 * Page showing a single image
	 */
	public static class ImageFragment extends BaseFragment {
		private ImageView mImage;
		private File mImageFile;

		/**
		 * Init newInstance
		 */
		public static ImageFragment newInstance(File image) {
			ImageFragment f = new ImageFragment();
			f.init(image);
			return f;
		}

		/**
		 * Init Image file
		 */
		public void init(File imageFile) {
			// The file is stored both in the field and in the arguments. getImageSource works
			// right after newInstance, before onCreate has run.
			mImageFile = imageFile;
			// Kept in the arguments too, so a page that the system recreates still has its file.
			Bundle args = new Bundle();
			args.putSerializable("IMAGE_FILE", imageFile);
			setArguments(args);
		}

		/**
		 * Return image file source
		 */
		public File getImageSource() {
			return mImageFile;
		}

		@Override
		public void onCreate(@Nullable Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The file is reloaded from the arguments, so a fragment recreated without init still
			// has its file.
			mImageFile = (File) getArguments().getSerializable("IMAGE_FILE");
		}

		@Nullable
		@Override
		public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
			mImage = new ImageView(getContext());
			mImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// CENTER_INSIDE only scales an image down to fit and keeps its aspect ratio.
			mImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			return mImage;
		}

		@Override
		public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			// Glide shows the placeholder while the file loads, caches the decoded source on disk,
			// and fades the image in.
			Glide.with(this).load(mImageFile.
					getAbsolutePath()).
					placeholder(R.drawable.mylibsutil_bg_null).
					diskCacheStrategy(DiskCacheStrategy.SOURCE).
					animate(R.anim.fade_in).
					into(mImage);
		}
	}

	/**
	 * Adapter show images
	 */
	class ListImageAdapter extends FragmentStatePagerAdapter {

		public ListImageAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		/**
		 * The position must be a valid index in mPhotoFiles. Because the list is shared, the
		 * activity sees the removal too.
		 */
		public void removePosition(int position) {
			mPhotoFiles.remove(position);
			notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager drop and rebuild every page on
			// notifyDataSetChanged, so no page keeps showing a deleted file.
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			return ImageFragment.newInstance(mPhotoFiles.get(position));
		}

		@Override
		public int getCount() {
			return mPhotoFiles.size();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The ad created in onCreate is released using the same key.
		AdManager.getInstance().destroy(keyAdvanced);
	}
}
