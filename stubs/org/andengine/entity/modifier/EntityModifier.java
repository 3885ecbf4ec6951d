/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
	protected boolean mFinished;

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mFinished = false;
	}

	/** Called once, after the last values were set; callers override it to chain work. */
	protected void onModifierFinished(IEntity pItem) {
	}

	protected void finish(IEntity pItem) {
		mFinished = true;
		onModifierFinished(pItem);
	}
}
