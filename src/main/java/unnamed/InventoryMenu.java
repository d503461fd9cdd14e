/*
 * Runs an inventory screen that holds up to five items as short code strings in items, and tracks
 * a weapon, clothing and ring slot as three-character groups in equipCodes. addItem turns an item
 * number into its code string. Each frame, updateList either moves the list cursor through
 * handleKeys or, once selectItem has mapped the picked string's suffix to itemType, runs
 * paintSelector. paintSelector shows the bonus line and a scrolling description, then applies Use
 * or Drop to items, equipCodes and the player's hp, mp, attack and defense. paintDescription draws
 * the held names and worn pieces, and paintItems draws the swaying marker or the word None. One
 * keyLatch flag, closed by each handled press and reopened on release or after a frame count,
 * keeps a single press from acting in both modes.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Every drawing call goes through canvas.graphics and every stat change through canvas.player, so
 * both must be set on the GameMain before any paint or update method here runs.
 */
public final class InventoryMenu {

    /**
     * Supplies the key bitmask, the screen size used to restore the clip, the Graphics all
     * painting uses, and the player whose stats Use and Drop change.
     */
    public GameMain canvas;
    
    /**
     * Letter tables that addItem slices into item code strings. foodCodes indexes 0-2, 3-4, 7-9
     * and 5-6 give the four food strings, and each run of three in the other tables gives one
     * equipment string; for example weaponCodes 0-2 gives "ABC".
     */
    public char[] foodCodes = { 'R', 'B', 'Z', 'J', 'Z', 'Y', 'W', 'B', 'B', 'Z' };
    public char[] weaponCodes = { 'A', 'B', 'C', 'W', 'S', 'C', 'X', 'Y', 'C' };
    public char[] clothingCodes = { 'C', 'B', 'Y', 'J', 'L', 'Y', 'Q', 'L', 'K' };
    public char[] ringCodes = { 'B', 'Y', 'J', 'L', 'F', 'H', 'P', 'M', 'P' };
    
    
    /**
     * Held code strings in pick-up order, at most five because addItem refuses a sixth. A string's
     * index is its list row: row r is drawn at lineY 31+35r and selected when cursorY is 35+35r.
     */
    public Vector items;
    
    /**
     * Marker drawn beside the selected row by paintItems; iconImage is the pointer placed under
     * Use or Drop by paintSelector. Either field stays null if its resource failed to load.
     */
    public Image swordImage;
    public Image iconImage;
    
    
    /**
     * When true, handleKeys drives the cursor; when false, paintSelector shows the choices for the
     * picked item. selectItem clears it, and every Use, Drop, Up or Down inside the selector sets
     * it again.
     */
    public boolean listActive = true;
    
    /**
     * Written only by selectItem from the item's code suffix; paintSelector switches on it to pick
     * the text, the bonus and the stat that Use changes.
     */
    public int itemType = 0; //0..3: food, 4..12: equipment
    /**
     * Index into items of the picked string; Use of a food, or any Drop, removes the element at
     * this index.
     */
    public int selectedSlot = 0; //0..4
    
    /**
     * Also serves as the Use/Drop choice: on FIRE, paintSelector compares it with exactly 5 or 50,
     * so any other value makes FIRE do nothing.
     */
    public int iconX = 5; //5: use, 50: drop
    
    /**
     * Three characters per slot: 0-2 weapon, 3-5 clothing, 6-8 ring. A worn piece writes its own
     * letters, for example "ABC", and an empty slot holds 'W' followed by the two escaped
     * characters set in the constructor. The Double Sword's letters also start with 'W', so code
     * that looks for it reads index 1 ('S') instead of index 0.
     */
    public char[] equipCodes = new char[9]; //equipped items
    
    /**
     * Sway direction of the marker in paintItems: true moves it right, false moves it left.
     */
    public boolean bobUp = true; // for item marker
    
    /**
     * Shared by every description. Neither selectItem nor reset touches it, so a newly picked
     * item's text can start part-way across the box.
     */
    public int textScroll = 0; // scroll offset of the item description

    /**
     * Edge guard for key presses. A handled press sets it to false. It returns to true when
     * handleKeys sees none of down, up or fire held, or when paintSelector's frame count passes
     * 10.
     */
    public boolean keyLatch = true;

    /**
     * Scratch field that holds a code string only while addItem appends it; it is null before and
     * after each add.
     */
    public String itemName;
    
    /**
     * bobX sways between 68 and 73 for the marker. cursorY is the y of the selected row: 35, 70,
     * 105, 140 or 175.
     */
    public int bobX = 68, cursorY = 35;
    /**
     * Row y that paintDescription sets before each drawItemName call; names sit 4 pixels above
     * cursorY for the same row.
     */
    public int lineY = 90;
    public int selectCount = 0;
    

    /**
     * Loads the marker and pointer images from the application resources, then writes the empty
     * pattern into all three equipment groups; the item list starts empty.
     */
    public InventoryMenu(GameMain mainCanvas) {
    	
		this.canvas = mainCanvas;
		items = new Vector();
		try {
			// Both loads share one try block, so if the first image fails, the second is not
			// attempted and both fields stay null.
			swordImage = Image.createImage("/jian.png");

			iconImage = Image.createImage("/jj.png");

		} catch (IOException e) {
			// The failure is only printed and construction goes on.
			e.printStackTrace();
		}
			
		//Every equipment slot (sword, clothing, ring) starts empty.
		for (int i = 0; i < this.equipCodes.length; i ++) {
			// Indices 0, 3 and 6 open the weapon, clothing and ring groups. Within each group the
			// three branches write 'W' and then the two escaped characters in turn.
			if (i == 0 || i == 3 || i == 6) {
				equipCodes[i] = 'W';
			}
			if (i == 1 || i == 4 || i == 7) {
				equipCodes[i] = '\u88dd';
			}
			if (i == 2 || i == 5 || i == 8) {
				equipCodes[i] = '\u5099';
			}
		}	
    }
    
    
    /**
     * Returns to list mode with the cursor on the top row, the pointer on Use and the latch open.
     * Items, equipment, textScroll, count and the marker position are left as they are.
     */
    public final void reset() {
    	this.keyLatch = true;

    	this.iconX = 5;
    	
    	this.cursorY = 35;
    	
    	this.listActive = true;
    }

    /**
     * True while the list holds no item; the Equip tab then shows "None".
     */
    public boolean empty = true;

    /**
     * Called at the end of every updateList, so the flag reflects removals made by Use or Drop in
     * that same frame.
     */
    public final void updateEmpty() {
    	this.empty = items.size() == 0;
    }

    /**
     * One Equip tab frame with items: the list takes the keys until an item is picked, then the
     * Use/Drop selector does; the names and worn items are drawn over both.
     */
    public final void updateList() {
    	// Only one of the two input handlers runs per frame, chosen by listActive. If
    	// paintSelector sets listActive back to true, handleKeys first runs on the next frame.
    	if (listActive) {
    		this.handleKeys();
    	} else {
    		this.paintSelector();
    	}
    	this.paintDescription();
    	// Runs after painting, so the empty flag seen by other code matches the list after this
    	// frame's changes.
    	this.updateEmpty();
    }


