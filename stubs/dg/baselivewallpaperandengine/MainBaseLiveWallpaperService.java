/* Plain stand-in of the maker's live-wallpaper base on the game engine (no rendering). */
package dg.baselivewallpaperandengine;

import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.File;
import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * A wallpaper service whose engine creates the game once (options, resources, scene) when its
 * surface is created, and while visible advances the scene every tick on the engine's thread.
 */
public abstract class MainBaseLiveWallpaperService extends WallpaperService implements IGameInterface {
	public static final long TICK_MILLIS = 1000 / 30;

	protected Camera mCamera;
	protected EngineOptions mEngineOptions;
	protected Scene mScene;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private boolean mGameCreated;

	@Override
	public Engine onCreateEngine() {
		return new GameEngine();
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		mScene = new Scene();
		pOnCreateSceneCallback.onCreateSceneFinished(mScene);
	}

	protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep,
			int pXPixelOffset, int pYPixelOffset) {
	}

	/** Hands the touch to the scene's touch areas (screen pixels are scene units). */
	protected void onTouchEvent(MotionEvent event) {
		if (mScene != null) {
			mScene.onSceneTouchEvent(TouchEvent.obtain(event.getX(), event.getY(), event.getActionMasked(),
					event.getPointerId(event.getActionIndex()), event));
		}
	}

	protected synchronized void onResume() {
	}

	public Scene getmScene() {
		return mScene;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public void removeEntity(IEntity pEntity) {
		pEntity.detachSelf();
	}

	/** An image file; null when it can't be read. */
	public ITextureRegion loadTextureRegion(String pPath, int pWidth, int pHeight,
			ArrayList<BitmapTextureAtlas> pListBitmapTextureAtlas) {
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(mTextureManager, pWidth, pHeight, TextureOptions.BILINEAR);
		return load(atlas, BitmapTextureAtlasTextureRegionFactory.createFromSource(atlas,
				FileBitmapTextureAtlasSource.create(new File(pPath)), 0, 0), pListBitmapTextureAtlas);
	}

	/** An image in the assets (pFolder ends with "/"); null when it can't be read. */
	public ITextureRegion loadTextureRegion(String pFolder, String pFileName, int pWidth, int pHeight,
			ArrayList<BitmapTextureAtlas> pListBitmapTextureAtlas) {
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(mTextureManager, pWidth, pHeight, TextureOptions.BILINEAR);
		return load(atlas, BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, pFolder + pFileName, 0, 0),
				pListBitmapTextureAtlas);
	}

	private ITextureRegion load(BitmapTextureAtlas pAtlas, ITextureRegion pRegion,
			ArrayList<BitmapTextureAtlas> pListBitmapTextureAtlas) {
		if (pRegion != null) {
			pAtlas.load();
			pListBitmapTextureAtlas.add(pAtlas);
		}
		return pRegion;
	}

	private void createGame() {
		try {
			onCreateResources(new OnCreateResourcesCallback() {
				@Override
				public void onCreateResourcesFinished() {
					try {
						onCreateScene(new OnCreateSceneCallback() {
							@Override
							public void onCreateSceneFinished(Scene pScene) {
								mScene = pScene;
							}
						});
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
					mGameCreated = true;
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public class GameEngine extends Engine {
		private final Handler mHandler = new Handler();
		private long mLastTick;
		private boolean mTicking;

		private final Runnable mTick = new Runnable() {
			@Override
			public void run() {
				long now = SystemClock.uptimeMillis();
				if (mScene != null) {
					mScene.onUpdate((now - mLastTick) / 1000f);
				}
				mLastTick = now;
				mHandler.postDelayed(this, TICK_MILLIS);
			}
		};

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			if (mEngineOptions == null) {
				mEngineOptions = onCreateEngineOptions();
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			if (!mGameCreated) {
				createGame();
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible && mGameCreated) {
				onResume();
				if (!mTicking) {
					mTicking = true;
					mLastTick = SystemClock.uptimeMillis();
					mHandler.postDelayed(mTick, TICK_MILLIS);
				}
			} else if (!visible) {
				stopTicks();
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			MainBaseLiveWallpaperService.this.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			MainBaseLiveWallpaperService.this.onTouchEvent(event);
		}

		@Override
		public void onDestroy() {
			stopTicks();
			super.onDestroy();
		}

		private void stopTicks() {
			mTicking = false;
			mHandler.removeCallbacks(mTick);
		}
	}
}
