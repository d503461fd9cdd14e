/*
 * Walks Harry through the hotel's scenes and checks that each talk moves the quest step and
 * Brian's stage as expected, that Lee's shop charges and refuses correctly, and that doors and
 * walls put Harry where their rows say. Most tests start from at(), which sets the quest step and
 * Brian's stage before a scene is entered.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.util.concurrent.Callable;

import org.junit.Test;

public class HotelTest {

	private static GameMain game;

	/** A new game past its opening walk, at the quest step and Brian's stage given. */
	private static GameMain at(int quest, int brianStage) throws Exception {
		game = playing(quest);
		game.dialogStage = brianStage;
		return game;
	}

	private static void assertAt(int x, int y) {
		assertEquals(x, game.player.sprite.getX());
		assertEquals(y, game.player.sprite.getY());
	}

	@Test
	public void openingTalkEndsOnQuest1ThenBrianSaysGoAway() throws Exception {
		game = newGame();
		go();
		// A new game starts in the opening walk with cutscene set, and down taps close its talk.
		tapUntil(DOWN, new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(!game.cutscene);
			}
		});
		assertEquals(1, game.status.missionPanel.missionIndex);
		assertEquals(1, game.dialogStage);
		tap(FIRE);
		assertTrue(game.talking);
		tapUntil(DOWN, new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(!game.talking);
			}
		});
		// At stage 1, Brian's talk changes neither the quest step nor his stage.
		assertEquals(1, game.status.missionPanel.missionIndex);
		assertEquals(1, game.dialogStage);
	}

	@Test
	public void backyardStoryEndsOnQuest2WithSkillsAndKungFu() throws Exception {
		at(1, 1).enter(GameMain.BACKYARD, 112, 70);
		go();
		tap(FIRE);
		assertTrue(game.inDialog);
		tapUntil(DOWN, quest(game, 2));
		assertFalse(game.inDialog);
		assertEquals(2, game.status.skillLevel);
		assertEquals(1, game.player.kongfuLevel);
		assertEquals(2, game.dialogStage);
	}

	@Test
	public void brianStage2TalkEndsOnQuest8() throws Exception {
		at(2, 2).enter(GameMain.HALL, 80, 96);
		go();
		tap(FIRE);
		tapUntil(DOWN, quest(game, 8));
		assertFalse(game.talking);
		// Brian's stage 2, 3 and 4 talks each return his stage to 1.
		assertEquals(1, game.dialogStage);
	}

	@Test
	public void brianStage3TalkEndsOnQuest14() throws Exception {
		at(13, 3).enter(GameMain.HALL, 80, 96);
		go();
		tap(FIRE);
		tapUntil(DOWN, quest(game, 14));
		assertEquals(1, game.dialogStage);
	}

	@Test
	public void brianStage4TalkGivesKungFu4AndSkills5() throws Exception {
		at(15, 4).enter(GameMain.HALL, 80, 96);
		game.status.skillLevel = 4;
		go();
		tap(FIRE);
		tapUntil(DOWN, quest(game, 27));
		assertEquals(4, game.player.kongfuLevel);
		assertEquals(5, game.status.skillLevel);
		assertEquals(1, game.dialogStage);
	}

	@Test
	public void alinaTalkAtQuest16EndsOnQuest17() throws Exception {
		at(16, 1).enter(GameMain.BACKYARD, 150, 70);
		go();
		tap(FIRE);
		assertTrue(game.inDialog);
		tapUntil(DOWN, quest(game, 17));
		assertFalse(game.inDialog);
	}

	@Test
	public void leeTalkAtQuest4EndsOnQuest5() throws Exception {
		at(4, 1).enter(GameMain.KITCHEN, 50, 160);
		go();
		tap(FIRE);
		assertTrue(game.inMap);
		tapUntil(DOWN, quest(game, 5));
		assertFalse(game.inMap);
		assertEquals(4, game.nextScene);
	}

	@Test
	public void shopSellsFoodAndRefusesWithoutMoneyOrRoom() throws Exception {
		at(2, 2).enter(GameMain.KITCHEN, 50, 160);
		Screen screen = Screen.on(game);
		go();
		tap(FIRE);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(game.mapScene.shop != null);
			}
		});
		final java.util.Vector items = game.status.inventory.items;
		// the shop takes keys once its first frames have passed
		tapUntil(FIRE, new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(game.player.gold != 50);
			}
		});
		// One purchase costs 5 of the starting 50 gold and adds one item.
		assertEquals(45, game.player.gold);
		assertEquals(1, items.size());
		screen.shows("Succeeded");
		// each refusal waits out the message box before the next press
		frames(30);
		// lack of money
		game.player.gold = 3;
		screen.clear();
		// Three gold is less than the 5 a purchase costs, so the buy is refused and nothing
		// changes.
		tap(FIRE);
		screen.shows("Lack of Money");
		assertEquals(3, game.player.gold);
		assertEquals(1, items.size());
		// a full package
		game.player.gold = 100;
		// Four more meat buns make five items, which the shop refuses to add to as a full package.
		for (int i = 0; i < 4; i++) {
			game.status.inventory.addItem(1);
		}
		frames(30);
		screen.clear();
		tap(FIRE);
		screen.shows("Package is Full");
		assertEquals(100, game.player.gold);
		assertEquals(5, items.size());
		// In keyPressed the shop check comes before the talk check, so the right soft key closes
		// the shop through talkFrame 20 instead of saving and going back to the title.
		tap(SOFT_RIGHT);
		frames(3);
		assertFalse(game.inMap);
		assertNull(game.mapScene.shop);
	}

	private static void walkInto(int key, final int scene) throws Exception {
		holdUntil(key, new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(game.sceneCode() == scene);
			}
		});
		// enter() sets sceneChanged, which skips Harry's step on the next frame.
		frames(2);
	}

	private static void walkTo(int key, final int y) throws Exception {
		holdUntil(key, new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(Math.abs(game.player.sprite.getY() - y) <= 1);
			}
		});
	}

	@Test
	public void doorsLeadBetweenTheHotelScenes() throws Exception {
		at(2, 2).enter(GameMain.HALL, 46, 40);
		go();
		walkInto(UP, GameMain.BACKYARD);
		assertAt(84, 154);
		walkInto(DOWN, GameMain.HALL);
		assertAt(46, 40);
		walkTo(DOWN, 70);
		walkInto(LEFT, GameMain.STREET);
		// Holding right from (144, 104) takes one step to x 146, inside the street's right door (x
		// 146..176, y 96..112), which leads to the hall at (12, 72).
		assertAt(144, 104);
		walkInto(RIGHT, GameMain.HALL);
		assertAt(12, 72);

		at(2, 2).enter(GameMain.BACKYARD, 40, 130);
		go();
		walkInto(LEFT, GameMain.KITCHEN);
		assertAt(146, 72);
		walkInto(RIGHT, GameMain.BACKYARD);
		assertAt(46, 134);
		walkTo(UP, 100);
		walkInto(LEFT, GameMain.FIGHT_ROOM);
		// The fight room's right door spans x 146..176 and y 76..92, so from (142, 84) two right
		// steps reach it, and it returns Harry to the backyard at (40, 100).
		assertAt(142, 84);
		walkInto(RIGHT, GameMain.BACKYARD);
		assertAt(40, 100);
		walkTo(UP, 70);
		walkInto(LEFT, GameMain.TEMPLE_ROOM);
		// The temple's right door starts at x 146 with y 136..152, so three right steps from (140,
		// 144) reach it.
		assertAt(140, 144);
		walkInto(RIGHT, GameMain.BACKYARD);
		assertAt(40, 70);

		at(2, 2).enter(GameMain.KITCHEN, 92, 62);
		go();
		walkInto(UP, GameMain.FIGHT_ROOM);
		// From (76, 150) three down steps reach y 156, the top of the fight room's bottom door,
		// which returns Harry to the kitchen at (92, 62).
		assertAt(76, 150);
		walkInto(DOWN, GameMain.KITCHEN);
		assertAt(92, 62);
	}

	@Test
	public void wallStopsHarry() throws Exception {
		at(2, 2).enter(GameMain.HALL, 60, 60);
		go();
		hold(RIGHT, 30);
		// The hall's wall leaves Harry at x 82, eleven 2 px steps from 60, even though right is
		// held for 30 frames.
		assertAt(82, 60);
	}
}
