/*
 * Runs the court scene on MIDP: each render call draws the map layers, then either moves the
 * player sprite and checks trigger zones or, while game.dialogActive is set, hands the frame to
 * one dialogue or popup handler chosen by mode. The handlers share scroll state (textY, lineCount,
 * stage) with drawText and advanceText. drawText counts a text's lines on its first call, and each
 * fresh DOWN press in advanceText scrolls one line up until lineCount reaches zero. The handler
 * then resets that state, clears dialogActive and may set a new mission index in game.status.
 * Walking out through the bottom exit or the mission-10 left zone removes this screen from game
 * and nulls its images.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The court. Each frame it draws the map, handles walking and the fire-key triggers, or runs one
 * dialogue or popup chosen by mode.
 */
public final class DialogueScreen {

	public Image mapImage, bqImage, rightImage, leftImage, topImage, personImage, exitImage;
	public GameMain game;
	public StringBuffer idleText, dialogText;
	/**
	 * Step counter inside multi-step handlers; 1 is the resting value that every handler restores
	 * when it finishes.
	 */
	public byte stage = 1;
	private int textX;
	public boolean canAdvance;
	/**
	 * Top of the text, which starts at 155 and moves up one font height per advance, so the
	 * two-line clip shows the next lines.
	 */
	private int textY;
	/**
	 * Lines left to show. 0 means "not yet counted", so the next drawText call fills it in.
	 */
	private int lineCount;
	/**
	 * Set by advanceText after one advance and cleared at the end of render, so at most one line
	 * is scrolled per frame.
	 */
	private boolean advancedThisFrame;
	/**
	 * Selects the handler in render: 0, 1 and 2 are the idle lines, 5 to 8 are mission dialogues,
	 * 9 is the lost-fight scolding and 10 is the dispatch popup.
	 */
	public byte mode;
	/**
	 * Nothing in this class sets it true. While it is set, render forces mode 9 and restores hp
	 * every frame.
	 */
	public boolean fightLost;
	public boolean dispatchFlag;
	
	public DialogueScreen(GameMain gm) {
		textX = 13;
		textY = 155;
		canAdvance = true;
		mode = 0;
		fightLost = false;
		dispatchFlag = false;
		this.game = gm;
		lineCount = 0;
		advancedThisFrame = false;
		// A failed load is only printed; images after the failing one in this block are not
		// loaded.
		try {
			mapImage = Image.createImage("/map/map.png");
			bqImage = Image.createImage("/map/bq.png");
			rightImage = Image.createImage("/map/shuang.png");
			leftImage = Image.createImage("/map/liu.png");
			topImage = Image.createImage("/map/pp.png");
			personImage = Image.createImage("/map/pp1.png");
			exitImage = Image.createImage("/map/out1.png");
		} catch (IOException error) {
			error.printStackTrace();
		}
		game.player.upReady = true;
		idleText = new StringBuffer("The head of the county: If an official does not take responsibility for the people, then he would rather go back and sell sweet potatoes. Anyway how to deal with so much Maotai wine?Lucas: Don't always stroll in the court.Sherry: I am at work now. I will be back after work.");

		// Only steps 9 and 18 preload dialogText. For every other step it stays null until a
		// trigger or drawLucasScolding fills it. drawSherryRequest (mode 5) reads it without a null
		// check, so it depends on the step 9 text set here.
		switch (game.status.missionPanel.missionIndex) {
		case 9:
			dialogText = new StringBuffer(
					"Sherry: Sigh…\nHarry: Why always sigh?\n"
							+ "Sherry: Sigh again, I feel so annoyed recently.\nHarry: Oh? What's wrong? I would like to help you.\n"
							+ "Sherry: Nobody annoyed me, just because I will be promoted.\nHarry: Ah? That's cool!\n"
							+ "Sherry: I don't think so!  Because I will be dispatched to a place where is very far away.\nHarry: Wherever you are, you will be still a captor.\n"
							+ "Sherry: However, I don't want to leave, I want to stay here with all of you guys especially my brother Brian.\nHarry: Then what are you going to do?\n"
							+ "Sherry: You have made big progress on Kongfu recently, so would you like to get me the letter which will dispatch me away?\nHarry: Its not far, why do you need me to do that for you?\n"
							+ "Sherry: Crying… Nobody is willing to help me, I'm a girl, it's difficult to find a job, if Lucas find it, then I will lose my job.\nHarry: Hey! Don't cry, I will help you, ok?\n"
							+ "Sherry: But Lucas is in, are you sure you can do that?\nHarry: I will do it, no one will be able to stop me.");
			break;
		case 18:
			dialogText = new StringBuffer(
					"Lucas: You killed her?\nHarry: No, didn't, I even didn't touch her.\nLucas: Look, there is a dart, maybe someone else killed her.\n"
							+ "Harry: She should take the responsibility, she shouldn't keep saying she has friends in government.\nLucas: Here you are, this is the ill-gotten money which I got for from her, please give it to Peter.\n"
							+ "Harry: Ok, I will give it to him soon.\n"
							+ "Lucas: Remember to tell him to come back to record the statements!");
			mode = 8;
			break;
		}
		game.player.upReady = true;
		game.player.downReady = true;
		game.player.leftReady = true;
		game.player.rightReady = true;
	}

