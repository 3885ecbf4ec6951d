/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Repeats its modifier pLoopCount times, or without end when no count is given. */
public class LoopEntityModifier extends EntityModifier {
	public static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoop;

	public LoopEntityModifier(IEntityModifier pModifier) {
		this(pModifier, LOOP_CONTINUOUS);
	}

	public LoopEntityModifier(IEntityModifier pModifier, int pLoopCount) {
		mModifier = pModifier;
		mLoopCount = pLoopCount;
	}

	@Override
	public float getDuration() {
		return mLoopCount == LOOP_CONTINUOUS ? Float.POSITIVE_INFINITY : mModifier.getDuration() * mLoopCount;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		float remaining = pSecondsElapsed;
		while (!mFinished) {
			float used = mModifier.onUpdate(remaining, pItem);
			remaining -= used;
			if (!mModifier.isFinished()) {
				break;
			}
			mLoop++;
			if (mLoopCount != LOOP_CONTINUOUS && mLoop >= mLoopCount) {
				finish(pItem);
			} else {
				mModifier.reset();
				// a modifier without duration would otherwise spin here
				if (used <= 0) {
					break;
				}
			}
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	public void reset() {
		super.reset();
		mLoop = 0;
		mModifier.reset();
	}
}
