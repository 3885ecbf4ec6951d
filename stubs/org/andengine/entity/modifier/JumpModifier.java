/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** A move with one hop: rises up to pJumpHeight above the straight line halfway, lands on the target. */
public class JumpModifier extends MoveModifier {
	private final float mJumpHeight;

	public JumpModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, float pJumpHeight) {
		super(pDuration, pFromX, pToX, pFromY, pToY);
		mJumpHeight = pJumpHeight;
	}

	@Override
	protected void onSetValues(IEntity pItem, float p) {
		float hop = p >= 1 ? 0 : mJumpHeight * (float) Math.sin(p * Math.PI);
		pItem.setPosition(mFromX + (mToX - mFromX) * p, mFromY + (mToY - mFromY) * p - hop);
	}
}
