/*
 * Passes a Redirect tag, data and position in; returns data back out.
 */
package com.selravik.photo.grid.art.frame.ui.interfaces;

public interface ICommunicateActivity {
	void onPassDataToActivity(Redirect redirect, Object data, int position);

	Object getDataFromActivity();
}
