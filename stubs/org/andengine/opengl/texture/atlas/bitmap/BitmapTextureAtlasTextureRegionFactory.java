/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

/** Places an image on an atlas; the region has the size of the image as read, or is null when unreadable. */
public class BitmapTextureAtlasTextureRegionFactory {

	public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext,
			String pAssetPath, int pTextureX, int pTextureY) {
		return createFromSource(pBitmapTextureAtlas,
				AssetBitmapTextureAtlasSource.create(pContext.getAssets(), pAssetPath), pTextureX, pTextureY);
	}

	public static TextureRegion createFromSource(BitmapTextureAtlas pBitmapTextureAtlas,
			IBitmapTextureAtlasSource pSource, int pTextureX, int pTextureY) {
		if (pSource.getTextureWidth() <= 0 || pSource.getTextureHeight() <= 0) {
			return null;
		}
		pBitmapTextureAtlas.addTextureAtlasSource(pSource);
		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, pSource.getTextureWidth(),
				pSource.getTextureHeight());
	}
}
