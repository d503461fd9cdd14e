/*
 * Drives the title screen by key taps: the sound prompt's YES, menu wrapping, the Help, Sound and
 * About screens, and both ways into a game. Each test builds a fresh title screen through prompt()
 * or title(), which first stop any running game.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest {

	@Test
	public void soundPromptYesStartsMusicAndOpensMenu() throws Exception {
		// The player is shared by every test in the JVM, so the music is stopped at the end.
		MenuCanvas menu = prompt();
		tap(SOFT_RIGHT);
		assertTrue(menu.menuActive);
		assertEquals("on ", MenuCanvas.soundState);
		assertEquals(Player.STARTED, midlet().player.getState());
		midlet().player.stop();
	}

	@Test
	public void mainMenuWrapsAtBothEnds() throws Exception {
		// Six items, 0 to 5: UP from 0 wraps to 5, DOWN from 5 wraps to 0, and RIGHT steps forward
		// like DOWN.
		MenuCanvas menu = title();
		assertEquals(0, menu.selection);
		tap(UP);
		assertEquals(5, menu.selection);
		tap(DOWN);
		assertEquals(0, menu.selection);
		tap(RIGHT);
		assertEquals(1, menu.selection);
	}

	@Test
	public void helpSwitchesPagesAndGoesBack() throws Exception {
		MenuCanvas menu = title();
		// Two DOWNs reach item 2, Help; RIGHT and LEFT switch its pages.
		tap(DOWN);
		tap(DOWN);
		tap(FIRE);
		assertFalse(menu.menuActive);
		tap(RIGHT);
		assertFalse(menu.showIntroText);
		tap(LEFT);
		assertTrue(menu.showIntroText);
		tap(SOFT_RIGHT);
		assertTrue(menu.menuActive);
	}

	@Test
	public void soundScreenTogglesMusic() throws Exception {
		MenuCanvas menu = title();
		// Three UPs from 0 wrap round to item 3, Sound.
		tap(UP);
		tap(UP);
		tap(UP);
		tap(FIRE);
		tap(RIGHT);
		assertEquals("on ", MenuCanvas.soundState);
		tap(LEFT);
		assertEquals("off", MenuCanvas.soundState);
		tap(SOFT_RIGHT);
		assertTrue(menu.menuActive);
	}

	@Test
	public void aboutScrollsItsMarquee() throws Exception {
		MenuCanvas menu = title();
		// Two UPs reach item 4, About.
		tap(UP);
		tap(UP);
		tap(FIRE);
		frames(5);
		// Five frames in, the marquee has moved left of 170; leaving resets it to 176.
		assertTrue(menu.scrollX < 170);
		tap(SOFT_RIGHT);
		assertTrue(menu.menuActive);
		assertEquals(176, menu.scrollX);
	}

	@Test
	public void newGameLoadsIntoTheHallCutscene() throws Exception {
		title();
		tap(FIRE);
		LoadingCanvas loading = (LoadingCanvas) current();
		frames(5);
		// what the screen shows: "Loading..." on black
		Image shown = Image.createImage(176, 220);
		loading.paint(shown.getGraphics());
		int[] pixel = new int[1];
		shown.getRGB(pixel, 0, 1, 10, 10, 1, 1);
		assertEquals(0, pixel[0] & 0xffffff);
		final GameMain game = shownGame();
		assertTrue(game.dialogSceneActive);
		assertTrue(game.cutscene);
		assertEquals(0, game.status.missionPanel.missionIndex);
		// Harry walks down, then right to Brian, and the opening talk starts.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(game.player.sprite.getX() > 78);
			}
		});
		assertTrue(game.player.sprite.getY() > 96);
		assertTrue(game.cutscene);
	}

	@Test
	public void continueOnAnEmptyStoreStartsANewGame() throws Exception {
		// Continue must land in the same opening scene as New Game.
		title();
		tap(DOWN);
		tap(FIRE);
		GameMain game = shownGame();
		assertTrue(game.dialogSceneActive);
		assertTrue(game.cutscene);
	}
}
