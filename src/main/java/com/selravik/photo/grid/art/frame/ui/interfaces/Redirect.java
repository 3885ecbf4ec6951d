/*
 * Values for the Redirect argument of ICommunicateActivity.onPassDataToActivity, including NONE.
 */
package com.selravik.photo.grid.art.frame.ui.interfaces;

public enum Redirect {
	NONE, FRAME_CATEGORY_CLICK, PHOTO_FRAME_ITEM_CLICK;
}
