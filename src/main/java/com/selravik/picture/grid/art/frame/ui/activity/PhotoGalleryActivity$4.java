package com.selravik.picture.grid.art.frame.ui.activity;

import com.selravik.picture.grid.art.frame.AppConst;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts a name only if it ends with one of AppConst.IMAGE_ACCEPT_EXTENSIONS. Matching is
 * case-sensitive, and dir is not used.
 */
class PhotoGalleryActivity$4 implements FilenameFilter {
	final PhotoGalleryActivity activity;

	PhotoGalleryActivity$4(PhotoGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean accept(File dir, String filename) {
		boolean accepted = false;
		for (String ext : AppConst.IMAGE_ACCEPT_EXTENSIONS) {
			if (filename.endsWith(ext)) {
				accepted = true;
				break;
			}
		}
		return accepted;
	}
}
