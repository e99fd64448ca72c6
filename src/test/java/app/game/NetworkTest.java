/*
 * JUnit tests of logging in over the socket connection. The right password reaches the main menu
 * as demo and stays connected. A wrong one leaves the start screen with a style 1 Prompt and no
 * current user.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The connection: handshake, cipher, log in with a good and a bad password. */
public class NetworkTest {
	@Test
	public void loginWithGoodPasswordReachesMainMenu() throws Exception {
		AppHarness.login("demo", "demo");
		assertEquals("demo", Game.currentChat.name);
		assertTrue(NetCommands.isConnected());
	}

	@Test
	public void loginWithBadPasswordShowsTheRefusal() throws Exception {
		AppHarness.login("demo", "wrong");
		AppHarness.waitFor(new AppHarness.Check() { public boolean ok() { return MainScreen.activeDialog instanceof Prompt && ((Prompt) MainScreen.activeDialog).style == 1; } });
		assertTrue(Display2.getCurrent() instanceof AppInfo);
		assertEquals(null, Game.currentChat);
	}
}
