package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J1: GameMidlet.startApp -> Game.initApp -> splash -> StartupTask -> the start screen in Vietnamese. */
public class StartTest {
	@Test
	public void startReachesTheStartScreenWithItsSoftKeys() throws Exception {
		AppHarness.startApp();
		MainScreen screen = Display2.getCurrent();
		assertTrue(screen instanceof AppInfo);
		assertEquals(38, Loader.progress);
		assertEquals(0, Resources.language);
		assertEquals("Game", screen.title);
		assertEquals(Resources.get(30), screen.leftCommand.label);
		assertEquals(Resources.get(350), screen.rightCommand.label);
		assertEquals("Đăng nhập", screen.leftCommand.label);
		assertTrue(Game.instance != null && Game.menuEntries != null);
	}
}
