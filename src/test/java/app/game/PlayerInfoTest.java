/*
 * JUnit tests of InfoDialog opened two ways: from a chat list row's options, and from a PlayerList
 * row built from reply 107. fire runs a command's listener in one UI event. It returns the open
 * dialog, or the pending one when none is open. Requests are checked against the server log
 * captured through RankingTest.
 */
package app.game;

import static app.game.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Player info from a list row and from a PlayerList row (ItemAction), and its middle key. */
public class PlayerInfoTest {
	/** Installs the capture of the stand-in server's request log before any request. */
	static final StringBuffer log = RankingTest.log;

	static InfoDialog info() throws Exception {
		TableTest.dialog(InfoDialog.class);
		return (InfoDialog) MainScreen.activeDialog;
	}

	static Object fire(MenuItem2 c) throws Exception {
		Object[] d = new Object[1];
		// Falling back to Dialog.pending catches a dialog that was queued but not yet shown.
		onUi(() -> { c.listener.perform(new Object[] {c}); d[0] = MainScreen.activeDialog == null ? Dialog.pending : MainScreen.activeDialog; });
		return d[0];
	}

	@Test
	public void listRowInfoShowsTheReplyAndItsMiddleAndLeftKeys() throws Exception {
		ListScreen s = ChatTest.chatList();
		int portrait = ChatTest.selected(s).portraitId;
		key(-6);
		key(-2);
		key(-2);
		key(-2);
		key(-5);
		InfoDialog d = info();
		assertEquals(portrait, InfoDialog.portraitId);
		assertEquals("bot01", d.name);
		assertEquals("Online", d.location);
		// These values vary, so only their form is checked: digits, a "Game " prefix, a leading #.
		assertTrue(d.job.matches("\\d+") && d.attack.matches("\\d+") && d.attackBonus.matches("\\d+"));
		assertTrue(d.element.startsWith("Game ") && d.rank.startsWith("#"));
		RankingTest.expect("requestInfoPart " + d.cursor + " 0");
		// The middle command shows Prompt text 10 followed by the name and logs sendChoice with
		// the dialog's cursor. Closing the reply Prompt brings back the same InfoDialog.
		Prompt m = (Prompt) fire(d.command);
		assertEquals(Resources.get(10) + "bot01", String.join("", (String[]) AccountTest.get(m, "lines")));
		RankingTest.expect("sendChoice " + d.cursor);
		ChatTest.waitPrompt(1, -1);
		key(-5);
		assertTrue(info() == d);
		key(-6);
		assertTrue(MainScreen.activeDialog == null);
	}

	@Test
	public void playerListRowShowsTheWaitingPromptThenThePlayersInfo() throws Exception {
		login("demo", "demo");
		RoomsTest.reply((byte) 107, (short) 2, TableTest.unit(4, "bot02"), TableTest.unit(5, "bot03"));
		RoomsTest.until(PlayerList.class);
		key(-2);
		// Reset to -1 so the check below proves this row set it to 1.
		InfoDialog.portraitId = -1;
		Panel2 c = Display2.getCurrent().content;
		// The last child panel holds the rows. The selected row's command first shows the waiting
		// Prompt, style 2 text 262, before the info arrives.
		assertTrue(ChatTest.is(fire(((Panel2) c.childAt(c.childCount() - 1)).selectedItem.command), 2, 262));
		assertEquals(1, InfoDialog.portraitId);
		assertEquals("bot03", info().name);
		key(-6);
		key(-7);
		RoomsTest.until(Config.class);
	}
}
