package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Harry: his sprite with the frame sequences the scenes set, whether he may step, and his stats.
 */
public final class Player {
	public Sprite sprite;

	// Frames of /harry.png, 16 x 24 each: 0-2 down, 3-5 up, 6-8 side.
	public int[] downFrames = {0, 1, 0, 2};
	public int[] upFrames = {3, 4, 3, 5};
	// DialogScene calls setFrame(8) after setting this one, so it has nine entries.
	public int[] sideFrames = {6, 6, 7, 7, 6, 6, 8, 8, 6};
	public int[] idleFrames = {3};
	public int[] standFrames = {3};
	public int[] enterSequence = {6};

	// The scenes clear it at a wall; GameMain steps only while it is set.
	public boolean canMove = true;
	// A set flag means that direction's frames are set on its next press.
	public boolean upReady = true, downReady = true, leftReady = true, rightReady = true;

	public int hp = 100, maxHp = 100;
	public int mp = 60, maxMp = 60;
	public int level = 1, exp = 0, maxExp = 100;
	public int attack = 10, defense = 5;
	public int gold = 50;
	public int kongfuLevel = 0;

	public Player() {
		try {
			sprite = new Sprite(Image.createImage("/harry.png"), 16, 24);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
