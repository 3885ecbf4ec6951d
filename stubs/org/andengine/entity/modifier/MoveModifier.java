/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Straight move; arguments in the engine's order: from x, to x, from y, to y. */
public class MoveModifier extends DurationEntityModifier {
	protected final float mFromX, mToX, mFromY, mToY;

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
		super(pDuration);
		mFromX = pFromX;
		mToX = pToX;
		mFromY = pFromY;
		mToY = pToY;
	}

	@Override
	protected void onSetValues(IEntity pItem, float p) {
		pItem.setPosition(mFromX + (mToX - mFromX) * p, mFromY + (mToY - mFromY) * p);
	}
}
