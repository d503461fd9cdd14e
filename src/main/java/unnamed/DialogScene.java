/*
 * Runs one indoor scene: it draws a fixed room from preloaded images, confines the player's
 * movement, and shows scrolling two-line dialogue whose text and outcome depend on
 * game.dialogStage. The constructor picks the opening text from the stage. update(), called once
 * per frame, either plays the opening walk-in cutscene or handles movement and then dispatches to
 * one of four dialogue handlers. All handlers share drawText, handleInput and the counter, step
 * and textY fields: drawText measures how many lines the text needs, each DOWN press scrolls one
 * line, and once counter reaches zero the handler sets the next game state and loads Brian's
 * fallback line.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;


/**
 * Holds the room's images and the dialogue scroll state; it is rebuilt each time the player
 * enters, because leaving sets game.dialogScene to null.
 */
public final class DialogScene
{
    /**
     * Shared game state that this scene reads and changes: graphics, player sprite, quest and
     * mission indices, and the scene flags.
     */
    public GameMain game;
    /**
     * The room's images, drawn in a fixed order by drawMap.
     */
    private Image map;
    private Image ml;
    private Image win;
    private Image zz1;
    private Image gk1;
    private Image cai;
    private Image gk2;
    private Image gk3;
    private Image jiu;
    private Image gk4;
    private Image lb;
    private Image out;
    /**
     * Text of the current conversation; '\n' separates speakers, and the text before each ':' is
     * drawn in the speaker colour.
     */
    public StringBuffer dialogText;
    public boolean keyReleased = true;
    /**
     * Sub-state inside a conversation, starting at 1: processCaptorTalk uses 9 as its finish step,
     * and processCaptorKilledTalk uses 14 to 16 for reward panels and 17 for the finish.
     */
    public byte step = 1;
    public int textX = 13;
    /**
     * Top of the first text line; each DOWN press lowers it by one font height to scroll the text
     * upward inside the clip window.
     */
    public int textY = 155;
    // number of text lines still to scroll through
    private int counter = 0;
    
