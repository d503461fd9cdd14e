package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

import main.Midlet;

public final class LoadingCanvas extends GameCanvas {
	public int timer = 0 ;
	public int percent = 0 ;
	public int progress = 148 ;
	public boolean running ;

	public Graphics g ;
	public Font font ;
	
	public LoadingCanvas(final Midlet midlet) {
		super(false);
		// Full screen first: the host makes a new screen buffer when the mode changes, and a
		// Graphics taken before it would draw on the old one.
		setFullScreenMode(true) ;
		g = super.getGraphics() ;
		this.running = true ;
		font = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL);
		g.setFont(font) ;
		new Thread() {
			public final void run() {
				while (running) {
					g.setColor(0) ;
					g.fillRect(0, 0, 176, 220) ;
					advanceLoading() ;
					
					// timer rises by 2 per frame, so the load starts on frame 28 and is tried each
					// later frame while midlet.gameCanvas stays null.
					if (timer>55)
						if (midlet.gameCanvas == null) {
							if (midlet.startGame) {
								midlet.newGame() ;
							}
							else {
								try {
									RecordStore rs = RecordStore.openRecordStore("113", true);
									int records = rs.getNumRecords() ;
									rs.closeRecordStore();
									// no saved records means there is nothing to load
									if (records == 0) {
										midlet.newGame() ;
									}
									else {
										System.gc() ;
										midlet.loadGame() ;
									}
								} catch (Exception e) {
									e.printStackTrace() ;
								}
							}
						}
					
					// percent rises by one per frame from 0, so loading ends after 70 frames,
					// about 2.3 s at 33 ms each, when the shown value reaches 95.
					if (percent+25>=95) {
						running = false ;
						midlet.loadingFinished() ;
					}
					flushGraphics() ;
					try {
						Thread.sleep(33) ;
					} catch (InterruptedException e) {
						e.printStackTrace() ;
					}
				}
			}
		}.start() ;
		
	}
	
	private void advanceLoading() {
		if (timer<150) {
			progress-=2 ;
			timer+=2 ;
			percent++ ;
		}
		g.setColor(0xffffff) ;
		// The shown value starts at 25.
		g.drawString(new StringBuffer().
				append("Loading...   ").
				append(percent+25).
				append("%").
				toString(), 174, 202, Graphics.BOTTOM|Graphics.RIGHT
		) ;
	}

}
