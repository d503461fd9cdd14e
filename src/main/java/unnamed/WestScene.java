package unnamed;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * The street, entered from the hall's left door. Its top door is the court's.
 */
public final class WestScene extends RoomScene {
	public WestScene(GameMain game) {
		super(game, new int[][] {
			// right door: the hall, beside its left door
			{GameCanvas.RIGHT_PRESSED, 146, 176, 96, 112, GameMain.HALL, 12, 72, 166, 92},
			// top door: the court, with Harry above its dialog box (y 148) and its bottom exit
			{GameCanvas.UP_PRESSED, 70, 90, 0, 42, GameMain.COURT, 80, 124, 70, 31}
		});
	}
}
