/*
 * A full-screen game menu. A thread started in the constructor redraws the screen about every 33
 * ms for the current `state`, going through the static run helpers to the private draw methods,
 * then calls flushGraphics. keyPressed runs on the UI thread and changes `state`, `selection`,
 * `menuActive`, `soundState` and `introFrame`, and the loop picks up those changes on its next
 * pass. The screens come in order: a splash with pulsing squares, then the sound prompt, then the
 * main menu, which can open help, sound or about screens. Choosing restart or continue hands
 * control to the midlet's launchGame and ends the loop.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.MediaException;

import main.Midlet;

public final class MenuCanvas extends GameCanvas {

	public Midlet midlet;
	public Image logoImage;
	public Image menuImage;
	public Image wordImage;
	public Image characterImageLeft;
	public Image characterImageRight;
	/**
	 * Splash frame counter. While the sound prompt waits it is held at 101, and once the prompt is
	 * answered it is set to 103, so keyPressed can tell these phases apart.
	 */
	public int introFrame = 0;
	/**
	 * Loop condition for the drawing thread. It is cleared only when restart or continue is
	 * picked, so the thread ends after that pass.
	 */
	public boolean running = true;
	public Graphics graphics;
	public Font font;
	/**
	 * Chooses what the drawing loop renders; it takes one of the S_ values below.
	 */
	public byte state = S_FIRSTPAGE;
	/**
	 * Index of the main-menu entry, from 0 to 5, wrapping at both ends in keyPressed.
	 */
	public byte selection = SEL_RESTART;
	/**
	 * Pixel offset from 0 to 5 for the two menu characters; `bounceUp` gives its direction.
	 */
	public byte bounce = 0;
	public boolean bounceUp = true;
	public boolean showIntroText = true;
	/**
	 * When true, the arrow keys move `selection`. It is false on the sound prompt and on the help,
	 * sound and about screens, where the arrows act on that screen instead.
	 */
	public boolean menuActive = true;
	/**
	 * Set when the sound prompt is first drawn. Every arrow and FIRE action is ignored until it is
	 * set.
	 */
	public boolean soundPromptShown = false;
	/**
	 * The first 20 characters are the two tab titles "Introduction" (12) and "Controls" (8).
	 * drawIntroPage draws from index 20 to 137, which is exactly the 117-character intro
	 * paragraph, so the controls text after it is not drawn from here.
	 */
	private StringBuffer controlsText=new StringBuffer("IntroductionControlsA Boy named Harry lives in a modern city, he went back to ancient times in an accident, and then his adventure began.Arrow keys and keys of 2 4 6 8\nPlayer moving and Menu\nUsing Central key and key 5 to confirm\nDown key 8   chat next page\nLeft Soft key ,  attribute menu\nRight Soft key   system menu\n");	
	/**
	 * Holds either "off" or "on " (with a trailing space). keyPressed compares it with ==, so it
	 * must only ever be assigned from these literals.
	 */
	public static String soundState;

	// screen states
	private static final byte 
		S_FIRSTPAGE = 0, 
		S_MAINMENU = 1, 	
		S_RESTART = 2, 
		S_CONTINUE = 3, 
		S_HELP = 4, 
		S_SOUND = 5,
		S_ABOUT = 6;

	// main menu entries
	private static final byte 
		SEL_RESTART = 0, 
		SEL_CONTINUE = 1, 
		SEL_HELP = 2, 
		SEL_SOUND = 3, 
		SEL_ABOUT = 4,
		SEL_QUIT = 5;
	/**
	 * Side of each splash square in pixels. It starts at 16 and changes by 2 each frame.
	 */
	public int squareSize = 16;
	/**
	 * 0 means the squares are growing toward the maximum; 1 means they shrink by 2 every frame.
	 */
	public int squarePhase = 0;
	/**
	 * X position of the about-screen ticker. Entering the main menu resets it to 176, the right
	 * edge.
	 */
	public int scrollX=176;


	/**
	 * Called once per splash frame. On 176- or 128-wide screens the maximum is 16, so the first
	 * call flips straight to phase 1. On other widths the size grows 16, 18, 20, 22, 24 over four
	 * frames before flipping.
	 */
	private void pulseSquares() {
		switch (squarePhase) {
		case 0:
			int max = (super.getWidth() == 176 || super.getWidth() == 128) ? 16 : 24;
			if (squareSize == max) {
				squarePhase = 1;
				return;
			}
			squareSize += 2;
			break;
		case 1:
			squareSize -= 2;
			break;
		}
	}

	/**
	 * Fills a grid of squares centred on odd multiples of `spacing`. With spacing 8 the centres
	 * run x = 8, 24, …, 168 over 11 columns and y = 8, 24, …, 216 over 14 rows. With spacing 12
	 * they run x = 12 to 228 and y = 12 to 300.
	 */
	private void drawSquares(Graphics g) {		
		int j;
		int spacing;
		int alternateSpacing;
		int columns;
		int rows;
		j = 1;
		spacing = 0;
		alternateSpacing = 0;
		columns = 0;
		rows = 0;

		if (super.getWidth() == 176 || super.getWidth() == 128) {
			spacing = 8; 
			columns = 11;
			rows = 14;
		} else {
			spacing = 12;
			columns = 10;
			rows = 13;
		}
		alternateSpacing = spacing;

		for (int i = 0; i < columns; i++) {
			alternateSpacing = spacing;
			for (int k = 0; k < rows; k++) {
				// Subtracting half of `squareSize` centres each square on its grid point, so the
				// squares grow and shrink about fixed centres.
				g.fillRect(j * spacing - (squareSize >> 1),
						alternateSpacing - (squareSize >> 1),
						squareSize,
						squareSize);
				alternateSpacing += spacing << 1;
			}
			j += 2;
		}
	}

	


	/**
	 * This differs from continueGame only in the value given to startGame after launchGame.
	 */
	private void restartGame() {
		midlet.gameThread = null;
		midlet.launchGame();
		midlet.startGame = true;
	}

	private void continueGame() {
		midlet.gameThread = null;
		midlet.launchGame();
		midlet.startGame = false;
	}
	
	/**
	 * Uses fixed 176×220 coordinates; only the "Back" label follows the real canvas size. The
	 * sound state appears inline, for example "Sound<on >".
	 */
	private void drawSoundSettings() {
    	graphics.setClip(0, 0, 176, 220);
        graphics.setColor(0x7D590B);
        graphics.fillRect(0, 0, 176, 220);    
        graphics.setColor(0xFFFFFF);
        graphics.drawRect(0, 0, 174, 202); 
        graphics.setColor(0xFFFFFF);
        graphics.drawString("Sound<" + soundState+ ">", 88, 104, Graphics.TOP|Graphics.HCENTER);
        graphics.drawString("Back", super.getWidth() - 2, super.getHeight() - 2, Graphics.RIGHT | Graphics.BOTTOM);
    
    }
	 
	 private void drawHelpScreen() {
		    drawHelpBackground();
		    // `showIntroText` is set by the left/up and right/down keys in keyPressed.
		    if (showIntroText) drawIntroPage(); else drawControlsPage();
		}

		private void drawHelpBackground() {   
		    graphics.setClip(0, 0, 176, 220);
		    graphics.setColor(0x775511);
		    graphics.fillRect(0, 0, 176, 204);
		    graphics.setColor(0xFFFFFF);
		    graphics.drawRect(0, 0, 175, 203);
		    graphics.setColor(0x000000);
		    graphics.drawRoundRect(1, 1, 174, 202, 4, 4);
		}

		private void drawIntroPage() { 
		    graphics.setColor(0xFFAA00);
		    graphics.drawString("Introduction", 44, 11, Graphics.TOP|Graphics.HCENTER);
		    graphics.setColor(0xFFFFFF);
		    graphics.drawString("Controls", 132, 11, Graphics.TOP|Graphics.HCENTER);
		    graphics.setColor(0xFFAA00);
		    // These lines trace one outline that leaves the left tab open into the body, which
		    // marks Introduction as the active tab.
		    graphics.drawLine(2, 2, 88, 2);
		    graphics.drawLine(2, 2, 2, 202);
		    graphics.drawLine(2, 202, 174, 202);
		    graphics.drawLine(174, 202, 174, 30);
		    graphics.drawLine(88, 2, 88, 30);
		    graphics.drawLine(88, 30, 174, 30);
		    graphics.setColor(0xFFAA00);
		    // An end of -1 means "up to the limit". The box starts at (20,70) and is 140 wide; its
		    // height of 1000 is large enough that the limit, not the box, ends the text.
		    drawWrappedText(-1, 20, 137, controlsText, graphics, 20, 70, 140, 1000,font);
        	graphics.setColor(0xFFFFFF);
        	graphics.drawString("Back", super.getWidth() - 2, super.getHeight() - 2, Graphics.RIGHT | Graphics.BOTTOM);
		}

		private void drawControlsPage() {
		
		    graphics.setColor(0xFFAA00);
		    graphics.drawString("Introduction", 44, 11, Graphics.TOP|Graphics.HCENTER);
		    graphics.setColor(0xFFFFFF);
		    graphics.drawString("Controls", 132, 11, Graphics.TOP|Graphics.HCENTER);
		    graphics.setColor(0xFFAA00);
		    // Mirrors drawIntroPage: here the outline leaves the right tab open, marking Controls
		    // as active.
		    graphics.drawLine(88, 2, 88, 30);
		    graphics.drawLine(88, 30, 2, 30);
		    graphics.drawLine(2, 30, 2, 202);
		    graphics.drawLine(2, 202, 174, 202);
		    graphics.drawLine(174, 202, 174, 2);
		    graphics.drawLine(174, 2, 88, 2);	
		    graphics.setColor(0xFFAA00);
		    graphics.drawString("Arrow keys", super.getWidth()/2, 40, Graphics.TOP|Graphics.HCENTER);
		    // Each line sits one font height below the previous one, offset 5 px from the title at
		    // y = 40.
		    graphics.drawString("Player moving and Menu", super.getWidth()/2, 40+ font.getHeight()+5, Graphics.TOP|Graphics.HCENTER);
		    graphics.drawString("key # to confirm", super.getWidth()/2, 40+ font.getHeight()*2+5, Graphics.TOP|Graphics.HCENTER);
		    graphics.drawString("Down key 8 chat next page", super.getWidth()/2, 40+ font.getHeight()*3+5, Graphics.TOP|Graphics.HCENTER);
		    graphics.drawString("Left Soft key Attribute menu", super.getWidth()/2, 40+ font.getHeight()*4+5, Graphics.TOP|Graphics.HCENTER);
		    graphics.drawString("Right Soft key system menu", super.getWidth()/2, 40+ font.getHeight()*5+5, Graphics.TOP|Graphics.HCENTER);	
		    
		    
		    graphics.setColor(0xFFFFFF);
	        graphics.drawString("Back", super.getWidth() - 2, super.getHeight() - 2, Graphics.RIGHT | Graphics.BOTTOM);
		}

		// Draws the characters from start up to end, wrapping inside the box and hyphenating split words.
		private  static void drawWrappedText(int end, int start, int limit, StringBuffer stringBuffer, Graphics canvas, int x, int y, int width, int height, Font font) {
		    // `limit` is clamped to the buffer length, and a negative `end` or one past `limit`
		    // becomes `limit`. A start beyond the length draws nothing.
		    int length = stringBuffer.length();
		    int i = start;
		    int cursorX = x;
		    int cursorY = y;
		    int lineHeight = font.getHeight();
		    if (start > length) {
		        return;
		    }
		    if (limit > length) {
		        limit = length;
		    }
		    if (end < 0 || end > limit) {
		        end = limit;
		    }
		    while (i < end) {
		        char c;
		        if ((c = stringBuffer.charAt(i)) == '\n') {
		            cursorY += lineHeight;
		            cursorX = x;
		            ++i;
		        } else if (cursorX + font.charWidth(c) < x + width) {
		            canvas.drawChar(c, cursorX, cursorY, Graphics.TOP|Graphics.LEFT);
		            ++i;
		            cursorX += font.charWidth(c);
		        } else if (cursorY + 2 * font.getBaselinePosition() < y + height) {
		            // The range 'A'..'z' also holds the six symbols between the cases; a
		            // hyphen is added only when a letter is split from a letter.
		            if (c >= 'A' && c <= 'z' && stringBuffer.charAt(i - 1) >= 'A' && stringBuffer.charAt(i - 1) <= 'z') {
		                canvas.drawChar('-', cursorX, cursorY, Graphics.TOP|Graphics.LEFT);
		            }
		            cursorY += lineHeight;
		            canvas.drawChar(c, x, cursorY, Graphics.TOP|Graphics.LEFT);
		            cursorX = x + font.charWidth(c);
		            ++i;
		        } else {
		            break;
		        }
		    }
		}

	

	/**
	 * All five loads share one try block, so an IOException leaves the failing image and every
	 * later one null.
	 */
	private void loadImages() {
		try {
			logoImage = Image.createImage("/logo1.png");			
			menuImage = Image.createImage("/menu.png");							
			wordImage= Image.createImage("/word1.png");			
			characterImageLeft = Image.createImage("/ch1.png");
			characterImageRight= Image.createImage("/ch2.png");
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Synchronized with keyPressed, so a key press cannot change `introFrame` while a frame is
	 * being drawn here. At about 33 ms per pass, the splash lasts roughly 3.3 s.
	 */
	private synchronized void drawIntroSplash() {
		introFrame++;		
		
		// Frames 1 to 99 show the splash, frame 100 draws nothing, and every later frame until the
		// prompt is answered shows the sound prompt with introFrame held at 101.
		if (introFrame < 100)
			
		{
			graphics.drawImage(logoImage, 0, 0, Graphics.TOP| Graphics.LEFT);		
			
			pulseSquares();
			
			drawSquares(graphics);
		}
		else
			if (introFrame > 100 && state == S_FIRSTPAGE)
		{
				// Turning `menuActive` off makes the soft keys answer the prompt instead of the
				// arrow keys moving a selection.
				menuActive = false;
                soundPromptShown=true;
                
          	  graphics.setClip(0, 0, 176, 220);
                // Pinning the counter at 101 keeps this branch drawing the prompt every frame. The
                // soft-key handlers test for exactly 101.
                introFrame=101;
                graphics.setColor(0X000000);
                graphics.fillRect(0, 0, 176, 220);
                graphics.setColor(0xFFFFFF);
                graphics.drawString("Do you want sound?",  88, super.getHeight()/2, Graphics.TOP|Graphics.HCENTER);
   	        
                graphics.drawString("YES", super.getWidth() - 2, super.getHeight() -2, Graphics.RIGHT | Graphics.BOTTOM);
                graphics.drawString("NO", 2, super.getHeight() - 2, Graphics.LEFT | Graphics.BOTTOM);
		}
	}

	private void drawMainMenu() {
		
		// Bounces between 0 and 5: 0, 1, …, 5, 4, …, 0, so the left character moves within x 78–83
		// and the right one within 161–156.
		if (bounce <= 0) bounceUp = true; //Characters moving left & right
		if (bounce >= 5) bounceUp = false;
		if (bounceUp) bounce++; else bounce--;
		 
		graphics.setClip(0, 0, 176, 220);
		graphics.drawImage(menuImage, 0, 0, Graphics.TOP| Graphics.LEFT);
		graphics.drawImage(characterImageLeft, 78+bounce, 165, Graphics.TOP| Graphics.LEFT);
		graphics.drawImage(characterImageRight, 161-bounce, 165, Graphics.TOP| Graphics.LEFT);
		
   
		// The clip is always a 55-wide window at y = 165; only the image's y changes. For example,
		// help draws at 145 and shows image rows 20–31, while quit draws at 111 and shows rows
		// 54–64. The next drawMainMenu call resets the clip at its start.
		switch (selection) {
		case SEL_RESTART:	
			graphics.setClip(95, 165, 55, 10);
			graphics.drawImage(wordImage, 95, 165, Graphics.TOP| Graphics.LEFT);
			break;
		case SEL_CONTINUE:		 
			graphics.setClip(95, 165, 55, 10);
			graphics.drawImage(wordImage, 95, 155, Graphics.TOP| Graphics.LEFT);
			break;
		case SEL_HELP:	
			graphics.setClip(95, 165, 55, 12);
			graphics.drawImage(wordImage, 95, 145, Graphics.TOP| Graphics.LEFT);
			break;
		case SEL_SOUND:	
			graphics.setClip(95, 165, 55, 12);
			graphics.drawImage(wordImage, 95, 133, Graphics.TOP| Graphics.LEFT);
			break;
		case SEL_ABOUT:				
			graphics.setClip(95, 165, 55, 10);
			graphics.drawImage(wordImage, 95, 121, Graphics.TOP| Graphics.LEFT);
			break;
		case SEL_QUIT:	
			graphics.setClip(95, 165, 55, 11);
			graphics.drawImage(wordImage, 95, 111, Graphics.TOP| Graphics.LEFT);
			break;
						
		}
	}
	private void drawAboutScreen() {
		graphics.setColor(0x775511);
		graphics.fillRect(0, 0, 176, 204);
		graphics.setColor(0xFFFFFF);
		graphics.drawRect(0, 0, 175, 203);
		graphics.drawLine(0, 78, 175, 78);
		graphics.drawLine(0, 120, 175, 120);
		graphics.drawLine(0, 130, 175, 130);
		graphics.drawLine(0, 150, 175, 150);
		graphics.drawLine(0, 160, 175, 160);
		graphics.drawLine(0, 180, 175, 180);
		graphics.setFont(font);
    	graphics.setColor(0xFFAA00);
		graphics.drawString("About", super.getWidth() / 2, 20,Graphics.TOP|Graphics.HCENTER);
		graphics.drawString("Published by Acme Studio", super.getWidth() / 2, 50,Graphics.TOP|Graphics.HCENTER);
		graphics.drawString("E-mail:", super.getWidth() / 2, 80,Graphics.TOP|Graphics.HCENTER);
		graphics.drawString("contact@acmestudio.example", super.getWidth() / 2, 102,Graphics.TOP|Graphics.HCENTER);
		graphics.drawString("QQ:12345678", super.getWidth() / 2, 132,Graphics.TOP|Graphics.HCENTER);
		// Clips the ticker to the band between the lines at y = 160 and y = 180.
		graphics.setClip(5, 159, 165, 21);
		// Moves 2 px per frame. Going from 176 to -2250 takes (176 + 2250) / 2 = 1213 frames,
		// about 40 s, before it starts again.
		scrollX-=2;
		if(scrollX<=-2250){
			scrollX=176; 
		}
		graphics.drawString("Sampleco is a professional company which deals in mobile games and other mobile products,you can find the best and cheapest games here which can make your game experience much more wonderful, each game is selected carefully by our professional staffs in order to make you satisfied. If you have any questions or suggestions, please login our website www.sampleco.example to find the answers or email us at support@sampleco.example, we will be always there and waiting for you!", scrollX, 162, Graphics.TOP|Graphics.LEFT);
		// Restores the full clip so the "Back" label outside the band is drawn.
		graphics.setClip(0, 0, 176, 220);
		
    	graphics.setColor(0xFFFFFF);
        graphics.drawString("Back", super.getWidth() - 2, super.getHeight() - 2, Graphics.RIGHT | Graphics.BOTTOM);
		
	}
	public MenuCanvas(Midlet midlet) {			
		// Passing false keeps key events going to keyPressed instead of only being polled.
		super(false);		
		this.midlet = midlet;
		super.setFullScreenMode(true);					 
	
		// The off-screen Graphics is fetched once and reused by every draw method; flushGraphics
		// in the loop makes each frame visible.
		graphics = getGraphics();		
			
		loadImages();
		// `soundState` is static, so each new canvas resets it to "off".
		soundState="off";
		
		font=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL);
		graphics.setFont(font);	
		new Thread() {
			public void run() {
				while (running) {
					switch (state) {
					case S_FIRSTPAGE: {				
						runIntroSplash(MenuCanvas.this);				
		 				break;
					}
					case S_MAINMENU: {												
						runMainMenu(MenuCanvas.this);				
						break;
					}
					case S_RESTART: {
						// Clearing running before the call makes the loop finish this pass and
						// stop, so restart or continue runs exactly once.
						running = false;
						runRestartGame(MenuCanvas.this);	
						break;
					}
						
					case S_CONTINUE:{
						running = false;
						runContinueGame(MenuCanvas.this);	
						break;
					}
					case S_HELP: {
						runHelpScreen(MenuCanvas.this);
						break;
					}
					case S_SOUND: {
						runSoundSettings(MenuCanvas.this);
						break;
					}
					case S_ABOUT: {
						runAboutScreen(MenuCanvas.this);
						break;
					}
					}											
						// Runs after every state, including the final restart or continue pass.
						flushGraphics();
					
					try {
						// A 33 ms pause gives about 30 frames per second, not counting drawing
						// time.
						Thread.sleep(33L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}											
					}
					
				}}

			.start();
		
	}

	/**
	 * These static wrappers let the anonymous thread reach the private draw and launch methods.
	 */
	public static void runIntroSplash(MenuCanvas menu) {
		menu.drawIntroSplash();	
	}
	
	public static void runMainMenu(MenuCanvas menu) {
		menu.drawMainMenu();	
		
	}

	public static void runRestartGame(MenuCanvas menu) {
		menu.restartGame();	
		
	}

	public static void runContinueGame(MenuCanvas menu) {
		menu.continueGame();	
		
	}
	
	public static void runHelpScreen(MenuCanvas menu) {
		menu.drawHelpScreen();
	}
	public static void runSoundSettings(MenuCanvas menu) {
		menu.drawSoundSettings();
	}
	 
	public static void runAboutScreen(MenuCanvas menu) {
	menu.drawAboutScreen();
	}
	

	/**
	 * The raw key code is checked first for the soft keys, then the game action for the arrows and
	 * FIRE, so both switches see the same press.
	 */
	public synchronized void keyPressed(int keyCode) {
		int action = this.getGameAction(keyCode);
		switch(keyCode)
		{
		case -7: // right soft key: "YES"
           // Besides answering YES on the prompt, this also runs on the help, sound and about
           // screens, where `menuActive` is false. That makes the right soft key the "Back" drawn
           // at bottom-right and returns to the main menu.
           if (soundPromptShown&&menuActive!=true) {
           	// Only at 101, while the prompt is showing, does YES turn the sound on. On later Back
           	// presses `introFrame` is 103, so the player is not restarted.
           	if(introFrame==101){
           		introFrame=103;
           		soundState="on ";
           		try {
    				midlet.player.start();
    			} catch (MediaException e1) {
    				e1.printStackTrace();
    			}
           		
           	}
   			menuActive = true;
   			state = S_MAINMENU;
   			scrollX=176;
			}
           break;

  
		case -6: // left soft key: "NO"
			if(soundPromptShown){
				// NO acts only while the prompt is showing, so on other screens the left soft key
				// does nothing.
				if (introFrame == 101) {
	          		menuActive = true;
	       			state = S_MAINMENU;
	       			scrollX=176;
	       			squareSize=16;
	       			introFrame = 103;             					
					}	
			}
			break;
				
		}
	
		// In MIDP, getGameAction maps the 2, 4, 6, 8 and 5 keys to UP, LEFT, RIGHT, DOWN and FIRE,
		// as the help text describes.
		switch (action) {		
		case UP: 
		case LEFT: 
			if(soundPromptShown==true)
			{
				
					if (menuActive) {
						// `selection` is a byte, so decrementing 0 gives -1, which wraps to
						// SEL_QUIT.
						selection--;
						if (selection < 0)
							selection = SEL_QUIT; //Changes menu selection UP or DOWN
					}else { 
				   		if(state ==S_HELP){
				   			showIntroText=true;
				   		}
				   		
				   		else if (state == S_SOUND) {
				   		 // On the sound screen, both arrow directions toggle the setting: "off"
				   		 // starts the player and "on " stops it.
				   		 if( soundState=="off"){
					   		 soundState="on ";
						   		try {
									midlet.player.start();
								} catch (MediaException e) {				
									e.printStackTrace();
								}
				   			}
				   			else if( soundState=="on "){
					   		 soundState="off";
						   		try {
									midlet.player.stop();
								} catch (Exception e) {				
									e.printStackTrace();
								}
				   				
				   			}
				   		}
			   			
					}
		}
			break;
		case DOWN:			
		case RIGHT: 	
			if(soundPromptShown==true)
			{
			
				// The menu and help logic mirror the UP/LEFT branch, except that selection wraps
				// from 5 back to 0 and help switches to the Controls tab.
				if (menuActive) {
					selection++;
					if (selection > SEL_QUIT)
					 selection = SEL_RESTART;   }
					else {
				   		if(state ==S_HELP){
				   			showIntroText=false;
				   		}				   		
				   		else if (state == S_SOUND) {
				   			if(soundState=="off"){
					   		 soundState="on ";
						   		try {
									midlet.player.start();
								} catch (MediaException e) {				
									e.printStackTrace();
								}
				   			}
				   			else if( soundState=="on "){
					   		 soundState="off";
						   		try {
									midlet.player.stop();
								} catch (Exception e) {				
									e.printStackTrace();
								}
				   				
				   			}
				   			} 
			   		} 
					
				}		  
			
			break;
		case FIRE: 
			// Only acts on the main menu after the prompt is answered; RESTART and CONTINUE leave
			// menuActive set, because the loop stops on those states.
			if(soundPromptShown&&menuActive)
			{
								
				switch (selection) {
				case SEL_RESTART: 
					{
					state = S_RESTART;					
					break;					
					}				
				case SEL_CONTINUE:
					{
					state = S_CONTINUE;
					break;					
					}
				case SEL_HELP: {
					menuActive = false;
					state = S_HELP;
					break;
				}
				case SEL_SOUND: {
					menuActive = false;
					state = S_SOUND;
					break;
				}
				case SEL_ABOUT: {
					menuActive = false;
					state = S_ABOUT;
					break;
				}
				case SEL_QUIT: {
					// Ends the MIDlet straight away; the state is not changed.
					midlet.notifyDestroyed();
					break;
				}
				}
			}
			break;					
		}
				
	}

}
