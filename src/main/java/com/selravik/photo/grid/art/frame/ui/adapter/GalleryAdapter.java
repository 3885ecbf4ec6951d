/*
 * Supplies square, centre-cropped thumbnails of photo files to a GridView. Views are recycled, and
 * each one is sized to the grid's current column width and loaded by Glide straight from its File.
 */
package com.selravik.photo.grid.art.frame.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selravik.photo.grid.art.frame.R;

import java.io.File;
import java.util.List;

/**
 * Square thumbnails of the saved photos for the gallery grid; getItem gives the photo's File.
 */
public class GalleryAdapter extends BaseAdapter {
    private Context mContext;
    private List<File> mPhotoFiles;

    public GalleryAdapter(Context context, List<File> photoFiles) {
        mContext = context;
        mPhotoFiles = photoFiles;
    }

    @Override
    public int getCount() {
        return mPhotoFiles.size();
    }

    @Override
    public File getItem(int position) {
        return mPhotoFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is already an ImageView, because this method creates only ImageViews.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // Set only on creation, since a recycled view keeps its scale type.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // As tall as the grid's column is wide, so the cell is square.
        int size = ((GridView) parent).getColumnWidth();
        // Applied on every call, so a recycled view takes the current column width after a layout
        // change.
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        Glide.with(mContext).load(getItem(position))
                .placeholder(R.drawable.mylibsutil_bg_null)
                .centerCrop()
                .into(imageView);
        return imageView;
    }
}
