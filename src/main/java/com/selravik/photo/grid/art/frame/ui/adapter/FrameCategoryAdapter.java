/*
 * Feeds frame categories to an AdapterView, one row each. A row reuses the recycled view when
 * there is one, shows the name that fits the locale, and loads the category cover with Glide over
 * a blank placeholder. The list is kept by reference, not copied.
 */
package com.selravik.photo.grid.art.frame.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.AppUtils;
import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.ui.model.PhotoFrames;

import java.util.List;

/**
 * A row per frame category: its cover and its name, English for an English locale and
 * Vietnamese otherwise, as PhotoFrameActivity titles the frame page.
 */
public class FrameCategoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<PhotoFrames> mData;

    public FrameCategoryAdapter(Context context, List<PhotoFrames> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public PhotoFrames getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent for its layout params but not attached, since the
            // AdapterView adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_frame_category, parent, false);
        }
        PhotoFrames item = getItem(position);
        TextView textName = (TextView) convertView.findViewById(R.id.text_name_category);
        ImageView imageCover = (ImageView) convertView.findViewById(R.id.image_cover_category);
        // Any locale other than EN, e.g. FR, shows the Vietnamese name; the comparison ignores
        // case, because the locale is upper-cased first.
        textName.setText(AppUtils.getCurrentLocale().toUpperCase().equals("EN") ? item.getNameEn() : item.getNameVi());
        // The cover file name is appended to the category icon base URL; the placeholder fills the
        // image until the load finishes.
        Glide.with(mContext)
                .load(AppConst.URL_TO_CATEGORY_ICON + item.getCover())
                .placeholder(R.drawable.mylibsutil_bg_null)
                .into(imageCover);
        return convertView;
    }
}
