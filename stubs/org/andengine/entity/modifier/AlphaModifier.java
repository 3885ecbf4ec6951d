/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends DurationEntityModifier {
	private final float mFrom, mTo;

	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
		super(pDuration);
		mFrom = pFromAlpha;
		mTo = pToAlpha;
	}

	@Override
	protected void onSetValues(IEntity pItem, float p) {
		pItem.setAlpha(mFrom + (mTo - mFrom) * p);
	}
}
