/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.util.color;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

	/**
	 * Only the four channels are kept; AndEngine's Color also keeps packed ABGR forms updated on
	 * each set.
	 */
	private float mRed, mGreen, mBlue, mAlpha;

	public Color(float pRed, float pGreen, float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(float pRed, float pGreen, float pBlue, float pAlpha) {
		set(pRed, pGreen, pBlue, pAlpha);
	}

	public Color(Color pColor) {
		set(pColor);
	}

	public void set(float pRed, float pGreen, float pBlue, float pAlpha) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
		mAlpha = pAlpha;
	}

	public void set(Color pColor) {
		set(pColor.mRed, pColor.mGreen, pColor.mBlue, pColor.mAlpha);
	}

	public void setAlpha(float pAlpha) {
		mAlpha = pAlpha;
	}

	public float getRed() {
		return mRed;
	}

	public float getGreen() {
		return mGreen;
	}

	public float getBlue() {
		return mBlue;
	}

	public float getAlpha() {
		return mAlpha;
	}
}
