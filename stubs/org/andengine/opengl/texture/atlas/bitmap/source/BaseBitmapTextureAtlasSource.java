/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Reads the image's size from its header; 0 when it can't be read. */
public abstract class BaseBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private int mWidth, mHeight;

	protected void readSize(InputStream pInputStream) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeStream(pInputStream, null, options);
			pInputStream.close();
		} catch (IOException e) {
		}
		mWidth = Math.max(options.outWidth, 0);
		mHeight = Math.max(options.outHeight, 0);
	}

	@Override
	public int getTextureWidth() {
		return mWidth;
	}

	@Override
	public int getTextureHeight() {
		return mHeight;
	}
}
