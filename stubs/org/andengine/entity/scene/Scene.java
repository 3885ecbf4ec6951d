/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

/** Root of the entity tree; hands touches to its touch areas, then to its scene listener. */
public class Scene extends Entity {
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private final HashMap<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private boolean mOnAreaTouchTraversalBackToFront = true;
	private IOnSceneTouchListener mOnSceneTouchListener;

	public void registerTouchArea(ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	/** When on, the area that took ACTION_DOWN gets the rest of that pointer's gesture. */
	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
		mTouchAreaBindingOnActionDownEnabled = pEnabled;
		if (!pEnabled) {
			mTouchAreaBindings.clear();
		}
	}

	/** Areas registered last (drawn on top) are asked first. */
	public void setOnAreaTouchTraversalFrontToBack() {
		mOnAreaTouchTraversalBackToFront = false;
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	/**
	 * The engine first hands the event to a child scene, if one is set; this stub has none, so it
	 * goes straight to the areas and the listener.
	 */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		final boolean down = pSceneTouchEvent.isActionDown();
		if (!down && mTouchAreaBindingOnActionDownEnabled) {
			ITouchArea bound = mTouchAreaBindings.get(pSceneTouchEvent.getPointerID());
			if (bound != null) {
				if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
					mTouchAreaBindings.remove(pSceneTouchEvent.getPointerID());
				}
				if (onAreaTouchEvent(pSceneTouchEvent, x, y, bound)) {
					return true;
				}
			}
		}
		final ArrayList<ITouchArea> areas = new ArrayList<ITouchArea>(mTouchAreas);
		final int count = areas.size();
		for (int n = 0; n < count; n++) {
			ITouchArea area = areas.get(mOnAreaTouchTraversalBackToFront ? n : count - 1 - n);
			if (area.contains(x, y) && onAreaTouchEvent(pSceneTouchEvent, x, y, area)) {
				if (mTouchAreaBindingOnActionDownEnabled && down) {
					mTouchAreaBindings.put(pSceneTouchEvent.getPointerID(), area);
				}
				return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	private boolean onAreaTouchEvent(TouchEvent pSceneTouchEvent, float pX, float pY, ITouchArea pTouchArea) {
		float[] local = pTouchArea.convertSceneToLocalCoordinates(pX, pY);
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}
