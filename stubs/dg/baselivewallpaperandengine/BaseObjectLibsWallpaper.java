/* Plain stand-in of the maker's live-wallpaper base on the game engine (no rendering). */
package dg.baselivewallpaperandengine;

import java.util.ArrayList;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Base of a wallpaper part: its service, the service's vertex buffer manager and its own atlases. */
public class BaseObjectLibsWallpaper {
	protected MainBaseLiveWallpaperService mMainBaseLiveWallpaperService;
	protected VertexBufferObjectManager mVertexBufferObjectManager;
	protected ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();

	public BaseObjectLibsWallpaper(MainBaseLiveWallpaperService pMainBaseLiveWallpaperService) {
		mMainBaseLiveWallpaperService = pMainBaseLiveWallpaperService;
		mVertexBufferObjectManager = pMainBaseLiveWallpaperService.getVertexBufferObjectManager();
	}

	public ITextureRegion loadTextureRegion(String pFolder, String pFileName, int pWidth, int pHeight,
			ArrayList<BitmapTextureAtlas> pListBitmapTextureAtlas) {
		return mMainBaseLiveWallpaperService.loadTextureRegion(pFolder, pFileName, pWidth, pHeight,
				pListBitmapTextureAtlas);
	}
}
