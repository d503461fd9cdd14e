/*
 * Runs a four-item shop screen that is drawn and driven once per frame through update. Each update
 * repaints the frame and gold total, polls the keys, draws the item rows and, while a purchase
 * result is pending, overlays a message box. The selection, scroll offset, key-release flag and
 * message state are shared between the input and drawing methods across frames. A purchase checks
 * inventory space first, then takes gold, then adds the item. While the result is shown, key input
 * is ignored for fifteen frames.
 */
package unnamed;

import javax.microedition.lcdui.game.GameCanvas;

public final class ItemShopScreen {
    private GameMain canvas;
    /**
     * These four arrays are parallel and use index 0 to 3, while selectedIndex runs 1 to 4, so the
     * selected row is selectedIndex minus one.
     */
    private String[] itemNames = new String[]{"Meat bun", "Jiaozi", "Edible Nest", "Porridge"};
    private String[] priceTexts = new String[]{"5", "10", "8", "15"};
    /**
     * The amount charged comes from priceValues but the amount shown comes from priceTexts, so
     * both must be changed together.
     */
    private int[] priceValues = new int[]{5, 10, 8, 15};
    private String[] effectTexts = new String[]{"HP+50", "HP+90", "MP+50", "MP+90"};
    // the first char of each code selects the text drawn by showMessage
    private char[] lackCode = new char[]{'A', '\u9322', '\u4e0d', '\u8db3'};
    private char[] fullCode = new char[]{'B', '\u88f9', '\u5df2', '\u6eff'};
    private char[] successCode = new char[]{'C', '\u8cb7', '\u6210', '\u529f'};
    /**
     * Stays null until the first purchase attempt; showMessage is only reached while
     * showingMessage is true, which is always set together with this field.
     */
    private char[] messageCode;
    private boolean keyReleased;
    /**
     * One-based selection in the range 1 to 4, wrapping at both ends.
     */
    private byte selectedIndex;
    private byte messageTimer;
    private boolean showingMessage;
    private int frameCounter;
    /**
     * Left x of the selected name; 10 matches the left edge of the row clip.
     */
    private int scrollX = 10;
    private int scrollTimer = 0;

    public ItemShopScreen(final GameMain canvas) {
        this.canvas = canvas;
        this.reset();
    }

    private void reset() {
        this.keyReleased = false;
        this.selectedIndex = 1;
        this.messageTimer = 0;
        this.showingMessage = false;
        this.messageCode = null;
        this.frameCounter = 0;
    }

    private void drawFrame() {
        this.canvas.graphics.setColor(7820561);
        this.canvas.graphics.fillRect(0, 0, 176, 208);
        this.canvas.graphics.setColor(16777215);
        this.canvas.graphics.drawRect(0, 0, 174, 208-2);
        this.canvas.graphics.setColor(0);
        this.canvas.graphics.drawRoundRect(1, 1, 173, 205, 4, 4);
        // Anchor 17 is TOP|HCENTER, so each header is centred on its x; later anchors 36 and 40
        // pin the gold and Back labels to the bottom left and bottom right.
        this.canvas.graphics.drawString("Name", 29, 10, 17);
        this.canvas.graphics.drawString("Information", 62 + 25, 10, 17);
        this.canvas.graphics.drawString("Price", 145, 10, 17);
        this.canvas.graphics.setColor(43, 240, 120);
        this.canvas.graphics.drawString(new StringBuffer(String.valueOf(this.canvas.player.gold)).append(" G").toString(), 10, 208-8, 36);
        this.canvas.graphics.drawString("Back", 150 + 22, 208-8, 40);
    }