	/**
	 * The sprite may move within y 102..168 and x 0..146. Pressing toward an edge that has been
	 * reached clears canMove.
	 */
	private void handleMovement() {
		// Only the first pressed direction in this chain is tested, so a diagonal press is judged
		// by its vertical key.
		int keyStates = game.getKeyStates();
		if ((keyStates & GameCanvas.UP_PRESSED) != 0) {
			if (game.player.sprite.getY() <= 102) {
				game.player.canMove = false;
			} else {
				game.player.canMove = true;
			}
		} else if ((keyStates & GameCanvas.DOWN_PRESSED) != 0) {
			if (game.player.sprite.getY() >= 168) {
				game.player.canMove = false;
			} else {
				game.player.canMove = true;
			}
		} else if ((keyStates & GameCanvas.LEFT_PRESSED) != 0) {
			if (game.player.sprite.getX() <= 0) {
				game.player.canMove = false;
			} else {
				game.player.canMove = true;
			}
		} else if ((keyStates & GameCanvas.RIGHT_PRESSED) != 0) {
			if (game.player.sprite.getX() >= 146) {
				game.player.canMove = false;
			} else {
				game.player.canMove = true;
			}
		} else if ((keyStates & GameCanvas.FIRE_PRESSED) != 0) {
			// Fire is ignored while a forced popup (fightLost or dispatchFlag) is queued. All
			// three trigger zones are on the top row, y <= 102.
			if (!fightLost && !dispatchFlag) {
				// Middle zone, x 74..88: the county head's idle line. Setting idleFrames stops the
				// walking animation while the box is open.
				if (game.player.sprite.getY() <= 102
						&& game.player.sprite.getX() >= 74
						&& game.player.sprite.getX() <= 88) {
					game.player.sprite.setFrameSequence(game.player.idleFrames);
					game.dialogActive = true;
					mode = 0;
				}
				// Right zone, x 138..146: Sherry. Missions 9 and 11 start their story dialogues;
				// any other mission only shows her idle line.
				if (game.player.sprite.getY() <= 102
						&& game.player.sprite.getX() >= 138
						&& game.player.sprite.getX() <= 146) {
					game.player.sprite.setFrameSequence(game.player.idleFrames);
					game.dialogActive = true;
					if (game.status.missionPanel.missionIndex == 9) {
						mode = 5;
					} else {
						if (game.status.missionPanel.missionIndex == 11) {
							mode = 6;
							if (dialogText == null) {
								dialogText = new StringBuffer(
										"Sherry: Thanks a bunch, Oh yeah… I will not leave. By the way, I heard that a backup captor would come soon who had tried to arrest my brother Brian, would you like to get some information for me?\n"
												+ "Harry: Ok, no problem.\nSherry: Hey! Lucas gave me a book of Kongfu last time, but I can't understand, so I'd like to give it to you.");
							}
						} else {
							mode = 1;
						}
					}
				}
				// Left zone, x 0..16: Lucas. At mission 10 this leaves the court for DialogScreen
				// step 2 instead of opening a dialogue.
				if (game.player.sprite.getY() <= 102
						&& game.player.sprite.getX() >= 0
						&& game.player.sprite.getX() <= 16) {
					game.player.sprite.setFrameSequence(game.player.idleFrames);
					if (game.status.missionPanel.missionIndex == 10) {
						// The scene is torn down before nextScreen is built, and loading is raised
						// so the game shows its loading state meanwhile.
						game.mapRunning = false;
						game.mapVisible = false;
						game.dialogueScreen = null;
						mapImage = bqImage = rightImage = leftImage = topImage = personImage = exitImage = null;
						game.loading = true;
						System.gc();
						game.nextScreen = new DialogScreen(game, 2);
						game.nextScreenActive = true;
						game.nextScreen.finished = false;
					} else if (game.status.missionPanel.missionIndex == 12) {
						game.dialogActive = true;
						mode = 7;
						dialogText = new StringBuffer(
								"Harry: Hey Lucas, I heard that a new captor would come soon, is that true?\nLucas: Yes, there will be one, and I heard that he had tried to arrest Sherry's brother Brian.");
					} else {
						game.dialogActive = true;
						mode = 2;
					}
				}
			}
		} else {
			game.player.canMove = true;
		}
		// Checked on every walking frame, whatever key is held: reaching y >= 156 with x 64..98
		// leaves the map.
		if (game.player.sprite.getY() >= 156
				&& game.player.sprite.getX() >= 64
				&& game.player.sprite.getX() <= 98) {
			game.leftMap = true;
			game.loading = true;
			game.mapRunning = false;
			game.mapVisible = false;
			game.dialogueScreen = null;
			mapImage = bqImage = rightImage = leftImage = topImage = personImage = exitImage = null;
			System.gc();
		}
	}