    /**
     * One flag per equipment piece. Despite the names, true means the piece is not worn (the
     * selector offers Equip and Use puts it on), and false means it is worn (the selector offers
     * Remove and Use takes it off). All start true, matching the empty equipCodes.
     */
    public boolean steelSwordEquipped = true, doubleSwordEquipped = true, ancientSwordEquipped = true, cottonEquipped = true, goldEquipped = true, kylinEquipped = true, silverRingEquipped = true, fengRingEquipped = true, softJadeEquipped = true;
    
    
    /**
     * Reads the key bitmask once per frame. Only the first held key among down, up and fire is
     * handled, and only while keyLatch is open, so a held key acts once until all three are
     * released.
     */
    public final void handleKeys() {
    	int keyState = canvas.getKeyStates();

        if ((keyState & GameCanvas.DOWN_PRESSED) != 0) {
        	if (this.keyLatch) {
	            this.keyLatch = false;
	            
	            // Steps one 35-pixel row down, then the switch wraps to the top row once the
	            // cursor passes the last filled row. With three items: 105 + 35 = 140, which is
	            // over 105, so cursorY becomes 35.
	            this.cursorY += 35;
	
	            // No case covers zero items, so with an empty list cursorY moves by 35 with no
	            // wrap.
	            switch (items.size()) {
	                case 1:
	                	this.cursorY = 35;
	                	break;
	                case 2:
	                    if (this.cursorY > 70) this.cursorY = 35;
	                	break;
	                case 3:
	                    if (this.cursorY > 105) this.cursorY = 35;
	                    break;
	                case 4:
	                    if (this.cursorY > 140) this.cursorY = 35;
	                    break;
	                case 5:
	                    if (this.cursorY > 175) this.cursorY = 35;
	                	break;
	            }
        	}
        } else if ((keyState & GameCanvas.UP_PRESSED) != 0) {
        	if (this.keyLatch) {
	        	
	            this.keyLatch = false;
	            
	            // Mirror of the down step: going above row 35 wraps to the last filled row. With
	            // four items: 35 - 35 = 0, which is under 35, so cursorY becomes 140.
	            this.cursorY -= 35;
	
	            switch (items.size()) {
	            	case 1:
	                	this.cursorY = 35;
	                	break;
	                case 2:
	                    if (this.cursorY < 35) this.cursorY = 70;
	                	break;
	                case 3:
	                    if (this.cursorY < 35) this.cursorY = 105;
	                    break;
	                case 4:
	                    if (this.cursorY < 35) this.cursorY = 140;
	                    break;
	                case 5:
	                    if (this.cursorY < 35) this.cursorY = 175;
	                	break;
	            }
        	}
        } else if ((keyState & GameCanvas.FIRE_PRESSED) != 0) {
        	if (this.keyLatch) {
        	
	            this.keyLatch = false;
	     
	            // Maps the row back to a slot, slot = cursorY / 35 - 1 (175 gives 4), and checks
	            // that the slot exists before selectItem reads it. A cursorY off the five rows
	            // selects nothing.
	            switch (this.cursorY) {
	                case 35:
	                    if (items.size() >= 1) this.selectItem(0);
	                    break;
	                case 70:
	                    if (items.size() >= 2) this.selectItem(1);
	                    break;
	                case 105:
	                    if (items.size() >= 3) this.selectItem(2);
	                    break;
	                case 140:
	                    if (items.size() >= 4) this.selectItem(3);
	                	break;
	                case 175:
	                    if (items.size() >= 5) this.selectItem(4);
	                    break;
	            }
        	}
        } else {
        	// None of the three handled keys is held, so the next press may act again.
        	this.keyLatch = true;
        }
    }

    /**
     * Frames spent in the selector since selectItem last zeroed it. It never goes above 11,
     * because paintSelector resets it to 0 as soon as it passes 10.
     */
    public byte count = 0;
    
