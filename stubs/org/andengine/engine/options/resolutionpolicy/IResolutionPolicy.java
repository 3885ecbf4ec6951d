/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
