/*
 * Holds the editor's filter bitmap and its opacity, and asks the activity to redraw through
 * updatePicture whenever the shown state changes. filter and alphaCurrent are what shows;
 * filterApplied and alphaApplied are what filterApply last kept. filterCancel restores that kept
 * pair, which before any apply means no filter at ALPHA_FILTER. draw paints the shown filter onto
 * a given canvas and rect.
 */
package com.selravik.photo.grid.art.frame.ui.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.ui.activity.PhotoEditorActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The filter layer over the photo: the chosen filter image laid over the whole picture at
 * alphaCurrent percent. Apply remembers the shown filter and alpha; Cancel goes back to them.
 */
public class RectangleFilter {

	private PhotoEditorActivity photoEditorActivity;
	private Bitmap photoCurrent;
	private Bitmap filter, filterApplied;
	/**
	 * Percent values from 0 to 100, turned into a 0 to 255 alpha only in draw.
	 */
	private int alphaCurrent = AppConst.ALPHA_FILTER, alphaApplied = AppConst.ALPHA_FILTER;

	public RectangleFilter(PhotoEditorActivity pPhotoEditorActivity) {
		this.photoEditorActivity = pPhotoEditorActivity;
	}

	/**
	 * Shows assets/filter/filter<index>.jpg, the file of ListFilter's item number index.
	 */
	public void loadFilter(int index) {
		try {
			// If the asset is missing, the IOException is only printed; the earlier filter stays
			// and the picture still redraws.
			InputStream in = photoEditorActivity.getAssets().open(AppConst.ASSET_FOLDER_FILTER_NAME + "/filter" + index + AppConst.FORMAT_FILTER);
			filter = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		photoEditorActivity.updatePicture();
	}

	public void updateAlpha(int alpha) {
		alphaCurrent = alpha;
		photoEditorActivity.updatePicture();
	}

	public void setAlphaCurrent(int alpha) {
		updateAlpha(alpha);
	}

	public int getAlphaCurrent() {
		return alphaCurrent;
	}

	public void filterApply() {
		// No redraw, because the picture on screen does not change.
		filterApplied = filter;
		alphaApplied = alphaCurrent;
	}

	public void filterCancel() {
		filter = filterApplied;
		alphaCurrent = alphaApplied;
		photoEditorActivity.updatePicture();
	}

	public void filterOriginal() {
		// Clears only the shown filter, not the applied one, so a later filterCancel brings the
		// applied filter back.
		filter = null;
		photoEditorActivity.updatePicture();
	}

	public Bitmap getPhotoCurrent() {
		return photoCurrent;
	}

	public void setPhotoCurrent(Bitmap photoCurrent) {
		this.photoCurrent = photoCurrent;
	}

	public void draw(Canvas canvas, Rect rect) {
		if (filter != null) {
			Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
			// Integer division: an alpha of 50 gives 50 * 255 / 100 = 127.
			paint.setAlpha(alphaCurrent * 255 / 100);
			// A null source rect draws the whole filter bitmap stretched over rect.
			canvas.drawBitmap(filter, null, rect, paint);
		}
	}
}