    /**
     * Called each frame while an item is picked. Paints a black box with the item's bonus line and
     * its Use/Drop or Equip/Remove labels, scrolls the description in a clipped box, and moves the
     * pointer with left and right. On FIRE it applies the choice to items, equipCodes and
     * canvas.player.
     */
    public final void paintSelector() {
        count ++;
        
        // handleKeys closed keyLatch when it called selectItem, and selectItem zeroed count. So
        // FIRE in the selector is ignored until the 11th frame, which keeps the press that picked
        // the item from also choosing Use.
        if (count > 10) {
        	this.keyLatch = true;
        	count = 0;
        }
        
        // Characters the bonus line is built from. The pair at 4-5 comes before the hp amounts,
        // 6-7 before the mp amounts, 0-1 before attack bonuses and 2-3 before defense bonuses, and
        // the '+' at index 8 joins each to its number.
        char[] labelChars = { 'A', 'T', 'D', 'E', 'H', 'P', 'M', 'P', '+', '\u88dd', '\u5099', '\u4f7f', '\u7528', '\u4e1f', '\u68c4', ' ', '\u53d6', '\u4e0b'};
        
        this.canvas.graphics.setColor(0x000000);
        // Blanks the box from x 4 to 86 and y 111 to 172 so the bonus line, labels and pointer do
        // not overlap the list names beneath.
        this.canvas.graphics.fillRect(4, 111, 83, 62);
        
        switch (this.itemType) {
            // Type 0's short description is drawn centred at x 132 with no clip or scroll; every
            // other type scrolls its text.
            case 0:
                this.canvas.graphics.setColor(0xFF0000);
                // The number on each bonus line is the amount the Use branch applies for that
                // type: 50 hp here, 90 hp for type 1, 50 and 99 mp for types 2 and 3.
                this.canvas.graphics.drawString("" + labelChars[4] + labelChars[5] + labelChars[8] + "50", 5, 112, Graphics.LEFT | Graphics.TOP);
                this.canvas.graphics.drawString("Use   Drop", 5, 134, Graphics.LEFT | Graphics.TOP);
                this.canvas.graphics.drawImage(this.iconImage, this.iconX, 160, Graphics.LEFT | Graphics.TOP);
                this.canvas.graphics.drawString("Good tasting.", 132, 45, Graphics.HCENTER | Graphics.TOP);
                break;
            case 1:
                this.canvas.graphics.setColor(0xFF0000);
                this.canvas.graphics.drawString("" + labelChars[4] + labelChars[5] + labelChars[8] + "90", 5, 112, Graphics.LEFT | Graphics.TOP);
                this.canvas.graphics.drawString("Use   Drop", 5, 134, Graphics.LEFT | Graphics.TOP);
                // Clips to the description box (x 91, y 34, 82 by 42) so the moving text shows
                // only inside it. The full-screen clip is restored right after the text so the
                // pointer image below is not cut off.
                this.canvas.graphics.setClip(91, 34, 82, 42);
                // The text starts at x 176, past the box's right edge at 173, and moves one pixel
                // left per frame because textScroll is post-decremented. Once textScroll is below
                // -220, it restarts at 0. Each type has its own limit; the longest text, in case
                // 7, uses -400.
                if (this.textScroll < -220) this.textScroll = 0;
                this.canvas.graphics.drawString("Full of juice and delicious.", 176 + this.textScroll --, 45, Graphics.LEFT | Graphics.TOP);
                this.canvas.graphics.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
                this.canvas.graphics.drawImage(this.iconImage, this.iconX, 160, Graphics.LEFT | Graphics.TOP);
                break;
            case 2:
                this.canvas.graphics.setColor(0x0000FF);
                this.canvas.graphics.drawString("" + labelChars[6] + labelChars[7] + labelChars[8] + "50", 5, 112, Graphics.LEFT | Graphics.TOP);
                this.canvas.graphics.drawString("Use   Drop", 5, 134, Graphics.LEFT | Graphics.TOP);
                this.canvas.graphics.setClip(91, 34, 82, 42);
                if (this.textScroll < -300) this.textScroll = 0;
                this.canvas.graphics.drawString("The best Edible Nest of Cliff Swallows.", 176 + this.textScroll --, 45, Graphics.LEFT | Graphics.TOP);
                this.canvas.graphics.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
                this.canvas.graphics.drawImage(this.iconImage, this.iconX, 160, Graphics.LEFT | Graphics.TOP);
                break;
            case 3:
                this.canvas.graphics.setColor(0x0000FF);
                this.canvas.graphics.drawString("" + labelChars[6] + labelChars[7] + labelChars[8] + "99", 5, 112, Graphics.LEFT | Graphics.TOP);
                this.canvas.graphics.drawString("Use   Drop", 5, 134, Graphics.LEFT | Graphics.TOP);
                this.canvas.graphics.setClip(91, 34, 82, 42);
                if (this.textScroll < -300) this.textScroll = 0;
                this.canvas.graphics.drawString("Eight kind of precious ingredients.", 176 + this.textScroll --, 45, Graphics.LEFT | Graphics.TOP);
                this.canvas.graphics.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
                this.canvas.graphics.drawImage(this.iconImage, this.iconX, 160, Graphics.LEFT | Graphics.TOP);
                break;
            case 4:
                this.canvas.graphics.setColor(0xCF00FF);
                // Weapon bonus lines show the attack the Use branch adds: 5, 10 and 30 for types
                // 4, 5 and 6.
                this.canvas.graphics.drawString("" + labelChars[0] + labelChars[1] + "K" + labelChars[8] + "5", 5, 112, Graphics.LEFT | Graphics.TOP);
                // The label follows the inverted flag: true (not worn) shows Equip, false (worn)
                // shows Remove, and FIRE on the left choice toggles between them.
                if (this.steelSwordEquipped) {
                	this.canvas.graphics.drawString("Equip   Drop", 5, 134, Graphics.LEFT | Graphics.TOP);
                } else {
                	this.canvas.graphics.drawString("Remove   Drop", 5, 134, Graphics.LEFT | Graphics.TOP);
                }
                this.canvas.graphics.setClip(91, 34, 82, 42);
                if (this.textScroll < -300) this.textScroll = 0;
                this.canvas.graphics.drawString("Be made of Black Iron and durable.", 176 + this.textScroll --, 45, Graphics.LEFT | Graphics.TOP);
                this.canvas.graphics.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
                this.canvas.graphics.drawImage(this.iconImage, this.iconX, 160, Graphics.LEFT | Graphics.TOP);
                break;
            case 5:
                this.canvas.graphics.setColor(0xCF00FF);
                this.canvas.graphics.drawString("" + labelChars[0] + labelChars[1] + "K" + labelChars[8] + "10", 5, 112, Graphics.LEFT | Graphics.TOP);
                if (this.doubleSwordEquipped) {
                	this.canvas.graphics.drawString("Equip   Drop", 5, 134, Graphics.LEFT | Graphics.TOP);
                } else {
                	this.canvas.graphics.drawString("Remove   Drop", 5, 134, Graphics.LEFT | Graphics.TOP);
                }
                this.canvas.graphics.setClip(91, 34, 82, 42);
                if (this.textScroll < -315) this.textScroll = 0;
                this.canvas.graphics.drawString("Be made of dark Iron only one in the world.", 176 + this.textScroll --, 45, Graphics.LEFT | Graphics.TOP);
                this.canvas.graphics.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
                this.canvas.graphics.drawImage(this.iconImage, this.iconX, 160, Graphics.LEFT | Graphics.TOP);
                break;
            case 6:
                this.canvas.graphics.setColor(0xCF00FF);
                this.canvas.graphics.drawString("" + labelChars[0] + labelChars[1] + "K" + labelChars[8] + "30", 5, 112, Graphics.LEFT | Graphics.TOP);
                if (this.ancientSwordEquipped) {
                	this.canvas.graphics.drawString("Equip   Drop", 5, 134, Graphics.LEFT | Graphics.TOP);
                } else {
                	this.canvas.graphics.drawString("Remove   Drop", 5, 134, Graphics.LEFT | Graphics.TOP);
                }
                this.canvas.graphics.setClip(91, 34, 82, 42);
                if (this.textScroll < -300) this.textScroll = 0;
                this.canvas.graphics.drawString("Xuanyuan's Sword with Magic skills.", 176 + this.textScroll --, 45, Graphics.LEFT | Graphics.TOP);
                this.canvas.graphics.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
                this.canvas.graphics.drawImage(this.iconImage, this.iconX, 160, Graphics.LEFT | Graphics.TOP);
                break;
            case 7:
                this.canvas.graphics.setColor(0xCF00FF);
                // Clothing bonus lines show the defense added on Use: 5, 7 and 10 for types 7, 8
                // and 9.
                this.canvas.graphics.drawString("" + labelChars[2] + labelChars[3] + "F" + labelChars[8] + "5", 5, 112, Graphics.LEFT | Graphics.TOP);
                if (this.cottonEquipped) {
                	this.canvas.graphics.drawString("Equip   Drop", 5, 134, Graphics.LEFT | Graphics.TOP);
                } else {
                	this.canvas.graphics.drawString("Remove   Drop", 5, 134, Graphics.LEFT | Graphics.TOP);
                }
                this.canvas.graphics.setClip(91, 34, 82, 42);
                if (this.textScroll < -400) this.textScroll = 0;
                this.canvas.graphics.drawString("Be made of Pure cotton, The ventilation maintains warmth.", 176 + this.textScroll --, 45, Graphics.LEFT | Graphics.TOP);
                this.canvas.graphics.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
                this.canvas.graphics.drawImage(this.iconImage, this.iconX, 160, Graphics.LEFT | Graphics.TOP);
                break;
            case 8:
                this.canvas.graphics.setColor(0xCF00FF);
                this.canvas.graphics.drawString("" + labelChars[2] + labelChars[3] + "F" + labelChars[8] + "7", 5, 112, Graphics.LEFT | Graphics.TOP);
                if (this.goldEquipped) {
                	this.canvas.graphics.drawString("Equip   Drop", 5, 134, Graphics.LEFT | Graphics.TOP);
                } else {
                	this.canvas.graphics.drawString("Remove   Drop", 5, 134, Graphics.LEFT | Graphics.TOP);
                }
                this.canvas.graphics.setClip(91, 34, 82, 42);
                if (this.textScroll < -280) this.textScroll = 0;
                this.canvas.graphics.drawString("Be made of Pure Gold. and firmly.", 176 + this.textScroll --, 45, Graphics.LEFT | Graphics.TOP);
                this.canvas.graphics.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
                this.canvas.graphics.drawImage(this.iconImage, this.iconX, 160, Graphics.LEFT | Graphics.TOP);
                break;
            case 9:
                this.canvas.graphics.setColor(0xCF00FF);
                this.canvas.graphics.drawString("" + labelChars[2] + labelChars[3] + "F" + labelChars[8] + "10", 5, 112, Graphics.LEFT | Graphics.TOP);
                if (this.kylinEquipped) {
                	this.canvas.graphics.drawString("Equip   Drop", 5, 134, Graphics.LEFT | Graphics.TOP);
                } else {
                	this.canvas.graphics.drawString("Remove   Drop", 5, 134, Graphics.LEFT | Graphics.TOP);
                }
                this.canvas.graphics.setClip(91, 34, 82, 42);
                if (this.textScroll < -350) this.textScroll = 0;
                this.canvas.graphics.drawString("The antiquity,can resists many kind of the wounds.", 176 + this.textScroll --, 45, Graphics.LEFT | Graphics.TOP);
                this.canvas.graphics.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
                this.canvas.graphics.drawImage(this.iconImage, this.iconX, 160, Graphics.LEFT | Graphics.TOP);
                break;
            case 10:
                this.canvas.graphics.setColor(0xCF00FF);
                // Types 10 and 11 use the same label pair as weapons because their Use adds attack
                // (3 and 6); type 12 uses the clothing pair because it adds 5 defense.
                this.canvas.graphics.drawString("" + labelChars[0] + labelChars[1] + "K" + labelChars[8] + "3", 5, 112, Graphics.LEFT | Graphics.TOP);
                if (this.silverRingEquipped) {
                	this.canvas.graphics.drawString("Equip   Drop", 5, 134, Graphics.LEFT | Graphics.TOP);
                } else {
                	this.canvas.graphics.drawString("Remove   Drop", 5, 134, Graphics.LEFT | Graphics.TOP);
                }
                this.canvas.graphics.setClip(91, 34, 82, 42);
                if (this.textScroll < -280) this.textScroll = 0;
                this.canvas.graphics.drawString("With bright light which is powerful.", 176 + this.textScroll --, 45, Graphics.LEFT | Graphics.TOP);
                this.canvas.graphics.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
                this.canvas.graphics.drawImage(this.iconImage, this.iconX, 160, Graphics.LEFT | Graphics.TOP);
                break;
            case 11:
                this.canvas.graphics.setColor(0xCF00FF);
                this.canvas.graphics.drawString("" + labelChars[0] + labelChars[1] + "K" + labelChars[8] + "6", 5, 112, Graphics.LEFT | Graphics.TOP);
                if (this.fengRingEquipped) {
                	this.canvas.graphics.drawString("Equip   Drop", 5, 134, Graphics.LEFT | Graphics.TOP);
                } else {
                	this.canvas.graphics.drawString("Remove   Drop", 5, 134, Graphics.LEFT | Graphics.TOP);
                }
                this.canvas.graphics.setClip(91, 34, 82, 42);
                if (this.textScroll < -360) this.textScroll = 0;
                this.canvas.graphics.drawString("Made by cool wind, it can prevent evils and poisons.", 176 + this.textScroll --, 45, Graphics.LEFT | Graphics.TOP);
                this.canvas.graphics.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
                this.canvas.graphics.drawImage(this.iconImage, this.iconX, 160, Graphics.LEFT | Graphics.TOP);
                break;
            case 12:
                this.canvas.graphics.setColor(0xCF00FF);
                this.canvas.graphics.drawString("" + labelChars[2] + labelChars[3] + "F" + labelChars[8] + "5", 5, 112, Graphics.LEFT | Graphics.TOP);
                
                if (this.softJadeEquipped) {
                	this.canvas.graphics.drawString("Equip   Drop", 5, 134, Graphics.LEFT | Graphics.TOP);
                } else {
                	this.canvas.graphics.drawString("Remove   Drop", 5, 134, Graphics.LEFT | Graphics.TOP);
                }
                this.canvas.graphics.setClip(91, 34, 82, 42);
                if (this.textScroll < -330) this.textScroll = 0;
                this.canvas.graphics.drawString("The magic air moves in endless cycles.", 176 + this.textScroll --, 45, Graphics.LEFT | Graphics.TOP);
                this.canvas.graphics.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
                this.canvas.graphics.drawImage(this.iconImage, this.iconX, 160, Graphics.LEFT | Graphics.TOP);
                break;
        }
        // The key state is read again after painting. Left and right only place the pointer, so
        // they need no latch: holding either one just keeps setting the same value.
        int keyState = canvas.getKeyStates();
        
        if ((keyState & GameCanvas.RIGHT_PRESSED) != 0) {
            this.iconX = 50;
        }
        if ((keyState & GameCanvas.LEFT_PRESSED) != 0) {
            this.iconX = 5;
        }
        // Up or down leaves the selector by setting listActive back to true. Closing the latch
        // stops the same held press from also moving the cursor in handleKeys.
        if ((keyState & GameCanvas.UP_PRESSED) != 0) {
            listActive = true;
            this.keyLatch = false;
        }
        if ((keyState & GameCanvas.DOWN_PRESSED) != 0) {
            listActive = true;
            this.keyLatch = false;
        }
        // FIRE acts only while the latch is open and closes it at once, so one press applies one
        // Use or Drop.
        if ((keyState & GameCanvas.FIRE_PRESSED) != 0) {
        	
        	if (this.keyLatch) {
        		
        		this.keyLatch = false;
        	
	            // Use branch: food is consumed and equipment is toggled on or off. Every path
	            // through it ends back in list mode.
	            if (this.iconX == 5) {
	                
	                if (this.itemType < 4) {
	                    // Food leaves the list, and the cursor moves up one row unless it is
	                    // already on the top row; for example, using the item on row 140 leaves
	                    // the cursor at 105. Types 4-12 stay in the list on Use.
	                    items.removeElementAt(this.selectedSlot);
	                    if (this.cursorY != 35) this.cursorY -= 35;
	                }
                    if (this.itemType == 0 || this.itemType == 1) {
                        // The item has already been removed above, so with hp at maxHp it is used
                        // up and nothing is added. Otherwise the gain is capped: hp 80 of 100 plus
                        // 90 gives 170, which is cut to 100.
                        if (this.canvas.player.hp < this.canvas.player.maxHp) {
                            if (this.itemType == 0) {
                                this.canvas.player.hp += 50;
                            } else {
                                this.canvas.player.hp += 90;
                            }
                            if (this.canvas.player.hp > this.canvas.player.maxHp) {
                                this.canvas.player.hp = this.canvas.player.maxHp;
                            }
                        
                        }
                    }
                    if (this.itemType == 2 || this.itemType == 3) {
                        // Same rule for mp: type 2 adds 50 and type 3 adds 99, capped at maxMp,
                        // and the item is gone even when mp was already full.
                        if (this.canvas.player.mp < this.canvas.player.maxMp) {
                            if (this.itemType == 2) {
                            this.canvas.player.mp += 50;
                            } else {
                            this.canvas.player.mp += 99;
                            }
                            if (this.canvas.player.mp > this.canvas.player.maxMp) {
                                this.canvas.player.mp = this.canvas.player.maxMp;
                            }
                        }
                    }
                    // Each equipment branch follows one pattern. If the piece is not worn, any
                    // other piece found in its slot has its bonus taken back and its flag set to
                    // true, then this piece's letters are written and its bonus added. If the
                    // piece is worn, the slot is emptied and its bonus taken back.
                    if (this.itemType == 4) {
                        if (this.steelSwordEquipped) {
                            if (this.itemType == 4) {
                                // A worn Double Sword is found through index 1, because its index
                                // 0 letter 'W' also marks an empty slot. Example: Double Sword
                                // worn and attack 20; this Use gives 20 - 10 + 5 = 15.
                                if (this.equipCodes[1] == 'S') {
                                    this.canvas.player.attack -= 10;
                                    this.doubleSwordEquipped = true;
                                }
                                if (this.equipCodes[0] == 'X') {
                                    this.ancientSwordEquipped = true;
                                    this.canvas.player.attack -= 30;
                                }
                                this.equipCodes[0] = 'A';
                                this.equipCodes[1] = 'B';
                                this.equipCodes[2] = 'C';
                                this.steelSwordEquipped = false;
                                // The flag goes false so the next Use of this item takes the
                                // branch below, which removes it.
                                this.canvas.player.attack += 5;
                            }
                        } else {
                            this.equipCodes[0] = 'W';
                            this.equipCodes[1] = '\u88dd';
                            this.equipCodes[2] = '\u5099';
                            // Removing restores the empty pattern and subtracts exactly the bonus
                            // that equipping added.
                            this.steelSwordEquipped = true;
                            this.canvas.player.attack -= 5;
                        }
                        
                    }
                    if (this.itemType == 5) {
                        if (this.doubleSwordEquipped) {
                            if (this.itemType == 5) {
                                // Example: Steal Sword worn, then Double Sword used. Attack loses
                                // 5 for the old sword and gains 10 for this one, a net +5, and the
                                // Steal Sword's flag returns to true so it can be equipped again.
                                if (this.equipCodes[0] == 'A') {
                                    this.canvas.player.attack -= 5;
                                    this.steelSwordEquipped = true;
                                }
                                if (this.equipCodes[0] == 'X') {
                                    this.canvas.player.attack -= 30;
                                    this.ancientSwordEquipped = true;
                                }
                                // Index 0 gets 'W' and index 1 gets 'S'; the 'S' is what other
                                // branches and the Drop code test to see that this sword is worn.
                                this.equipCodes[0] = 'W';
                                this.equipCodes[1] = 'S';
                                this.equipCodes[2] = 'C';
                                this.doubleSwordEquipped = false;
                                this.canvas.player.attack += 10;
                            }
                        } else {
                            this.equipCodes[0] = 'W';
                            this.equipCodes[1] = '\u88dd';
                            this.equipCodes[2] = '\u5099';
                            this.doubleSwordEquipped = true;
                            this.canvas.player.attack -= 10;
                        }
                        
                    }
                    if (this.itemType == 6) {
                        if (this.ancientSwordEquipped) {
                            if (this.itemType == 6) {
                                // The Ancient Sword replaces either other sword the same way. From
                                // a worn Double Sword the net change is -10 + 30 = +20 attack.
                                if (this.equipCodes[0] == 'A') {
                                    this.canvas.player.attack -= 5;
                                    this.steelSwordEquipped = true;
                                }
                                if (this.equipCodes[1] == 'S') {
                                    this.canvas.player.attack -= 10;
                                    this.doubleSwordEquipped = true;
                                }
                                this.equipCodes[0] = 'X';
                                this.equipCodes[1] = 'Y';
                                this.equipCodes[2] = 'C';
                                this.ancientSwordEquipped = false;
                                this.canvas.player.attack += 30;
                            }
                        } else {
                            this.equipCodes[0] = 'W';
                            this.equipCodes[1] = '\u88dd';
                            this.equipCodes[2] = '\u5099';
                            this.ancientSwordEquipped = true;
                            this.canvas.player.attack -= 30;
                        }
                        
                    }
                    if (this.itemType == 7) {
                        if (this.cottonEquipped) {
                            if (this.itemType == 7) {
                                // Clothing pieces are told apart by their first letter at index 3
                                // alone ('C', 'J' or 'Q'), worth 5, 7 and 10 defense. Example:
                                // Kylin Loricae worn and defense 15; Cotton Clothing Use gives 15
                                // - 10 + 5 = 10.
                                if (this.equipCodes[3] == 'J') {
                                    this.canvas.player.defense -= 7;
                                    this.goldEquipped = true;
                                }
                                if (this.equipCodes[3] == 'Q') {
                                    this.canvas.player.defense -= 10;
                                    this.kylinEquipped = true;
                                }
                                this.equipCodes[3] = 'C';
                                this.equipCodes[4] = 'B';
                                this.equipCodes[5] = 'Y';
                                this.cottonEquipped = false;
                                this.canvas.player.defense += 5;
                            }
                        } else {
                            this.equipCodes[3] = 'W';
                            this.equipCodes[4] = '\u88dd';
                            this.equipCodes[5] = '\u5099';
                            this.cottonEquipped = true;
                            this.canvas.player.defense -= 5;
                        }
                        
                    }
                    if (this.itemType == 8) {
                        if (this.goldEquipped) {
                            if (this.itemType == 8) {
                                // Replacing cotton with gold takes back 5 and adds 7, a net +2
                                // defense.
                                if (this.equipCodes[3] == 'C') {
                                    this.canvas.player.defense -= 5;
                                    this.cottonEquipped = true;
                                }
                                if (this.equipCodes[3] == 'Q') {
                                    this.canvas.player.defense -= 10;
                                    this.kylinEquipped = true;
                                }
                                this.equipCodes[3] = 'J';
                                this.equipCodes[4] = 'L';
                                this.equipCodes[5] = 'Y';
                                this.goldEquipped = false;
                                this.canvas.player.defense += 7;
                            }
                        } else {
                            this.equipCodes[3] = 'W';
                            this.equipCodes[4] = '\u88dd';
                            this.equipCodes[5] = '\u5099';
                            this.goldEquipped = true;
                            this.canvas.player.defense -= 7;
                        }
                    }
                    if (this.itemType == 9) {
                        if (this.kylinEquipped) {
                            if (this.itemType == 9) {
                                // Replacing gold with Kylin Loricae takes back 7 and adds 10, a
                                // net +3 defense.
                                if (this.equipCodes[3] == 'C') {
                                    this.canvas.player.defense -= 5;
                                    this.cottonEquipped = true;
                                }
                                if (this.equipCodes[3] == 'J') {
                                    this.canvas.player.defense -= 7;
                                    this.goldEquipped = true;
                                }
                                this.equipCodes[3] = 'Q';
                                this.equipCodes[4] = 'L';
                                this.equipCodes[5] = 'K';
                                this.kylinEquipped = false;
                                this.canvas.player.defense += 10;
                            }
                        } else {
                            this.equipCodes[3] = 'W';
                            this.equipCodes[4] = '\u88dd';
                            this.equipCodes[5] = '\u5099';
                            this.kylinEquipped = true;
                            this.canvas.player.defense -= 10;
                        }

                    }
                    if (this.itemType == 10) {
                        if (this.silverRingEquipped) {
                            if (this.itemType == 10) {
                                // The rings share slot 6-8 but not one stat. Feng Ring adds attack
                                // and Soft Jade adds defense, so replacing each one takes back
                                // from the stat it raised. Example: Soft Jade worn with defense 12
                                // and attack 20; Silver Ring Use gives defense 7 and attack 23.
                                if (this.equipCodes[6] == 'L') {
                                    this.canvas.player.attack -= 6;
                                    this.fengRingEquipped = true;
                                }
                                if (this.equipCodes[6] == 'P') {
                                    this.canvas.player.defense -= 5;
                                    this.softJadeEquipped = true;
                                }
                                this.equipCodes[6] = 'B';
                                this.equipCodes[7] = 'Y';
                                this.equipCodes[8] = 'J';
                                this.silverRingEquipped = false;
                                this.canvas.player.attack += 3;
                            }
                        } else {
                            this.equipCodes[6] = 'W';
                            this.equipCodes[7] = '\u88dd';
                            this.equipCodes[8] = '\u5099';
                            this.silverRingEquipped = true;
                            this.canvas.player.attack -= 3;
                        }

                    }
                    if (this.itemType == 11) {
                        if (this.fengRingEquipped) {
                            if (this.itemType == 11) {
                                // Replacing a Silver Ring takes back its 3 attack before the Feng
                                // Ring's 6 is added, a net +3 attack.
                                if (this.equipCodes[6] == 'B') {
                                    this.canvas.player.attack -= 3;
                                    this.silverRingEquipped = true;
                                }
                                if (this.equipCodes[6] == 'P') {
                                    this.canvas.player.defense -= 5;
                                    this.softJadeEquipped = true;
                                }
                                this.equipCodes[6] = 'L';
                                this.equipCodes[7] = 'F';
                                this.equipCodes[8] = 'H';
                                this.fengRingEquipped = false;
                                this.canvas.player.attack += 6;
                            }
                        } else {
                            this.equipCodes[6] = 'W';
                            this.equipCodes[7] = '\u88dd';
                            this.equipCodes[8] = '\u5099';
                            this.fengRingEquipped = true;
                            this.canvas.player.attack -= 6;
                        }

                    }
                    if (this.itemType == 12) {
                        if (this.softJadeEquipped) {
                            if (this.itemType == 12) {
                                // Soft Jade's own bonus goes to defense, while the rings it
                                // replaces had raised attack. So swapping from a Feng Ring lowers
                                // attack by 6 and raises defense by 5.
                                if (this.equipCodes[6] == 'B') {
                                    this.canvas.player.attack -= 3;
                                    this.silverRingEquipped = true;
                                }
                                if (this.equipCodes[6] == 'L') {
                                    this.canvas.player.attack -= 6;
                                    this.fengRingEquipped = true;
                                }
                                this.equipCodes[6] = 'P';
                                this.equipCodes[7] = 'M';
                                this.equipCodes[8] = 'P';
                                this.softJadeEquipped = false;
                                this.canvas.player.defense += 5;
                            }
                        } else {
                            this.equipCodes[6] = 'W';
                            this.equipCodes[7] = '\u88dd';
                            this.equipCodes[8] = '\u5099';
                            this.softJadeEquipped = true;
                            this.canvas.player.defense -= 5;
                        }

                    }
                    listActive = true;
	            }
	
	            // Drop branch, taken when the pointer sits at x 50. A FIRE on Use never reaches
	            // here because Use leaves iconX at 5.
	            if (this.iconX == 50) {
	
	                // The row moves up before removal for every item type, so the cursor stays on
	                // a filled row. Example: three items with the cursor at 105 on slot 2; Drop
	                // moves it to 70 and the list shrinks to two.
	                if (this.cursorY != 35) {
	                    this.cursorY -= 35;
	                }
	                // Food is simply removed; no stat changes on Drop.
	                if (this.itemType < 4) {
	                    items.removeElementAt(this.selectedSlot);
	                    listActive = true;
	                }
	                if (this.itemType == 4) {
	                    items.removeElementAt(this.selectedSlot);
	                    // A dropped equipment piece is also taken off when its slot holds that
	                    // piece's letters, and its bonus is subtracted; if the slot holds anything
	                    // else, only the list entry goes.
	                    if (this.equipCodes[0] == 'A') {
	                        this.equipCodes[0] = 'W';
	                        this.equipCodes[1] = '\u88dd';
	                        this.equipCodes[2] = '\u5099';
	                        this.steelSwordEquipped = true;
	                        this.canvas.player.attack -= 5;
	                    }
	                    listActive = true;
	                }
	                if (this.itemType == 5) {
	                    items.removeElementAt(this.selectedSlot);
	                    // Index 1 'S' marks a worn Double Sword here too, since index 0 'W' also
	                    // matches an empty slot.
	                    if (this.equipCodes[1] == 'S') {
	                        this.equipCodes[0] = 'W';
	                        this.equipCodes[1] = '\u88dd';
	                        this.equipCodes[2] = '\u5099';
	                        this.doubleSwordEquipped = true;
	                        this.canvas.player.attack -= 10;
	                    }
	                    listActive = true;
	                }
	                if (this.itemType == 6) {
	                    items.removeElementAt(this.selectedSlot);
	                    if (this.equipCodes[0] == 'X') {
	                        this.equipCodes[0] = 'W';
	                        this.equipCodes[1] = '\u88dd';
	                        this.equipCodes[2] = '\u5099';
	                        this.ancientSwordEquipped = true;
	                        this.canvas.player.attack -= 30;
	                    }
	                    listActive = true;
	                }
                    if (this.itemType == 7) {
                        items.removeElementAt(this.selectedSlot);
                        // Each clothing Drop checks only index 3 for the piece's own first letter
                        // before clearing the slot and taking back its defense.
                        if (this.equipCodes[3] == 'C') {
                            this.equipCodes[3] = 'W';
                            this.equipCodes[4] = '\u88dd';
                            this.equipCodes[5] = '\u5099';
                            this.cottonEquipped = true;
                            this.canvas.player.defense -= 5;
                        }
                        listActive = true;
                    }
                    if (this.itemType == 8) {
                        items.removeElementAt(this.selectedSlot);
                        if (this.equipCodes[3] == 'J') {
                            this.equipCodes[3] = 'W';
                            this.equipCodes[4] = '\u88dd';
                            this.equipCodes[5] = '\u5099';
                            this.goldEquipped = true;
                            this.canvas.player.defense -= 7;
                        }
                        listActive = true;
                    }
                    if (this.itemType == 9) {
                        items.removeElementAt(this.selectedSlot);
                        if (this.equipCodes[3] == 'Q') {
                            this.equipCodes[3] = 'W';
                            this.equipCodes[4] = '\u88dd';
                            this.equipCodes[5] = '\u5099';
                            this.kylinEquipped = true;
                            this.canvas.player.defense -= 10;
                        }
                        listActive = true;
                    }

                    if (this.itemType == 10) {
                        items.removeElementAt(this.selectedSlot);
                        // Each ring Drop checks only index 6; Silver and Feng Rings take back
                        // attack, Soft Jade takes back defense.
                        if (this.equipCodes[6] == 'B') {
                            this.equipCodes[6] = 'W';
                            this.equipCodes[7] = '\u88dd';
                            this.equipCodes[8] = '\u5099';
                            this.silverRingEquipped = true;
                            this.canvas.player.attack -= 3;
                        }
                        listActive = true;
                    }
                    if (this.itemType == 11) {
                        items.removeElementAt(this.selectedSlot);
                        if (this.equipCodes[6] == 'L') {
                            this.equipCodes[6] = 'W';
                            this.equipCodes[7] = '\u88dd';
                            this.equipCodes[8] = '\u5099';
                            this.fengRingEquipped = true;
                            this.canvas.player.attack -= 6;
                        }
                        listActive = true;
                    }
                    if (this.itemType == 12) {
                        items.removeElementAt(this.selectedSlot);
                        if (this.equipCodes[6] == 'P') {
                            this.equipCodes[6] = 'W';
                            this.equipCodes[7] = '\u88dd';
                            this.equipCodes[8] = '\u5099';
                            this.softJadeEquipped = true;
                            this.canvas.player.defense -= 5;
                        }
                        listActive = true;
                    }
	            }
        	}
        }
    }

