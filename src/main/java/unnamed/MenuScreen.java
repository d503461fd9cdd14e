/*
 * Draws a four-tab in-game menu (status, equipment, skills, quests) onto the game's shared
 * graphics each time paintMenuScreen is called, and on the skill tab also reads keys so the player
 * can pick and use healing skills that change game.player's HP and MP. resetData should run before
 * the menu is shown: it puts the selection on skill 1, clears any message and, for skill levels 2
 * to 6, marks which single skill group takes key input. Using a skill starts messageTimer, and
 * every later paint advances it through paintSkillMessage until the result box has been shown for
 * its run.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class MenuScreen {
	public GameMain game = null ;
	/**
	 * Tabs 1 to 4 are drawn; 0 and 5 are only wrap targets that paintMenuScreen turns into 4 and
	 * 1.
	 */
	public byte tab = 1 ;
	public MissionPanel missionPanel ;
	public InventoryMenu inventory ;
	public byte skillLevel = 0 ;
	public int selectedSkill = 0 ;
	public boolean bounceForward = false ;
	/**
	 * Stays within -5 to 5 and is added to the x of the selected skill's text.
	 */
	public int bounceOffset = -5 ;
	public boolean keyReleased = true ;
	
	public Image headImage, characterImage ;
	
	/**
	 * resetData picks which one of these is true from skillLevel; only the true one lets its skill
	 * group read keys.
	 */
	public boolean firstSkillActive = false ; //立即回復
	public boolean secondSkillActive = false ; //開悟
	public boolean thirdSkillActive = false ;
	
	/**
	 * Holds the nominal heal of the last skill used (20, 50 or 99), or 123 when MP was too low.
	 */
	public int healAmount = 0 ;
	/**
	 * 0 means no result box; any positive value keeps paintSkillMessage running each frame.
	 */
	public byte messageTimer = 0;
	/**
	 * If an image fails to load, the trace is printed and construction goes on with that image
	 * unset.
	 */
	public MenuScreen(GameMain gamemain) {
		game = gamemain ;
		
		try {
			characterImage = Image.createImage("/ch.png");
			headImage = Image.createImage("/herd.png") ;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		missionPanel = new MissionPanel(gamemain);
		inventory = new InventoryMenu(gamemain);

	}
	
	// moves the skill selection between min and max, using the given values when it leaves that range
	private void handleSkillKeys(int min, int belowMinValue, int max, int aboveMaxValue) {
		int keys = game.getKeyStates() ;
		
		// Up, down and fire each act once per press: keyReleased allows one action per
		// press and is set again only on a frame with none of the three held.
		if ((keys&GameCanvas.UP_PRESSED) != 0) {
			if (keyReleased)  {
				selectedSkill-- ;
				// Leaving the range jumps to the given value, the skill at the other end.
				if (selectedSkill<min) {
					selectedSkill=belowMinValue;
				}
				keyReleased = false ;
			}
		}
		else if ((keys&GameCanvas.DOWN_PRESSED) != 0) {
			if (keyReleased)  {
				selectedSkill++ ;
				if (selectedSkill>max) {
					selectedSkill=aboveMaxValue;
				}
				keyReleased = false ;
			}
		}
		else if ((keys&GameCanvas.FIRE_PRESSED) != 0) {
			if (keyReleased)  {
				keyReleased = false ;
				// Only 1, 2 and 3 do anything; any other selection just uses up the press.
				switch (selectedSkill) {
					case 1:
						messageTimer = 1 ;
						// Skill 1 costs 30 MP for 20 HP, skill 2 costs 50 for 50, skill 3 costs 70
						// for 99; HP is capped at maxHp afterwards, so with hp 90 of 100 skill 1
						// gives hp 100 while healAmount still says 20.
						if (game.player.mp>=30) {
							healAmount = 20 ;
							game.player.hp+=20 ;
							if (game.player.hp>game.player.maxHp) game.player.hp=game.player.maxHp ;
							game.player.mp-=30 ;
						}
						else healAmount=123 ;
						break ;
					case 2:
						messageTimer = 1 ;
						if (game.player.mp>=50) {
							healAmount = 50 ;
							game.player.hp+=50 ;
							if (game.player.hp>game.player.maxHp) game.player.hp=game.player.maxHp ;
							game.player.mp-=50 ;
						}
						else healAmount=123 ;
						break ;
					case 3:
						messageTimer = 1 ;
						if (game.player.mp>=70) {
							healAmount = 99 ;
							game.player.hp+=99 ;
							if (game.player.hp>game.player.maxHp) game.player.hp=game.player.maxHp ;
							game.player.mp-=70 ;
						}
						else healAmount = 123 ;
						break ;
				}
			}
		}
		else keyReleased = true ;
	}
	
	/**
	 * Counts messageTimer up once per paint: starting at 1, the box is drawn with values 2 to 20
	 * (19 frames), and on reaching 21 the timer returns to 0 and nothing is drawn.
	 */
	private void paintSkillMessage() {

		if ((++messageTimer)>20) {
			messageTimer = 0 ;
			return ;
		}
		
		game.graphics.setColor(0x7d590b) ;
		game.graphics.fillRect(30, 38, 114, 93) ;
		
		game.graphics.setColor(0xffffff) ;
		game.graphics.drawRect(29, 37, 115, 94) ;
		
		// 123 marks a failed use for lack of MP
		if (healAmount!=123) {
			game.graphics.setColor(0xffffff) ;
			// Anchor 0x11 is TOP|HCENTER, so the text is centred on x 88, the middle of the box.
			game.graphics.drawString("Use Skill", 88, 50, 0x11) ;
			game.graphics.setColor(0x0000ff);
			game.graphics.drawString(new StringBuffer().append("HP+").append(healAmount).toString(), 88, 85, 0x11) ;
		}
		else {
			game.graphics.setColor(0xffffff) ;
			game.graphics.drawString("Lack of MP", 88, 70, 0x11) ;
		}
	}
	
	// swings the selected skill's text back and forth
	private void bounce(int index) {
		// Starting from -5 the offset climbs one per frame to 5, then falls back; moving the
		// selection elsewhere snaps it to 0, from where it goes on in the last direction.
		if (selectedSkill == index) {
			if (bounceOffset==-5) bounceForward = true ;
			if (bounceOffset==5) bounceForward = false ;
			if (bounceForward) bounceOffset++ ;
			else bounceOffset-- ;
		}
		else bounceOffset=0 ;
	}
	
	public final void resetData() {
		keyReleased = true ;
		// Selection always restarts at 1, whichever skill group is active.
		selectedSkill = 1 ;
		messageTimer = 0 ;
		inventory.reset();
		// For skillLevel 0 or 1 none of the branches runs and the three flags keep their earlier
		// values.
		if (skillLevel == 2 || skillLevel == 3) {
			firstSkillActive = true ;
			secondSkillActive = false ;
			thirdSkillActive = false ;
		}
		else if (skillLevel == 4 || skillLevel == 5) {
			secondSkillActive = true ;
			firstSkillActive = false ;
			thirdSkillActive = false ;
		}
		else if (skillLevel == 6) {
			thirdSkillActive = true ;
			firstSkillActive = false ;
			secondSkillActive = false ;
		}
	}
	
	// 選單核心
	public final void paintMenuScreen() {
		game.graphics.setColor(0x66482f) ;
		game.graphics.fillRect(0, 0, 176, 208) ;
		
		game.graphics.setColor(0xb19e5c) ;
		game.graphics.drawRect(1, 1, 173, 205);
		
		game.graphics.setColor(0x866648) ;
		game.graphics.fillRect(2, 25, 172, 3);
		
		game.graphics.setColor(0xb19e5c) ;
		game.graphics.fillRect(2, 25, 172, 2);
		
		game.graphics.setColor(0xfcdb73) ;
		game.graphics.fillRect(45, 2, 2, 23);
		game.graphics.fillRect(88, 2, 2, 23);
		game.graphics.fillRect(131, 2, 2, 23);
		game.graphics.fillRect(172, 2, 2, 23);
		game.graphics.fillRect(2, 2, 2, 23);
		
		switch (tab) {
		 // On a wrap frame only the frame and labels are drawn; the new tab's contents appear on
		 // the next call.
		 case 5:
			 tab = 1 ;
			 break ;
		 case 0:
			 tab = 4 ;
			 break ;
		 case 1: // 現在狀態畫面
			 game.graphics.setColor(0x47200e) ;
			 game.graphics.fillRect(4, 2, 41, 23) ;
			 // Anchor 0x14 is TOP|LEFT, used for all text on this tab.
			 game.graphics.drawImage(headImage, 12, 33, 0x14) ;
			 
			 game.graphics.setColor(0x866648) ;
			 game.graphics.fillRect(2, 85, 172, 2);
			 game.graphics.fillRect(87, 87, 2, 119);
			
			 game.graphics.setColor(0xffaa00) ;
			 game.graphics.drawString("Harry", 69, 34, 0x14) ;
			 game.graphics.drawString(new StringBuffer().append("LV:").append(game.player.level).toString(), 120, 34, 0x14) ;
			 game.graphics.drawString(new StringBuffer().append("EXP:").append(game.player.exp).append("/").append(game.player.maxExp).toString(), 69, 61, 0x14) ;
			 game.graphics.drawString(new StringBuffer().append("HP:").append(game.player.hp).append("/").append(game.player.maxHp).toString() , 6, 90, 0x14) ;
			 game.graphics.drawString(new StringBuffer().append("MP:").append(game.player.mp).append("/").append(game.player.maxMp).toString() , 95, 90, 0x14) ;
			 // Attack is shown as a range from attack to attack+5, defense below as defense to
			 // defense+3.
			 game.graphics.drawString(new StringBuffer().
					 append("ATK:").
					 append(game.player.attack).
					 append("-").
					 append(game.player.attack+5).
					 toString(), 6, 130, 0x14) ;
			 game.graphics.drawString(new StringBuffer().
					 append("DEF:").
					 append(game.player.defense).
					 append("-").
					 append(game.player.defense+3).
					 toString(), 6, 170, 0x14) ;
			 game.graphics.drawString(new StringBuffer().
					 append(game.player.gold).
					 append(" G").
					 toString(), 95, 170, 0x14) ;
			 // A kongfuLevel outside 0 to 6 draws no KongFu line.
			 switch (game.player.kongfuLevel) {
				case 0:
					game.graphics.drawString("KongFu: Lv0", 95, 130, 0x14) ;
					break ;
				case 1:
					game.graphics.drawString("KongFu: Lv1", 95, 130, 0x14) ;
					break ;
				case 2:
					game.graphics.drawString("KongFu: Lv2", 95, 130, 0x14) ;
					break ;
				case 3:
					game.graphics.drawString("KongFu: Lv3", 95, 130, 0x14) ;
					break ;
				case 4:
					game.graphics.drawString("KongFu: Lv4", 95, 130, 0x14) ;
					break ;
				case 5:
					game.graphics.drawString("KongFu: Lv5", 95, 130, 0x14) ;
					break ;
				case 6:
					game.graphics.drawString("KongFu: Lv6", 95, 130, 0x14) ;
					break ;
			}
			
			break ;
		 case 2: // 裝備
			 game.graphics.drawImage(characterImage, 90, 84, 0x14) ;
			 
			 game.graphics.setColor(0x47200e) ;
			 game.graphics.fillRect(47, 2, 41, 23) ;
			 
			 inventory.paintItems() ;
			 
			 game.graphics.setColor(0x866648) ;
			 game.graphics.fillRect(88, 28, 2, 178);
			 game.graphics.fillRect(90, 83, 84, 1);
			 game.graphics.fillRect(90, 106, 84, 1);
			 
			 // While the inventory reports empty, the selection is put back on slot 0 and the
			 // inventory is reset again every frame.
			 if (inventory.empty) {
				 game.graphics.setColor(0xffffff) ;
				 game.graphics.drawString("None", 132, 40, 0x11) ;
				 inventory.selectedSlot = 0 ;
				 inventory.reset() ;
				 inventory.updateEmpty() ;
			 }
			 else inventory.updateList() ;
			 break ;
		 case 3: // 技能
			 game.graphics.setColor(0x47200e) ;
			 game.graphics.fillRect(90, 2, 41, 23) ;
			
			 game.graphics.setColor(0x866648) ;
			 game.graphics.fillRect(88, 28, 2, 178);
			 game.graphics.fillRect(2, 87, 172, 2);
			 game.graphics.fillRect(2, 147, 172, 2);
			 
			 // 左側技
			 if (skillLevel>0) {
				 game.graphics.setColor(0xff0000) ;
				 game.graphics.drawString("Leisurely", 44, 30, 0x11) ;
				 game.graphics.drawString("sword skills", 44, 30+game.font.getHeight()+5, 0x11) ;
			 }
			 
			 if (skillLevel>1) {
				 // All four bounds are 1, so up and down keep the selection on 1 and only fire
				 // does anything.
				 if (firstSkillActive) handleSkillKeys(1, 1, 1, 1) ;
				 if (selectedSkill==1) bounce(1) ;
				 
				 game.graphics.setColor(0x0000ff);
				 if (selectedSkill==1) {
					 game.graphics.drawString("Calm", 132+bounceOffset, 30, 0x11) ;
					 game.graphics.drawString("Incantation", 132+bounceOffset, 30+game.font.getHeight()+5, 0x11) ;
				 }
				 else {
					 game.graphics.drawString("Calm", 132, 30, 0x11) ;
					 game.graphics.drawString("Incantation", 132, 30+game.font.getHeight()+5, 0x11) ;
				 }
			 }
			 
			 if (skillLevel>2) {
				 game.graphics.setColor(0xff0000) ;
				 // This row is placed at half the canvas height, so it moves with the screen size
				 // while the other rows use fixed positions.
				 game.graphics.drawString("Acapressure", 44, game.getHeight()/2, 0x11) ;
			 }
			 
			 if (skillLevel>3) {
				 // With these bounds, up from 1 sets 2 and down from 2 sets 1.
				 if (secondSkillActive) handleSkillKeys(1, 2, 2, 1) ;
				 if (selectedSkill==2) bounce(2) ;
				 
				 game.graphics.setColor(0x0000ff);
				 if (selectedSkill==2) game.graphics.drawString("Enlightenment", 132+bounceOffset, game.getHeight()/2, 0x11) ;
				 else game.graphics.drawString("Enlightenment", 132, game.getHeight()/2, 0x11) ;
			 }
			 
			 if (skillLevel>4) {
				 game.graphics.setColor(0xff0000) ;
				 game.graphics.drawString("Saber", 44, 151, 0x11) ;
				 game.graphics.drawString("rattling", 44, 151+game.font.getHeight()+5, 0x11) ;
			 }
			
			 if (skillLevel>5) {
				 // With these bounds, up from 1 sets 3 and down from 3 sets 1.
				 if (thirdSkillActive) handleSkillKeys(1, 3, 3, 1) ;
				 if (selectedSkill==3) bounce(3) ;
				 
				 game.graphics.setColor(0x0000ff);
				 if (selectedSkill==3) {
					 game.graphics.drawString("Vast ocean", 132+bounceOffset, 151, 0x11) ;
					 game.graphics.drawString("embraces", 132+bounceOffset, 151+game.font.getHeight()+5, 0x11) ;
				 }
				 else {
					 game.graphics.drawString("Vast ocean", 132, 151, 0x11) ;
					 game.graphics.drawString("embraces", 132, 151+game.font.getHeight()+5, 0x11) ;
				 }
			 }
			 
			 break ;
		 case 4: // 任務
			 game.graphics.setColor(0x47200e) ;
			 game.graphics.fillRect(133, 2, 39, 23) ;
			 // Index values with no case here (20 to 25 and above 27) leave the quest tab with
			 // only its highlight.
			 switch (missionPanel.missionIndex) {
				case 0:
					missionPanel.drawNoMission() ;
					break ;
				case 1:
					missionPanel.drawFetchWater() ;
					break ;
				case 2:
					missionPanel.drawDeliverWater() ;
					break ;
				case 3:
					missionPanel.drawFindBlacksmith() ;
					break ;
				case 4:
					missionPanel.drawAskLeeForMeal() ;
					break ;
				case 5:
					missionPanel.drawDeliverMedicine() ;
					break ;
				case 6:
					missionPanel.drawReplyToLucy() ;
					break ;
				case 7:
					missionPanel.drawRepairWall() ;
					break ;
				case 8:
					missionPanel.drawSeeLucy() ;
					break ;
				case 9:
					missionPanel.drawFindSherry() ;
					break ;
				case 10:
					missionPanel.drawDefeatLucas() ;
					break ;
				case 11:
					missionPanel.drawReplyToSherry() ;
					break ;
				case 12:
					missionPanel.drawTalkToLucas() ;
					break ;
				case 13:
					missionPanel.drawReturnToBrian() ;
					break ;
				case 14:
					missionPanel.drawKillDog() ;
					break ;
				case 15:
					missionPanel.drawReturnToBrianAgain() ;
					break ;
				case 16:
					missionPanel.drawFindAlina() ;
					break ;
				case 17:
					missionPanel.drawFindAuntWen() ;
					break ;
				case 18:
					missionPanel.drawReturnMoney() ;
					break ;
				case 19:
					missionPanel.drawNoMissionAfterReturn() ;
					break ;
				case 26:
					missionPanel.drawReturnMoneyAgain() ;
					break ;
				case 27:
					missionPanel.drawFinalNoMission() ;
					break ;
				default:
					break ;
			 }
			 break ;
		 }
		
		// Labels are drawn after the tab highlight fills so they stay visible on top of them.
		game.graphics.setColor(0xfcdb73);
		game.graphics.drawString("Status", 24, 4, 0x11) ;
		game.graphics.drawString("Equip", 66, 4, 0x11) ;
		game.graphics.drawString("Skill", 110, 4, 0x11) ;
		game.graphics.drawString("Quest", 152, 4, 0x11) ;
		
		// Runs after the tab contents so the box overlays them; messageTimer is started by
		// handleSkillKeys on the skill tab, and the box keeps showing and counting down on
		// whatever tab is current.
		if (messageTimer>0) paintSkillMessage() ;
	}
}
