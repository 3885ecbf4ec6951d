/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends DurationEntityModifier {
	private final float mFrom, mTo;

	public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
		super(pDuration);
		mFrom = pFromScale;
		mTo = pToScale;
	}

	@Override
	protected void onSetValues(IEntity pItem, float p) {
		pItem.setScale(mFrom + (mTo - mFrom) * p);
	}
}
