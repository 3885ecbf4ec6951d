/*
 * Shows one sticker set in a grid on a chosen background color and reports tapped stickers to the
 * host activity. newInstance supplies the set and the color, onAttach takes the host as the click
 * listener, and onCreateView builds and fills the grid in one pass.
 */
package com.selravik.photo.grid.art.frame.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.ui.adapter.StickerPhotoAdapter;
import com.selravik.photo.grid.art.frame.ui.interfaces.OnStickerClickListener;
import com.selravik.photo.grid.art.frame.ui.model.ListSticker;

public class ListStickerFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "ListStickerFragment";

    @BindView(R.id.grid_sticker)
    GridView mGridStickers;
    @BindView(R.id.layoutAdmob)
    LinearLayout mLayoutAdmob;
    private ListSticker mStickerSet;
    private View mRootView;
    private OnStickerClickListener mListener;

    /**
     * A color resource id; the common sticker background unless newInstance passes another.
     */
    private int mBkgColor = R.color.bg_sticker_common;

    public static ListStickerFragment newInstance(ListSticker content, int bkgColor) {
        ListStickerFragment fragment = new ListStickerFragment();
        fragment.mStickerSet = content;
        fragment.mBkgColor = bkgColor;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement OnStickerClickListener makes attachment fail with a
            // RuntimeException.
            mListener = (OnStickerClickListener) context;
        } catch (ClassCastException e) {
            throw new RuntimeException("Host activity must be implement OnStickerClickListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_list_sticker, container, false);
        mRootView.setBackgroundResource(mBkgColor);
        ButterKnife.bind(this, mRootView);
        mGridStickers.setOnItemClickListener(this);
        mGridStickers.setNumColumns(AppConst.COLUMNS_GRID_STICKER);
        // Filling here rather than later means each newly created view gets a fresh adapter.
        fillGridViewStickers();
        return mRootView;
    }

    private void fillGridViewStickers() {
        // Without a set, as in an instance not made by newInstance, the grid stays empty.
        if (mStickerSet != null) {
            StickerPhotoAdapter adapter = new StickerPhotoAdapter(getActivity(), mStickerSet);
            mGridStickers.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        StickerPhotoAdapter adapter = (StickerPhotoAdapter) adapterView.getAdapter();
        if (mListener != null) {
            // Passes the sticker and its zero-based position; with no listener the tap is ignored.
            mListener.onStickerClick(adapter.getItem(position), position);
        }
    }
}
