package unnamed;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A Graphics that keeps the text drawn on it, so that a test reads what the player would see.
 */
public final class Screen extends Graphics {
	private final StringBuffer text = new StringBuffer();

	/** Puts a new one in place of the game's screen. */
	public static Screen on(GameMain game) {
		Screen screen = new Screen();
		game.graphics = screen;
		game.screen = screen;
		return screen;
	}

	public void drawString(String s, int x, int y, int anchor) {
		text.append(s).append('\n');
	}

	public void drawChar(char c, int x, int y, int anchor) {
		text.append(c);
	}

	public Font getFont() {
		return Fonts.font;
	}

	/** Forgets what was drawn so far. */
	public void clear() {
		text.setLength(0);
	}

	/** Waits until the text has been drawn since the last clear. */
	public void shows(final String s) throws Exception {
		try {
			Phone.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return Boolean.valueOf(text.toString().indexOf(s) >= 0);
				}
			});
		} catch (AssertionError e) {
			throw new AssertionError("not shown: " + s);
		}
	}
}
