package com.selravik.photo.grid.art.frame.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.ui.model.PhotoFrames;

import java.util.Locale;

/**
 * One cell per frame of a category; cell n (from 0) shows the thumb of frame n + 1. getItem gives
 * the category, which with the position is what PhotoFrameActivity downloads.
 */
public class ListPhotoFramesAdapter extends BaseAdapter {
    private Context mContext;
    private PhotoFrames mData;

    public ListPhotoFramesAdapter(Context context) {
        mContext = context;
    }

    public void setData(PhotoFrames data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.getTotalFrame();
    }

    @Override
    public PhotoFrames getItem(int position) {
        return mData;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photo_frame, parent, false);
        }
        ImageView imageThumb = (ImageView) convertView.findViewById(R.id.image_thumb_photo_frame);
        Glide.with(mContext)
                .load(String.format(Locale.getDefault(), AppConst.ULR_PHOTO_FRAME_THUMB, mData.getNameFolder(), position + 1))
                .placeholder(R.drawable.mylibsutil_bg_null)
                .into(imageThumb);
        return convertView;
    }
}
