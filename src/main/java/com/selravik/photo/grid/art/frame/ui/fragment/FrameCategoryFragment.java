/*
 * Shows the frame categories handed in by the host activity in a list, or, when there are none,
 * hides the list and loads a native ad into the ad area instead. newInstance sets the data,
 * listener and activity; onCreateView binds the views and hooks up taps; onViewCreated then
 * chooses between list and ad. A tapped category goes back to the listener with the
 * FRAME_CATEGORY_CLICK redirect.
 */
package com.selravik.photo.grid.art.frame.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravik.photo.grid.art.frame.KeyAds;
import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.ui.activity.PhotoFrameActivity;
import com.selravik.photo.grid.art.frame.ui.adapter.FrameCategoryAdapter;
import com.selravik.photo.grid.art.frame.ui.interfaces.ICommunicateActivity;
import com.selravik.photo.grid.art.frame.ui.interfaces.Redirect;
import com.selravik.photo.grid.art.frame.ui.model.PhotoFrames;

import java.util.List;

import dg.facebook.FacebookAds;
import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;

public class FrameCategoryFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.list_frame_category)
    ListView mListCate;
    private List<PhotoFrames> arrData;
    private ICommunicateActivity mListener;
    private PhotoFrameActivity photoFrameActivity;
    @BindView(R.id.layout_ads_category_empty)
    LinearLayout layoutAds;
    /**
     * Fields are set directly rather than through arguments, so only an instance made here has its
     * data, listener and activity.
     */
    public static FrameCategoryFragment newInstance(PhotoFrameActivity photoFrameActivity, List<PhotoFrames> arr, ICommunicateActivity listener) {
        FrameCategoryFragment fragment = new FrameCategoryFragment();
        fragment.arrData = arr;
        fragment.mListener = listener;
        fragment.photoFrameActivity = photoFrameActivity;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_frame_category, container, false);
        ButterKnife.bind(this, root);
        mListCate.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With three categories the ad area is hidden and the list filled; with a null or empty
        // list the ad path runs instead.
        if (arrData != null && arrData.size() > 0) {
            layoutAds.setVisibility(View.GONE);
            fillListCategory();
        } else {
            mListCate.setVisibility(View.GONE);
            layoutAds.setVisibility(View.VISIBLE);
            // The ad listener is given this fragment, which lets it reach the package-private
            // getAdMob.
            FacebookAds.getInstance().initNativeAd(photoFrameActivity, KeyAds.KEY_FACEBOOK_NATIVE, new FrameCategoryAdListener(this));
        }
    }

    /**
     * The AdMob ad, asked for when the Facebook native ad fails.
     */
    void getAdMob() {
        // Adds a 100dp advanced ad into the same ad layout, with no listener, keyed by the
        // activity's static keyAdvanced.
        AdManager.getInstance().createAdvancedAndAddView(photoFrameActivity, layoutAds, AdSizeAdvanced.HEIGHT_100DP, null, PhotoFrameActivity.keyAdvanced);
    }

    private void fillListCategory() {
        FrameCategoryAdapter adapter = new FrameCategoryAdapter(photoFrameActivity, arrData);
        mListCate.setAdapter(adapter);
        mListCate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Only fillListCategory sets an adapter on this list, so the cast holds.
        FrameCategoryAdapter adapter = (FrameCategoryAdapter) adapterView.getAdapter();
        final PhotoFrames item = adapter.getItem(position);
        // A null item or a missing listener drops the tap; the position goes on zero-based, unlike
        // ListFrameFragment, which adds one.
        if (item != null && mListener != null) {
            mListener.onPassDataToActivity(Redirect.FRAME_CATEGORY_CLICK, item, position);
        }
    }
}
