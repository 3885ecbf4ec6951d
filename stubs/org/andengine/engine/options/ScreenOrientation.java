/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