	/**
	 * Draws text[startIndex, endIndex) at (x, y), where -1 or an out-of-range endIndex means
	 * maxIndex. It wraps at textWidth, starts a line at each '\n', and colours each line up to its
	 * first ':' differently from the rest. If startIndex is past the end it returns without
	 * counting, so lineCount stays 0 and the caller closes in the same frame.
	 */
	private void drawText(int endIndex, int startIndex, int maxIndex,
			StringBuffer text, Graphics g, int x, int y, int textWidth,
			int textHeight, Font font) {
		int len = text.length();
		int i = startIndex;
		int curY = y;
		// Non-zero from each line start until a ':' has been drawn, so the speaker's name and its
		// colon get the first colour.
		int highlightFlag = 1;
		int lineHeight = font.getHeight();
		int curX = x;
		if (startIndex > len)
			return;
		if (maxIndex > len)
			maxIndex = len;
		if (endIndex < 0 || endIndex > maxIndex)
			endIndex = maxIndex;
		while (i < endIndex) {
			char currentChar = text.charAt(i);
			if (currentChar == '\n') { // 处理换行
				curY += lineHeight;
				curX = x;
				i++;
				highlightFlag = 1;
				continue;
			}
			if (highlightFlag != 0) {// 冒号前的说话人名字高亮显示
				g.setColor(16760832);
			} else {
				g.setColor(16777215);
			}
			// Example: with x 13 and width 154, a 6-pixel char at curX 162 gives 168, which is not
			// below 167, so it wraps to the next line.
			if (curX + font.charWidth(currentChar) < x + textWidth) {
				g.drawChar(currentChar, curX, curY, 20);
				i++;
				curX += font.charWidth(currentChar);
			} else {
				// With textHeight 1500 this limit is practically never reached, so every line of a
				// dialogue is laid out and counted.
				if (curY + 2 * font.getBaselinePosition() < y + textHeight) {

					// A wrap between two characters in 'A'..'z' is treated as a split word and
					// gets a hyphen. That ASCII range also covers the few symbols between 'Z' and
					// 'a'.
					if (currentChar >= 'A' && currentChar <= 'z'
							&& text.charAt(i - 1) >= 'A'
							&& text.charAt(i - 1) <= 'z') {
						g.drawChar('-', curX, curY, 20);
					}
					curY += lineHeight;
					curX = x;
					g.drawChar(currentChar, curX, curY, 20);
					i++;
					curX += font.charWidth(currentChar);
				} else {
					break;
				}
			}
			if (currentChar == ':') {
				highlightFlag = 0;
			}
		}
		// Counted only while lineCount is 0, so later frames, with textY already scrolled, don't
		// overwrite the remaining count. Example: text ending three line heights below y gives 4
		// lines.
		if (lineCount == 0) {
			lineCount = (curY - y) / lineHeight + 1;
		}
	}

