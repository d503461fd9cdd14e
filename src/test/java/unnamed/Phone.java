package unnamed;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import main.Midlet;

/**
 * Runs the real MIDlet in MicroEmulator's headless mode, once per test JVM, and presses its keys.
 */
public final class Phone {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	private static Midlet midlet;

	public static Midlet midlet() throws Exception {
		if (midlet == null) {
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "main.Midlet"});
			midlet = (Midlet) waitFor(new Callable<Object>() {
				public Object call() {
					return MIDletBridge.getCurrentMIDlet();
				}
			});
		}
		return midlet;
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	public static Object current() throws Exception {
		return Display.getDisplay(midlet()).getCurrent();
	}

	/** Holds the key for about three frames, then lets it go for three. */
	public static void tap(int key) throws Exception {
		display().keyPressed(key);
		Thread.sleep(100);
		display().keyReleased(key);
		Thread.sleep(100);
	}

	/** Presses and lets go of the key at once, so the game sees it on one frame alone. */
	public static void flick(int key) throws Exception {
		display().keyPressed(key);
		display().keyReleased(key);
		Thread.sleep(100);
	}

	/** Taps the key until the condition holds; fails after 200 taps. */
	public static void tapUntil(int key, Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200; i++) {
			if (done.call().booleanValue()) {
				return;
			}
			tap(key);
		}
		throw new AssertionError("never reached, tapping " + key);
	}

	/** Holds the key down until the condition holds; fails after 10 s. */
	public static void holdUntil(int key, Callable<Boolean> done) throws Exception {
		display().keyPressed(key);
		try {
			waitFor(done);
		} finally {
			display().keyReleased(key);
			Thread.sleep(100);
		}
	}

	/** Holds the key down for about n frames. */
	public static void hold(int key, int n) throws Exception {
		display().keyPressed(key);
		frames(n);
		display().keyReleased(key);
		Thread.sleep(100);
	}

	/** Waits up to 10 s for a non-null, non-false value. */
	public static Object waitFor(Callable<?> value) throws Exception {
		for (int i = 0; i < 500; i++) {
			Object v = value.call();
			if (v != null && !Boolean.FALSE.equals(v)) {
				return v;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Waits for about n frames. */
	public static void frames(int n) throws InterruptedException {
		Thread.sleep(n * 40L);
	}

	/** A new title screen, as the system menu shows it, once its sound prompt is up. */
	public static MenuCanvas prompt() throws Exception {
		stopGame();
		final MenuCanvas menu = new MenuCanvas(midlet());
		Display.getDisplay(midlet()).setCurrent(menu);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(menu.introFrame == 101);
			}
		});
		return menu;
	}

	/** The main menu, the sound prompt answered NO. */
	public static MenuCanvas title() throws Exception {
		MenuCanvas menu = prompt();
		tap(SOFT_LEFT);
		return menu;
	}

	/** Waits for the game canvas to be shown. */
	public static GameMain shownGame() throws Exception {
		return (GameMain) waitFor(new Callable<Object>() {
			public Object call() throws Exception {
				return current() instanceof GameMain ? current() : null;
			}
		});
	}

	/**
	 * A new game, built but not yet running, so that a test can set its state and enter a scene
	 * before the first frame; go() starts it.
	 */
	public static GameMain newGame() throws Exception {
		stopGame();
		midlet().newGame();
		return midlet().gameCanvas;
	}

	/** A new game past its opening walk, at the quest step given, not yet running. */
	public static GameMain playing(int quest) throws Exception {
		GameMain game = newGame();
		game.cutscene = false;
		game.status.missionPanel.missionIndex = (byte) quest;
		return game;
	}

	public static Callable<Boolean> quest(final GameMain game, final int step) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(game.status.missionPanel.missionIndex == step);
			}
		};
	}

	public static GameMain go() throws Exception {
		midlet().loadingFinished();
		frames(3);
		return midlet().gameCanvas;
	}

	private static void stopGame() throws Exception {
		if (midlet().gameCanvas != null && midlet().gameThread != null) {
			midlet().gameCanvas.running = false;
			midlet().gameThread.join();
		}
	}
}
