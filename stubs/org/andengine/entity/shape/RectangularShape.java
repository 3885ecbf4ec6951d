/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.entity.shape;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A shape with a size; scaling and rotation turn about its middle. */
public abstract class RectangularShape extends Shape {
	protected float mWidth, mHeight;

	public RectangularShape(float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pVertexBufferObjectManager);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setWidth(float pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(float pHeight) {
		mHeight = pHeight;
	}

	@Override
	protected float getCenterX() {
		return mWidth / 2;
	}

	@Override
	protected float getCenterY() {
		return mHeight / 2;
	}

	/** True when the scene point falls on the shape as placed, scaled and turned in the tree. */
	@Override
	public boolean contains(float pX, float pY) {
		float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}
}
