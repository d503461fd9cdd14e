/*
 * Draws the current mission objective as white wrapped text on game.screen, starting at y 80, with
 * one draw method per story stage. Each method builds its StringBuffer on its first call and drops
 * one other stage's buffer then, so at most a few texts stay allocated at once. Which method runs
 * for which stage is chosen outside this class from missionIndex. All of them share the static
 * wrapping routine at the end, which breaks lines by pixel width and can hyphenate a split word.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MissionPanel {
	public GameMain game;
	/**
	 * Story stage number; MapScene plays Lee's long talk while it is 4 and sets it to 5 when that
	 * talk ends.
	 */
	public byte missionIndex=0;

	/**
	 * Text for drawNoMission. drawFetchWater sets it to null, so a later drawNoMission call builds
	 * it again.
	 */
	private StringBuffer temp1;

	private StringBuffer temp2;

	private StringBuffer temp3;

	private StringBuffer temp4;

	private StringBuffer temp5;

	private StringBuffer temp6;

	private StringBuffer temp7;

	private StringBuffer temp8;

	private StringBuffer temp9;

	private StringBuffer temp10;

	private StringBuffer temp11;

	private StringBuffer temp12;

	private StringBuffer temp13;

	private StringBuffer temp14;

	private StringBuffer temp15;

	private StringBuffer temp16;

	private StringBuffer temp17;

	private StringBuffer temp18;

	private StringBuffer temp19;

	private StringBuffer temp20;
	
	private StringBuffer a_temp1;
	private StringBuffer b_temp1;




	/**
	 * Most draw methods wrap at textAreaWidth - 40, which is 136 pixels; drawTalkToLucas uses
	 * textAreaWidth - 30, which is 146.
	 */
	public int textAreaWidth = 176;
	public int width = 176;

	public MissionPanel(GameMain gamemain) {

		game = gamemain;

	}

	public final void drawNoMission() {
		// The buffer is created only when it is null, so repeated frames reuse the same text
		// without allocating.
		if (temp1 == null)
			temp1 = new StringBuffer("No mission at present.");

		game.screen.setColor(0xffffff);
		// The height of 1000 puts the vertical cut-off near y 1080, far below where these short
		// objectives end, so in practice only the width limit shapes them.
		drawWrappedText(-1, 0, temp1.length(), temp1, game.screen, 20, 80,textAreaWidth - 40, 1000, Fonts.defaultFont);
	}

	public final void drawFetchWater() {
		if (temp2 == null) {
			// Dropping the no-mission text here lets it be collected once the first real objective
			// is showing.
			temp1 = null;
			temp2 = new StringBuffer(
					"Get a Barrel of water from the well in the backyard.");
		}

		game.screen.setColor(0xffffff);
		drawWrappedText(-1, 0, temp2.length(), temp2, game.screen, 20, 80,
				textAreaWidth - 40, 1000, Fonts.defaultFont);
	}

	public final void drawDeliverWater() {
		if (temp3 == null) {
			temp2 = null;
			temp3 = new StringBuffer("Go to the hall and give the water to Brian.");
		}

		game.screen.setColor(0xffffff);
		drawWrappedText(-1, 0, temp3.length(), temp3, game.screen, 20, 80, textAreaWidth - 40, 1000,Fonts.defaultFont);
	}

	public final void drawFindBlacksmith() {
		if (temp4 == null) {
			temp4 = new StringBuffer("Find Blacksmith at north of the city.");
			// Setting temp9 to null here means drawSeeLucy builds its text again on its next call.
			temp9 = null;
		}

		game.screen.setColor(0xffffff);
		drawWrappedText(-1, 0, temp4.length(), temp4, game.screen, 20, 80, textAreaWidth - 40, 1000, Fonts.defaultFont);
	}

	public final void drawAskLeeForMeal() {
		if (temp5 == null) {
			temp5 = new StringBuffer("Go to the hotel's kitchen to ask Lee to buy the Medicine meal.");
			temp4 = null;
		}

		game.screen.setColor(0xffffff);
		drawWrappedText(-1, 0, temp5.length(), temp5, game.screen, 20, 80, textAreaWidth - 40, 1000, Fonts.defaultFont);
	}

	public final void drawDeliverMedicine() {
		if (temp6 == null) {
			temp6 = new StringBuffer("Go to north of the city and give the medicine to Blacksmith.");
			temp5 =null;
		}

		game.screen.setColor(0xffffff);
		drawWrappedText(-1, 0, temp6.length(), temp6, game.screen, 20, 80, textAreaWidth - 40, 1000, Fonts.defaultFont);
	}
	
	public final void drawReplyToLucy() {
		if (temp7 == null) {
			temp7 = new StringBuffer("Back to the second floor to reply Lucy.");
			temp6 =null;
		}

		game.screen.setColor(0xffffff);
		drawWrappedText(-1, 0, temp7.length(), temp7, game.screen, 20, 80, textAreaWidth - 40, 1000, Fonts.defaultFont);
	}

	public final void drawRepairWall() {
		if (temp8 == null) {
			temp8 = new StringBuffer("Go to the backyard to repair the wall of Peter's room.");
			temp7 =null;
		}

		game.screen.setColor(0xffffff);
		drawWrappedText(-1, 0, temp8.length(), temp8, game.screen, 20, 80, textAreaWidth - 40, 1000, Fonts.defaultFont);
	}

	public final void drawSeeLucy() {
		if (temp9 == null) {
			temp9 = new StringBuffer("To see Lucy on second floor.");
			temp8 =null;
		}

		game.screen.setColor(0xffffff);
		drawWrappedText(-1, 0, temp9.length(), temp9, game.screen, 20, 80, textAreaWidth - 40, 1000, Fonts.defaultFont);
	}
	
	public final void drawFindSherry() {
		if (temp10 == null) {
			temp10 = new StringBuffer("Go to court to find Sherry.");
			temp9 =null;
		}

		game.screen.setColor(0xffffff);
		drawWrappedText(-1, 0, temp10.length(), temp10, game.screen, 20, 80, textAreaWidth - 40, 1000, Fonts.defaultFont);
	}
	
	public final void drawDefeatLucas() {
		if (temp11 == null) {
			temp11 = new StringBuffer("Defeat Lucas and take the dispatch letter.");
			temp10 =null;
		}

		game.screen.setColor(0xffffff);
		drawWrappedText(-1, 0, temp11.length(), temp11, game.screen, 20, 80, textAreaWidth - 40, 1000, Fonts.defaultFont);
	}
	
	public final void drawReplyToSherry() {
		if (temp12 == null) {
			temp12 = new StringBuffer("Reply to Sherry.");
			temp11 =null;
		}

		game.screen.setColor(0xffffff);
		// This short line starts at x 40 instead of the usual 20, while keeping the same 136-pixel
		// wrap width.
		drawWrappedText(-1, 0, temp12.length(), temp12, game.screen, 40, 80, textAreaWidth - 40, 1000, Fonts.defaultFont);
	}
	
	public final void drawTalkToLucas() {
		if (temp13 == null) {
			temp13 = new StringBuffer("Find Lucas and talk with him.");
			temp12 =null;
		}

		game.screen.setColor(0xffffff);
		// The wrap width here is 146 pixels rather than 136, so the line can run 10 pixels further
		// right before it breaks.
		drawWrappedText(-1, 0, temp13.length(), temp13, game.screen, 20, 80, textAreaWidth - 30, 1000, Fonts.defaultFont);
	}
	
	public final void drawReturnToBrian() {
		if (temp14 == null) {
			temp14 = new StringBuffer("Back to hotel to look for Brian.");
			temp13 =null;
		}

		game.screen.setColor(0xffffff);
		drawWrappedText(-1, 0, temp14.length(), temp14, game.screen, 20, 80, textAreaWidth - 40, 1000, Fonts.defaultFont);
	}
	
	
	public final void drawKillDog() {
		if (temp15 == null) {
			temp15 = new StringBuffer("Go to court to kill the dog.");
			temp14 =null;
		}

		game.screen.setColor(0xffffff);
		drawWrappedText(-1, 0, temp15.length(), temp15, game.screen, 20, 80, textAreaWidth - 40, 1000, Fonts.defaultFont);
	}
	
	public final void drawReturnToBrianAgain() {
		if (temp16 == null) {
			temp16 = new StringBuffer("Back to hotel to look for Brain.");
			temp15 =null;
		}

		game.screen.setColor(0xffffff);
		drawWrappedText(-1, 0, temp16.length(), temp16, game.screen, 20, 80, textAreaWidth - 40, 1000, Fonts.defaultFont);
	}
	
	public final void drawFindAlina() {
		if (temp17 == null) {
			temp17 = new StringBuffer("Go to backyard of the hotel to find Alina.");
			temp16 =null;
		}

		game.screen.setColor(0xffffff);
		drawWrappedText(-1, 0, temp17.length(), temp17, game.screen, 20, 80, textAreaWidth - 40, 1000, Fonts.defaultFont);
	}
	
	
	public final void drawFindAuntWen() {
		if (temp18 == null) {
			temp18 = new StringBuffer("Go to court to look for Aunt Wen.");
			temp17 =null;
		}

		game.screen.setColor(0xffffff);
		drawWrappedText(-1, 0, temp18.length(), temp18, game.screen, 20, 80, textAreaWidth - 40, 1000, Fonts.defaultFont);
	}
	
	public final void drawReturnMoney() {
		if (temp19 == null) {
			temp19 = new StringBuffer("Back to hotel and give the money back to Peter.");
			temp18 =null;
		}

		game.screen.setColor(0xffffff);
		// Starts at x 10, so this longer sentence gets 10 more pixels of room before it reaches
		// the right edge of its wrap width.
		drawWrappedText(-1, 0, temp19.length(), temp19, game.screen, 10, 80, textAreaWidth - 40, 1000, Fonts.defaultFont);
	}
	
	public final void drawNoMissionAfterReturn() {
		if (temp20 == null) {
			temp20 = new StringBuffer("No mission at present.");
			temp19 =null;
		}

		game.screen.setColor(0xffffff);
		// Starts at x 30 instead of 20.
		drawWrappedText(-1, 0, temp20.length(), temp20, game.screen, 30, 80, textAreaWidth - 40, 1000, Fonts.defaultFont);
	}
	
	public final void drawReturnMoneyAgain() {
		// a_temp1 and b_temp1 carry on the chain after temp20 in the same way: each builds its own
		// text and releases the one before it.
		if (a_temp1 == null) {
			a_temp1 = new StringBuffer("Back to hotel and give the money back to Peter.");
			temp20 =null;
		}

		game.screen.setColor(0xffffff);
		drawWrappedText(-1, 0, a_temp1.length(), a_temp1, game.screen, 20, 80, textAreaWidth - 40, 1000, Fonts.defaultFont);
	}
	
	public final void drawFinalNoMission() {
		if (b_temp1 == null) {
			b_temp1 = new StringBuffer("No mission at present.");
			a_temp1 =null;
		}

		game.screen.setColor(0xffffff);
		drawWrappedText(-1, 0, b_temp1.length(), b_temp1, game.screen, 30, 80, textAreaWidth - 40, 1000, Fonts.defaultFont);
	}
	
	
	// Draws the buffer wrapped to the given width, hyphenating words split across lines
	private static void drawWrappedText(int end,int start,int limit,StringBuffer text,Graphics g, int x, int y, int width, 
			int height, Font font){
		// A negative end, or one past limit, means up to limit clamped to the length; a start past
		// the length draws nothing.
		int cursorY=y;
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
			
		// Each pass either handles a newline, draws one character, or stops, so index only ever
		// moves forward and the loop ends by the clamped end at the latest.
		while(index<end)
		{
			// A '\n' starts a new line at x without drawing anything.
			if((c = text.charAt(index)) == '\n')
			{
				cursorX = x;
				cursorY = cursorY + lineHeight;
				index++;
				continue;
			}
			
			// A character stays on the current line only if its right edge lands strictly left of
			// x + width. For example, with x 20 and width 136, a 6-pixel character at cursorX 150
			// needs 156 < 156, which fails, so it wraps.
			if(cursorX + font.charWidth(c) < x + width)
			{
				g.drawChar(c, cursorX, cursorY, Graphics.TOP | Graphics.LEFT);
				index++;
				cursorX += font.charWidth(c);
			}
			else
			if(cursorY + 2 * font.getBaselinePosition() < y + height)
			{
				// When the wrapped character and the one before it both lie in the range 'A' to
				// 'z', a '-' is drawn at the old line's end to mark a split word. That range also
				// takes in the few punctuation marks between 'Z' and 'a'.
				if(c >= 'A' && c <= 'z')
				{
					previous = text.charAt(index - 1);
					if(previous >= 'A' && previous <= 'z')
						g.drawChar('-', cursorX, cursorY, Graphics.TOP | Graphics.LEFT);
				}
				cursorY = cursorY + lineHeight;
				cursorX = x;
				// The character that did not fit is drawn at the start of the new line in this
				// same pass, so wrapping never repeats a character.
				g.drawChar(c, cursorX, cursorY, Graphics.TOP | Graphics.LEFT);
				index++;
				cursorX = cursorX + font.charWidth(c);
			}
			else{
				// Once another line would go past y + height, the rest of the text is not drawn.
				break;
			}
		}
	}
}
