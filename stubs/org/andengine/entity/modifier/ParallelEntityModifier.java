/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Runs its modifiers side by side (the last one given first, so the first one's values win) and
 * finishes when all have finished.
 */
public class ParallelEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;

	public ParallelEntityModifier(IEntityModifier... pModifiers) {
		mModifiers = pModifiers;
	}

	@Override
	public float getDuration() {
		float duration = 0;
		for (IEntityModifier modifier : mModifiers) {
			duration = Math.max(duration, modifier.getDuration());
		}
		return duration;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		float used = 0;
		boolean allFinished = true;
		for (int i = mModifiers.length - 1; i >= 0; i--) {
			used = Math.max(used, mModifiers[i].onUpdate(pSecondsElapsed, pItem));
			allFinished &= mModifiers[i].isFinished();
		}
		if (allFinished) {
			finish(pItem);
		}
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		for (IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}
}
