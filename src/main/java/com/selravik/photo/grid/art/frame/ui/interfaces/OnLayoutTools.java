/*
 * Callbacks for photo tools: change photo, show or hide bottom tools by mode, rotate by degrees,
 * flip either axis, zoom by scale.
 */
package com.selravik.photo.grid.art.frame.ui.interfaces;

public interface OnLayoutTools {

	public void OnChangePhoto();

	public void OnShowHideLayoutToolsBottom(int pMode);

	public void OnRotateL(int pDegree);

	public void OnFlipH();

	public void OnRotateR(int pDegree);

	public void OnFlipV();

	public void OnRotate360(int pDegree);

	public void OnZoomOut(int pScale);

	public void OnZoomIn(int pScale);

}
