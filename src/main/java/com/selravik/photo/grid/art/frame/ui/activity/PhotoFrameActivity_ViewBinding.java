/*
 * Binds the activity's view fields to layout views by id and clears them again on unbind, using
 * ButterKnife's binding classes. The one-argument constructor searches the window's decor view.
 * Each required lookup throws, naming the field, if the view is missing or has the wrong type.
 */
package com.selravik.photo.grid.art.frame.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.ui.custom.NonSwipeableViewPager;

public class PhotoFrameActivity_ViewBinding implements Unbinder {
    private PhotoFrameActivity target;

    @UiThread
    public PhotoFrameActivity_ViewBinding(PhotoFrameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoFrameActivity_ViewBinding(PhotoFrameActivity target, View source) {
        this.target = target;

        target.buttonBackHome = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'buttonBackHome'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_action_bar_title, "field 'textTitle'", TextView.class);
        target.viewShadow = Utils.findRequiredView(source, R.id.view_shadow_top_common, "field 'viewShadow'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager_frames, "field 'mViewPager'", NonSwipeableViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoFrameActivity target = this.target;
        // Unbind works once: the target is cleared first so a second call throws, and the four
        // fields are nulled so the activity stops referencing its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonBackHome = null;
        target.textTitle = null;
        target.viewShadow = null;
        target.mViewPager = null;
    }
}
