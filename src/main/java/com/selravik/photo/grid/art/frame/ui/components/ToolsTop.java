package com.selravik.photo.grid.art.frame.ui.components;

import android.view.MotionEvent;
import android.view.View;

import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.ui.interfaces.OnToolsTop;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

/**
 * The editor's top bar: back and save, reported to onToolsTop. The panels hide it while they are
 * open and show it again when they close.
 */
public class ToolsTop implements OnCustomClickListener {

	private View layoutTopPhotoEditor;
	private OnToolsTop onToolsTop;

	public ToolsTop(OnToolsTop pOnToolsTop, View mainView) {
		this.onToolsTop = pOnToolsTop;
		layoutTopPhotoEditor = mainView.findViewById(R.id.layoutTopPhotoEditor);
		UtilLib.getInstance().setOnCustomTouchViewScale(mainView.findViewById(R.id.txtBackTop), this);
		UtilLib.getInstance().setOnCustomTouchViewScale(mainView.findViewById(R.id.txtSaveTop), this);
	}

	public void setVisibleLayoutTopPhotoEditor(int visible) {
		layoutTopPhotoEditor.setVisibility(visible);
	}

	@Override
	public void OnCustomClick(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.txtBackTop:
			onToolsTop.OnBackClick();
			break;
		case R.id.txtSaveTop:
			onToolsTop.OnSaveClick();
			break;
		default:
			break;
		}
	}
}
