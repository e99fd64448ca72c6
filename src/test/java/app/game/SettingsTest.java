/*
 * Exercises the settings screen reached from the main menu: slider keys and pointer, language
 * switching, save and restart, and the reset soft key. It also tests SliderBar clamping and the
 * Preferences fallbacks on their own. open brings the screen up after a fresh login. The @After
 * method restores Vietnamese, a zeroed vibrate record and the texts derived from the language, so
 * later tests start from the default.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;

/** Settings: slider, language, reset, save and restart; the rules of the stored values. */
public class SettingsTest {
	static SettingsScreen open() throws Exception {
		// Zeroed so the slider starts at 0 and the key steps below give known values.
		SettingsScreen.settings[1] = 0;
		Config.task = 0;
		AppHarness.login("demo", "demo");
		// Six -2 presses from entry 0 reach entry 6, which the first test shows is Settings.
		for (int i = 0; i < 6; i++) {
			AppHarness.key(-2);
		}
		AppHarness.key(-5);
		AppHarness.waitFor(new AppHarness.Check() { public boolean ok() { return Display2.getCurrent() instanceof SettingsScreen; } });
		assertTrue(MainScreen.screenStack.peek() instanceof Config);
		return (SettingsScreen) Display2.getCurrent();
	}

	@After
	public void backToVietnamese() throws Exception {
		AppHarness.onUi(new Runnable() { public void run() {
			Preferences.putString("lang", "L_VI");
			// Four zero bytes match the layout the first test reads back: a big-endian int with
			// the slider value in its last byte.
			Preferences.putBytes("vibrate", new byte[4]);
			SettingsScreen.settings[1] = 0;
			Resources.language = 0;
			// Labels, menu entries and server data are rebuilt so the texts built from the
			// language are Vietnamese again.
			Game.updateLabels();
			Game.buildMenuEntries();
			NetCommands.reloadData();
		} });
	}

	@Test
	public void slideSwitchToEnglishSaveAndRestart() throws Exception {
		SettingsScreen s = open();
		SliderBar bar = (SliderBar) s.content.childAt(1);
		// Right, right, left from 0 leaves 2, so each key step moves the value by 1.
		AppHarness.key(-4);
		AppHarness.key(-4);
		AppHarness.key(-3);
		assertEquals(2, SettingsScreen.settings[1]);
		// The track is the bar width less half the knob at each end. For example, width 120 with a
		// 20-pixel knob gives w 100, and a press at x + 10 + 50 sets about 50 (tolerance 1).
		int knob = FontLoader.sliderImage.getWidth() / 2, w = bar.width - 2 * knob;
		Display2.host.pointerPressed(bar.getAbsoluteX() + knob + w / 2, bar.getAbsoluteY() + bar.height / 2);
		Display2.host.pointerReleased(0, 0);
		AppHarness.key(-2);
		assertEquals(50, SettingsScreen.settings[1], 1);
		assertEquals(bar.value, SettingsScreen.settings[1]);
		AppHarness.key(-5);
		AppHarness.key(-2);
		AppHarness.key(-5);
		// The language changes only after a delay, so the test polls for 1.
		AppHarness.waitFor(new AppHarness.Check() { public boolean ok() { return Resources.language == 1; } });
		assertEquals("L_EN", Preferences.getString("lang"));
		assertEquals("Settings", s.title);
		assertEquals("Reset", s.leftCommand.label);
		assertEquals("Language: English", ((Label) s.content.childAt(2)).text);
		AppHarness.key(-5);
		Panel2 menu = (Panel2) MainScreen.popup;
		// In the popup, only the second row carries an icon, the first check icon.
		assertSame(ImageCache.checkIcons[0], menu.childAt(1).command.icon);
		assertNull(menu.childAt(0).command.icon);
		AppHarness.key(-7);
		// This entry must be gone after the restart, so restarting empties DataCache.
		DataCache.cache.put("help", "old");
		AppHarness.key(-7);
		AppHarness.waitFor(new AppHarness.Check() { public boolean ok() { return Display2.getCurrent() instanceof AppInfo; } });
		assertEquals("Log in", Display2.getCurrent().leftCommand.label);
		assertTrue(DataCache.cache.isEmpty());
		// The slider value is stored as record 1 of store vibrate, and Preferences.getInt reads
		// the same value back.
		RecordStore rs = RecordStore.openRecordStore("vibrate", false);
		assertArrayEquals(new byte[] {0, 0, 0, (byte) bar.value}, rs.getRecord(1));
		rs.closeRecordStore();
		assertEquals(new Integer(bar.value), Preferences.getInt("vibrate"));
		// The server must receive language 1 before the new login; the main menu then shows
		// Settings focused and in English.
		AppHarness.waitFor(new AppHarness.Check() { public boolean ok() { return AccountTest.serverLang(1); } });
		AppHarness.login("demo", "demo");
		assertTrue(Game.menuEntries[6].focused);
		assertEquals("Settings", Game.menuEntries[6].text);
	}

	@Test
	public void leftKeyResetsTheStoredSettings() throws Exception {
		open();
		// The reset key removes both stored values before the prompt that AccountTest.prompt(0,
		// 281) checks appears.
		AppHarness.key(-6);
		AppHarness.waitFor(new AppHarness.Check() { public boolean ok() { return AccountTest.prompt(0, 281); } });
		assertNull(Preferences.getString("lang"));
		assertNull(Preferences.getInt("vibrate"));
		AppHarness.key(-5);
		assertNull(MainScreen.activeDialog);
	}

	@Test
	public void sliderClampsAndStoredValuesFallBack() throws Exception {
		AppHarness.startApp();
		SliderBar b = new SliderBar(20, 0, 100);
		b.listener = new Action() { public void perform(Object o) { } };
		// At 0, left is refused and returns false.
		assertFalse(b.handleKey(0, -3));
		b.value = 98;
		assertTrue(b.handleKey(0, -4));
		// The second right press is refused, so the first already reached 100: a step clamps at
		// the maximum.
		assertFalse(b.handleKey(0, -4));
		assertEquals(100, b.value);
		// Drags far outside the track clamp to 0 and 100.
		b.onDrag(-500, 0);
		assertEquals(0, b.value);
		b.onDrag(5000, 0);
		assertEquals(100, b.value);
		Preferences.reset(0);
		assertNull(Preferences.getInt("lang"));
		assertNull(Preferences.getString("lang"));
		Preferences.putString("lang", "L_EN");
		// A string stored under lang still gives null from getInt, so the getters don't convert
		// between types.
		assertNull(Preferences.getInt("lang"));
		Preferences.reset(0);
		final String[] row = new String[2];
		AppHarness.onUi(new Runnable() { public void run() {
			Resources.language = 1;
			row[0] = ((Label) new SettingsScreen().content.childAt(2)).text;
			// With no stored lang, loadLanguage falls back to language 0 and stores L_VI, so a new
			// screen shows the Vietnamese label.
			Game.loadLanguage();
			row[1] = ((Label) new SettingsScreen().content.childAt(2)).text;
		} });
		assertEquals("Language: English", row[0]);
		assertEquals(0, Resources.language);
		assertEquals("L_VI", Preferences.getString("lang"));
		assertEquals("Ngôn ngữ: Tiếng Việt", row[1]);
	}
}
