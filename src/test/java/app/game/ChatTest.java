/*
 * JUnit tests of the online list and chat tabs reached from main menu entry 3. They cover opening
 * a tab from a row, sending, editing and closing it, and incoming lines that open and merge tabs.
 * They also cover the player search, a friend request with the direct message cooldown, and
 * feedback. Most steps press keys through AppHarness and poll with waitFor. The timing checks call
 * ListScreen.perform and update directly inside onUi so they run within one UI event. Server state
 * is read by reflection through AccountTest.get.
 */
package app.game;

import static app.game.AppHarness.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;

/** Online list and chat tabs, the full editor, feedback; rules: 4-character search, message cooldown, merged lines. */
public class ChatTest {
	/** Installs the capture of the stand-in server's request log before any request. */
	static final StringBuffer log = RankingTest.log;

	/** Main menu entry 3: the online list that Game.showListScreen opened from the LIST reply. */
	static ListScreen chatList() throws Exception {
		// Also checks mode 2 and that the first tab shows resource 125, so each test starts from
		// the same list tab.
		RoomsTest.menu(3);
		RoomsTest.until(ListScreen.class);
		ListScreen s = (ListScreen) Display2.getCurrent();
		assertEquals(2, s.mode);
		assertEquals(Resources.get(125), ((Label) ListScreen.getPanel(s).tabBar.childAt(0)).text);
		return s;
	}

	static ItemEntry selected(ListScreen s) {
		// The entry behind the focused row on the first page of the list panel.
		return (ItemEntry) ((ListRow) ((Panel2) ListScreen.getPanel(s).getPage(0)).selectedItem).entry;
	}

	static void waitPrompt(int style, int id) throws Exception {
		// A negative id checks only the Prompt style; otherwise the text must match as well.
		waitFor(() -> MainScreen.activeDialog instanceof Prompt && (id < 0 ? ((Prompt) MainScreen.activeDialog).style == style : AccountTest.prompt(style, id)));
	}

	@Test
	public void rowOpensAChatTabThatSendsEditsClosesAndGoesBack() throws Exception {
		ListScreen s = chatList();
		assertEquals("bot01", selected(s).name);
		key(-5);
		Panel p = ListScreen.getPanel(s);
		assertEquals("bot01", ((Label) p.tabBar.childAt(1)).text);
		type("hi");
		key(-5);
		Vector h = (Vector) ListScreen.getHistories(s).elementAt(0);
		// One sent line gives two history entries: one with demo as author and one holding the
		// echoed "You said: hi". The reply arrives asynchronously, hence the wait.
		waitFor(() -> h.size() == 2);
		assertEquals("demo", ((ChatMessage) h.elementAt(0)).author);
		assertArrayEquals(new String[] {"You said: hi"}, ((ChatMessage) h.elementAt(1)).lines);
		key(-6);
		key(-5);
		TableTest.dialog(ProfileEditor.class);
		type("yo");
		key(-6);
		assertEquals("yo", s.inputBar.getText());
		key(-6);
		key(-2);
		key(-5);
		// After the closing keys only the list tab remains; the right key then leaves for Config
		// with task 3 and menu entry 3 focused.
		assertEquals(1, p.tabBar.childCount());
		key(-7);
		RoomsTest.until(Config.class);
		assertEquals(3, Config.task);
		assertTrue(Game.menuEntries[3].focused);
	}

	@Test
	public void linesFromAnotherPlayerOpenATabMergeAndHighlightIt() throws Exception {
		ListScreen s = chatList();
		Panel p = ListScreen.getPanel(s);
		// Reply 116 with bot07's line opens a second tab. The key below returns to tab 0, so the
		// next line from bot07 highlights that tab and joins the earlier line in one ChatMessage.
		RoomsTest.reply((byte) 116, 9, "bot07", "a");
		assertEquals("bot07", ((Label) p.tabBar.childAt(1)).text);
		key(-3);
		assertEquals(0, p.selectedTab());
		RoomsTest.reply((byte) 116, 9, "bot07", "b");
		assertTrue(((Profile) p.tabBar.childAt(1)).highlighted);
		Vector h = (Vector) ListScreen.getHistories(s).elementAt(0);
		assertEquals(1, h.size());
		assertArrayEquals(new String[] {"a", "b"}, ((ChatMessage) h.elementAt(0)).lines);
	}

