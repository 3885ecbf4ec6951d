/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
