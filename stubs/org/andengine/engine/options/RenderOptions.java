/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.engine.options;

public class RenderOptions {
	private boolean mDithering;
	private boolean mMultiSampling;

	public RenderOptions setDithering(boolean pDithering) {
		mDithering = pDithering;
		return this;
	}

	public RenderOptions setMultiSampling(boolean pMultiSampling) {
		mMultiSampling = pMultiSampling;
		return this;
	}
}
