/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * A node of the entity tree. onUpdate advances its modifiers, its update handlers, then its
 * children. Lists are walked over copies, so callbacks may attach, detach or re-register.
 */
public class Entity implements IEntity {
	protected float mX, mY;
	protected float mRotation;
	protected float mScaleX = 1, mScaleY = 1;
	protected final Color mColor = new Color(Color.WHITE);
	protected boolean mVisible = true;
	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(float pRotation) {
		mRotation = pRotation;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public void setScale(float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public void setScale(float pScaleX, float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	public float getAlpha() {
		return mColor.getAlpha();
	}

	public void setAlpha(float pAlpha) {
		mColor.setAlpha(pAlpha);
	}

	public Color getColor() {
		return mColor;
	}

	/** Copies the colour, alpha included, as the engine does. */
	public void setColor(Color pColor) {
		mColor.set(pColor);
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	public IEntity getParent() {
		return mParent;
	}

	public void setParent(IEntity pEntity) {
		mParent = pEntity;
	}

	public boolean hasParent() {
		return mParent != null;
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public IEntity getChildByIndex(int pIndex) {
		return mChildren.get(pIndex);
	}

	public void attachChild(IEntity pEntity) {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	public boolean detachChild(IEntity pEntity) {
		if (mChildren.remove(pEntity)) {
			pEntity.setParent(null);
			return true;
		}
		return false;
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public boolean unregisterEntityModifier(IEntityModifier pEntityModifier) {
		return mEntityModifiers.remove(pEntityModifier);
	}

	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	public int getEntityModifierCount() {
		return mEntityModifiers.size();
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
		return mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		for (IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				mEntityModifiers.remove(modifier);
			}
		}
		for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (IEntity child : new ArrayList<IEntity>(mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		// Only the entity modifiers are dropped here; the engine's reset also puts back rotation,
		// scale, colour and visibility.
		mEntityModifiers.clear();
	}

	/** Point that scaling and rotation turn about (the middle of a shape, the origin here). */
	protected float getCenterX() {
		// The engine keeps separate rotation and scale centres that can be set; here one fixed
		// point serves both.
		return 0;
	}

	protected float getCenterY() {
		return 0;
	}

	/**
	 * A new array is returned on each call, whereas the engine fills and returns one shared array
	 * that its next call overwrites.
	 */
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		float cx = getCenterX(), cy = getCenterY();
		float x = (pX - cx) * mScaleX, y = (pY - cy) * mScaleY;
		double r = Math.toRadians(mRotation);
		float c = (float) Math.cos(r), s = (float) Math.sin(r);
		float px = x * c - y * s + cx + mX, py = x * s + y * c + cy + mY;
		return mParent == null ? new float[] { px, py } : mParent.convertLocalToSceneCoordinates(px, py);
	}

	/**
	 * A new array is returned here too, unlike the engine, which reuses one shared array.
	 */
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float[] p = mParent == null ? new float[] { pX, pY } : mParent.convertSceneToLocalCoordinates(pX, pY);
		float cx = getCenterX(), cy = getCenterY();
		float x = p[0] - mX - cx, y = p[1] - mY - cy;
		double r = Math.toRadians(-mRotation);
		float c = (float) Math.cos(r), s = (float) Math.sin(r);
		return new float[] { (x * c - y * s) / mScaleX + cx, (x * s + y * c) / mScaleY + cy };
	}
}
