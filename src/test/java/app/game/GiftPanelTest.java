/*
 * JUnit tests of the gift panel, a RankingPanel opened from the table's options menu. They cover
 * its tabs and titles, sending with one soft key, closing with the other, and clearSlot. Tests
 * start at a table through TableTest.table. The ones that check the static selectedSlots and
 * pendingSlot call RankingPanel.cinitclone first.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/** The gift panel from the table's options: tabs, entries, title; right sends the armed slots, left only closes. */
public class GiftPanelTest {
	static String title(Dialog panel) {
		try {
			// titleLabel is declared on RankingPanel, so the field is looked up there, not on the
			// dialog's own class.
			Field f = RankingPanel.class.getDeclaredField("titleLabel");
			f.setAccessible(true);
			return ((Label) f.get(panel)).text;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the table's options and picks entry n (0 gift the focused unit, 2 gift myself, 3 gift all). */
	static Dialog open(int n) throws Exception {
		AppHarness.key(-6);
		for (int i = 0; i < n; i++) {
			AppHarness.key(-2);
		}
		AppHarness.key(-5);
		TableTest.dialog(RankingPanel.class);
		Dialog panel = MainScreen.activeDialog;
		// The title is filled in after the panel opens, so wait until it is not empty.
		AppHarness.waitFor(() -> title(panel).length() > 0);
		return panel;
	}

	@Test
	public void rightKeySendsTheFocusedGiftToTheArmedSlotsThenClearsThem() throws Exception {
		TableTest.table();
		RankingPanel.cinitclone();
		Dialog panel = open(0);
		// Gifting the focused unit arms only the first of four slots, with 3; -1 marks an empty
		// slot.
		assertArrayEquals(new int[] {3, -1, -1, -1}, RankingPanel.selectedSlots);
		assertEquals(3, ((RankingPanel) panel).scrollPane.tabBar.childCount());
		assertEquals("Rose - 50$", title(panel));
		// Moving to the next entry changes the title from the first gift to the second.
		AppHarness.key(-4);
		assertEquals("Tulip - 100$", title(panel));
		AppHarness.key(-7);
		// After sending, all slots and pendingSlot return to -1, and a style 0 Prompt follows.
		assertArrayEquals(new int[] {-1, -1, -1, -1}, RankingPanel.selectedSlots);
		assertEquals(-1, RankingPanel.pendingSlot);
		AppHarness.waitFor(() -> MainScreen.activeDialog instanceof Prompt && ((Prompt) MainScreen.activeDialog).style == 0);
	}

	@Test
	public void anEmptyTabDropsTheRowsOfTheLastOne() throws Exception {
		TableTest.table();
		Dialog panel = open(0);
		// Reply 123 carries a zero count; after updateRows the list box holds a single child
		// instead of the earlier rows.
		RoomsTest.reply((byte) 123, (short) 0);
		AppHarness.onUi(panel::updateRows);
		Field f = RankingPanel.class.getDeclaredField("listBox");
		f.setAccessible(true);
		assertEquals(1, ((Panel2) f.get(panel)).childCount());
	}

	@Test
	public void leftKeyOnlyClosesAndClearSlotEmptiesOneSeat() throws Exception {
		TableTest.table();
		RankingPanel.cinitclone();
		open(3);
		AppHarness.key(-6);
		assertTrue(MainScreen.activeDialog == null);
		// Gift all armed slots 0, 1 and 3. The left key closed without sending, so they stay armed
		// until clearSlot(1) empties that one.
		assertArrayEquals(new int[] {3, 1, -1, 4}, RankingPanel.selectedSlots);
		RankingPanel.clearSlot(1);
		assertArrayEquals(new int[] {3, -1, -1, 4}, RankingPanel.selectedSlots);
	}
}
