/*
 * Saves a game from the in-game menu and brings it back through Continue. playAndSave sets a known
 * state, equips through the menus and saves, leaving the title screen current. The tests check the
 * record store, each restored value, that New Game neither loads nor erases the save, and the
 * right soft key during the opening talk.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.util.concurrent.Callable;

import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SaveTest {

	/** Plays into a state off the new-game path, then saves with the right soft key. */
	private static GameMain playAndSave() throws Exception {
		// Quest step 2 with the opening walk skipped; each value set below is one Continue must
		// bring back.
		final GameMain game = playing(2);
		game.status.skillLevel = 2;
		game.dialogStage = 2;
		game.questProgress = 1;
		game.player.kongfuLevel = 1;
		game.player.gold = 37;
		game.player.hp = 60;
		game.status.inventory.addItem(1);
		game.status.inventory.addItem(5);
		// Entered before go(), so the first frame already draws the backyard at 80,120.
		game.enter(GameMain.BACKYARD, 80, 120);
		go();
		// wear the steel sword through the Equip tab
		tap(SOFT_LEFT);
		tap(RIGHT);
		tap(DOWN);
		tap(FIRE);
		// Taps until attack reads 15 instead of counting taps.
		tapUntil(FIRE, new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(game.player.attack == 15);
			}
		});
		tap(SOFT_LEFT);
		// Saving stops the game loop and shows a MenuCanvas, as the asserts check.
		tap(SOFT_RIGHT);
		assertTrue(current() instanceof MenuCanvas);
		assertFalse(game.running);
		return game;
	}

	@Test
	public void saveThenContinueRestoresTheGame() throws Exception {
		// the music on, as after YES
		midlet().player.start();
		playAndSave();
		// Passing false opens the store only if it already exists, so the save must have created
		// it.
		RecordStore rs = RecordStore.openRecordStore("113", false);
		assertEquals(1, rs.getNumRecords());
		rs.closeRecordStore();
		title();
		// The new title screen answered NO, so the music started above must be stopped.
		assertTrue(midlet().player.getState() != Player.STARTED);
		// DOWN moves to item 1, Continue.
		tap(DOWN);
		tap(FIRE);
		GameMain game = shownGame();
		assertTrue(game.mapScreenActive);
		assertEquals(80, game.player.sprite.getX());
		assertEquals(120, game.player.sprite.getY());
		assertFalse(game.cutscene);
		assertEquals(37, game.player.gold);
		assertEquals(60, game.player.hp);
		assertEquals(15, game.player.attack);
		assertEquals(1, game.player.kongfuLevel);
		assertEquals(2, game.status.missionPanel.missionIndex);
		assertEquals(2, game.status.skillLevel);
		assertEquals(2, game.dialogStage);
		assertEquals(1, game.questProgress);
		assertEquals(2, game.status.inventory.items.size());
		assertEquals("ABC", new String(game.status.inventory.equipCodes, 0, 3));
		assertFalse(game.status.inventory.steelSwordEquipped);
		assertTrue(game.status.inventory.doubleSwordEquipped);
	}

	@Test
	public void newGameAfterASaveStartsAfreshAndContinueStillRestores() throws Exception {
		playAndSave();
		title();
		// FIRE on item 0 starts a new game.
		tap(FIRE);
		GameMain game = shownGame();
		assertTrue(game.cutscene);
		assertEquals(0, game.status.missionPanel.missionIndex);
		assertEquals(0, game.status.inventory.items.size());
		// Continue still finds the earlier save after a New Game.
		title();
		tap(DOWN);
		tap(FIRE);
		game = shownGame();
		assertEquals(2, game.status.missionPanel.missionIndex);
		assertEquals(37, game.player.gold);
	}

	@Test
	public void systemMenuWaitsOutATalk() throws Exception {
		GameMain game = newGame();
		go();
		assertTrue(game.cutscene);
		// The game stays current and running, and no menu opens.
		tap(SOFT_RIGHT);
		tap(SOFT_LEFT);
		assertSame(game, current());
		assertTrue(game.running);
		assertFalse(game.menuOpen);
	}
}