    /**
     * Set by addItem when an item is offered while five are held; nothing in this class sets it
     * back to false.
     */
    public boolean inventoryFull;
    
    /**
     * Called from handleKeys with a slot already checked to exist. Maps the slot's code string to
     * itemType and switches to the selector.
     */
    private void selectItem(int slot) {
    	
        // Restarts the selector's frame count so its FIRE delay is measured from this pick.
        if (count != 0) count = 0;

        // Items are recognised by the suffix of the code string that addItem stored: RBZ→0, JZ→1,
        // YW→2, BBZ→3, then equipment 4..12. A string matching no suffix leaves itemType,
        // selectedSlot and listActive unchanged.
        if (items.elementAt(slot).toString().endsWith("RBZ")) {
        	
            this.itemType = 0;
            
            this.selectedSlot = slot;
            
            listActive = false;
            
            return;
        }
        if (items.elementAt(slot).toString().endsWith("JZ")) {
        	
            this.itemType = 1;
            
            this.selectedSlot = slot;
            
            listActive = false;
            
            return;
        }
        if (items.elementAt(slot).toString().endsWith("YW")) {
        	
            this.itemType = 2;
           
            this.selectedSlot = slot;
            
            listActive = false;
            
            return;
        }
        if (items.elementAt(slot).toString().endsWith("BBZ")) {
        	
            this.itemType = 3;
           
            this.selectedSlot = slot;
            
            listActive = false;
            
            return;
        }
        if (items.elementAt(slot).toString().endsWith("ABC")) {
        	
            this.itemType = 4;
           
            this.selectedSlot = slot;
            
            listActive = false;
            
            return;
        }
        if (items.elementAt(slot).toString().endsWith("WSC")) {
        	
            this.itemType = 5;
          
            this.selectedSlot = slot;
            
            listActive = false;
            
            return;
        }
        if (items.elementAt(slot).toString().endsWith("XYC")) {
        	
            this.itemType = 6;
           
            this.selectedSlot = slot;
            
            listActive = false;
            
            return;
        }
        if (items.elementAt(slot).toString().endsWith("CBY")) {
        	
            this.itemType = 7;
           
            this.selectedSlot = slot;
            
            listActive = false;
            
            return;
        }
        if (items.elementAt(slot).toString().endsWith("JLY")) {
        	
            this.itemType = 8;
           
            this.selectedSlot = slot;
            
            listActive = false;
            
            return;
        }
        if (items.elementAt(slot).toString().endsWith("QLK")) {
        	
            this.itemType = 9;
          
            this.selectedSlot = slot;
            
            listActive = false;
            
            return;
        }
        if (items.elementAt(slot).toString().endsWith("BYJ")) {
        	
            this.itemType = 10;
           
            this.selectedSlot = slot;
            
            listActive = false;
            
            return;
        }
        if (items.elementAt(slot).toString().endsWith("LFH")) {
        	
            this.itemType = 11;
           
            this.selectedSlot = slot;
            
            listActive = false;
            
            return;
        }
        if (items.elementAt(slot).toString().endsWith("PMP")) {
        	
            this.itemType = 12;
          
            this.selectedSlot = slot;
            
            listActive = false;
        }

    }
    
