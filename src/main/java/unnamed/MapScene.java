package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The kitchen, composed each frame into a 176x208 off-screen image, then walking and exits or
 * Lee's talk and shop, then copied to game.screen.
 */
public final class MapScene
{
	public GameMain game;

	public byte talkStep = 1;
	public String leeText;

	public boolean downReleased = true;
	
	public ItemShopScreen shop;
	
	public short talkFrame = 0;
	
	private int lineCount = 0;
	private int textX = 13;
	private int textY = 155;
	private Image imgBuffer;
	private Graphics bufferGraphics;
	private Font textFont;
	
	public Image Image_map;  //背景大地图
	public Image Image_middle;
	public Image Image_mf;
	public Image Image_xmf;
	public Image Image_zt;
	public Image Image_chai;
	public Image Image_cd;
	public Image Image_zui;
	public Image Image_out;
	public Image Image_bq;

	public MapScene(GameMain gamemain) {
		game = gamemain;

		// A failing load prints the trace and leaves that image and every later one null.
		try {
			Image_map = Image.createImage("/map/map.png");
			Image_middle = Image.createImage("/map/ml.png");
			Image_mf = Image.createImage("/map/bm.png");
			Image_xmf = Image.createImage("/map/gang.png");
			Image_zt = Image.createImage("/map/zt.png");
			Image_chai = Image.createImage("/map/chai.png");
			Image_cd = Image.createImage("/map/cd.png");
			Image_zui = Image.createImage("/map/zui.png");
			Image_out = Image.createImage("/map/out.png");
			Image_bq = Image.createImage("/map/bq.png");
		} 
		catch (IOException e) {
			e.printStackTrace();
		}

		if (game.status.missionPanel.missionIndex==4) {
			leeText = "Lee: Are you hungry? But you still need to wait for a while.\n"
				+"Harry: No, I heard you could make the foods with Chinese medicines which can cure all diseases.\n"
				+"Lee: Yes, I am not boastings, the dishes made by my iron kitchen knife, can make people who has been dead for three days alive again, do you believe it? And I seldom tell this to other people.\n"
				+"Harry: It is too exaggerated. Actually the bricklayer has gotten sick, so he could not make up the wall for Peter.\n"
				+"Lee: How long he has been dead?\n"
				+"Harry: What? It is not like what you had thought, the truth is he caught a cold.\n"
				+"Lee: But why did you want to take it, my foods with Chinese medicinesd is not useful to the live person.\n"
				+"Harry: \u2026\n"
				+"Lee: Give you.\n"
				+"Harry: What is this?\n"
				+"Lee: The Baituo mountain strong boned powder, it can cure any kind of the illness.\n"
				+"Harry: How much is it?\n"
				+"Lee: Suggestion retail sales 888 dollars. I know you can't afford to it, but I will give it to you for free because you are trying to help with the wall of Peter's room.\n"
				+"Harry: Thanks! Lee.";
		}
		else {
			leeText = "Lee: I can cook what you want to eat.";
		}
	}

	
	private void checkTalkTrigger() {
		int keys = game.getKeyStates();
		if ((keys & GameCanvas.FIRE_PRESSED) != 0) {

			// FIRE starts a talk only in the lower-left corner, x <= 50 and y >= 158; inMap then
			// stops walking input until the talk closes.
			if (game.hero.sprite.getX() <= 50 && game.hero.sprite.getY() >= 158) {
				game.inMap = true;
				game.hero.sprite.setFrameSequence(game.hero.enterSequence);
			}
		}
	}

	private void scrollDialog() {
		int keys = game.getKeyStates();
		if ((keys & GameCanvas.DOWN_PRESSED) != 0) {
			// downReleased makes one held DOWN scroll only once; a frame without DOWN must pass before
			// the next scroll.
			if (downReleased) {
				downReleased = false;
				this.talkStep++;
				// Shifting the text up one line under the two-line clip reveals the next line; lineCount
				// counts the scrolls still needed.
				this.textY -= (Fonts.defaultFont.getHeight());
				lineCount--;
			}
		} else {
			downReleased = true;
		}
	}

