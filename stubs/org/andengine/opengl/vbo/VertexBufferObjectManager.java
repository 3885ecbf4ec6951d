/* Plain stand-in of the AndEngine game engine (no rendering). */
package org.andengine.opengl.vbo;

/** Nothing is uploaded to a GPU here; shapes only keep a reference to it. */
public class VertexBufferObjectManager {
	public VertexBufferObjectManager() {
	}
}