	/**
	 * Edge-triggered: canAdvance drops on a DOWN press and comes back only after DOWN is released,
	 * so holding the key advances once.
	 */
	private void advanceText() {
		if (advancedThisFrame) {
			return;
		}
		if ((game.getKeyStates() & GameCanvas.DOWN_PRESSED) != 0) {
			if (canAdvance) {
				canAdvance = false;
				// Only stages 9 to 11 count presses here; these are the reward popup steps, which
				// end at 12.
				if (stage == 9 || stage == 10 || stage == 11) {
					stage++;
				}
				textY -= Fonts.dialog.getHeight();
				lineCount--;
				advancedThisFrame = true;
			}
		} else {
			canAdvance = true;
		}
	}

	/**
	 * Shows idleText from offset 222 to the end. The offsets 0, 182 and 222 used by the three
	 * idle lines must match where idleText's parts begin, so editing that text means updating
	 * them.
	 */
	private void drawSherryLine() {
		game.graphics.drawImage(game.dialogFrame, 0, 148, 20);
		game.graphics.setColor(16777215);
		// The clip shows two text lines at a time; each handler restores the full 176x208 clip
		// after drawing.
		game.graphics.setClip(13, 155, 176, Fonts.dialog.getHeight() * 2);
		drawText(-1, 222, idleText.length(), idleText, game.graphics, textX, textY,
				154, 1500, Fonts.dialog);
		game.graphics.setClip(0, 0, 176, 208);
		advanceText();
		// Done once the last counted line has been scrolled past. The reset values match the
		// constructor, so the next dialogue starts clean.
		if (lineCount <= 0) {
			game.dialogActive = false;
			stage = 1;
			textY = 155;
			lineCount = 0;
		}
	}

	/**
	 * Lucas's idle line, the text between offsets 182 and 222.
	 */
	private void drawLucasLine() {
		game.graphics.drawImage(game.dialogFrame, 0, 148, 20);
		game.graphics.setColor(16777215);
		game.graphics.setClip(13, 155, 176, Fonts.dialog.getHeight() * 2);
		drawText(-1, 182, 222, idleText, game.graphics, textX, textY, 154, 1500,
				Fonts.dialog);
		game.graphics.setClip(0, 0, 176, 208);
		advanceText();
		if (lineCount <= 0) {
			game.dialogActive = false;
			stage = 1;
			textY = 155;
			lineCount = 0;
		}
	}

	/**
	 * The county head's idle line, offsets 0 to 182 of idleText.
	 */
	private void drawCountyHeadLine() {
		game.graphics.drawImage(game.dialogFrame, 0, 148, 20);
		game.graphics.setColor(16777215);
		game.graphics.setClip(13, 155, 176, Fonts.dialog.getHeight() * 2);
		drawText(-1, 0, 182, idleText, game.graphics, textX, textY, 154, 1500,
				Fonts.dialog);
		game.graphics.setClip(0, 0, 176, 208);
		advanceText();
		if (lineCount <= 0) {
			game.dialogActive = false;
			stage = 1;
			textY = 155;
			lineCount = 0;
		}
	}

	/**
	 * Mission 9 dialogue; it reads the dialogText preloaded by the constructor.
	 */
	private void drawSherryRequest() {
		game.graphics.drawImage(game.dialogFrame, 0, 148, 20);
		game.graphics.setColor(16777215);
		game.graphics.setClip(13, 155, 176, Fonts.dialog.getHeight() * 2);
		drawText(-1, 0, dialogText.length(), dialogText, game.graphics, textX, textY,
				154, 1500, Fonts.dialog);
		game.graphics.setClip(0, 0, 176, 208);
		advanceText();
		if (lineCount <= 0) {
			stage = 1;
			game.dialogActive = false;
			// Finishing this talk sets the mission to 10, which makes the left zone leave the
			// court.
			game.status.missionPanel.missionIndex = 10;
			dialogText = null;
			textY = 155;
			lineCount = 0;
		}
	}

