/*
 * Binds three header views of a StickerActivity (a layout, a back image and a title text) to its
 * fields, looking each up by id under a root view, and later sets those fields back to null.
 * Construct once per activity, then call unbind once; a second unbind throws.
 */
package com.selravik.photo.grid.art.frame.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravik.photo.grid.art.frame.R;

public class StickerActivity_ViewBinding implements Unbinder {
    private StickerActivity target;

    @UiThread
    public StickerActivity_ViewBinding(StickerActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StickerActivity_ViewBinding(StickerActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted field name goes
        // into that error message.
        target.rootHeader = Utils.findRequiredViewAsType(source, R.id.root_title_bar, "field 'rootHeader'", RelativeLayout.class);
        target.buttonBackHome = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'buttonBackHome'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_action_bar_title, "field 'textTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        StickerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeat call hit the check above.
        this.target = null;

        target.rootHeader = null;
        target.buttonBackHome = null;
        target.textTitle = null;
    }
}
