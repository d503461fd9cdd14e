package unnamed;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * The temple room, entered from the backyard's top left door.
 */
public final class TempleScene extends RoomScene {
	public TempleScene(GameMain game) {
		super(game, new int[][] {
			// right door: the backyard, beside its temple door
			{GameCanvas.RIGHT_PRESSED, 146, 176, 136, 152, GameMain.BACKYARD, 40, 70, 166, 132}
		});
	}
}
