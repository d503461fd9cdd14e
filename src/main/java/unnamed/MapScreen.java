/*
 * Draws the map screen each frame and, depending on the game's dialog flag, either reads movement
 * and action keys or plays one of three dialogs over the map. paint() is the entry point: outside
 * a dialog, handleActionKey may start a dialog and handleMoveKeys sets the player's canMove flag
 * or leaves through an exit into another scene. Inside a dialog, the mission index and
 * talkingToAlina pick the drawer, and all drawers share state, textY, lineCount and keyReady with
 * advanceDialog and drawWrappedText. drawWrappedText sets lineCount from the wrapped text's
 * height, and advanceDialog scrolls textY up one line per down press and lowers lineCount until
 * the drawer sees it low enough to move on. Leaving through an exit nulls every image and
 * game.mapScreen before the next scene is built.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Layer;

public final class MapScreen {
    public GameMain game;
    public Image mapImage;
    public StringBuffer harryFinishedText;
    public Image fyImage;
    public Image winImage;
    public Image sjImage;
    public Image frImage;
    public Image mtImage;
    public Image out3Image;
    public Image out1Image;
    public Image jianImage;
    public Image bqImage;

    /**
     * Step of the running dialog; it starts at 1, and each drawer both reads it and resets it.
     */
    public byte state = 1;
    /**
     * Edge latch for the down key: cleared on a press and set again only after release, so holding
     * the key advances one step.
     */
    public boolean keyReady = true;
    /**
     * Height of the book panel, grown by 5 per frame in step 4 until it equals 150.
     */
    public int panelHeight = 0;
    public boolean talkingToAlina = false;
    private int textX = 13;
    /**
     * 155 is the top of the two-line clip area in the dialog box; scrolling moves this value up by
     * one font height per step.
     */
    private int textY = 155;
    /**
     * Lines of the current text still to scroll through; drawWrappedText fills it only while it is
     * zero or less, so a scrolled count is not overwritten on later frames.
     */
    private int lineCount = 0;
    public StringBuffer alinaText;
    /**
     * Once true, advanceDialog scrolls on every step instead of resetting the text position; only
     * drawAlinaQuestDialog sets it.
     */
    private boolean alinaShown = false;
    /**
     * Number of book characters shown so far, one more per frame in steps 5 to 8.
     */
    private int charIndex;
    private StringBuffer bookText = new StringBuffer("It says if you practice as the book says, then you will be able to come through the times.");
    public StringBuffer harryReplyText;

    public MapScreen(GameMain game) {
        this.game = game;
        // If one image fails to load, the images after it in this block stay null.
        try {
            mapImage = Image.createImage("/map/map.png");
            fyImage = Image.createImage("/map/fy.png");
            winImage = Image.createImage("/map/win.png");
            sjImage = Image.createImage("/map/sj.png");
            frImage = Image.createImage("/map/fr.png");
            mtImage = Image.createImage("/map/mt.png");
            out3Image = Image.createImage("/map/out3.png");
            out1Image = Image.createImage("/map/out1.png");
            jianImage = Image.createImage("/map/jian.png");
            bqImage = Image.createImage("/map/bq.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The texts are chosen once from the mission index at construction; outside mission 1 the
        // two Harry texts stay null.
        if (game.status.missionPanel.missionIndex == 1) {
            harryFinishedText = new StringBuffer("Harry: Oh ~I finished it and I will send it to Brian soon, what is this?");
            harryReplyText = new StringBuffer("Harry: Really? I will keep it and practice, may be I can really come back one day.");
            alinaText = new StringBuffer("Alina: What you are trying to find on my face? You have never seen the pretty girl?");
        } else if(game.status.missionPanel.missionIndex==16){
        	// Mission 16 uses one text of several lines split by '\n', each starting with a
        	// speaker name that drawWrappedText colors.
        	alinaText = new StringBuffer("Harry: Alina, do you know Aunt Wen?\n" +
        			"Alina: Sure, I introduced her to Peter, what's the matter?\n" +
        			"Harry: She is a cheat, she cheated Peter.\n" +
        			"Alina: Huh? Why didn't he tell me himself?\n" +
        			"Harry: He's afraid of your great Kongfu.\n" +
        			"Alina: That's bullshit, I am not that horrible, let me ask him.\n" +
        			"Harry: Can you tell me where Aunt Wen is, I need to help Peter to get his money back.\n" +
        			"Alina: I saw she is walking toward to the court this morning.\n" +
        			"Harry: Ok, I will go and have a look, Peter is one victim, please don't hurt him.");
        }else {
        	alinaText = new StringBuffer("Alina: What you are trying to find on my face? You have never seen the pretty girl?");
        }
    }

    // Steps the dialog forward once per press of the down key
    private void advanceDialog() {
        // Only the down key drives dialogs; the latch below turns a held key into one step.
        int keys = game.getKeyStates();
        if ((keys & GameCanvas.DOWN_PRESSED) != 0) {
            if (keyReady) {
                keyReady = false;
                state++;
                // In steps 1, 2, 9 and 10 the new step continues the same text, so the view
                // scrolls one line up and one fewer line remains; e.g. state 1 becomes 2 on a
                // press, and the story drawer sets it back to 1 on the next frame.
                if (state == 1 || state == 2 || state == 9 || state == 10 || alinaShown) {
                    lineCount--;
                    textY -= Fonts.text.getHeight();
                } else {
                    // Any other new step begins a fresh text, so the position returns to the box
                    // top and lineCount 0 makes the next draw count lines again.
                    textY = 155;
                    lineCount = 0;
                }
            }
        } else {
            keyReady = true;
        }
    }

    private void handleActionKey() {
        int keys = game.getKeyStates();
        if ((keys & GameCanvas.FIRE_PRESSED) != 0) {
            Layer actor = game.player.sprite;
            // The story spot at x 104 to 120 only responds in mission 1, while the Alina spot
            // below responds in any mission; the two x ranges do not overlap.
            if (actor.getY() <= 70 && actor.getX() >= 104 && actor.getX() <= 120 && game.status.missionPanel.missionIndex == 1) {
                game.inDialog = true;
                game.player.sprite.setFrameSequence(game.player.standFrames);
                // Marks which dialog paint() should route to, since both spots set the same
                // inDialog flag.
                talkingToAlina = false;
            }
            if (actor.getY() <= 70 && actor.getX() >= 140 && actor.getX() <= 160) {
                game.inDialog = true;
                game.player.sprite.setFrameSequence(game.player.standFrames);
                talkingToAlina = true;
            }
        }
    }

    // Blocks movement at walls and switches scene at the map exits
    private void handleMoveKeys() {
        int keys = game.getKeyStates();
        Layer actor = game.player.sprite;
        if ((keys & GameCanvas.UP_PRESSED) != 0) {
            // Exits are tested before walls in each direction where both can apply, so the wall
            // tests never block an exit area.
            if (actor.getY() <= 52) {
                game.player.canMove = false;
            } else if (actor.getY() <= 70 && actor.getX() >= 92 && actor.getX() <= 200) {
                game.player.canMove = false;
            } else {
                game.player.canMove = true;
            }
        } else if ((keys & GameCanvas.DOWN_PRESSED) != 0) {
            // Bottom exit: a player at y 164 and x 80 leaves here instead of hitting the y >= 164
            // wall below.
            if (actor.getY() >= 162 && actor.getX() >= 62 && actor.getX() <= 100) {
                // Dropping this screen and its images before System.gc lets their memory be
                // reclaimed before the next scene loads its own.
                game.mapScreen = null;
                mapImage = null;
                fyImage = null;
                winImage = null;
                sjImage = null;
                frImage = null;
                mtImage = null;
                out3Image = null;
                out1Image = null;
                jianImage = null;
                bqImage = null;
                game.mapScreenActive = false;
                game.dialogSceneActive = true;
                game.sceneChanged = true;
                System.gc();
                game.dialogScene = new DialogScene(game);
                // Places the player at that scene's entry point, which is chosen per exit.
                game.player.sprite.setPosition(46, 40);
            } else if (actor.getY() >= 164) {
                game.player.canMove = false;
            } else if (actor.getY() >= 104 && actor.getX() >= 116 && actor.getX() <= 180) {
                game.player.canMove = false;
            } else {
                game.player.canMove = true;
            }
        } else if ((keys & GameCanvas.LEFT_PRESSED) != 0) {
            // The three left exits are bands of y at the left edge, tested before the wall at x <=
            // 36, which would otherwise stop the player inside them.
            if (actor.getX() <= 38 && actor.getY() >= 126 && actor.getY() <= 136) {
                game.mapScreen = null;
                mapImage = null;
                fyImage = null;
                winImage = null;
                sjImage = null;
                frImage = null;
                mtImage = null;
                out3Image = null;
                out1Image = null;
                jianImage = null;
                bqImage = null;
                game.mapScreenActive = false;
                game.mapSceneActive = true;
                game.sceneChanged = true;
                System.gc();
                game.mapScene = new MapScene(game);
                game.player.sprite.setPosition(146, 72);
            } else if (actor.getX() <= 38 && actor.getY() >= 96 && actor.getY() <= 106) {
                game.mapScreen = null;
                mapImage = null;
                fyImage = null;
                winImage = null;
                sjImage = null;
                frImage = null;
                mtImage = null;
                out3Image = null;
                out1Image = null;
                jianImage = null;
                bqImage = null;
                game.mapScreenActive = false;
                game.fightSceneActive = true;
                game.sceneChanged = true;
                System.gc();
                game.fightScene = new FightScene(game);
                game.player.sprite.setPosition(142, 84);
            } else if (actor.getX() <= 38 && actor.getY() >= 64 && actor.getY() <= 76) {
                game.mapScreen = null;
                mapImage = null;
                fyImage = null;
                winImage = null;
                sjImage = null;
                frImage = null;
                mtImage = null;
                out3Image = null;
                out1Image = null;
                jianImage = null;
                bqImage = null;
                game.mapScreenActive = false;
                game.templeSceneActive = true;
                game.sceneChanged = true;
                System.gc();
                game.templeScene = new TempleScene(game);
                game.player.sprite.setPosition(140, 144);
            } else if (actor.getX() <= 36) {
                game.player.canMove = false;
            } else if (actor.getX() <= 138 && actor.getY() >= 52 && actor.getY() <= 64 && actor.getX() >= 90) {
                game.player.canMove = false;
            } else {
                game.player.canMove = true;
            }
        } else if ((keys & GameCanvas.RIGHT_PRESSED) != 0) {
            // The right-hand walls are boxes of x and y; the last test at x >= 156 is the screen's
            // right limit.
            if (actor.getX() >= 112 && actor.getY() >= 106 && actor.getY() <= 170) {
                game.player.canMove = false;
            } else if (actor.getX() >= 84 && actor.getX() <= 130 && actor.getY() >= 52 && actor.getY() <= 64) {
                game.player.canMove = false;
            } else if (actor.getX() >= 110 && actor.getY() >= 110 && actor.getY() <= 200) {
                game.player.canMove = false;
            } else if (actor.getX() >= 156) {
                game.player.canMove = false;
            } else {
                game.player.canMove = true;
            }
        } else {
            game.player.canMove = true;
        }
    }

    // Draws the text char by char with wrapping; the speaker name up to ':' gets the highlight color
    private void drawWrappedText(int endChar, int startChar, int stopChar, StringBuffer text, Graphics g, int x, int y, int width, int height, Font font) {
        int textLen = text.length();
        int currentChar = startChar;
        int drawX = x;
        int drawY = y;
        int lineHeight = font.getHeight();
        if (startChar > textLen) {
            return;
        }
        if (stopChar > textLen) {
            stopChar = textLen;
        }
        if (endChar < 0 || endChar > stopChar) {
            endChar = stopChar;
        }

        // Each line starts in the highlight color until the first ':', which is itself still drawn
        // highlighted because the color is set before the check.
        boolean inSpeakerName = true;

        while (currentChar < endChar) {
            char ch = text.charAt(currentChar);
            if (ch == '\n') {
                drawY += lineHeight;
                drawX = x;
                currentChar++;
                inSpeakerName = true;
                continue;
            }
            if (inSpeakerName) {
                g.setColor(0xffc000);
            } else {
                g.setColor(0xffffff);
            }
            // A character is placed only if it ends left of x + width; otherwise it starts the
            // next line.
            if (drawX + font.charWidth(ch) < x + width) {
                g.drawChar(ch, drawX, drawY, 20);
                currentChar++;
                drawX += font.charWidth(ch);
            } else {
                // Stops before a new line whose two baseline heights would reach y + height;
                // callers pass 1500, so in practice the clip rectangle decides what shows.
                if ((drawY + 2 * font.getBaselinePosition()) >= (y + height)) {
                    break;
                }
                // A hyphen marks a break between two characters both in the 'A' to 'z' range,
                // drawn at the old line's end.
                if (ch >= 'A' && ch <= 'z') {
                    if (text.charAt(currentChar - 1) >= 'A' && text.charAt(currentChar - 1) <= 'z') {
                        g.drawChar('-', drawX, drawY, 20);
                    }
                }
                drawY += lineHeight;
                drawX = x;
                g.drawChar(ch, drawX, drawY, 20);
                currentChar++;
                drawX += font.charWidth(ch);
            }
            if (ch == ':') {
                inSpeakerName = false;
            }
        }

        if (lineCount <= 0) {
            // Counts lines from the last line's offset; e.g. text wrapping onto three lines ends
            // with drawY = y + 2·lineHeight, giving 3.
            lineCount = (drawY - y) / lineHeight + 1;
        }
    }

    private void drawStoryStates() {
        // Steps 4 to 8 draw the growing book panel behind the text.
        if (state >= 4 && state < 9) {
            game.graphics.setColor(0x7d590b);
            game.graphics.fillRect(20, 38, 134, panelHeight);
            game.graphics.setColor(0xffffff);
            game.graphics.drawRect(19, 37, 135, panelHeight + 1);
            game.graphics.setColor(0xffae00);
        }
        // Mission 1 story: 1–2 Harry's line, 3 book obtained, 4 panel grows, 5–8 book text typed
        // out, 9–10 Harry's reply, 11–13 reward notices, 14 applies the rewards.
        switch (state) {
            case 1:
            case 2:
                game.graphics.drawImage(game.dialogBox, 0, 148, 20);
                game.graphics.setColor(0xffffff);
                // The clip shows two text lines in the box; scrolling textY upward brings later
                // lines into view.
                game.graphics.setClip(13, 155, 176, Fonts.text.getHeight() * 2);
                drawWrappedText(-1, 0, harryFinishedText.length(), harryFinishedText, game.graphics, textX, textY, 154, 1500, Fonts.text);
                // Restores the clip to the full 176×208 area so the rest of the frame is drawn
                // normally.
                game.graphics.setClip(0, 0, 176, 208);
                // Keeps the step at 1 while the text scrolls, so the press that raises it to 2
                // scrolls again rather than leaving the text.
                if (state >= 1) {
                    state = 1;
                }
                advanceDialog();
                // The story moves on once the scrolled count reaches zero.
                if (lineCount <= 0) {
                    state = 3;
                }
                break;
            case 3:
                game.graphics.setColor(0x7d590b);
                game.graphics.fillRect(10, 38, 154, 93);
                game.graphics.setColor(0xffffff);
                game.graphics.drawRect(9, 37, 155, 94);
                game.graphics.setColor(0xffffff);
                game.graphics.drawString("Harry obtained", 88, 50, 17);
                game.graphics.setColor(0xff0000);
                game.graphics.drawString("The book of Kongfu 1", 88, 85, 17);
                advanceDialog();
                break;
            case 4:
                // Grows from 0 to 150 in 30 frames; a press before then is not read.
                if (panelHeight != 150) {
                    panelHeight += 5;
                } else {
                    advanceDialog();
                }
                game.graphics.setColor(0xff0000);
                game.graphics.drawString("The book of Kongfu 1", 88, 44, 17);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                game.graphics.setColor(0xff0000);
                game.graphics.drawString("The book of Kongfu 1", 88, 44, 17);
                drawWrappedText(charIndex, 0, bookText.length(), bookText, game.graphics, 34, 68, 106, 1500, Fonts.text);
                // Once typing ends, step 5 jumps to 8 so the next press leads to step 9.
                if (charIndex >= bookText.length()) {
                    if (state == 5) {
                        state = 8;
                    }
                    advanceDialog();
                    // Run after advanceDialog because the step into 9 scrolls; this undoes that
                    // scroll and the book's line count, so the reply starts at the box top with a
                    // fresh count.
                    lineCount = 0;
                    textY = 155;
                } else {
                    charIndex++;
                }
                break;
            case 9:
            case 10:
                game.graphics.drawImage(game.dialogBox, 0, 148, 20);
                game.graphics.setColor(0xffffff);
                game.graphics.setClip(13, 155, 176, Fonts.text.getHeight() * 2);
                drawWrappedText(-1, 0, harryReplyText.length(), harryReplyText, game.graphics, textX, textY, 154, 1500, Fonts.text);
                game.graphics.setClip(0, 0, 176, 208);
                // Keeps the step at 9 during the reply's scrolling, like step 1 above.
                if (state >= 9) {
                    state = 9;
                }
                advanceDialog();
                if (lineCount <= 0) {
                    state = 11;
                }
                break;
            case 11:
                game.graphics.setColor(0x7d590b);
                game.graphics.fillRect(10, 38, 154, 93);
                game.graphics.setColor(0xffffff);
                game.graphics.drawRect(9, 37, 155, 94);
                game.graphics.setColor(0xffffff);
                game.graphics.drawString("Kongfu has reached to", 88, 50, 17);
                game.graphics.setColor(0xff0000);
                game.graphics.drawString("level 1", 88, 85, 17);
                advanceDialog();
                break;
            case 12:
                game.graphics.setColor(0x7d590b);
                game.graphics.fillRect(10, 38, 154, 93);
                game.graphics.setColor(0xffffff);
                game.graphics.drawRect(9, 37, 155, 94);
                game.graphics.setColor(0xffffff);
                game.graphics.drawString("Harry got the", 88, 50, 17);
                game.graphics.setColor(0xff0000);
                game.graphics.drawString("Leisurely sword skills", 88, 85, 17);
                advanceDialog();
                break;
            case 13:
                game.graphics.setColor(0x7d590b);
                game.graphics.fillRect(10, 38, 154, 93);
                game.graphics.setColor(0xffffff);
                game.graphics.drawRect(9, 37, 155, 94);
                game.graphics.setColor(0xffffff);
                game.graphics.drawString("Harry got the", 88, 50, 17);
                game.graphics.setColor(0xff0000);
                game.graphics.drawString("Calm Incantation", 88, 85, 17);
                advanceDialog();
                break;
            case 14:
                // Applies the mission 1 rewards and moves to mission 2, so this story cannot start
                // again from the story spot.
                game.status.skillLevel = 2;
                game.player.kongfuLevel = 1;
                game.status.missionPanel.missionIndex = 2;
                game.inDialog = false;
                // Releases the first text; it is only read while the mission is 1.
                harryFinishedText = null;
                System.gc();
                state = 1;
                game.dialogStage = 2;
                textY = 155;
                lineCount = 0;
                break;
        }
    }

    /**
     * Short talk with Alina: scroll on each press and close when one line remains.
     */
    private void drawAlinaDialog() {
        switch (state) {
            case 1:
            case 2:
                game.graphics.drawImage(game.dialogBox, 0, 148, 20);
                game.graphics.setColor(0xffffff);
                game.graphics.setClip(13, 155, 176, Fonts.text.getHeight() * 2);
                drawWrappedText(-1, 0, alinaText.length(), alinaText, game.graphics, textX, textY, 154, 1500, Fonts.text);
                game.graphics.setClip(0, 0, 176, 208);
                advanceDialog();
                // State 2 is set back to 1 so each press scrolls again.
                if (state == 2) {
                    state = 1;
                }
                // Text that wraps to one line gives lineCount 1 on its first draw and closes the
                // dialog at once.
                if (lineCount == 1) {
                    state = 3;
                }
                break;
            // Closing step: leaves the dialog and resets position and count for the next talk.
            case 3:
                game.inDialog = false;
                state = 1;
                textY = 155;
                lineCount = 0;
                break;
        }
    }

    /**
     * Mission 16 talk: the text scrolls until at most one line is left, then the mission moves to
     * 17 and the default greeting replaces the text.
     */
    private void drawAlinaQuestDialog() {
        if (!alinaShown) {
            // This drawer never resets state, so this flag makes advanceDialog keep scrolling for
            // any step value.
            alinaShown = true;
        }
        game.graphics.drawImage(game.dialogBox, 0, 148, 20);
        game.graphics.setColor(0xffffff);
        game.graphics.setClip(13, 155, 176, Fonts.text.getHeight() * 2);
        drawWrappedText(-1, 0, alinaText.length(), alinaText, game.graphics, textX, textY, 154, 1500, Fonts.text);
        game.graphics.setClip(0, 0, 176, 208);
        advanceDialog();
        // With a two-line box, a count of 1 means the last line is showing at the top.
        if (lineCount <= 1) {
            textY = 155;
            lineCount = 0;
            game.inDialog = false;
            game.status.missionPanel.missionIndex = 17;
            alinaText = null;
            // Later talks in any mission after this use the default greeting.
            alinaText = new StringBuffer("Alina: What you are trying to find on my face? You have never seen the pretty girl?");
            state = 1;
        }
    }

    private void drawMapBackground() {
        // Drawn first, so the overlays and the sprite painted later appear on top.
        game.graphics.drawImage(mapImage, 0, 0, 20);
        game.graphics.drawImage(bqImage, 0, 64, 20);
        game.graphics.drawImage(fyImage, 0, 0, 20);
        game.graphics.drawImage(winImage, 89, 22, 20);
        game.graphics.drawImage(sjImage, 106, 64, 20);
        game.graphics.drawImage(frImage, 147, 58, 20);
        game.graphics.drawImage(mtImage, 130, 143, 20);
        game.graphics.drawImage(out3Image, 38, 99, 20);
        game.graphics.drawImage(out3Image, 38, 129, 20);
        game.graphics.drawImage(out3Image, 38, 159, 20);
        game.graphics.drawImage(out1Image, 75, 198, 20);
        game.graphics.drawImage(jianImage, 47, 104, 20);
        game.graphics.drawImage(jianImage, 47, 134, 20);
        game.graphics.drawImage(jianImage, 47, 164, 20);
    }

    /**
     * Called each frame: map and player first, then a dialog overlay, or key handling when no
     * dialog is open.
     */
    public final void paint() {
        drawMapBackground();
        game.player.sprite.paint(game.graphics);
        if (game.inDialog) {
            // talkingToAlina keeps the Alina spot from starting the story dialog at step 1.
            if (game.status.missionPanel.missionIndex == 1 && !talkingToAlina) {
                drawStoryStates();
            } else if (game.status.missionPanel.missionIndex == 16) {
                drawAlinaQuestDialog();
            } else {
                drawAlinaDialog();
            }
        } else {
            handleActionKey();
            handleMoveKeys();
        }
    }
}
