/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Sets the entity's values from the share of its duration that has passed (linear). */
public abstract class DurationEntityModifier extends EntityModifier {
	protected final float mDuration;
	protected float mSecondsElapsed;

	public DurationEntityModifier(float pDuration) {
		mDuration = pDuration;
	}

	@Override
	public float getDuration() {
		return mDuration;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mSecondsElapsed += used;
		onSetValues(pItem, mDuration <= 0 ? 1 : mSecondsElapsed / mDuration);
		if (mSecondsElapsed >= mDuration) {
			finish(pItem);
		}
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		mSecondsElapsed = 0;
	}

	protected abstract void onSetValues(IEntity pItem, float pPercentageDone);
}
