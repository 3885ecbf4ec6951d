/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions(true);

	private final boolean mSmooth;

	private TextureOptions(boolean pSmooth) {
		mSmooth = pSmooth;
	}
}