	/**
	 * The sprite is painted first here so the reward boxes cover it; render skips its own sprite
	 * paint for this mode.
	 */
	private void drawRewardPopup() {
		game.player.sprite.paint(game.graphics);
		// Stage stays 1 while the text scrolls, because advanceText only counts stages 9 to 11.
		// The end of the text then jumps to 9.
		if (stage < 9) {
			game.graphics.drawImage(game.dialogFrame, 0, 148, 20);
			game.graphics.setColor(16777215);
			game.graphics.setClip(13, 155, 176, Fonts.dialog.getHeight() * 2);
			drawText(-1, 0, dialogText.length(), dialogText, game.graphics, textX,
					textY, 154, 1500, Fonts.dialog);
			game.graphics.setClip(0, 0, 176, 208);
			advanceText();
			if (lineCount <= 0) {
				stage = 9;
				return;
			}
			return;
		}
		// Stages 9, 10 and 11 each show one reward box; each fresh DOWN press moves to the next
		// one.
		if (stage == 9) {
			game.graphics.setColor(8214795);
			game.graphics.fillRect(10, 38, 154, 93);
			game.graphics.setColor(16777215);
			game.graphics.drawRect(9, 37, 155, 94);
			game.graphics.setColor(16777215);
			game.graphics.drawString("Harry obtained:", 88, 50, 17);
			game.graphics.setColor(16711680);
			game.graphics.drawString("The book of Kongfu 3", 88, 85, 17);
			advanceText();
		} else {
			if (stage == 10) {
				game.graphics.setColor(8214795);
				game.graphics.fillRect(10, 38, 154, 93);
				game.graphics.setColor(16777215);
				game.graphics.drawRect(9, 37, 155, 94);
				game.graphics.setColor(16777215);
				game.graphics.drawString("Kongfu has reached to", 88, 50, 17);
				game.graphics.setColor(16711680);
				game.graphics.drawString("level 3", 88, 85, 17);
				advanceText();
			} else {
				if (stage == 11) {
					game.graphics.setColor(8214795);
					game.graphics.fillRect(10, 38, 154, 93);
					game.graphics.setColor(16777215);
					game.graphics.drawRect(9, 37, 155, 94);
					game.graphics.setColor(16777215);
					game.graphics.drawString("Harry got the", 88, 50, 17);
					game.graphics.setColor(16711680);
					game.graphics.drawString("Enlightenment", 88, 85, 17);
					advanceText();
				} else {
					// Stage 12 applies the rewards once and sets the mission to 12, so the left
					// zone now opens Lucas's news.
					if (stage == 12) {
						game.status.skillLevel = 4;
						stage = 1;
						game.dialogActive = false;
						dialogText = null;
						game.player.kongfuLevel = 3;
						game.status.missionPanel.missionIndex = 12;
						textY = 155;
						lineCount = 0;
					}
				}
			}
		}
	}

	/**
	 * The popup has no text, so it sets lineCount to 1 each frame. One DOWN press drops it to 0
	 * and moves to stage 10, which closes the popup on the next frame.
	 */
	private void drawDispatchPopup() {
		switch (stage) {
		case 1:
			lineCount = 1;
			game.graphics.setColor(8214795);
			game.graphics.fillRect(30, 38, 114, 93);
			game.graphics.setColor(16777215);
			game.graphics.drawRect(29, 37, 115, 94);
			game.graphics.setColor(16777215);
			game.graphics.drawString("Harry obtained:", 88, 50, 17);
			game.graphics.setColor(16711680);
			game.graphics.drawString("Dispatch", 88, 85, 17);
			advanceText();
			if (lineCount <= 0) {
				stage = 10;
			}
			break;
		case 10:
			dispatchFlag = false;
			game.dialogActive = false;
			stage = 1;
			textY = 155;
			lineCount = 0;
			break;
		}
	}

	/**
	 * Fills dialogText only if it is empty, so it keeps any text left from an earlier dialogue.
	 */
	private void drawLucasScolding() {
		if (dialogText == null) {
			dialogText = new StringBuffer(
					"Lucas: Man! How can you attack the policemen when you haven't learnt the Kongfu well? Go back and practise more!");
		}
		game.graphics.drawImage(game.dialogFrame, 0, 148, 20);
		game.graphics.setColor(16777215);
		game.graphics.setClip(13, 155, 176, Fonts.dialog.getHeight() * 2);
		drawText(-1, 0, dialogText.length(), dialogText, game.graphics, textX, textY,
				154, 1500, Fonts.dialog);
		game.graphics.setClip(0, 0, 176, 208);
		advanceText();
		if (lineCount <= 0) {
			dialogText = null;
			fightLost = false;
			stage = 1;
			game.dialogActive = false;
			textY = 155;
			lineCount = 0;
		}
	}

