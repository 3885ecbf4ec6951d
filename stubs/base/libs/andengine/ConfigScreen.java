/* Plain stand-in of the maker's engine helper library (base.libs): the screen size the app sets at start. */
package base.libs.andengine;

public class ConfigScreen {
	// PhotoApplication sets both from the display; these hold until then.
	public static int SCREENWIDTH = 720;
	public static int SCREENHEIGHT = 1280;
}
