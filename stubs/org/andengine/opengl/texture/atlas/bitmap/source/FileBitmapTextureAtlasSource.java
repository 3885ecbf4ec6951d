/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.opengl.texture.atlas.bitmap.source;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** An image file. */
public class FileBitmapTextureAtlasSource extends BaseBitmapTextureAtlasSource {

	public static FileBitmapTextureAtlasSource create(File pFile) {
		FileBitmapTextureAtlasSource source = new FileBitmapTextureAtlasSource();
		try {
			source.readSize(new FileInputStream(pFile));
		} catch (IOException e) {
		}
		return source;
	}
}
