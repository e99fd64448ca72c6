/*
 * Checks the table screen: unit info and status dialogs, the Actions that fill RankingPanel's
 * selected slots, the special list and the challenge dialog. unit builds one seat's fields for
 * RoomsTest.reply, table opens a four-seat table from reply 121, and dialog waits for a dialog
 * class.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The table screen and its Actions, the special list, the challenge. */
public class TableTest {
	static Object[] unit(int id, String name) {
		// Eight fields in the order the reply reads a seat. Id -1 with an empty name gives the
		// empty seat used in table.
		return new Object[] {id, name, 1, true, 7, "ready", -1, ""};
	}

	/** Logs in and opens the table (room 0, table 5) of SPECIAL_GRID with seats bot01, demo, empty, bot02. */
	static Battle table() throws Exception {
		AppHarness.login("demo", "demo");
		// Reply 121: room 0, table 5, ints 100 and 4, then short count 4 and the four seats.
		RoomsTest.reply((byte) 121, (byte) 0, (byte) 5, 100, 4, (short) 4, unit(3, "bot01"), unit(1, "demo"),
				unit(-1, ""), unit(4, "bot02"));
		RoomsTest.until(Battle.class);
		return (Battle) Display2.getCurrent();
	}

	static void dialog(Class<?> c) throws Exception {
		AppHarness.waitFor(() -> c.isInstance(MainScreen.activeDialog));
	}

	@Test
	public void unitInfoAndTableStatusPopup() throws Exception {
		Battle b = table();
		assertTrue(Dispatcher.session == b);
		AppHarness.key(-5);
		dialog(InfoDialog.class);
		assertEquals("bot01", ((InfoDialog) MainScreen.activeDialog).name);
		AppHarness.key(-6);
		AppHarness.key(-6);
		AppHarness.key(-1);
		AppHarness.key(-5);
		dialog(InfoDialog.class);
		// The dialog reached after -6, -6, -1 and fire has right command id -1.
		assertEquals(-1, MainScreen.activeDialog.rightCommand.id);
		AppHarness.key(-7);
		assertTrue(MainScreen.activeDialog == null);
	}

	@Test
	public void eachActionArmsItsGiftSlotsAndUseAsksTheServer() throws Exception {
		Battle b = table();
		ItemEntry bot = (ItemEntry) b.units.elementAt(0);
		Action[] actions = {new StoreSlotAction(b, bot), new LoadDefaultAction(b), new CopyArrayAction(b)};
		// Expected slots per action: the third copies all seat ids 3, 1, -1, 4 in seat order, the
		// first stores bot01's 3, and the default loads demo's 1.
		int[][] slots = {{3, -1, -1, -1}, {1, -1, -1, -1}, {3, 1, -1, 4}};
		for (int i = 0; i < 3; i++) {
			// Resets the static slots before each action so one check does not see the previous
			// action's values.
			RankingPanel.cinitclone();
			Action a = actions[i];
			AppHarness.onUi(() -> a.perform(null));
			assertArrayEquals(slots[i], RankingPanel.selectedSlots);
			assertEquals(0, RankingPanel.pendingSlot);
			// 5 equals the table number in reply 121.
			assertEquals(5, RankingPanel.pendingSlotGroup);
			dialog(RankingPanel.class);
			AppHarness.key(-6);
		}
		AppHarness.onUi(() -> new SaveAction(b, bot).perform(null));
		AppHarness.waitFor(() -> MainScreen.activeDialog instanceof Prompt && ((Prompt) MainScreen.activeDialog).style == 1);
	}

	@Test
	public void specialListRowShowsThePlayer() throws Exception {
		AppHarness.login("demo", "demo");
		// Reply 120 with one seat opens a BoardScreen, and firing its row shows bot02's info.
		RoomsTest.reply((byte) 120, (byte) 0, (byte) 0, 0, 1, (short) 1, unit(4, "bot02"));
		RoomsTest.until(BoardScreen.class);
		AppHarness.key(-5);
		dialog(InfoDialog.class);
		assertEquals("bot02", ((InfoDialog) MainScreen.activeDialog).name);
	}

	@Test
	public void challengeNeedsANumberThenConfirmsAndSends() throws Exception {
		AppHarness.login("demo", "demo");
		// The 11-digit amount must leave no dialog, active or pending, after -6. 100 must leave
		// the style-3 prompt checked after the loop.
		for (String amount : new String[] {"99999999999", "100"}) {
			AppHarness.onUi(() -> Game.challengeItem.listener.perform(new Object[] {Game.challengeItem}));
			dialog(ChoiceDialog.class);
			AppHarness.type("test");
			AppHarness.key(-2);
			AppHarness.type(amount);
			AppHarness.key(-6);
			assertTrue(amount.length() == 3 || MainScreen.activeDialog == null && Dialog.pending == null);
		}
		assertEquals(3, ((Prompt) MainScreen.activeDialog).style);
		AppHarness.key(-6);
		// Confirming with -6 ends in a style-0 prompt.
		AppHarness.waitFor(() -> MainScreen.activeDialog instanceof Prompt && ((Prompt) MainScreen.activeDialog).style == 0);
	}
}
