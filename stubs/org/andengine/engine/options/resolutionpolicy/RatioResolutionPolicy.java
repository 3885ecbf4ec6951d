/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.engine.options.resolutionpolicy;

/** Keeps the width:height ratio the game asks for. */
public class RatioResolutionPolicy implements IResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
		mRatio = pWidthRatio / pHeightRatio;
	}
}
