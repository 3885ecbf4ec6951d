/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.opengl.texture;

import java.util.ArrayList;

/** Keeps the textures that are loaded. */
public class TextureManager {
	private final ArrayList<ITexture> mTexturesLoaded = new ArrayList<ITexture>();

	public TextureManager() {
	}

	public boolean loadTexture(ITexture pTexture) {
		if (mTexturesLoaded.contains(pTexture)) {
			return false;
		}
		return mTexturesLoaded.add(pTexture);
	}

	public boolean unloadTexture(ITexture pTexture) {
		return mTexturesLoaded.remove(pTexture);
	}

	public ArrayList<ITexture> getTexturesLoaded() {
		return mTexturesLoaded;
	}
}
