/*
 * Opens the attribute menu over a backyard game at quest step 2 and checks what its tabs show and
 * do: the status text, eating and equipping from the Equip tab, heals that spend MP, and the quest
 * hint. open() numbers the tabs from 1 and moves one tab on for each right tap.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.util.concurrent.Callable;

import org.junit.Test;

public class MenuTest {

	private static GameMain game;
	private static Screen screen;

	/** A new game past its opening walk, standing in the backyard. */
	private static GameMain game() throws Exception {
		game = playing(2);
		game.enter(GameMain.BACKYARD, 80, 120);
		screen = Screen.on(game);
		return game;
	}

	/** Opens the attribute menu on the tab given. */
	private static void open(int tab) throws Exception {
		go();
		tap(SOFT_LEFT);
		// The left soft key toggles menuOpen, and opening the menu also resets its data.
		assertTrue(game.menuOpen);
		for (int i = 1; i < tab; i++) {
			tap(RIGHT);
		}
		assertEquals(tab, game.status.tab);
		screen.clear();
	}

	private static Callable<Boolean> items(final int n) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(game.status.inventory.items.size() == n);
			}
		};
	}

	private static Callable<Boolean> attack(final int n) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(game.player.attack == n);
			}
		};
	}

	@Test
	public void statusShowsTheKungFuLevelAndSoftKeyCloses() throws Exception {
		game().player.kongfuLevel = 1;
		open(1);
		screen.shows("KongFu: Lv1");
		// The range 10-15 matches the battle's roll of attack..attack+5 at the starting attack 10.
		screen.shows("ATK:10-15");
		tap(SOFT_LEFT);
		assertFalse(game.menuOpen);
	}

	@Test
	public void eatingAMeatBunRaisesHpToTheMaximumAndEmptiesTheList() throws Exception {
		game().player.hp = 80;
		game.status.inventory.addItem(1);
		open(2);
		tap(FIRE);
		assertFalse(game.status.inventory.listActive);
		screen.shows("Use   Drop");
		// the selector takes fire once its latch reopens, eleven frames on
		tapUntil(FIRE, items(0));
		// A meat bun fills HP up to maxHp 100 and not beyond.
		assertEquals(100, game.player.hp);
		assertEquals(0, game.status.inventory.items.size());
		frames(3);
		assertTrue(game.status.inventory.empty);
		screen.clear();
		screen.shows("None");
	}

	@Test
	public void equipSwapsTheSwordBonusAndDropTakesItBack() throws Exception {
		game().status.inventory.addItem(5);
		game.status.inventory.addItem(6);
		open(2);
		tap(FIRE);
		// Equipping the steel sword adds 5 to the starting attack 10.
		tapUntil(FIRE, attack(15));
		screen.clear();
		screen.shows("Steal Sword");
		tap(DOWN);
		tap(FIRE);
		// the steel sword's 5 goes, the double sword's 10 comes
		tapUntil(FIRE, attack(20));
		assertTrue(game.status.inventory.steelSwordEquipped);
		assertFalse(game.status.inventory.doubleSwordEquipped);
		tap(FIRE);
		tap(RIGHT);
		// Right picks Drop, and dropping leaves one item with attack back at 10.
		tapUntil(FIRE, items(1));
		assertEquals(10, game.player.attack);
		assertEquals(1, game.status.inventory.items.size());
		assertTrue(game.status.inventory.doubleSwordEquipped);
	}

	@Test
	public void healCostsMpCapsHpAndFailsWithoutMp() throws Exception {
		game().status.skillLevel = 2;
		game.player.hp = 50;
		open(3);
		tap(FIRE);
		screen.shows("HP+20");
		assertEquals(70, game.player.hp);
		// The first heal adds 20 HP for 30 of the starting 60 MP, so two heals spend it all, and
		// the second heal is capped at maxHp 100.
		assertEquals(30, game.player.mp);
		game.player.hp = 95;
		tap(FIRE);
		assertEquals(100, game.player.hp);
		assertEquals(0, game.player.mp);
		game.player.hp = 50;
		screen.clear();
		tap(FIRE);
		// With no MP left the heal is refused and HP stays as it was.
		screen.shows("Lack of MP");
		assertEquals(50, game.player.hp);
		assertEquals(0, game.player.mp);
	}

	@Test
	public void withSkills4DownPicksTheSecondHeal() throws Exception {
		game().status.skillLevel = 4;
		game.player.hp = 20;
		open(3);
		tap(DOWN);
		assertEquals(2, game.status.selectedSkill);
		tap(FIRE);
		// The second heal adds 50 HP for 50 MP: HP goes from 20 to 70 and MP from 60 to 10.
		assertEquals(70, game.player.hp);
		assertEquals(10, game.player.mp);
	}

	@Test
	public void withSkills4AOneFrameTapWrapsToTheOtherUnlockedHeal() throws Exception {
		game().status.skillLevel = 4;
		open(3);
		flick(UP);
		// With two heals unlocked, one up from the first wraps to the second, and one down wraps
		// back.
		assertEquals(2, game.status.selectedSkill);
		flick(DOWN);
		assertEquals(1, game.status.selectedSkill);
	}

	@Test
	public void questTabDrawsTheHintOfTheStep() throws Exception {
		game().status.missionPanel.missionIndex = 1;
		open(4);
		screen.shows("Get a Barrel of water from");
	}
}
