/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationModifier extends DurationEntityModifier {
	private final float mFrom, mTo;

	public RotationModifier(float pDuration, float pFromRotation, float pToRotation) {
		super(pDuration);
		mFrom = pFromRotation;
		mTo = pToRotation;
	}

	@Override
	protected void onSetValues(IEntity pItem, float p) {
		// Linear only; the engine's version can also take an ease function.
		pItem.setRotation(mFrom + (mTo - mFrom) * p);
	}
}