	/**
	 * Mission 12 talk with Lucas. Stage 5 runs for one frame after the text ends, setting the
	 * mission to 13 and game.dialogStage to 3.
	 */
	private void drawLucasNews() {
		if (stage < 5) {
			game.graphics.drawImage(game.dialogFrame, 0, 148, 20);
			game.graphics.setColor(16777215);
			game.graphics.setClip(13, 155, 176, Fonts.dialog.getHeight() * 2);
			drawText(-1, 0, dialogText.length(), dialogText, game.graphics, textX,
					textY, 154, 1500, Fonts.dialog);
			game.graphics.setClip(0, 0, 176, 208);
			advanceText();
			if (lineCount <= 0) {
				stage = 5;
				return;
			}
			return;
		}
		if (stage == 5) {
			stage = 1;
			game.status.missionPanel.missionIndex = 13;
			game.dialogActive = false;
			dialogText = null;
			game.dialogStage = 3;
			textY = 155;
			lineCount = 0;
		}
	}

	/**
	 * Mission 18 talk, started by the constructor's mode 8. After the text ends, stage 11 sets the
	 * mission to 26 and game.moneyTaskState to 3.
	 */
	private void drawLucasMoneyTalk() {
		if (stage < 11) {
			game.graphics.drawImage(game.dialogFrame, 0, 148, 20);
			game.graphics.setColor(16777215);
			game.graphics.setClip(13, 155, 176, Fonts.dialog.getHeight() * 2);
			drawText(-1, 0, dialogText.length(), dialogText, game.graphics, textX,
					textY, 154, 1500, Fonts.dialog);
			game.graphics.setClip(0, 0, 176, 208);
			advanceText();
			if (lineCount <= 0) {
				stage = 11;
				return;
			}
			return;
		}
		if (stage == 11) {
			game.status.missionPanel.missionIndex = 26;
			stage = 1;
			dialogText = null;
			game.dialogActive = false;
			game.moneyTaskState = 3;
			textY = 155;
			lineCount = 0;
		}
	}

	/**
	 * Anchor 20 is Graphics.TOP | LEFT, so every offset is the image's top-left corner.
	 */
	private void drawMapLayers() {
		game.graphics.drawImage(mapImage, 0, 0, 20);
		game.graphics.drawImage(bqImage, 0, 64, 20);
		game.graphics.drawImage(topImage, 20, 0, 20);
		game.graphics.drawImage(personImage, 32, 54, 20);
		game.graphics.drawImage(leftImage, 10, 83, 20);
		game.graphics.drawImage(rightImage, 148, 83, 20);
		game.graphics.drawImage(exitImage, 73, 199, 20);
	}

	/**
	 * The frame order matters. The map is drawn before handleMovement, so images nulled by a map
	 * exit are not used again this frame. fightLost and dispatchFlag are re-applied every
	 * frame until their handlers clear them. If both are set, dispatch wins, because it is
	 * assigned last.
	 */
	public final void render() {
		// Both flags are checked before drawing so that a queued popup opens in this same frame
		// and walking is skipped.
		if (fightLost) {
			game.player.hp = 10;
			game.dialogActive = true;
			mode = 9;
		}
		if (dispatchFlag) {
			game.dialogActive = true;
			mode = 10;
		}
		drawMapLayers();
		if (!game.dialogActive) {
			handleMovement();
		}
		if (game.dialogActive) {
			switch (mode) {
			case 0:
				drawCountyHeadLine();
				break;
			case 1:
				drawSherryLine();
				break;
			case 2:
				drawLucasLine();
				break;
			case 10:
				drawDispatchPopup();
				break;
			case 5:
				drawSherryRequest();
				break;
			case 7:
				drawLucasNews();
				break;
			case 6:
				drawRewardPopup();
				break;
			case 8:
				drawLucasMoneyTalk();
				break;
			case 9:
				drawLucasScolding();
				break;
			}
			// Draws the sprite over the dialogue frame in every mode except 6, which paints it
			// under its own popups.
			if (mode != 6) {
				game.player.sprite.paint(game.graphics);
			}
		}
		// Cleared last so that the next frame may advance again.
		advancedThisFrame = false;
	}
}
