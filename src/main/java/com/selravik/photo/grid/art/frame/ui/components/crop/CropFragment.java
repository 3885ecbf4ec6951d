package com.selravik.photo.grid.art.frame.ui.components.crop;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selravik.photo.grid.art.frame.ui.activity.CropActivity;

/**
 * One crop preset on the image of a Uri. Preset and Uri live in the arguments, so a fragment the
 * framework re-creates (no-arg constructor) shows the same crop and hands itself to its screen again.
 */
public class CropFragment extends Fragment {

    private static final String KEY_PRESET = "KEY_PRESET";
    private static final String KEY_URI = "KEY_URI";

    public CropImageView mCropImageView;
    private CropImageViewOptions mOptions;

    public CropFragment() {
    }

    /**
     * The activity is reached again in onAttach, which also runs after a re-creation.
     */
    public CropFragment(Activity activity, CropPreset preset, Uri uri) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_PRESET, preset);
        args.putParcelable(KEY_URI, uri);
        setArguments(args);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mOptions == null) {
            mOptions = new CropImageViewOptions();
            if (getArguments().getSerializable(KEY_PRESET) == CropPreset.CIRCULAR) {
                mOptions.cropShape = CropImageView.CropShape.OVAL;
                mOptions.fixAspectRatio = true;
                mOptions.aspectRatio = new Pair<>(1, 1);
            }
        }
        // Both copies of the crop screen keep the fragment and its options to act on them.
        if (activity instanceof CropActivity) {
            ((CropActivity) activity).setCurrentFragment(this);
            ((CropActivity) activity).setCurrentOptions(mOptions);
        } else if (activity instanceof com.selravik.picture.grid.art.frame.ui.activity.CropActivity) {
            ((com.selravik.picture.grid.art.frame.ui.activity.CropActivity) activity).setCurrentFragment(this);
            ((com.selravik.picture.grid.art.frame.ui.activity.CropActivity) activity).setCurrentOptions(mOptions);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCropImageView = new CropImageView(getActivity());
        mCropImageView.setOnCropListener((OnCropListener) getActivity());
        mCropImageView.setImageUri(getArguments().getParcelable(KEY_URI));
        setCropImageViewOptions(mOptions);
        return mCropImageView;
    }

    /**
     * Applies the shape and the fixed ratio, or the free window (the whole image).
     */
    public void setCropImageViewOptions(CropImageViewOptions options) {
        mOptions = options;
        mCropImageView.setCropOptions(options);
    }
}
