/*
 * JUnit tests of account flows driven through AppHarness: logging out, connecting and signing up a
 * new account, quick login, and losing the connection. Helpers read private fields by reflection,
 * such as the server's world and conns or a dialog's lines. They compare a Prompt's text with a
 * Resources string after removing spaces. Actions run on the game loop's thread through
 * AppHarness.onUi, and checks poll with waitFor.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

/** Connecting prompt, sign up, log out, quick log in, the connection lost. */
public class AccountTest {
	/**
	 * Looks only at fields declared on the object's own class; an inherited field throws
	 * NoSuchFieldException.
	 */
	static Object get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static List serverConns() throws Exception {
		return (List) get(get(AppHarness.server, "world"), "conns");
	}

	/** True when a client connection of the stand-in server has the given language. */
	static boolean serverLang(int lang) {
		// Any reflection failure counts as no match, so a waitFor around this keeps polling
		// instead of failing.
		try {
			for (Object c : serverConns().toArray()) {
				if (((Integer) get(c, "lang")) == lang) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/** True when the open dialog is a Prompt of this style showing text id. */
	static boolean prompt(int style, int id) {
		try {
			Dialog d = MainScreen.activeDialog;
			String t = "";
			for (String l : (String[]) get(d, "lines")) {
				t += l;
			}
			// Joins the lines and drops spaces on both sides before comparing, so text that
			// differs only in spacing, such as after wrapping, still matches.
			return d instanceof Prompt && ((Prompt) d).style == style && t.replace(" ", "").equals(Resources.get(id).replace(" ", ""));
		} catch (Exception e) {
			return false;
		}
	}

	static void perform(final MenuItem2 item) throws Exception {
		AppHarness.onUi(new Runnable() { public void run() { Game.instance.perform(new Object[] {item, null}); } });
	}

	static void loggedOut() throws Exception {
		perform(Game.logoutItem);
		// Waits for both the start screen and a dropped connection, then checks that no user is
		// left.
		AppHarness.waitFor(new AppHarness.Check() { public boolean ok() { return Display2.getCurrent() instanceof AppInfo && NetCommands.connection == null; } });
		assertNull(Game.currentChat);
	}

	@Test
	public void logOutConnectSignUpAndQuickLogIn() throws Exception {
		AppHarness.login("demo", "demo");
		loggedOut();
		final boolean[] connecting = {false};
		AppHarness.onUi(new Runnable() { public void run() {
			Game.instance.perform(new Object[] {Game.loginItem, null});
			// Reads the dialog in the same UI event as the login click, so the connecting Prompt
			// (style 2, text 55) is seen before any reply replaces it.
			connecting[0] = prompt(2, 55);
		} });
		assertTrue(connecting[0]);
		AppHarness.waitFor(new AppHarness.Check() { public boolean ok() { return MainScreen.activeDialog instanceof ChoiceDialog; } });
		assertTrue(NetCommands.isConnected());
		AppHarness.key(-7);
		assertNull(MainScreen.activeDialog);
		AppHarness.key(-7);
		AppHarness.waitFor(new AppHarness.Check() { public boolean ok() { return MainScreen.activeDialog instanceof ChoiceDialog; } });
		AppHarness.type("p7new");
		AppHarness.key(-2);
		AppHarness.type("p7pass");
		AppHarness.key(-6);
		// A sign-up with a new name lands on Config with that name as the current user. The quick
		// login after the next logout must come back as p7new too.
		AppHarness.waitFor(new AppHarness.Check() { public boolean ok() { return Display2.getCurrent() instanceof Config; } });
		assertEquals("p7new", Game.currentChat.name);
		loggedOut();
		perform(Game.quickLoginItem);
		AppHarness.waitFor(new AppHarness.Check() { public boolean ok() { return Display2.getCurrent() instanceof Config; } });
		assertEquals("p7new", Game.currentChat.name);
	}

	@Test
	public void connectionLostGoesBackToTheStartWithAnAlert() throws Exception {
		AppHarness.login("demo", "demo");
		// Closes each server-side connection by reflection, so the client sees the link drop
		// without any logout.
		for (Object c : serverConns().toArray()) {
			java.lang.reflect.Method close = c.getClass().getDeclaredMethod("close");
			close.setAccessible(true);
			close.invoke(c);
		}
		// Expects the alert Prompt with style 1 and text 521, then the start screen, no user and
		// no connection.
		AppHarness.waitFor(new AppHarness.Check() { public boolean ok() { return prompt(1, 521); } });
		assertTrue(Display2.getCurrent() instanceof AppInfo);
		assertNull(Game.currentChat);
		assertFalse(NetCommands.isConnected());
	}
}
