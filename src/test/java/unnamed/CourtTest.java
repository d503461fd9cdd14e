/*
 * Puts a game at a given quest step in the court, either directly or by walking through the
 * street's top door. Each test then presses keys until a condition holds and checks the quest
 * step, stats and flags that the court's talks and the Lucas battle leave behind. The Callable
 * conditions read the static game field, so each test sets it before building one.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.util.concurrent.Callable;

import org.junit.Test;

public class CourtTest {

	private static GameMain game;

	/** A new game past its opening walk at the quest step given, Harry in the court at (x, y). */
	private static GameMain court(int quest, int x, int y) throws Exception {
		game = playing(quest);
		game.enter(GameMain.COURT, x, y);
		return game;
	}

	/** A new game past its opening walk at the quest step given, walked into the court through the street's door. */
	private static void streetDoor(int quest) throws Exception {
		game = playing(quest);
		// (80, 60) lies inside the top door's x range 70..90, so holding up steps Harry from y 60
		// to 42, where the door row sends him into the court at (80, 124).
		game.enter(GameMain.STREET, 80, 60);
		go();
		holdUntil(UP, new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(game.mapRunning);
			}
		});
	}

	private static final Callable<Boolean> TALK_OVER = new Callable<Boolean>() {
		public Boolean call() {
			return Boolean.valueOf(!game.dialogActive);
		}
	};

	/**
	 * The walk stops within 1 px rather than on x itself, since each step is 2 px and an x of the
	 * other parity would never be hit exactly.
	 */
	private static void walkTo(final int x) throws Exception {
		holdUntil(x < game.player.sprite.getX() ? LEFT : RIGHT, new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(Math.abs(game.player.sprite.getX() - x) <= 1);
			}
		});
	}

	@Test
	public void streetDoorOpensTheCourtAndItsExitReturns() throws Exception {
		streetDoor(2);
		assertNotNull(game.dialogueScreen);
		assertEquals(124, game.player.sprite.getY());
		holdUntil(DOWN, new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(game.inWestScene);
			}
		});
		frames(2);
		assertFalse(game.mapRunning);
		assertNull(game.dialogueScreen);
		// The court's exit sets leftMap, which re-enters the street at (80, 44), just below the
		// top door's y range 0..42, so one up step would carry Harry back in.
		assertEquals(80, game.player.sprite.getX());
		assertEquals(44, game.player.sprite.getY());
	}

	@Test
	public void countyHeadSherryAndLucasTalk() throws Exception {
		court(2, 80, 102);
		go();
		// The three talks open in order as modes 0, 1 and 2, and the quest step stays 2 through
		// all of them.
		int[] spots = {80, 140, 8};
		for (int i = 0; i < spots.length; i++) {
			// the down press that closes a talk also steps Harry down
			holdUntil(UP, new Callable<Boolean>() {
				public Boolean call() {
					return Boolean.valueOf(game.player.sprite.getY() <= 102);
				}
			});
			walkTo(spots[i]);
			tap(FIRE);
			assertTrue(game.dialogActive);
			assertEquals(i, game.dialogueScreen.mode);
			tapUntil(DOWN, TALK_OVER);
		}
		assertEquals(2, game.status.missionPanel.missionIndex);
	}

	@Test
	public void sherryAtQuest9EndsOnQuest10() throws Exception {
		court(9, 140, 102);
		go();
		tap(FIRE);
		assertEquals(5, game.dialogueScreen.mode);
		tapUntil(DOWN, quest(game, 10));
		assertFalse(game.dialogActive);
	}

	private static void fightLucas() throws Exception {
		go();
		tap(FIRE);
		// Fire facing Lucas at x 8 opens the battle; a strike needs fire let go between presses,
		// so fire is tapped, not held.
		assertTrue(game.nextScreenActive);
		tapUntil(FIRE, new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(!game.nextScreenActive);
			}
		});
		frames(2);
		assertTrue(game.mapRunning);
	}

	@Test
	public void battleWonReturnsWithDispatchAndQuest11() throws Exception {
		// At attack 40 a strike deals 40+0..5-10-0..3 = 27..35, so Lucas's 100 HP falls within
		// four strikes, and he strikes back at most three times for 12..20 each, leaving Harry at
		// least 40 HP.
		court(10, 8, 102).player.attack = 40;
		fightLucas();
		assertTrue(game.player.hp > 0);
		assertTrue(game.dialogueScreen.dispatchFlag);
		assertEquals(11, game.status.missionPanel.missionIndex);
		tapUntil(DOWN, TALK_OVER);
		assertFalse(game.dialogueScreen.dispatchFlag);
	}

	@Test
	public void battleLostReturnsWithHp10AndQuest10() throws Exception {
		// With the starting attack 10 against defense 10 a strike deals 0..5, at most 45 over nine
		// strikes, while Lucas's 12..20 ends Harry's 100 HP within nine returns, so this battle is
		// always lost.
		court(10, 8, 102);
		fightLucas();
		assertEquals(10, game.player.hp);
		assertEquals(9, game.dialogueScreen.mode);
		tapUntil(DOWN, TALK_OVER);
		assertFalse(game.dialogueScreen.fightLost);
		assertEquals(10, game.status.missionPanel.missionIndex);
	}

	@Test
	public void sherryAtQuest11GivesKungFu3AndSkills4() throws Exception {
		court(11, 140, 102).status.skillLevel = 2;
		go();
		tap(FIRE);
		tapUntil(DOWN, quest(game, 12));
		assertEquals(3, game.player.kongfuLevel);
		assertEquals(4, game.status.skillLevel);
	}

	@Test
	public void lucasAtQuest12EndsOnQuest13AndBrianStage3() throws Exception {
		court(12, 8, 102);
		go();
		tap(FIRE);
		tapUntil(DOWN, quest(game, 13));
		assertEquals(3, game.dialogStage);
	}

	@Test
	public void lucasMoneyTalkAtQuest18StartsOnEntryAndEndsOn26() throws Exception {
		streetDoor(18);
		// At step 18, entering the court raises dialogActive at once, before any fire press.
		assertTrue(game.dialogActive);
		// the sprite stays above the dialog box at y 148
		assertTrue(game.player.sprite.getY() + 24 <= 148);
		tapUntil(DOWN, quest(game, 26));
		assertFalse(game.dialogActive);
		assertEquals(3, game.moneyTaskState);
	}
}