	private void checkMapMovement() //地图移动判断
	{
		int keys = game.getKeyStates();

		// This exit is checked before any key, so standing in x >= 154 with 52 <= y <= 74 leaves
		// for the backyard even with no key held.
		if (game.hero.sprite.getX() >= 154 && game.hero.sprite.getY() >= 52 && game.hero.sprite.getY() <= 74 && game.hero.sprite.getX() >= 82) {
			game.mapScene = null;
			shop = null;

			this.Image_map = null;
			Image_middle = null;
			Image_mf = null;
			Image_xmf = null;
			Image_zt = null;
			Image_chai = null;
			Image_cd = null;
			Image_zui = null;
			Image_out = null;
			Image_bq = null;

			game.mapSceneActive = false;
			game.mapScreenActive = true;
			game.mapScreen = new MapScreen(game);
			game.sceneChanged = true;
	
			game.hero.sprite.setPosition(46, 134);
			System.gc();
		} else if ((keys & GameCanvas.UP_PRESSED) != 0) {
			// Walking up into x 82..104 at y <= 58 switches to the fight scene.
			if (game.hero.sprite.getY() <= 58 && (game.hero.sprite.getX() >= 82 && game.hero.sprite.getX() <= 104)) {
				game.mapScene = null;
				shop = null;

				this.Image_map = null;
				Image_middle = null;
				Image_mf = null;
				Image_xmf = null;
				Image_zt = null;
				Image_chai = null;
				Image_cd = null;
				Image_zui = null;
				Image_out = null;
				Image_bq = null;

				game.mapSceneActive = false;
				game.fightSceneActive = true;
				game.sceneChanged = true;
				System.gc();
				game.fightScene = new FightScene(game);

				game.hero.sprite.setPosition(76, 150);

			} else if (game.hero.sprite.getY() <= 58) {
				game.hero.canMove = false;
			} else {
				game.hero.canMove = true;
			}
		} else if ((keys & GameCanvas.DOWN_PRESSED) != 0) {
			if (game.hero.sprite.getY() >= 164) {
				game.hero.canMove = false;
			} else {
				if (game.hero.sprite.getY() >= 74 && (game.hero.sprite.getX() >= 104 && game.hero.sprite.getX() <= 200)) {
					game.hero.canMove = false;
				} else {
					game.hero.canMove = true;
				}
			}
		} else if ((keys & GameCanvas.LEFT_PRESSED) != 0) {
			if (game.hero.sprite.getX() <= 50) {
				game.hero.canMove = false;
			} else {
				game.hero.canMove = true;
			}
		} else if ((keys & GameCanvas.RIGHT_PRESSED) != 0) {
			if (game.hero.sprite.getX() >= 100 && (game.hero.sprite.getY() >= 84 && game.hero.sprite.getY() <= 180)) {
				game.hero.canMove = false;
			} else {
				game.hero.canMove = true;
			}
		} else {

			game.hero.canMove = true;
		}
	}

	private void drawStoryDialog(Graphics g2d, Font panelfont) {
		// The talk also ends after 59 scrolls, because each scroll raises talkStep by one from 1.
		if (talkStep < 60) {
	
			g2d.drawImage(game.bgImage, 0, 148, Graphics.TOP | Graphics.LEFT);
			g2d.setColor(0xFFFFFF);
			g2d.setClip(13, 155, 176, panelfont.getHeight() * 2);
			// drawWrappedText sets lineCount to the laid-out line count only while it is <= 0, so it
			// must run before scrollDialog and the check below; once it reaches 0 the step moves to 60
			// before another draw can reset it.
			drawWrappedText(-1, 0, leeText.length(), leeText, g2d, textX, textY, 154, 1500, panelfont);
			g2d.setClip(0, 0, 176, 208);
			scrollDialog();
			if (lineCount <= 0) {
				talkStep = 60;
			}
		} 
		else if (talkStep == 60) {
			// Ends the story talk: the story moves to stage 5, and text, scroll offset and lineCount are
			// reset so a later talk shows the short greeting from the top.
			game.inMap = false;
			talkStep = 1;

			game.status.missionPanel.missionIndex = 5;
			game.nextScene=4;

			leeText = null;
			leeText = "Lee: I can cook what you want to eat.";
			textY = 155;
			lineCount = 0;
			System.gc();
		}
	}


	// Draws text wrapped to the given width; the speaker name before ':' on each line is highlighted
	private void drawWrappedText(int end, int start, int limit, String text, Graphics g, int x, int y, int width, int height, Font font) 
	{
		int cursorY=y;
		// highlight is 1 from each line start until a ':' is drawn, so the speaker name and
		// its colon are drawn in 0xFFC000.
		int highlight = 1;
		int index = start;
		int length=text.length();
		int stop =limit;
		char c;
		char previous;
		int cursorX=x;
		int lineHeight=font.getHeight();
		
		if(index>length){
			return;
		}
			
		if(stop>length){
			stop=length;
		}
			
		if(end<0||end>stop){
			end=stop;
		}
			
		while(index<end){
			if((c = text.charAt(index)) == '\n')
			{
				cursorX = x;
				cursorY = cursorY + lineHeight;
				highlight =1;
				index++;
				continue;
			}
			
			if(highlight == 1)
				g.setColor(0xFFC000);
			else
				g.setColor(0xffffff);
			
			// Lines break at any character, not at spaces; a break between two characters in
			// 'A'..'z' leaves a '-' at the line end.
			if(cursorX + font.charWidth(c) < x + width)
			{
				g.drawChar(c, cursorX, cursorY, Graphics.TOP | Graphics.LEFT);
				index++;
				cursorX += font.charWidth(c);
			}
			else
			if(cursorY + 2 * font.getBaselinePosition() < y + height)
			{
				if(c >= 'A' && c <= 'z')
				{
					previous = text.charAt(index - 1);
					if(previous >= 'A' && previous <= 'z')
						g.drawChar('-', cursorX, cursorY, Graphics.TOP | Graphics.LEFT);
				}
				cursorY = cursorY + lineHeight;
				cursorX = x;
				g.drawChar(c, cursorX, cursorY, Graphics.TOP | Graphics.LEFT);
				index++;
				cursorX = cursorX + font.charWidth(c);
			}
			else{
				break;
			}
			if(c == ':'){
				highlight = 0;
			}
		}
		if(lineCount<=0){
			// Line count of the text, e.g. a last line 36 pixels below y with a 12-pixel font
			// gives 36 / 12 + 1 = 4.
			lineCount = ((cursorY - y) / lineHeight + 1);
		}
	}
	
