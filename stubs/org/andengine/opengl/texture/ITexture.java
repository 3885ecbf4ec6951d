/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.opengl.texture;

public interface ITexture {
	int getWidth();

	int getHeight();

	TextureOptions getTextureOptions();

	void load();

	void unload();

	boolean isLoadedToHardware();
}
