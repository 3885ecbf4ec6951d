package com.selravik.picture.grid.art.frame.ui.activity;

import com.selravik.picture.grid.art.frame.R;
import com.selravik.picture.grid.art.frame.ui.adapter.GalleryAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import mylibsutil.util.L;
import mylibsutil.util.T;

/**
 * UI-thread step after the file scan. With no files it shows a message and finishes the activity.
 * Otherwise it stores a copy of the array as the photo list and gives the grid a new adapter over
 * it.
 */
class PhotoGalleryActivity$3$1 implements Runnable {
	final PhotoGalleryActivity$3 parentTask;
	final File[] files;

	PhotoGalleryActivity$3$1(PhotoGalleryActivity$3 parentTask, File[] files) {
		this.parentTask = parentTask;
		this.files = files;
	}

	public void run() {
		if ((this.files == null) || (this.files.length <= 0)) {
			T.show(R.dimen.abc_text_size_medium_material);
			this.parentTask.this$0.finish();
			return;
		}
		PhotoGalleryActivity.access$302(this.parentTask.this$0, new ArrayList<File>(Arrays.asList(this.files)));
		GalleryAdapter adapter = new GalleryAdapter(this.parentTask.this$0, PhotoGalleryActivity.access$300(this.parentTask.this$0));
		this.parentTask.this$0.gridPhoto.setAdapter(adapter);
		L.d("PhotoGalleryActivity", new StringBuilder().append("showListPhoto: DONE ")
				.append(PhotoGalleryActivity.access$300(this.parentTask.this$0).size()).toString());
	}
}
