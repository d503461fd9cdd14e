package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The battle. Each fire press Harry strikes, then the foe strikes back; a blow takes a roll of
 * attack..attack+5 less a roll of defense..defense+3. It is finished when either HP reaches 0.
 */
public final class DialogScreen {
	public GameMain game;
	public boolean finished;
	public String foeName;
	public int foeHp, foeMaxHp, foeAttack, foeDefense;
	// false until fire is let go, so the press that opened the battle strikes nothing
	private boolean fireReleased = false;
	private Random random = new Random();

	public DialogScreen(GameMain game, int foe) {
		this.game = game;
		// Foe 2 is Lucas, the only foe the court sends: stronger than a new Harry, weaker than a
		// well-armed one.
		foeName = "Lucas";
		foeHp = foeMaxHp = 100;
		foeAttack = 20;
		foeDefense = 10;
	}

	private int blow(int attack, int defense) {
		int damage = attack + random.nextInt(6) - defense - random.nextInt(4);
		return damage > 0 ? damage : 0;
	}

	public final void update() {
		game.graphics.setColor(0x7d590b);
		game.graphics.fillRect(0, 0, 176, 208);
		game.graphics.setColor(0xffffff);
		game.graphics.drawRect(9, 37, 155, 94);
		game.graphics.drawString(new StringBuffer("Harry HP:").append(game.player.hp).append("/").append(game.player.maxHp).toString(), 20, 50, Graphics.TOP | Graphics.LEFT);
		game.graphics.drawString(new StringBuffer(foeName).append(" HP:").append(foeHp).append("/").append(foeMaxHp).toString(), 20, 85, Graphics.TOP | Graphics.LEFT);
		game.graphics.setColor(0xffc000);
		game.graphics.drawString("Fire: strike", 88, 150, Graphics.TOP | Graphics.HCENTER);
		if ((game.getKeyStates() & GameCanvas.FIRE_PRESSED) == 0) {
			fireReleased = true;
		} else if (fireReleased && !finished) {
			fireReleased = false;
			foeHp -= blow(game.player.attack, foeDefense);
			if (foeHp <= 0) {
				foeHp = 0;
				finished = true;
				return;
			}
			game.player.hp -= blow(foeAttack, game.player.defense);
			if (game.player.hp <= 0) {
				game.player.hp = 0;
				finished = true;
			}
		}
	}
}
