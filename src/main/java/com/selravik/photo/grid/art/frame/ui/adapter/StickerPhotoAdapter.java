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
import com.selravik.photo.grid.art.frame.ui.model.ListSticker;

import java.util.Locale;

/**
 * One cell per sticker of a set; cell n (from 0) shows image_(n + 1) of the set's folder. getItem
 * gives the set, which with the position is what the sticker screen downloads.
 */
public class StickerPhotoAdapter extends BaseAdapter {
    private Context mContext;
    private ListSticker mSticker;

    public StickerPhotoAdapter(Context context, ListSticker sticker) {
        mContext = context;
        mSticker = sticker;
    }

    @Override
    public int getCount() {
        return mSticker.getTotalSticker();
    }

    @Override
    public ListSticker getItem(int position) {
        return mSticker;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sticker, parent, false);
        }
        ImageView imageSticker = (ImageView) convertView.findViewById(R.id.image_sticker);
        Glide.with(mContext)
                .load(String.format(Locale.getDefault(), AppConst.URL_IMAGE_STICKER, mSticker.getNameFolder(), position + 1))
                .placeholder(R.drawable.mylibsutil_bg_null)
                .into(imageSticker);
        return convertView;
    }
}
