/*
 * Turns ProgressTarget's load events into four abstract hooks for subclasses: a percentage while
 * downloading, completion on delivery, the ready resource and the failure. The connecting and
 * downloaded events do nothing here.
 */
package com.selravik.photo.grid.art.frame.ui.widget.Glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;

public abstract class GlideProgressTarget<T, Z> extends ProgressTarget<T, Z> {
	public GlideProgressTarget(T model, Target<Z> target) {
		super(model, target);
	}

	@Override
	public void onConnecting() {

	}

	@Override
	public void onDownloading(long bytesRead, long expectedLength) {
		// The percentage uses long arithmetic and truncates before the int cast, so 250 of 1000
		// bytes gives 25.
		onProgress((int)(100*bytesRead/expectedLength));
	}
	@Override
	public void onDownloaded() {

	}

	@Override
	public void onDelivered() {
		onCompleted();
	}

	@Override
	public void onResourceReady(Z resource, GlideAnimation<? super Z> animation) {
		// super runs first, so ProgressTarget's own handling happens before the subclass hook;
		// onLoadFailed follows the same order.
		super.onResourceReady(resource, animation);
		onBitmap(resource, animation);
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		super.onLoadFailed(e, errorDrawable);
		onFailed(e, errorDrawable);
	}

	public abstract void onProgress(int progress);

	public abstract void onCompleted();

	public abstract void onBitmap(Z resource, GlideAnimation<? super Z> animation);

	public abstract void onFailed(Exception e, Drawable errorDrawable);
}