    private void handleInput() {
        // The counter keeps rising even while a message is shown; after reset, keys are ignored
        // for the first 10 frames.
        ++this.frameCounter;
        if (this.showingMessage) {
            return;
        }

        if (this.frameCounter >= 10) {

            final int keyStates = this.canvas.getKeyStates();
            // Acts on a press only after a frame with no keys down, so holding a key triggers one
            // action, and a key already held when the screen opens is ignored until released.
            if (keyStates != 0 && this.keyReleased) {
                this.keyReleased = false;
                if ((keyStates & GameCanvas.UP_PRESSED) != 0) {
                    // Up from the first item wraps to the fourth, e.g. 1 becomes 4, and 3 becomes
                    // 2.
                    if (this.selectedIndex != 1) {
                        --this.selectedIndex;
                    } else {
                        this.selectedIndex = 4;
                    }
                    // Restarts the name scroll so the newly selected row begins unscrolled with a
                    // fresh delay.
                    this.scrollX = 10;
                    this.scrollTimer = 0;
                } else if ((keyStates & GameCanvas.DOWN_PRESSED) != 0) {
                    if (this.selectedIndex != 4) {
                        ++this.selectedIndex;
                    } else {
                        this.selectedIndex = 1;
                    }
                    this.scrollX = 10;
                    this.scrollTimer = 0;
                } else if ((keyStates & GameCanvas.FIRE_PRESSED) != 0) {
                    // Checked before any gold is taken, so a full inventory never costs gold.
                    if (this.isInventoryFull()) {
                        this.messageCode = this.fullCode;
                        this.showingMessage = true;
                        return;
                    }
                    int price = 0;
                    int itemType = 0;
                    // Selections 3 and 4 add item types 4 and 3 respectively, not types matching
                    // their position.
                    switch (this.selectedIndex) {
                        case 1: {
                            price = this.priceValues[0];
                            itemType = 1;
                            break;
                        }
                        case 2: {
                            price = this.priceValues[1];
                            itemType = 2;
                            break;
                        }
                        case 3: {
                            price = this.priceValues[2];
                            itemType = 4;
                            break;
                        }
                        case 4: {
                            price = this.priceValues[3];
                            itemType = 3;
                            break;
                        }
                    }
                    // Price stays 0 only if selectedIndex is outside 1 to 4.
                    if (price == 0) {
                        return;
                    }
                    if (this.spendGold(price)) {
                        this.canvas.status.inventory.addItem(itemType);
                        this.messageCode = this.successCode;
                        this.showingMessage = true;
                    } else {
                        this.messageCode = this.lackCode;
                        this.showingMessage = true;
                    }
                }
            } else if (keyStates == 0) {
                this.keyReleased = true;
            }
        }
    }

    private boolean spendGold(final int price) {
        // Gold equal to the price succeeds and leaves 0; e.g. gold 12 and price 15 returns false
        // with gold unchanged.
        if (this.canvas.player.gold < price) {
            return false;
        }
        this.canvas.player.gold -= price;
        return true;
    }

    private boolean isInventoryFull() {
        // The inventory counts as full at five or more items.
        if (this.canvas.status.inventory.items.size() < 5) {
            return false;
        }
        return true;
    }

    private void drawItemList() {
        // Every case draws all four rows at y 35, 75, 115 and 155, 40 pixels apart; only the row
        // whose highlight flag is true differs.
        switch (this.selectedIndex) {
            case 1: {
                this.drawRow(35, this.priceTexts[0], this.effectTexts[0], true, 0);
                this.drawRow(75, this.priceTexts[1], this.effectTexts[1], false, 1);
                this.drawRow(115, this.priceTexts[2], this.effectTexts[2], false, 2);
                this.drawRow(155, this.priceTexts[3], this.effectTexts[3], false, 3);
                break;
            }
            case 2: {
                this.drawRow(35, this.priceTexts[0], this.effectTexts[0], false, 0);
                this.drawRow(75, this.priceTexts[1], this.effectTexts[1], true, 1);
                this.drawRow(115, this.priceTexts[2], this.effectTexts[2], false, 2);
                this.drawRow(155, this.priceTexts[3], this.effectTexts[3], false, 3);
                break;
            }
            case 3: {
                this.drawRow(35, this.priceTexts[0], this.effectTexts[0], false, 0);
                this.drawRow(75, this.priceTexts[1], this.effectTexts[1], false, 1);
                this.drawRow(115, this.priceTexts[2], this.effectTexts[2], true, 2);
                this.drawRow(155, this.priceTexts[3], this.effectTexts[3], false, 3);
                break;
            }
            case 4: {
                this.drawRow(35, this.priceTexts[0], this.effectTexts[0], false, 0);
                this.drawRow(75, this.priceTexts[1], this.effectTexts[1], false, 1);
                this.drawRow(115, this.priceTexts[2], this.effectTexts[2], false, 2);
                this.drawRow(155, this.priceTexts[3], this.effectTexts[3], true, 3);
                break;
            }
        }
    }

