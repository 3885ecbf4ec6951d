/* Plain stand-in of the maker's live-wallpaper base on the game engine (no rendering). */
package dg.baselivewallpaperandengine;

public class ConfigLibsWallpaper {
	// The wallpaper sets both from the display in onCreateEngineOptions; these hold until then.
	public static int CAMERA_WIDTH_REAL = 720;
	public static int CAMERA_HEIGHT_REAL = 1280;
}