    /**
     * With items held, draws the swaying marker at (bobX, cursorY). With none, draws the letters
     * of "None" down the list column, 34 pixels apart from y 48 to 150.
     */
    public final void paintItems() {
    	
        if (items.size() != 0) {
        	
        	if (bobUp) {
        		bobX ++;
        	} else {
        		bobX --;
        	}
        	// Keeps bobX between 68 and 73: it rises until it passes 72, then falls until it is
        	// exactly 68. Trace: 72 becomes 73 and bobUp goes false; 73 falls to 68, where bobUp
        	// goes true again. The exact test at 68 works only because bobX moves by one per
        	// frame.
        	if (bobX > 72) this.bobUp = false;
        	if (bobX == 68) this.bobUp = true;
        	
        	this.canvas.graphics.drawImage(swordImage, bobX, cursorY, Graphics.LEFT | Graphics.TOP);

        } else {
            this.canvas.graphics.drawChar('N', 44, 48, Graphics.HCENTER | Graphics.TOP);
            this.canvas.graphics.drawChar('o', 44, 82, Graphics.HCENTER | Graphics.TOP);
            this.canvas.graphics.drawChar('n', 44, 116, Graphics.HCENTER | Graphics.TOP);
            this.canvas.graphics.drawChar('e', 44, 150, Graphics.HCENTER | Graphics.TOP);
        }
    }
    
