/*
 * Builds and drives the photo editor's filter picker panel: a horizontal strip of thumbnails, one
 * per entry in the assets folder "filter", plus an Original tile, Apply and Cancel buttons and an
 * opacity seek bar. Thumbnails are inflated into a detached row, which is attached and faded in
 * once loading completes. Each tile's click moves the check icon and reports the tile's 1-based
 * index to the activity through OnListFilter. The seek bar and the Apply, Cancel and Original
 * buttons forward to the RectangleFilter given to setRectangleFilter, which must be set before
 * they are used. itemFilterSelected and itemFilterApplied track the checked tile, so Cancel can
 * roll back to the last applied choice.
 */
package com.selravik.photo.grid.art.frame.ui.components;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.ui.activity.PhotoEditorActivity;
import com.selravik.photo.grid.art.frame.ui.interfaces.OnListFilter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

public class ListFilter implements SeekBar.OnSeekBarChangeListener,OnCustomClickListener {

	private RelativeLayout layoutListFilter ;
	private TextView txtAlphaFilter ;
	private TextView txtTitleAlphaFilter ;
	private SeekBar seekBarAlphaFilter ;
	private LinearLayout listFilter ;
	/**
	 * itemFilterSelected is the item showing the check icon now; itemFilterApplied is the item
	 * checked at the last Apply, which Cancel restores.
	 */
	private RelativeLayout itemFilterSelected = null  ,  itemFilterApplied = null ;
	private ImageView filterCancel ,filterApply ;
	private RelativeLayout filterOriginal ;
	private ImageView bgOriginFilter ;
	private ProgressBar loadingListFilter ;
	private RectangleFilter rectangleFilter ;
	private  int heightListFilter ; 
	private int heightLayoutItem , widthLayoutItem ; 
	private float PERCENT_HEIGHT_LIST_FILTER ;
	private PhotoEditorActivity photoEditorActivity ;
	private OnListFilter onListFilter ;
	private LinearLayout layoutSeekBar ;
	/**
	 * Registers the activity itself as the OnListFilter listener, so the activity must implement
	 * that interface. findID then sizes the views and starts loading the thumbnails.
	 */
	public ListFilter(PhotoEditorActivity pPhotoEditorActivity, View mainView) {
		PERCENT_HEIGHT_LIST_FILTER = 12  ; 
		this.photoEditorActivity = pPhotoEditorActivity ;
		this.setOnListFilter(pPhotoEditorActivity);
		findID(mainView);
	}
	public void findID(View mView){
		layoutListFilter = (RelativeLayout) mView.findViewById(R.id.layoutListFilter);

		// An empty click listener makes the panel clickable, so taps on its empty areas are
		// consumed instead of reaching the views beneath it.
		layoutListFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		
		layoutSeekBar= (LinearLayout) mView.findViewById(R.id.layoutSeekBar);
		txtAlphaFilter = (TextView) mView.findViewById(R.id.txtAlphaFilter); 
		
		txtTitleAlphaFilter = (TextView) mView.findViewById(R.id.txtTitleAlphaFilter); 
		listFilter = (LinearLayout) mView.findViewById(R.id.listFilter);
		loadingListFilter = (ProgressBar) mView.findViewById(R.id.loadingListFilter);
		filterCancel = (ImageView) mView.findViewById(R.id.filterCancel);
		filterApply = (ImageView) mView.findViewById(R.id.filterApply);
		UtilLib.getInstance().setOnCustomTouchViewScale(filterCancel, this);
		UtilLib.getInstance().setOnCustomTouchViewScale(filterApply, this);
		filterOriginal = (RelativeLayout) mView.findViewById(R.id.filterOriginal);
		bgOriginFilter = (ImageView) filterOriginal.findViewById(R.id.bgOriginFilter);
		UtilLib.getInstance().setOnCustomTouchViewScale(filterOriginal, this);
		seekBarAlphaFilter=(SeekBar) mView.findViewById(R.id.seekBarAlphaFilter);
		seekBarAlphaFilter.setOnSeekBarChangeListener(this); 

		// The strip takes PERCENT_HEIGHT_LIST_FILTER (12) percent of the screen height: on a
		// 1920-pixel-high screen that is 1920 / 100 * 12 = 230.4, truncated to 230.
		heightListFilter = (int)(ConfigScreen.SCREENHEIGHT/100.0F*PERCENT_HEIGHT_LIST_FILTER) ;

		// set size for ListFilter
		listFilter.getLayoutParams().height = heightListFilter ; 

		// height LayoutItem = heightListFilter 
		heightLayoutItem = heightListFilter ;

		// width LayoutItem = heightLayoutItem / 10 * 8
		widthLayoutItem = (int)((heightLayoutItem / 10.0F) *8.0F) ;

		// set size for filterOriginal 
		filterOriginal.getLayoutParams().width = widthLayoutItem ;
		filterOriginal.getLayoutParams().height = heightLayoutItem ;


		// Loading starts only after the tile sizes are known, because displayFilter reads
		// heightLayoutItem and widthLayoutItem.
		loadFilter();
	}
	private void loadFilter() {
		// Tiles are added to a freshly inflated LinearLayout that is not yet in the view tree.
		// onCompleted attaches it to listFilter in one step, hides the progress bar with a
		// fade-out and fades the whole row in.
		UtilLib.getInstance().doBackGround(new IDoBackGround() {
			LinearLayout mLinearLayout;
			@Override
			public void onDoBackGround(boolean isCancelled) {
				int totalFilter = getTotalFilter() ;
				mLinearLayout = (LinearLayout) View.inflate(photoEditorActivity, R.layout.layout_linearlayout, null) ;

				// Asset files are read as filter1.jpg, filter2.jpg and so on, so tile indices run
				// from 1 to the entry count: with 20 entries, the tiles map to filter1 through
				// filter20. A count of 0 leaves an empty row.
				for ( int i =  0 ; i < totalFilter  ; i++){
					final RelativeLayout mRelativeLayout = (RelativeLayout) View.inflate(photoEditorActivity, R.layout.item_filter_mainactivity, null) ;
					setOnClickFilter(mRelativeLayout, i+1);
					mLinearLayout.addView(mRelativeLayout) ;
					displayFilter(mRelativeLayout , i + 1);
				}
			}

			@Override
			public void onCompleted() {
				loadingListFilter.setVisibility(View.GONE);
				Animation mAnimation = AnimationUtils .loadAnimation( photoEditorActivity , R.anim.fade_out );
				loadingListFilter.startAnimation(mAnimation);
				
				listFilter.addView(mLinearLayout);
				mAnimation = AnimationUtils .loadAnimation( photoEditorActivity , R.anim.fade_in );
				listFilter.startAnimation(mAnimation);

			}
		}) ; 
	}
	/**
	 * Loads the asset image at full size and scales it to a heightLayoutItem square. It then sizes
	 * the image, the selection overlay and the tile itself to widthLayoutItem by heightLayoutItem,
	 * so the square bitmap is shown within the narrower tile. The work is posted through
	 * handlerDoWork, and a failed load leaves the tile at its inflated defaults.
	 */
	private void displayFilter(final RelativeLayout mRelativeLayout ,final int index) {
		UtilLib.getInstance().handlerDoWork(new IHandler() {

			@Override
			public void doWork() {

				final ImageView image_frame = (ImageView) mRelativeLayout.findViewById(R.id.image_frame) ;
				final ImageView image_selected = (ImageView) mRelativeLayout.findViewById(R.id.image_selected) ;
				final ImageView image_icon_check = (ImageView) mRelativeLayout.findViewById(R.id.image_icon_check) ;

				Glide.with(photoEditorActivity).load(Uri.parse("file:///android_asset/filter/filter"+index+".jpg")).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL) {

					@Override
					public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {

						Bitmap mBitmap = UtilLib.getInstance().getResizedBitmap(bitmap, heightLayoutItem , heightLayoutItem);
						image_frame.getLayoutParams().width = widthLayoutItem ;
						image_frame.getLayoutParams().height = heightLayoutItem ; 
						image_frame.setImageBitmap(mBitmap);

						image_selected.getLayoutParams().width = widthLayoutItem ;
						image_selected.getLayoutParams().height = heightLayoutItem ;

						mRelativeLayout.getLayoutParams().width = widthLayoutItem ;
						mRelativeLayout.getLayoutParams().height = heightLayoutItem ;


						// set size for icon checked
						int pWHIconCheck = (int) (((widthLayoutItem / 100.0F ) *25.0F ));
						image_icon_check.getLayoutParams().width = pWHIconCheck ;
						image_icon_check.getLayoutParams().height = pWHIconCheck  ;
						image_icon_check.setVisibility(View.GONE);
					}

					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						super.onLoadFailed(e, errorDrawable);
					}
				});
			}
		}) ;

	}

	/**
	 * When nothing is selected, the tapped tile becomes selected. When another tile is selected,
	 * that tile's check is hidden and moved to the tapped one. Tapping the already selected tile
	 * changes nothing and does not call OnItemFilterClick. The callback receives the 1-based index
	 * that matches the asset file number.
	 */
	private void setOnClickFilter(final RelativeLayout mRelativeLayout , final int index) {

		mRelativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UtilLib.getInstance().handlerDoWork(new IHandler() {

					@Override
					public void doWork() {
						ImageView image_icon_check ;
						if ( itemFilterSelected == null  ){
							itemFilterSelected = mRelativeLayout ;
							image_icon_check = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check) ;
							image_icon_check.setVisibility(View.VISIBLE) ;
							if ( onListFilter != null ){
								onListFilter.OnItemFilterClick(index) ; 
							}

						}else{

							if ( itemFilterSelected != mRelativeLayout ){
								image_icon_check = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check) ;
								image_icon_check.setVisibility(View.GONE) ;
								itemFilterSelected = mRelativeLayout ;
								image_icon_check = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check) ;
								image_icon_check.setVisibility(View.VISIBLE) ;
								if ( onListFilter != null ){
									onListFilter.OnItemFilterClick(index) ; 
								}

							}
						}
					}
				}) ;
			}
		});


	}
	/**
	 * Acts as a latch for the first reveal. Once it is true, showLayoutSeekBar does nothing, even
	 * if Original or setVisibleLayout later hides the seek bar row again.
	 */
	boolean isShowLayoutSeekbar = false ;
	public void showLayoutSeekBar(){
		if ( layoutSeekBar.getVisibility() == View.INVISIBLE &&  !isShowLayoutSeekbar){
			layoutSeekBar.setVisibility(View.VISIBLE);
			isShowLayoutSeekbar = true ;
		}
	}
	/**
	 * Counts every entry listed in the assets folder "filter". On IOException it prints the stack
	 * trace and returns 0, which gives an empty strip.
	 */
	private int getTotalFilter() {
		String [] list;
		int totalFilter = 0 ;
		try {
			list = photoEditorActivity.getAssets().list("filter");
			totalFilter = list.length ; 
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return totalFilter  ; 
	}

	/**
	 * Does nothing when the panel already has the requested visibility, so the fade-in is not
	 * replayed. On becoming visible, it re-applies the filter's current alpha, syncs the seek bar
	 * to that alpha and shows the seek bar row only when the RectangleFilter has a current photo.
	 * getPhotoCurrent is called on rectangleFilter, so rectangleFilter must be set by then.
	 */
	public void setVisibleLayout(final int visible) {
		if ( layoutListFilter.getVisibility() != visible){
			UtilLib.getInstance().handlerDoWork(new IHandler() {
				@Override
				public void doWork() {
					layoutListFilter.setVisibility(visible);
					if ( visible == View.VISIBLE ){
						Animation mAnimation = AnimationUtils .loadAnimation( photoEditorActivity , R.anim.fade_in );
						layoutListFilter.startAnimation(mAnimation);

						if ( rectangleFilter != null ){
							rectangleFilter.setAlphaCurrent(rectangleFilter.getAlphaCurrent());
							seekBarAlphaFilter.setProgress(rectangleFilter.getAlphaCurrent());
						}

						if ( rectangleFilter.getPhotoCurrent() != null ){
							layoutSeekBar.setVisibility(View.VISIBLE);
						}else{
							layoutSeekBar.setVisibility(View.INVISIBLE);
						}

					}
				}
			}) ;

		}
	}

	public void setOnListFilter(OnListFilter onListFilter) {
		this.onListFilter = onListFilter;
	}

	public void setRectangleFilter(RectangleFilter rectangleFilter) {
		this.rectangleFilter = rectangleFilter;
	}

	/**
	 * Pushes the filter's current alpha into the seek bar and the percentage label, and reveals
	 * the seek bar row if it was invisible. rectangleFilter must already be set.
	 */
	public void updateProgress() {
		if ( this.seekBarAlphaFilter != null ){
			seekBarAlphaFilter.setProgress(rectangleFilter.getAlphaCurrent()) ;
			txtAlphaFilter.setText(rectangleFilter.getAlphaCurrent()+" %");
			if (layoutSeekBar.getVisibility() == View.INVISIBLE)
				layoutSeekBar.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * SeekBar also reports setProgress calls here when they change the value, so syncing the bar
	 * from updateProgress or setVisibleLayout sends that value back through updateAlpha. The label
	 * shows the progress as a percentage.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if ( this.rectangleFilter != null ){
			this.rectangleFilter.updateAlpha(progress);
			txtAlphaFilter.setText(progress + " %");
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
	@Override
	public void OnCustomClick(View v, MotionEvent event) {
		ImageView image_icon_check ;
		switch (v.getId()) {
		// Apply records the selected tile as the applied one before hiding the panel, so a later
		// Cancel returns to this choice. A null selection, left after Original, is recorded as
		// applied too.
		case R.id.filterApply:
			itemFilterApplied = itemFilterSelected ; 
			setVisibleLayout(View.GONE);
			rectangleFilter.filterApply() ;

			// show layout top photo 
			photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
			break;
		case R.id.filterCancel:
			filterCancel();
			break;
		// Clearing the selection here does not touch itemFilterApplied, so a later Cancel
		// still restores the last applied item.
		case R.id.filterOriginal:
			// Original clears the check, hides the seek bar row and then calls filterOriginal on
			// the RectangleFilter.
			if  ( itemFilterSelected != null ){
				image_icon_check =  (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check) ;
				image_icon_check.setVisibility(View.GONE);
			}
			itemFilterSelected = null  ;
			layoutSeekBar.setVisibility(View.INVISIBLE);
			rectangleFilter.filterOriginal() ;
			break;
		default:
			break;
		}	
	}
	/**
	 * Hides the current check, moves the selection back to itemFilterApplied and re-checks that
	 * tile. It then lets the RectangleFilter cancel, hides the panel and shows the top toolbar
	 * again. Example: after applying tile 3, picking tile 7 and then cancelling, tile 7 loses its
	 * check and tile 3 regains it. Before any Apply, the selection ends up null.
	 */
	private void filterCancel() {
		
		ImageView image_icon_check ; 
		if  ( itemFilterSelected != null ){
			image_icon_check =  (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check) ;
			image_icon_check.setVisibility(View.GONE);
		}

		// restore the last applied filter, or none
		itemFilterSelected =  itemFilterApplied ;
		if ( itemFilterSelected != null ){
			image_icon_check = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check) ;
			image_icon_check.setVisibility(View.VISIBLE) ;
		}

		rectangleFilter.filterCancel();
		setVisibleLayout(View.GONE);

		// show layout top photo 
		photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
	}

	/**
	 * Sets the Original tile's background image. A bitmap wider than the tile is scaled to the
	 * tile width with its aspect ratio kept: a 1000 by 800 bitmap with a 184 width gives 800 * 184
	 * / 1000 = 147 in integer math, passed as height then width. Narrower bitmaps are used
	 * unchanged.
	 */
	public void setBackgroundForBgItemOrigin(final Bitmap bitmap) {

		UtilLib.getInstance().handlerDoWork(new IHandler() {
			Bitmap newBitmap = bitmap  ;
			@Override
			public void doWork() {
				if (bitmap.getWidth() > widthLayoutItem )
				{
					int heightTmp = bitmap.getHeight() * widthLayoutItem / bitmap.getWidth();
					newBitmap = UtilLib.getInstance().getResizedBitmap(bitmap, heightTmp, widthLayoutItem);
				}
				bgOriginFilter.setImageBitmap(newBitmap);
			}
		}) ;
	}
	/**
	 * Returns true when the panel was open and has now been cancelled, so the caller can stop
	 * further back handling. When it returns false, the panel state is untouched.
	 */
	public boolean onBackPressed() {
		boolean isProcessed = false ; 
		if ( layoutListFilter.getVisibility() == View.VISIBLE ){
			filterCancel();
			isProcessed = true ; 
		}
		return isProcessed ; 
	}
}
