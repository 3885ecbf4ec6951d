/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Shape extends Entity implements ITouchArea {
	protected final VertexBufferObjectManager mVertexBufferObjectManager;

	public Shape(float pX, float pY, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	/** Overridden by callers that react to touches; false lets the scene look further. */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
