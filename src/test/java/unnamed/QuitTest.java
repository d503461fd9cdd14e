/*
 * Checks the MIDlet's own launch and then its quit; ascending name order runs the launch check
 * first, since the quit ends the MIDlet for the rest of the run.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.util.concurrent.Callable;

import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import main.Midlet;

/** The start, then the quit that ends the MIDlet, in this order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class QuitTest {

	@Test
	public void a_startShowsSoundPromptAndNoLeavesMusicStopped() throws Exception {
		// Waits for the prompt the launch shows itself: a current MenuCanvas whose intro has
		// reached frame 101.
		final MenuCanvas menu = (MenuCanvas) waitFor(new Callable<Object>() {
			public Object call() throws Exception {
				return current() instanceof MenuCanvas && ((MenuCanvas) current()).introFrame == 101 ? current() : null;
			}
		});
		assertNotNull(midlet().player);
		tap(SOFT_LEFT);
		assertTrue(menu.menuActive);
		assertEquals("off", MenuCanvas.soundState);
		assertTrue(midlet().player.getState() != Player.STARTED);
	}

	@Test
	public void b_quitEndsTheMidlet() throws Exception {
		MenuCanvas menu = title();
		// UP from item 0 wraps to item 5, where FIRE quits.
		tap(UP);
		assertEquals(5, menu.selection);
		final Midlet midlet = midlet();
		tap(FIRE);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(MIDletBridge.getMIDletContext(midlet) == null);
			}
		});
	}
}
