/*
 * Starts the app and checks the start screen it lands on: its type, title and Vietnamese soft
 * keys, the loader progress, and that Game's instance and menu entries exist.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Start: GameMidlet.startApp -> Game.initApp -> splash -> StartupTask -> the start screen in Vietnamese. */
public class StartTest {
	@Test
	public void startReachesTheStartScreenWithItsSoftKeys() throws Exception {
		AppHarness.startApp();
		MainScreen screen = AppHarness.startScreen;
		assertTrue(screen instanceof AppInfo);
		assertEquals(38, Loader.progress);
		assertEquals("Game", screen.title);
		assertEquals("Đăng nhập", screen.leftCommand.label);
		assertEquals("Đăng ký", screen.rightCommand.label);
		assertTrue(Game.instance != null && Game.menuEntries != null);
	}
}