    /**
     * Maps an item number from 1 to 13 to its code string and appends it unless five are already
     * held; in that case inventoryFull is set and nothing is added. Numbers outside 1-13 do
     * nothing. Numbers 1-4 are food, 5-7 weapons, 8-10 clothing and 11-13 rings.
     */
    public final void addItem(int item) {
        switch (item) {
            case 1:
            	if (items.size() < 5) {
            		itemName = null;
            		// Number 1 gives "RBZ", which selectItem maps to type 0, and number 2 gives
            		// "JZ", type 1.
            		itemName = "" + foodCodes[0] + foodCodes[1] + foodCodes[2];
            		items.addElement(itemName);
            		itemName = null;
            		return;
            	}
            	
            	this.inventoryFull = true;
            	
                return;
                
            case 2:
            	if (items.size() < 5) {
            		itemName = null;
            		itemName = "" + foodCodes[3] + foodCodes[4];
            		items.addElement(itemName);
            		itemName = null;
            		return;
            	}
            	
            	this.inventoryFull = true;
            	
                return;
                
            case 3:
            	if (items.size() < 5) {
            		itemName = null;
            		// Number 3 gives "BBZ" (type 3), and number 4 gives "YW" (type 2), so item
            		// numbers and food types do not follow the same order.
            		itemName = "" + foodCodes[7] + foodCodes[8] + foodCodes[9];
            		items.addElement(itemName);
            		itemName = null;
            		return;
            	}
            	
            	this.inventoryFull = true;
            	
            	return;
            	
            case 4:
            	if (items.size() < 5) {
            		itemName = null;
            		itemName = "" + foodCodes[5] + foodCodes[6];
            		items.addElement(itemName);
            		itemName = null;
            		return;
            	}
            	
            	this.inventoryFull = true;
            	
            	return;
            	
                //Weapons.	
            case 5:
    			if (items.size() < 5) {
    				itemName = null;
    				// Weapon numbers 5, 6 and 7 give "ABC", "WSC" and "XYC", which selectItem
    				// matches as types 4, 5 and 6. Clothing and rings continue in the same order
    				// up to type 12.
    				itemName = "" + weaponCodes[0] + weaponCodes[1] + weaponCodes[2];
    				items.addElement(itemName);
    				itemName = null;
    				return;
    			}

				this.inventoryFull = true;
				
				return;
				
			case 6:
    			if (items.size() < 5) {
    				itemName = null;
    				itemName = "" + weaponCodes[3] + weaponCodes[4] + weaponCodes[5];
    				items.addElement(itemName);
    				itemName = null;
    				return;
    			}

				this.inventoryFull = true;
				
				return;
				
			case 7:
    			if (items.size() < 5) {
    				itemName = null;
    				itemName = "" + weaponCodes[6] + weaponCodes[7] + weaponCodes[8];
    				items.addElement(itemName);
    				itemName = null;
    				return;
    			}

				this.inventoryFull = true;
				
				return;
				
				//Clothing.	
			case 8:
    			if (items.size() < 5) {
    				itemName = null;
    				itemName = "" + clothingCodes[0] + clothingCodes[1] + clothingCodes[2];
    				items.addElement(itemName);
    				itemName = null;
    				return;
    			}

				this.inventoryFull = true;
				
				return;
				
			case 9:
    			if (items.size() < 5) {
    				itemName = null;
    				itemName = "" + clothingCodes[3] + clothingCodes[4] + clothingCodes[5];
    				items.addElement(itemName);
    				itemName = null;
    				return;
    			}

				this.inventoryFull = true;
				
				return;
				
			case 10:
    			if (items.size() < 5) {
    				itemName = null;
    				itemName = "" + clothingCodes[6] + clothingCodes[7] + clothingCodes[8];
    				items.addElement(itemName);
    				itemName = null;
    				return;
    			}

				this.inventoryFull = true;
				
				return;	
				
				//Rings.	
			case 11:
    			if (items.size() < 5) {
    				itemName = null;
    				itemName = "" + ringCodes[0] + ringCodes[1] + ringCodes[2];
    				items.addElement(itemName);
    				itemName = null;
    				return;
    			}

				this.inventoryFull = true;
				
				return;
				
			case 12:
    			if (items.size() < 5) {
    				itemName = null;
    				itemName = "" + ringCodes[3] + ringCodes[4] + ringCodes[5];
    				items.addElement(itemName);
    				itemName = null;
    				return;
    			}

				this.inventoryFull = true;
				
				return;
				
			case 13:
    			if (items.size() < 5) {
    				itemName = null;
    				itemName = "" + ringCodes[6] + ringCodes[7] + ringCodes[8];
    				items.addElement(itemName);
    				itemName = null;
    				return;
    			}

				this.inventoryFull = true;
				
				return;    	
        }
    }
    
