/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
	/** Advances by up to pSecondsElapsed and returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, IEntity pItem);

	boolean isFinished();

	float getDuration();

	void reset();
}
