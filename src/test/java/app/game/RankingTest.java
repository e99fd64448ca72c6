/*
 * Drives the ranking menu and the list screen, and checks which requests are made by reading what
 * is printed to standard output. The static block copies System.out into log. expect waits for a
 * text in log and drops everything up to it, so a test must expect its requests in the order they
 * are printed. list feeds a reply through RoomsTest.reply and returns the list screen it opens.
 */
package app.game;

import static app.game.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** Rankings; ListScreen modes 0, 1 and 3: page requests and the pick mode; rule: next and previous page arithmetic. */
public class RankingTest {
	/**
	 * Shared by every test in the JVM and never cleared; only expect trims it.
	 */
	static final StringBuffer log = new StringBuffer();

	static {
		// The original stream is kept, so output still reaches the console while log records it.
		final PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				// Each byte becomes one char, so non-ASCII output is split across several chars;
				// the texts expected here are ASCII.
				log.append((char) b);
				out.write(b);
			}
		}, true));
	}

	/** Waits until the stand-in server logs a request line containing s, and consumes the log up to it. */
	static void expect(String s) throws Exception {
		waitFor(() -> log.indexOf(s) >= 0);
		// Deleting through the end of the match means a second expect of the same text needs a new
		// occurrence.
		log.delete(0, log.indexOf(s) + s.length());
	}

	@Test
	public void rankingRowsOpenTheirListsAndBackRunsResetAction() throws Exception {
		RoomsTest.menu(7);
		RoomsTest.until(RankingMenu.class);
		// Row 0 must send the reset request and row 1 the plain one; key -2 at the end of each
		// pass moves to the next row.
		String[] sent = {"sendReset 0", "send 0 1"};
		for (int row = 0; row < 2; row++) {
			key(-5);
			expect(sent[row]);
			RoomsTest.until(ListScreen.class);
			ListScreen s = (ListScreen) Display2.getCurrent();
			assertEquals(0, s.mode);
			assertEquals(RankingMenu.cachedName, ((Label) ListScreen.getPanel(s).tabBar.childAt(0)).text);
			assertEquals(row == 0 ? "Richest" : "Top level", RankingMenu.cachedName);
			key(-7);
			RoomsTest.until(RankingMenu.class);
			key(-2);
		}
		key(-7);
		RoomsTest.until(Config.class);
		assertEquals(7, Config.task);
		assertTrue(Game.menuEntries[7].focused);
	}

	static ListScreen list(Object... reply) throws Exception {
		RoomsTest.reply(reply);
		RoomsTest.until(ListScreen.class);
		return (ListScreen) Display2.getCurrent();
	}

	@Test
	public void nextPreviousAndRefreshAskForTheRightPages() throws Exception {
		login("demo", "demo");
		Object[] row = TableTest.unit(5, "bot03");
		// The replies give page value 2 to the paged and typed lists and 0 to the pick list. The
		// typed list's byte 4 is kept as listFilter.
		ListScreen paged = list((byte) 103, (byte) 0, 2, (short) 1, row);
		ListScreen typed = list((byte) 104, (byte) 4, 2, (short) 1, row);
		ListScreen pick = list((byte) 103, (byte) 3, 0, (short) 1, row);
		assertEquals(4, ListScreen.listFilter);
		ListScreen[] s = {paged, paged, paged, typed, typed, typed, pick};
		// From page 2, id 3 expects page 3, id 22 expects page 1 and id 2 expects page 2 again.
		// The typed list adds its filter 4.
		int[] id = {3, 22, 2, 3, 22, 2, 2};
		// All seven commands run in one UI task, so their requests are printed in the order the
		// loop below expects them.
		onUi(() -> {
			for (int i = 0; i < 7; i++) {
				s[i].perform(ChatTest.item(s[i], id[i]));
			}
		});
		String[] sent = {"requestPage 3", "requestPage 1", "requestPage 2", "requestFilteredPage 3 4",
				"requestFilteredPage 1 4", "requestFilteredPage 2 4", "requestOnlineList"};
		for (String x : sent) {
			expect(x);
		}
		// The refresh's reply lands before the next test restarts the app.
		waitFor(() -> Display2.getCurrent() instanceof ListScreen && ((ListScreen) Display2.getCurrent()).mode == 2);
	}

	@Test
	public void pickModeRowPicksTheEntryAndGoesBack() throws Exception {
		login("demo", "demo");
		AccountTest.perform(Game.pickOnlineItem);
		RoomsTest.until(ListScreen.class);
		ListScreen s = (ListScreen) Display2.getCurrent();
		key(-2);
		ItemEntry e = ChatTest.selected(s);
		// After one key -2, the selection must be a selectable entry other than the first row's,
		// so firing picks a later row.
		assertTrue(e.selectable && e != ((ListRow) ((Panel2) ListScreen.getPanel(s).getPage(0)).childAt(0)).entry);
		key(-5);
		// The pick sends the selected entry's own id.
		expect("pickEntry " + e.id);
		ChatTest.waitPrompt(1, -1);
		key(-5);
		RoomsTest.until(Config.class);
	}
}