	private void drawIdleDialog(Graphics graphics, Font panelfont) {
		// talkFrame is held at 16 from here on, so the talk never closes by itself; only a value of
		// exactly 20, set by GameMain on the right soft key, escapes the clamp, reaches the close
		// below and ends the talk.
		if (talkFrame > 15 && talkFrame != 20) {
			talkFrame = 15;
		}
		talkFrame++;
		// Frames 1 to 9 show Lee's line, later frames the shop.
		if (talkFrame < 10) {
			graphics.drawImage(game.bgImage, 0, 148,
					Graphics.TOP | Graphics.LEFT);
			graphics.setColor(0xFFFFFF);
			graphics.setClip(13, 155, 176, panelfont.getHeight() * 2);
			drawWrappedText(-1, 0, leeText.length(), leeText, graphics, textX, textY, 154,
					1500, panelfont);
			graphics.setClip(0, 0, 176, 208);
		} else {

			if (shop == null) {
				shop = new ItemShopScreen(game);
			}
			shop.update();

			// With the buffer gone, update skips its copy to the screen this frame, and the next
			// update builds a new one.
			imgBuffer = null;
			bufferGraphics = null;
			System.gc();
		}
		if (talkFrame >= 20) {
			shop = null;
			game.inMap = false;
			talkStep = 1;
			talkFrame = 0;
		}
	}


	/**
	 * Later images are drawn over earlier ones, so this order is the layering.
	 */
	private void drawMap(Graphics g2d) {
		g2d.drawImage(Image_map, 0, 0, Graphics.TOP | Graphics.LEFT);
		g2d.drawImage(Image_bq, 0, 64, Graphics.TOP | Graphics.LEFT);
		g2d.drawImage(Image_middle, 70, 11, Graphics.TOP | Graphics.LEFT);
		g2d.drawImage(Image_mf, 83, 58, Graphics.TOP | Graphics.LEFT);

		g2d.drawImage(Image_xmf, 135, 55, Graphics.TOP | Graphics.LEFT);
		g2d.drawImage(Image_xmf, 23, 55, Graphics.TOP | Graphics.LEFT);
		g2d.drawImage(Image_xmf, -6, 55, Graphics.TOP | Graphics.LEFT);

		g2d.drawImage(Image_zt, 0, 74, Graphics.TOP | Graphics.LEFT);
		g2d.drawImage(Image_chai, 2, 182, Graphics.TOP | Graphics.LEFT);
		g2d.drawImage(Image_cd, 120, 119, Graphics.TOP | Graphics.LEFT);
		g2d.drawImage(Image_zui, 36, 170, Graphics.TOP | Graphics.LEFT);
		g2d.drawImage(Image_out, 166, 81, Graphics.TOP | Graphics.LEFT);
	}

	public final void update() {
		// Built lazily, and again after drawIdleDialog drops it.
		if (imgBuffer == null) {
			imgBuffer = Image.createImage(176, 208);
			bufferGraphics = imgBuffer.getGraphics();
			textFont = Fonts.defaultFont;
			bufferGraphics.setFont(textFont);
		}
		drawMap(bufferGraphics);
		game.hero.sprite.paint(bufferGraphics);

		// Walking and exits are handled only outside a talk.
		if (!game.inMap)
		{
			checkTalkTrigger();
			checkMapMovement();
		}
		else {
			if(game.status.missionPanel.missionIndex==4)
			{
				drawStoryDialog(bufferGraphics, textFont);
			}
			else
			{
				drawIdleDialog(bufferGraphics, textFont);
			}
		}

		if (imgBuffer != null) {
			game.screen.drawImage(imgBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
		}

		// Collects when free heap falls to 150 KB or below.
		if (Runtime.getRuntime().freeMemory() / 1024 <= 150)
			Runtime.getRuntime().gc();
	}

}