	static void search(String name) throws Exception {
		key(-6);
		key(-5);
		TableTest.dialog(ChoiceDialog.class);
		type(name);
		key(-6);
	}

	@Test
	public void searchNeedsFourCharactersThenListsThePlayersFound() throws Exception {
		chatList();
		// Three characters are refused with Prompt style 1 text 13. With four, the search runs,
		// and bot01 to bot09 come back as rows 0 to 8.
		search("bot");
		waitPrompt(1, 13);
		key(-5);
		search("bot0");
		RoomsTest.until(PlayerList.class);
		assertEquals("bot01", ((ItemEntry) ShopTest.row(0)).name);
		assertEquals("bot09", ((ItemEntry) ShopTest.row(8)).name);
	}

	/** True when d is a Prompt of this style showing text id. */
	static boolean is(Object d, int style, int id) throws Exception {
		// Unlike AccountTest.prompt, this checks any given dialog, so dialogs captured earlier
		// within one UI event can be tested afterwards.
		String t = "";
		for (String l : (String[]) AccountTest.get(d, "lines")) {
			t += l;
		}
		return ((Prompt) d).style == style && t.replace(" ", "").equals(Resources.get(id).replace(" ", ""));
	}

	static MenuItem2[] item(ListScreen s, int id) {
		// Wraps a MenuItem2 built with this id and s in an array, the form s.perform receives.
		return new MenuItem2[] {new MenuItem2(id, "", s)};
	}

	/** True when the stand-in server has recorded this player as demo's friend. */
	static boolean friend(int id) {
		try {
			// Any reflection failure reads as false, so waitFor keeps polling.
			for (Object p : (List) AccountTest.get(AccountTest.get(server, "world"), "players")) {
				if ("demo".equals(AccountTest.get(p, "name")) && ((Set) AccountTest.get(p, "friends")).contains(id)) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	@Test
	public void friendRequestIsRecordedAndDirectMessagesWait100Ticks() throws Exception {
		ListScreen s = chatList();
		while (!"bot09".equals(selected(s).name)) {
			// Moves the focus down one row per key until bot09 is selected.
			key(-2);
		}
		Object[] d = new Object[4];
		// Runs perform and reads the dialog in one event, so the friend-request Prompt (style 2,
		// text 73) is caught before the reply replaces it.
		onUi(() -> { s.perform(item(s, 5)); d[3] = MainScreen.activeDialog; });
		assertTrue(is(d[3], 2, 73));
		waitFor(() -> friend(selected(s).id));
		waitPrompt(0, -1);
		key(-5);
		key(-6);
		key(-2);
		key(-2);
		key(-5);
		TableTest.dialog(ChoiceDialog.class);
		type("hey");
		// Times the cooldown inside one UI event. Command 21 queues Prompt 315. After 99 updates,
		// command 7 is refused with Prompt 9. One more update, 100 in all, lets command 7 through
		// to a ChoiceDialog. closeAll then clears the dialogs so later keys reach the screen.
		onUi(() -> {
			s.perform(item(s, 21));
			d[0] = Dialog.pending;
			for (int i = 0; i < 99; i++) {
				s.update();
			}
			s.perform(item(s, 7));
			d[1] = MainScreen.activeDialog;
			s.update();
			s.perform(item(s, 7));
			d[2] = Dialog.pending;
			Dialog.closeAll();
		});
		assertTrue(is(d[0], 1, 315) && is(d[1], 0, 9) && d[2] instanceof ChoiceDialog);
		waitFor(() -> ListScreen.getPanel(s).hasTab("bot09"));
	}

	@Test
	public void feedbackClosesWhenEmptyElseIsSentAndThanked() throws Exception {
		chatList();
		// The empty text must close the dialog. Only "nice" is sent, which the thank-you Prompt
		// 352 and the logged sendFeedback request confirm.
		for (String text : new String[] {"", "nice"}) {
			key(-6);
			key(-1);
			key(-5);
			TableTest.dialog(ChoiceDialog.class);
			type(text);
			key(-6);
			assertTrue(text.length() > 0 || MainScreen.activeDialog == null);
		}
		waitPrompt(0, 352);
		RankingTest.expect("sendFeedback 5 \"nice(app.game.ListScreen@");
	}
}
