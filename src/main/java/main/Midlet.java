package main;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import unnamed.GameMain;
import unnamed.LoadingCanvas;
import unnamed.MenuCanvas;

/**
 * Starts the game: the title menu first, then the loading screen, then the game canvas.
 */
public class Midlet extends MIDlet {
	public GameMain gameCanvas ;
	// true for New game, false for Continue; read by LoadingCanvas
	public boolean startGame ;
	public Thread gameThread ;
	// the music, looping; MenuCanvas starts and stops it
	public Player player ;

	protected void startApp() {
		// Nothing is shown yet only on the first start; a resume keeps the current screen.
		if (Display.getDisplay(this).getCurrent() != null) {
			return ;
		}
		try {
			player = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/midi") ;
			player.setLoopCount(-1) ;
		} catch (Exception e) {
			e.printStackTrace() ;
		}
		Display.getDisplay(this).setCurrent(new MenuCanvas(this)) ;
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void launchGame() {
		gameCanvas = null ;
		Display.getDisplay(this).setCurrent(new LoadingCanvas(this)) ;
	}

	public void newGame() {
		gameCanvas = new GameMain(this) ;
		// x 16 and the even steps are what the hall's opening walk needs
		gameCanvas.enter(GameMain.HALL, 16, 40) ;
	}

	public void loadGame() {
		gameCanvas = new GameMain(this) ;
		gameCanvas.load() ;
	}

	public void loadingFinished() {
		Display.getDisplay(this).setCurrent(gameCanvas) ;
		gameThread = new Thread(gameCanvas) ;
		gameThread.start() ;
	}
}
