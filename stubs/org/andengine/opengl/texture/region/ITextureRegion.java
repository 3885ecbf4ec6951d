/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
	float getTextureX();

	float getTextureY();

	float getWidth();

	float getHeight();

	ITexture getTexture();
}
