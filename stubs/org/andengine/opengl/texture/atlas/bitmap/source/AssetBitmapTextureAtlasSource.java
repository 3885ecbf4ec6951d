/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;

import java.io.IOException;

/** An image in the app's assets. */
public class AssetBitmapTextureAtlasSource extends BaseBitmapTextureAtlasSource {

	public static AssetBitmapTextureAtlasSource create(AssetManager pAssetManager, String pAssetPath) {
		AssetBitmapTextureAtlasSource source = new AssetBitmapTextureAtlasSource();
		try {
			source.readSize(pAssetManager.open(pAssetPath));
		} catch (IOException e) {
		}
		return source;
	}
}