    /**
     * Draws the list name of one entry at the current lineY, chosen by the string's suffix. A
     * string with no known suffix draws nothing.
     */
    private void drawItemName(int index) {
    	 if (items.elementAt(index).toString().endsWith("ABC")) {
    		this.canvas.graphics.drawString("Steal Sword", 6, this.lineY, Graphics.LEFT | Graphics.TOP);
            return;
         }
    	 if (items.elementAt(index).toString().endsWith("WSC")) {
    		 this.canvas.graphics.drawString("Double Sword", 6, this.lineY, Graphics.LEFT | Graphics.TOP);
             return;
    	 }
    	 if (items.elementAt(index).toString().endsWith("XYC")) {
    		this.canvas.graphics.drawString("Ancient Sword", 6, this.lineY, Graphics.LEFT | Graphics.TOP);
            return;
         }
    	 if (items.elementAt(index).toString().endsWith("CBY")) {
    		 this.canvas.graphics.drawString("Cotton Clothing", 6, this.lineY, Graphics.LEFT | Graphics.TOP);
             return;
    	 }
    	 if (items.elementAt(index).toString().endsWith("JLY")) {
    		 this.canvas.graphics.drawString("Gold Clothing", 6, this.lineY, Graphics.LEFT | Graphics.TOP);
             return;
    	 }
    	 if (items.elementAt(index).toString().endsWith("QLK")) {
    		 this.canvas.graphics.drawString("Kylin Loricae", 6, this.lineY, Graphics.LEFT | Graphics.TOP);
             return;
    	 }
    	 if (items.elementAt(index).toString().endsWith("BYJ")) {
    		 this.canvas.graphics.drawString("Silver Ring", 6, this.lineY, Graphics.LEFT | Graphics.TOP);
             return;
    	 }
    	 if (items.elementAt(index).toString().endsWith("LFH")) {
    		 this.canvas.graphics.drawString("Feng Ring", 6, this.lineY, Graphics.LEFT | Graphics.TOP);
             return;
    	 }
    	 if (items.elementAt(index).toString().endsWith("PMP")) {
    		 this.canvas.graphics.drawString("Soft Jade", 6, this.lineY, Graphics.LEFT | Graphics.TOP);
             return;
    	 }    	
         if (items.elementAt(index).toString().endsWith("YW")) {
        	this.canvas.graphics.drawString("Edible Nest", 6, this.lineY, Graphics.LEFT | Graphics.TOP);
            return;
         }

         // "BBZ" is tested before "BZ" because "BBZ" also ends in "BZ". In this order Porridge
         // keeps its own name, and "RBZ" falls through to Meat Bun.
         if (items.elementAt(index).toString().endsWith("BBZ")) {
        	this.canvas.graphics.drawString("Porridge", 6, this.lineY, Graphics.LEFT | Graphics.TOP);
            return;
         }

         if (items.elementAt(index).toString().endsWith("BZ")) {
        	this.canvas.graphics.drawString("Meat Bun", 6, this.lineY, Graphics.LEFT | Graphics.TOP);
            return;
         }

         if (items.elementAt(index).toString().endsWith("JZ")) {
        	this.canvas.graphics.drawString("JiaoZi", 6, this.lineY, Graphics.LEFT | Graphics.TOP);
         }
    }

