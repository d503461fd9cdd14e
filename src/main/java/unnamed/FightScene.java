package unnamed;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * The fight room, entered from the kitchen's top door and the backyard's middle left door.
 */
public final class FightScene extends RoomScene {
	public FightScene(GameMain game) {
		super(game, new int[][] {
			// bottom door: the kitchen, below its top door
			{GameCanvas.DOWN_PRESSED, 66, 86, 156, 208, GameMain.KITCHEN, 92, 62, 64, 190},
			// right door: the backyard, beside its fight-room door
			{GameCanvas.RIGHT_PRESSED, 146, 176, 76, 92, GameMain.BACKYARD, 40, 100, 166, 72}
		});
	}
}
