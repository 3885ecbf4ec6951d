/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
