/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
	/** Size of the image as read; 0 when it could not be read. */
	int getTextureWidth();

	int getTextureHeight();
}