    /**
     * Reads three codes from index onward, so it must be given a group start (0 here). A match is
     * drawn left-aligned at x 95; anything else, including the empty pattern, shows "None" centred
     * at x 132, both at y 110.
     */
    private void drawWeaponInfo(int index) {
		if (this.equipCodes[index] == 'A' && this.equipCodes[index + 1] == 'B' && this.equipCodes[index + 2] == 'C') {
			this.canvas.graphics.drawString("Steal Sword", 95, 110, Graphics.LEFT | Graphics.TOP);
			return;
		}
		if (this.equipCodes[index] == 'W' && this.equipCodes[index + 1] == 'S' && this.equipCodes[index + 2] == 'C') {
			this.canvas.graphics.drawString("Double Sword", 95, 110, Graphics.LEFT | Graphics.TOP);
			return;
		}
		if (this.equipCodes[index] == 'X' && this.equipCodes[index + 1] == 'Y' && this.equipCodes[index + 2] == 'C') {
			this.canvas.graphics.drawString("Ancient Sword", 95, 110, Graphics.LEFT | Graphics.TOP);
			return;
		}
		this.canvas.graphics.drawString("None", 132, 110, Graphics.HCENTER | Graphics.TOP);

	}
    
    /**
     * Same matching as the weapon helper for the clothing group starting at index 3, drawn on the
     * row at y 140.
     */
    private void drawClothingInfo(int index) {
		if (this.equipCodes[index] == 'C' && this.equipCodes[index + 1] == 'B' && this.equipCodes[index + 2] == 'Y') {
			this.canvas.graphics.drawString("Cotton Clothing", 95, 140, Graphics.LEFT | Graphics.TOP);
			return;
		}
		if (this.equipCodes[index] == 'J' && this.equipCodes[index + 1] == 'L' && this.equipCodes[index + 2] == 'Y') {
			this.canvas.graphics.drawString("Gold Clothing", 95, 140, Graphics.LEFT | Graphics.TOP);
			return;
		}
		if (this.equipCodes[index] == 'Q' && this.equipCodes[index + 1] == 'L' && this.equipCodes[index + 2] == 'K') {
			this.canvas.graphics.drawString("Kylin Loricae", 95, 140, Graphics.LEFT | Graphics.TOP);
			return;
		}
		this.canvas.graphics.drawString("None", 132, 140, Graphics.HCENTER | Graphics.TOP);
	}
    
    /**
     * Same matching for the ring group starting at index 6, drawn on the row at y 170.
     */
    private void drawRingInfo(int index) {
 		if (this.equipCodes[index] == 'B' && this.equipCodes[index + 1] == 'Y' && this.equipCodes[index + 2] == 'J') {
 			this.canvas.graphics.drawString("Silver Ring", 95, 170, Graphics.LEFT | Graphics.TOP);
 			return;
 		}
 		if (this.equipCodes[index] == 'L' && this.equipCodes[index + 1] == 'F' && this.equipCodes[index + 2] == 'H') {
 			this.canvas.graphics.drawString("Feng Ring", 95, 170, Graphics.LEFT | Graphics.TOP);
 			return;
 		}
 		if (this.equipCodes[index] == 'P' && this.equipCodes[index + 1] == 'M' && this.equipCodes[index + 2] == 'P') {
 			this.canvas.graphics.drawString("Soft Jade", 95, 170, Graphics.LEFT | Graphics.TOP);
 			return;
 		}
 		this.canvas.graphics.drawString("None", 132, 170, Graphics.HCENTER | Graphics.TOP);
 	}
    
    /**
     * Draws each held name on its row, then the worn weapon, clothing and ring in the right-hand
     * panel. updateList calls it after the key or selector step, so the names reflect this frame's
     * removals.
     */
    public final void paintDescription() {
    	for (int i = 0; i < items.size(); i ++) {
    		// lineY is 31 + 35 × i for rows 0 to 4, which puts each name 4 pixels above the
    		// marker's cursorY for the same row.
    		switch (i) {
    			case 0:
        			lineY = 31;
    				break;
    			case 1:
            		lineY = 66;
    				break;
    			case 2:
            		lineY = 101;
    				break;
    			case 3:
            		lineY = 136;
    				break;
    			case 4:
            		lineY = 171;
    				break;
    		}
    		// The colour is reset to black for each name because paintSelector leaves red, blue or
    		// purple set.
    		this.canvas.graphics.setColor(0x000000);
        	drawItemName(i);
    	}
    	
    	// Only indices 0, 3 and 6 draw anything; each helper reads its own three codes, so the
    	// loop makes one call per slot.
    	for (int i = 0; i < this.equipCodes.length; i ++) {
    		switch (i) {
    			case 0:
        			drawWeaponInfo(i);
    				break;
    			case 3:
            		drawClothingInfo(i);
    				break;
    			case 6:
            		drawRingInfo(i);
    				break;
    		}
    	}
    }
}
