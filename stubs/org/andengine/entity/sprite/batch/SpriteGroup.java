/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.entity.sprite.batch;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A batch of sprites of one texture; its sprites are plain children of the tree here. */
public class SpriteGroup extends Shape {
	private final ITexture mTexture;
	private final int mCapacity;

	public SpriteGroup(ITexture pTexture, int pCapacity, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pVertexBufferObjectManager);
		mTexture = pTexture;
		mCapacity = pCapacity;
	}

	@Override
	public boolean contains(float pX, float pY) {
		return false;
	}
}
