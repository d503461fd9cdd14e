package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The one font of the game, a small proportional one, under the names the scenes use.
 */
public final class Fonts {
	public static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static Font dialog = font;
	public static Font text = font;
	public static Font defaultFont = font;
}
