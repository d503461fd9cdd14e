package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * A small room: the map, its doors and Harry, kept inside its walls. Walking into a door enters
 * the scene it leads to.
 */
public class RoomScene {
	public GameMain game;
	public Image mapImage;
	public Image sideDoorImage;
	public Image endDoorImage;
	/**
	 * One row a door: the key that walks into it, the x and y ranges Harry's corner must be in,
	 * the scene it leads to, where Harry arrives there, and where the door is drawn.
	 */
	private int[][] doors;

	public RoomScene(GameMain game, int[][] doors) {
		this.game = game;
		this.doors = doors;
		try {
			mapImage = Image.createImage("/map/map.png");
			sideDoorImage = Image.createImage("/map/out.png");
			endDoorImage = Image.createImage("/map/out1.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void update() {
		game.graphics.drawImage(mapImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		for (int i = 0; i < doors.length; i++) {
			int[] door = doors[i];
			boolean side = door[0] == GameCanvas.LEFT_PRESSED || door[0] == GameCanvas.RIGHT_PRESSED;
			game.graphics.drawImage(side ? sideDoorImage : endDoorImage, door[8], door[9], Graphics.TOP | Graphics.LEFT);
		}
		game.player.sprite.paint(game.graphics);
		int keys = game.getKeyStates();
		int x = game.player.sprite.getX();
		int y = game.player.sprite.getY();
		for (int i = 0; i < doors.length; i++) {
			int[] door = doors[i];
			if ((keys & door[0]) != 0 && x >= door[1] && x <= door[2] && y >= door[3] && y <= door[4]) {
				game.enter(door[5], door[6], door[7]);
				return;
			}
		}
		// The walls: x stays within 0..150 and y within 40..164.
		if ((keys & GameCanvas.UP_PRESSED) != 0) {
			game.player.canMove = y > 40;
		} else if ((keys & GameCanvas.DOWN_PRESSED) != 0) {
			game.player.canMove = y < 164;
		} else if ((keys & GameCanvas.LEFT_PRESSED) != 0) {
			game.player.canMove = x > 0;
		} else if ((keys & GameCanvas.RIGHT_PRESSED) != 0) {
			game.player.canMove = x < 150;
		} else {
			game.player.canMove = true;
		}
	}
}
