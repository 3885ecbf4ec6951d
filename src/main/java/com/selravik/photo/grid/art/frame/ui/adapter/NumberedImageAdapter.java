package com.selravik.photo.grid.art.frame.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selravik.photo.grid.art.frame.R;

/**
 * One cell per numbered image of one item (a frame category, a sticker set): cell n (from 0)
 * shows image n + 1. getItem gives the item, which with the position is what the screen
 * downloads.
 */
public abstract class NumberedImageAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected T mData;
    private int mLayout;
    private int mImageId;

    NumberedImageAdapter(Context context, T data, int layout, int imageId) {
        mContext = context;
        mData = data;
        mLayout = layout;
        mImageId = imageId;
    }

    /**
     * The URL of image number (from 1) of the item.
     */
    protected abstract String getImageUrl(int number);

    @Override
    public T getItem(int position) {
        return mData;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(mImageId);
        Glide.with(mContext)
                .load(getImageUrl(position + 1))
                .placeholder(R.drawable.mylibsutil_bg_null)
                .into(image);
        return convertView;
    }
}