    /**
     * Loads every image up front, then chooses the dialogue for the current game.dialogStage. A
     * stage outside 0 to 4 leaves dialogText null.
     */
    public DialogScene(final GameMain game) {
        this.game = game;
        // If any load throws, the trace is printed, that image and the later ones stay null, and
        // construction still goes on.
        try {
            this.map = Image.createImage("/map/map.png");
            this.ml = Image.createImage("/map/ml.png");
            this.win = Image.createImage("/map/win.png");
            this.zz1 = Image.createImage("/map/zz1.png");
            this.gk1 = Image.createImage("/map/gk1.png");
            this.cai = Image.createImage("/map/cai.png");
            this.gk2 = Image.createImage("/map/gk2.png");
            this.gk3 = Image.createImage("/map/gk3.png");
            this.gk4 = Image.createImage("/map/gk4.png");
            this.jiu = Image.createImage("/map/jiu.png");
            this.lb = Image.createImage("/map/lb.png");
            this.out = Image.createImage("/map/out.png");
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        switch (game.dialogStage) {
            case 0: {
                dialogText = new StringBuffer("Harry: Brian, what's the matter?\nBrian: I almost fell in the well when I was young, so I wouldn't dare to get water from the well now.\nHarry: Oh, my god!\nBrian: Can you help me to get a barrel of water?\nHarry: Alright.\nBrian: The well is in the backyard, and catch me in the hall after you done that.\nHarry: Ok, I got it.");
                // Stage 0 is the walk-in cutscene, so the player starts with the frames for
                // walking down.
                game.player.sprite.setFrameSequence(game.player.downFrames);
                break;
            }
            case 1: {
                dialogText = new StringBuffer("Brian: Go away! Don't block me to take the foods, or I will beat you.");
                break;
            }
            case 2: {
                dialogText = new StringBuffer("Harry: Brian, everything has been done.\nBrian: Oh, thank you very much! Harry.\nHarry: Do you still have any problem?\nBrian: Recently the boss was probably getting a little trouble, and today hotel's business is too busy to leave, so can you take care of her for me?");
                break;
            }
            case 3: {
                dialogText = new StringBuffer("Harry: Hi, Brian, have you ever been pursued by a captor?\nBrian: How did you know?\nHarry: Well. I just talked to Lucas. And I heard that a new captor who had pursued you will be here.\nBrian: Ah? What should I do? Would you like to fix it for me and kill that captor?");
                break;
            }
            case 4: {
                dialogText = new StringBuffer("Brian: Hey dude, have you killed it?\nHarry: The meat is too rough, its not suitable for eating.\nBrian:  Haha, so the captor has been dead?\nHarry: Yes, these are its bones, skin and heart.\nBrian: Take them away, I don't want to see those stuffs, really disgusting.\nHarry: Why this heart so hard?\nBrian: Maybe that is a catholicon or something, you are so lucky.");
                break;
            }
        }
    }
    /**
     * Scrolls the dialogue by one line per DOWN press and, on steps 14 to 16, also moves to the
     * next reward panel.
     */
    private void handleInput() {
        final int keyStates = this.game.getKeyStates();
        // keyReleased makes each press count once, so holding the
        // key does not skip lines every frame.
        if ((keyStates & GameCanvas.DOWN_PRESSED) != 0) {
            if (!this.keyReleased) {
                return;
            }
            this.keyReleased = false;
            // Only the reward-panel steps advance here; on text pages step stays put and scrolling
            // is tracked by counter.
            if (this.step == 14 || this.step == 15 || this.step == 16) {
                ++this.step;
            }
            // Moving the text up one line keeps the next unread line inside the two-line clip;
            // decrementing counter records that one line has been consumed.
            this.textY -= Fonts.font.getHeight();
            --this.counter;
        }
        else {
            this.keyReleased = true;
        }
    }
    /**
     * Stage-1 handler: shows Brian's line until it has been scrolled through, then ends the
     * conversation without changing any quest state.
     */
    private void drawDialogBox() {
        this.game.graphics.drawImage(this.game.dialogBox, 0, 148, 20);
        this.game.graphics.setColor(16777215);
        // The clip is two font lines tall at the box's text origin, so only two lines are visible
        // at a time and anything scrolled above 155 disappears.
        this.game.graphics.setClip(13, 155, 176, Fonts.font.getHeight() * 2);
        this.drawText(-1, 0, this.dialogText.length(), this.dialogText, this.game.graphics, this.textX, this.textY, 154, 1500, Fonts.font);
        // Restores the full 176x208 clip so later drawing in the frame is not cut off.
        this.game.graphics.setClip(0, 0, 176, 208);
        this.handleInput();
        // The order drawText, then handleInput, then this check matters. Example: text that wraps
        // to 3 lines sets counter to 3, and the third DOWN press drops it to 0 and closes the box
        // in that same frame.
        if (this.counter <= 0) {
            this.step = 1;
            this.game.talking = false;
            this.textY = 155;
            this.counter = 0;
        }
    }
    /**
     * Draws sb from start up to the smaller of end and count, wrapping at width and starting a new
     * line at each '\n'. On its first call for a text (counter == 0) it also stores the number of
     * lines in counter. A negative end means draw up to count.
     */
    private void drawText(final int end, final int start, int count, final StringBuffer sb, final Graphics graphics, final int x, final int y, final int width, final int height, final Font font) {
        final int length = sb.length();
        int index = start;
        int cursorX = x;
        int cursorY = y;
        final int lineHeight = font.getHeight();
        // A start past the end draws nothing and leaves counter unchanged.
        if (start <= length) {
            if (count > length) {
                count = length;
            }
            int stop;
            // An end beyond count is clamped the same way as a negative one.
            if (end < 0 || end > count) {
                stop = count;
            }
            else {
                stop = end;
            }
            // the speaker's name (up to the colon) is drawn in another colour
            boolean speaker = true;
            while (index < stop) {
                final char ch = sb.charAt(index);
                if (ch == '\n') {
                    cursorY += lineHeight;
                    cursorX = x;
                    ++index;
                    speaker = true;
                }
                else {
                    if (speaker) {
                        graphics.setColor(16760832);
                    }
                    else {
                        graphics.setColor(16777215);
                    }
                    // Anchor 20 is TOP|LEFT. A character is drawn on the current line only while
                    // its right edge stays strictly left of x + width. Otherwise it wraps.
                    if (cursorX + font.charWidth(ch) < x + width) {
                        graphics.drawChar(ch, cursorX, cursorY, 20);
                        ++index;
                        cursorX += font.charWidth(ch);
                    }
                    else {
                        // Stops once another line would reach y + height; with the height of 1500
                        // passed by every caller this limit is far below any text here.
                        if (cursorY + 2 * font.getBaselinePosition() >= y + height) {
                            break;
                        }
                        // The hyphen is drawn only when the wrapped character and the one before
                        // it both fall in the 'A'..'z' range, that is, when a word is split.
                        if (ch >= 'A' && ch <= 'z' && sb.charAt(index - 1) >= 'A' && sb.charAt(index - 1) <= 'z') {
                            graphics.drawChar('-', cursorX, cursorY, 20);
                        }
                        cursorY += lineHeight;
                        graphics.drawChar(ch, cursorX = x, cursorY, 20);
                        ++index;
                        cursorX += font.charWidth(ch);
                    }
                    if (ch == ':') {
                        speaker = false;
                    }
                }
            }
            // Because counter is only set while it is 0, the line count is measured once per text.
            // Example: cursorY ending 2 lines below y gives (2*h)/h + 1 = 3 lines.
            if (this.counter == 0) {
                this.counter = (cursorY - y) / lineHeight + 1;
            }
        }
    }
    /**
     * Reads one direction per frame, with priority up, down, left, right, fire. It sets
     * player.canMove to false at the room edges and triggers exits and the talk trigger by
     * position.
     */
    private void updatePlayerMovement() {
        final int keyStates = this.game.getKeyStates();
        if ((keyStates & GameCanvas.UP_PRESSED) != 0) {
            // The top doorway between x 32 and 58 leaves for the map screen. The scene drops
            // itself, and the player is placed at (84,154) on the new screen.
            if (this.game.player.sprite.getY() <= 38 && this.game.player.sprite.getX() >= 32 && this.game.player.sprite.getX() <= 58) {
                this.game.dialogSceneActive = false;
                this.game.dialogScene = null;
                this.game.mapScreenActive = true;
                this.game.sceneChanged = true;
                System.gc();
                this.game.mapScreen = new MapScreen(this.game);
                this.game.player.sprite.setPosition(84, 154);
            }
            // The top wall at y 38 blocks upward movement whether or not the doorway was taken.
            if (this.game.player.sprite.getY() <= 38) {
                this.game.player.canMove = false;
            }
            else {
                this.game.player.canMove = true;
            }
        }
        else if ((keyStates & GameCanvas.DOWN_PRESSED) != 0) {
            // The bottom limit is y 100, the left limit x 2 and the right limit x 82; canMove is
            // read by the player code to stop the step.
            if (this.game.player.sprite.getY() >= 100) {
                this.game.player.canMove = false;
            }
            else {
                this.game.player.canMove = true;
            }
        }
        else if ((keyStates & GameCanvas.LEFT_PRESSED) != 0) {
            if (this.game.player.sprite.getX() <= 2) {
                this.game.player.canMove = false;
            }
            else {
                this.game.player.canMove = true;
            }
        }
        else if ((keyStates & GameCanvas.RIGHT_PRESSED) != 0) {
            if (this.game.player.sprite.getX() >= 82) {
                this.game.player.canMove = false;
            }
            else {
                this.game.player.canMove = true;
            }
        }
        else if ((keyStates & GameCanvas.FIRE_PRESSED) != 0) {
            // Pressing fire inside the strip x >= 80, y 94 to 100 opens the conversation and turns
            // the player sideways with frame 8.
            if (this.game.player.sprite.getX() >= 80 && this.game.player.sprite.getY() >= 94 && this.game.player.sprite.getY() <= 100) {
                this.game.talking = true;
                this.game.player.sprite.setFrameSequence(this.game.player.sideFrames);
                this.game.player.sprite.setFrame(8);
            }
        }
        else {
            // With no key held, the block is cleared so the next press can move again.
            this.game.player.canMove = true;
        }
        // Standing in the left opening (x <= 8, y 54 to 92) in any frame switches to the west
        // scene and places the player at (144,104) there.
        if (this.game.player.sprite.getX() <= 8 && this.game.player.sprite.getY() >= 54 && this.game.player.sprite.getY() <= 92) {
            this.game.dialogScene = null;
            this.game.dialogSceneActive = false;
            this.game.inWestScene = true;
            this.game.westScene = new WestScene(this.game);
            this.game.sceneChanged = true;
            this.game.player.sprite.setPosition(144, 104);
            System.gc();
        }
    }
    /**
     * Stage-0 cutscene: moves the player 2 pixels a frame, down until y passes 96 and then right
     * until x passes 78, then shows the opening dialogue.
     */
    private void playOpeningWalk() {
        this.game.player.sprite.paint(this.game.graphics);
        if (this.game.player.sprite.getY() <= 96) {
            this.game.player.sprite.nextFrame();
            this.game.player.sprite.move(0, 2);
        }
        else {
            // The sprite is switched to side frames only when x is exactly 16 at the turn; from
            // any other x it keeps walking right with the down frames.
            if (this.game.player.sprite.getX() == 16) {
                this.game.player.sprite.setFrameSequence(this.game.player.sideFrames);
            }
            if (this.game.player.sprite.getX() <= 78) {
                this.game.player.sprite.nextFrame();
                this.game.player.sprite.move(2, 0);
            }
            else {
                // Same drawing, clip and scroll steps as drawDialogBox, inlined here because the
                // finish sets different state.
                this.game.graphics.drawImage(this.game.dialogBox, 0, 148, 20);
                this.game.graphics.setColor(16777215);
                this.game.graphics.setClip(13, 155, 176, Fonts.font.getHeight() * 2);
                this.drawText(-1, 0, this.dialogText.length(), this.dialogText, this.game.graphics, this.textX, this.textY, 154, 1500, Fonts.font);
                this.game.graphics.setClip(0, 0, 176, 208);
                this.handleInput();
                // When the opening text is read, it ends the cutscene, sets dialogStage and
                // questProgress to 1 and mission 1, and loads Brian's line for later talks.
                if (this.counter <= 0) {
                    this.step = 1;
                    this.game.cutscene = false;
                    this.dialogText = null;
                    this.game.status.missionPanel.missionIndex = 1;
                    this.dialogText = new StringBuffer("Brian: Go away! Don't block me to take the foods, or I will beat you.");
                    this.game.dialogStage = 1;
                    this.game.questProgress = 1;
                    this.counter = 0;
                    this.textY = 155;
                }
            }
        }
    }

    /**
     * Stage-2 handler: after the text is read it sets bossProgress to 2 and mission 8, then falls
     * back to stage 1.
     */
    private void processDialogSequence() {
        this.game.graphics.drawImage(this.game.dialogBox, 0, 148, 20);
        this.game.graphics.setColor(16777215);
        this.game.graphics.setClip(13, 155, 176, Fonts.font.getHeight() * 2);
        this.drawText(-1, 0, this.dialogText.length(), this.dialogText, this.game.graphics, this.textX, this.textY, 154, 1500, Fonts.font);
        this.game.graphics.setClip(0, 0, 176, 208);
        this.handleInput();
        // textY and counter are reset so the next conversation starts at the top and is measured
        // again by drawText.
        if (this.counter <= 0) {
            this.step = 1;
            this.game.dialogStage = 1;
            this.game.bossProgress = 2;
            this.game.status.missionPanel.missionIndex = 8;
            this.dialogText = null;
            this.textY = 155;
            this.counter = 0;
            System.gc();
            this.game.talking = false;
            this.dialogText = new StringBuffer("Brian: Go away! Don't block me to take the foods, or I will beat you.");
        }
    }
    /**
     * Stage-3 handler: shows the text while step < 9. When it is finished, step is set to 9, and
     * the following frame applies mission 14 and returns to stage 1.
     */
    private void processCaptorTalk() {
        if (this.step < 9) {
            this.game.graphics.drawImage(this.game.dialogBox, 0, 148, 20);
            this.game.graphics.setColor(16777215);
            this.game.graphics.setClip(13, 155, 176, Fonts.font.getHeight() * 2);
            this.drawText(-1, 0, this.dialogText.length(), this.dialogText, this.game.graphics, this.textX, this.textY, 154, 1500, Fonts.font);
            this.game.graphics.setClip(0, 0, 176, 208);
            this.handleInput();
            if (this.counter <= 0) {
                this.step = 9;
            }
        }
        else if (this.step == 9) {
            // This runs without drawing, one frame after the last line is consumed, so the box
            // disappears in that frame.
            this.game.talking = false;
            this.game.dialogStage = 1;
            this.step = 1;
            this.dialogText = null;
            System.gc();
            this.dialogText = new StringBuffer("Brian: Go away! Don't block me to take the foods, or I will beat you.");
            this.game.status.missionPanel.missionIndex = 14;
            this.textY = 155;
            this.counter = 0;
        }
    }
    /**
     * Stage-4 handler: text pages, then three reward panels (steps 14, 15, 16) that each wait for
     * one DOWN press, then the finish at step 17.
     */
    private void processCaptorKilledTalk() {
        if (this.step < 14) {
            this.game.graphics.drawImage(this.game.dialogBox, 0, 148, 20);
            this.game.graphics.setColor(16777215);
            this.game.graphics.setClip(13, 155, 176, Fonts.font.getHeight() * 2);
            this.drawText(-1, 0, this.dialogText.length(), this.dialogText, this.game.graphics, this.textX, this.textY, 154, 1500, Fonts.font);
            this.game.graphics.setClip(0, 0, 176, 208);
            this.handleInput();
            // counter and textY are not reset here; the panels' DOWN presses keep changing them
            // until step 17 resets both.
            if (this.counter <= 0) {
                this.step = 14;
            }
        }
        else if (this.step == 14) {
            // Each panel is a filled box with a one-pixel border, drawn over the room; anchor 17
            // is TOP|HCENTER, so the strings centre on x 88.
            this.game.graphics.setColor(8214795);
            this.game.graphics.fillRect(10, 38, 154, 93);
            this.game.graphics.setColor(16777215);
            this.game.graphics.drawRect(9, 37, 155, 94);
            this.game.graphics.setColor(16777215);
            this.game.graphics.drawString("Harry ate the:", 88, 50, 17);
            this.game.graphics.setColor(16711680);
            this.game.graphics.drawString("Catholicon", 88, 85, 17);
            this.handleInput();
        }
        else if (this.step == 15) {
            this.game.graphics.setColor(8214795);
            this.game.graphics.fillRect(10, 38, 154, 93);
            this.game.graphics.setColor(16777215);
            this.game.graphics.drawRect(9, 37, 155, 94);
            this.game.graphics.setColor(16777215);
            this.game.graphics.drawString("Kongfu has reached to", 88, 50, 17);
            this.game.graphics.setColor(16711680);
            this.game.graphics.drawString("level 4", 88, 85, 17);
            // Set on every frame this panel is shown. The value is the same each time, so
            // repeating it changes nothing.
            this.game.player.kongfuLevel = 4;
            this.handleInput();
        }
        else if (this.step == 16) {
            this.game.graphics.setColor(8214795);
            this.game.graphics.fillRect(10, 38, 154, 93);
            this.game.graphics.setColor(16777215);
            this.game.graphics.drawRect(9, 37, 155, 94);
            this.game.graphics.setColor(16777215);
            this.game.graphics.drawString("Harry got the", 88, 50, 17);
            this.game.graphics.setColor(16711680);
            this.game.graphics.drawString("Saber-rattling", 88, 85, 17);
            this.handleInput();
        }
        else if (this.step == 17) {
            // Applies the skill reward, mission 27 and questProgress 2, then returns to stage 1
            // with Brian's line.
            this.game.status.skillLevel = 5;
            this.game.talking = false;
            this.step = 1;
            this.dialogText = null;
            this.dialogText = new StringBuffer("Brian: Go away! Don't block me to take the foods, or I will beat you.");
            this.game.dialogStage = 1;
            this.game.status.missionPanel.missionIndex = 27;
            this.game.questProgress = 2;
            this.textY = 155;
            this.counter = 0;
        }
    }
    /**
     * Draws the room back to front with TOP|LEFT anchors; later images cover earlier ones where
     * they overlap.
     */
    private void drawMap() {
        this.game.graphics.drawImage(this.map, 0, 0, 20);
        this.game.graphics.drawImage(this.ml, 25, 0, 20);
        this.game.graphics.drawImage(this.win, 121, 19, 20);
        this.game.graphics.drawImage(this.zz1, 100, 65, 20);
        this.game.graphics.drawImage(this.zz1, 2, 143, 20);
        this.game.graphics.drawImage(this.zz1, 100, 143, 20);
        // gk1 is drawn one pixel above the zz1 copy at (100,143), so it covers that copy.
        this.game.graphics.drawImage(this.gk1, 100, 142, 20);
        this.game.graphics.drawImage(this.cai, 24, 156, 20);
        this.game.graphics.drawImage(this.gk2, 1, 136, 20);
        this.game.graphics.drawImage(this.gk3, 59, 138, 20);
        this.game.graphics.drawImage(this.jiu, 125, 78, 20);
        this.game.graphics.drawImage(this.gk4, 157, 59, 20);
        this.game.graphics.drawImage(this.lb, 100, 100, 20);
        this.game.graphics.drawImage(this.out, 0, 91, 20);
    }
    /**
     * Per-frame entry point; it draws into game.graphics and changes game state but does not flush
     * the screen itself.
     */
    public final void update() {
        // Outside the cutscene, movement runs before drawing. An exit taken this frame has already
        // replaced game.dialogScene, yet this scene still draws one last frame.
        if (!this.game.cutscene) {
            this.updatePlayerMovement();
            this.drawMap();
            if (this.game.talking) {
                this.game.player.sprite.paint(this.game.graphics);
                // Stage 0 has no case, so a talk opened while the stage is 0 draws only the sprite
                // and never closes here.
                switch (this.game.dialogStage) {
                    case 1: {
                        this.drawDialogBox();
                        break;
                    }
                    case 2: {
                        this.processDialogSequence();
                        break;
                    }
                    case 3: {
                        this.processCaptorTalk();
                        break;
                    }
                    case 4: {
                        this.processCaptorKilledTalk();
                        break;
                    }
                }
            }
        }
        else {
            // During the cutscene, the movement and exit checks are skipped entirely, so the
            // player cannot steer.
            this.drawMap();
            this.playOpeningWalk();
        }
    }
}
