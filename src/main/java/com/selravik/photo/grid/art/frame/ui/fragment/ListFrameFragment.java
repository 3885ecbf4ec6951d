/*
 * Shows the frames of one category in a grid and loads a native ad below it, with AdMob as the
 * fallback. The host activity supplies both the selected category, read each time the fragment
 * becomes visible, and the receiver of taps. The grid is refilled only when the category's folder
 * name changes, and its adapter is held by the fragment so it outlasts view recreation. A tapped
 * frame is sent to the host with the PHOTO_FRAME_ITEM_CLICK redirect and a one-based position.
 */
package com.selravik.photo.grid.art.frame.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.NativeAd;
import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.KeyAds;
import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.ui.activity.PhotoFrameActivity;
import com.selravik.photo.grid.art.frame.ui.adapter.ListPhotoFramesAdapter;
import com.selravik.photo.grid.art.frame.ui.interfaces.ICommunicateActivity;
import com.selravik.photo.grid.art.frame.ui.interfaces.Redirect;
import com.selravik.photo.grid.art.frame.ui.model.PhotoFrames;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.util.L;

public class ListFrameFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "ListFrameFragment";
    @BindView(R.id.grid_photo_Frames)
    GridView mGridFrames;
    @BindView(R.id.layout_ads_photo_frames)
    LinearLayout mLayoutAdmob;
    private ICommunicateActivity mListener;
    PhotoFrameActivity photoFrameActivity;
    /**
     * Folder name of the category now shown; empty means nothing has been loaded yet.
     */
    private String mCurrentCategory = "";

    private ListPhotoFramesAdapter mAdapter;

    public static ListFrameFragment newInstance(PhotoFrameActivity photoFrameActivity, ICommunicateActivity listener) {
        ListFrameFragment fragment = new ListFrameFragment();
        fragment.mListener = listener;
        fragment.photoFrameActivity = photoFrameActivity;
        return fragment;
    }

    /**
     * A fragment that the system recreates is not made by newInstance, so it takes its host here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PhotoFrameActivity or this cast throws ClassCastException; it
        // replaces whatever newInstance set and also serves as the listener.
        photoFrameActivity = (PhotoFrameActivity) context;
        mListener = photoFrameActivity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.d(TAG, "FRAGMENT VISIBLE: " + isVisibleToUser);
        if (isVisibleToUser) {
            // The host decides what is current; anything but a PhotoFrames leaves the grid as it
            // was.
            Object data = mListener.getDataFromActivity();
            if (data != null && data instanceof PhotoFrames) {
                final PhotoFrames photoFrame = (PhotoFrames) data;
                String newFolder = photoFrame.getNameFolder();
                // Example: becoming visible with folder A loads A; visible again with A does
                // nothing; with B loads B. An empty or null folder name keeps mCurrentCategory
                // empty, so the next visible call loads again.
                if (!TextUtils.isEmpty(mCurrentCategory)) {
                    if (!mCurrentCategory.equals(newFolder)) {
                        mCurrentCategory = newFolder;
                        fillGridViewFrames(photoFrame);
                    }
                } else {
                    mCurrentCategory = newFolder;
                    fillGridViewFrames(photoFrame);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_list_frames, container, false);
        ButterKnife.bind(this, mRootView);
        mGridFrames.setOnItemClickListener(this);
        mGridFrames.setNumColumns(AppConst.COLUMNS_GRID_FRAME);
        // A view made anew while this fragment lives on shows the frames already loaded.
        mGridFrames.setAdapter(mAdapter);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new ad is made each time the view is created; its listener holds both this fragment
        // and that ad.
        NativeAd nativeAd = new NativeAd(photoFrameActivity, KeyAds.KEY_FACEBOOK_NATIVE);
        nativeAd.setAdListener(new ListFrameAdListener(this, nativeAd));
        nativeAd.loadAd();
    }

    /**
     * The AdMob ad, asked for when the Facebook native ad fails.
     */
    void getAdMob() {
        // Unlike the category list, the ad key comes from an instance field of the activity.
        AdManager.getInstance().createAdvancedAndAddView(photoFrameActivity, mLayoutAdmob, AdSizeAdvanced.HEIGHT_100DP, null, photoFrameActivity.keyManagerAdListFrame);
    }

    private void fillGridViewFrames(PhotoFrames data) {
        if (data != null) {
            // The first load builds the adapter; later loads reuse it, scroll back to the top and
            // swap the new data in.
            if (mAdapter == null) {
                mAdapter = new ListPhotoFramesAdapter(getActivity());
                mAdapter.setData(data);
                mGridFrames.setAdapter(mAdapter);
            } else {
                mGridFrames.smoothScrollToPosition(0);
                mAdapter.setData(data);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        final ListPhotoFramesAdapter adapter = (ListPhotoFramesAdapter) adapterView.getAdapter();
        if (mListener != null) {
            // The position sent is one-based: the first cell, position 0, goes out as 1.
            mListener.onPassDataToActivity(Redirect.PHOTO_FRAME_ITEM_CLICK, adapter.getItem(position), position + 1);
        }
    }
}