    private void drawRow(final int y, final String price, final String effect, final boolean isSelected, final int index) {
        if (isSelected) {
            // selected name scrolls inside its clip area after a short delay
            this.canvas.graphics.setClip(10, y, 50, 20);
            this.canvas.graphics.setColor(43, 240, 120);
            this.canvas.graphics.drawString(this.itemNames[index], this.scrollX, y, 20);
            // The timer post-increments every frame, so scrolling starts on the 16th frame after
            // selection and then moves one pixel per frame.
            if (this.scrollTimer++ >= 15) {
                // Once the name's right end has passed the clip's left edge it restarts at 60, the
                // clip's right edge; e.g. a 48-pixel name resets when scrollX reaches -38.
                if (this.scrollX <= 10 - this.measureText(this.itemNames[index])) {
                    this.scrollX = 60;
                } else {
                    --this.scrollX;
                }
            }
        } else {
            this.canvas.graphics.setColor(0);
            this.canvas.graphics.setClip(10, y, 50, 20);
            this.canvas.graphics.drawString(this.itemNames[index], 10, y, 20);
        }
        // Restores the full-screen clip so the effect and price columns, and any drawing after
        // this row, are not cut to the 50-pixel name box.
        this.canvas.graphics.setClip(0, 0, 176, 208);
        this.canvas.graphics.drawString(effect, 70, y, 20);
        this.canvas.graphics.drawString(price, 145, y, 20);
    }

    private int measureText(final String text) {
        return this.canvas.graphics.getFont().stringWidth(text);
    }

    private void showMessage(final char[] code) {
        // The white fill behind a slightly smaller fill in the frame colour leaves a
        // one-to-two-pixel white border around the box.
        this.canvas.graphics.setColor(16777215);
        this.canvas.graphics.fillRect(43, 79, 90, 51);
        this.canvas.graphics.setColor(7820561);
        this.canvas.graphics.fillRect(45, 80, 86, 48);
        this.canvas.graphics.setColor(0);
        this.canvas.graphics.drawRoundRect(45, 80, 85, 48, 4, 4);
        this.canvas.graphics.setColor(16768256);
        if (code[0] == 'A') {
            this.canvas.graphics.drawString("Lack of Money", 88, 95, 17);
        }
        if (code[0] == 'B') {
            this.canvas.graphics.drawString("Package is Full", 88, 95, 17);
        }
        if (code[0] == 'C') {
            this.canvas.graphics.drawString("Succeeded", 88, 95, 17);
        }
        // The box stays for 15 calls; clearing showingMessage re-enables input, while messageCode
        // is left set until the next purchase attempt.
        if (++this.messageTimer >= 15) {
            this.showingMessage = false;
            this.messageTimer = 0;
        }
    }

    public final void update() {
        // drawFrame repaints the whole screen first; the message is drawn last so it sits on top
        // of the item rows.
        this.drawFrame();
        this.handleInput();
        this.drawItemList();
        if (this.showingMessage) {
            this.showMessage(this.messageCode);
        }
    }
}
