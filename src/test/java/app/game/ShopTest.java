/*
 * Tests the shop and the item list screen, and supplies reply builders that other tests use. reply
 * starts a new body with the command byte and returns a stream for the fields. feed runs a
 * Dispatcher on the UI thread with that body. body is a single static buffer, so a reply must be
 * fed before the next reply call replaces it.
 */
package app.game;

import static app.game.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

/** Shop from the main menu, item list; rules: prices in thousands, the shown item list is reused. */
public class ShopTest {
	static ByteArrayOutputStream body;

	/** Starts a reply body (or a request body for a second client) with its command byte. */
	static DataOutputStream reply(int cmd) throws Exception {
		body = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(body);
		d.writeByte(cmd);
		return d;
	}

	/** Hands the body to the Dispatcher as the connection's reader would. */
	static void feed() throws Exception {
		final byte[] b = body.toByteArray();
		// The bytes are copied out before onUi, so the packet keeps them even if body is replaced
		// later.
		onUi(new Runnable() { public void run() { new Dispatcher(0, NetCommands.connection, new Packet(b)).run(); } });
	}

	/** The entry of row i of the current screen's list (its last content widget). */
	static Object row(int i) {
		Panel2 c = Display2.getCurrent().content;
		Panel2 list = (Panel2) c.childAt(c.childCount() - 1);
		// Gives null past the end or for a child that is not a ListRow, which lets a test check
		// that a row is absent.
		return i < list.childCount() && list.childAt(i) instanceof ListRow ? ((ListRow) list.childAt(i)).entry : null;
	}

	static void waitRow(final String title) throws Exception {
		// Requires no active dialog as well as the title, so the wait ends only after any loading
		// prompt has closed.
		waitFor(new Check() { public boolean ok() { return MainScreen.activeDialog == null && row(0) instanceof Listable
				&& title.equals(((Listable) row(0)).getTitle()); } });
	}

	static void loginAtEntry(int entry) throws Exception {
		// Task 0 focuses entry 0, and each -2 moves one entry down.
		Config.task = 0;
		login("demo", "demo");
		for (int i = 0; i < entry; i++) {
			key(-2);
		}
	}

	@Test
	public void shopShowsCategoriesThenItemsBuysAndGoesBack() throws Exception {
		loginAtEntry(1);
		key(-5);
		waitRow("Flowers");
		assertEquals("SHOP", Display2.getCurrent().screenName);
		key(-5);
		waitRow("Rose");
		key(-5);
		// Fire on Rose, then -6 must raise a style-0 prompt.
		key(-6);
		waitFor(new Check() { public boolean ok() { return MainScreen.activeDialog instanceof Prompt && ((Prompt) MainScreen.activeDialog).style == 0; } });
		key(-5);
		key(-7);
		waitRow("Flowers");
		// The second back returns to the main menu with entry 1 still focused.
		key(-7);
		assertTrue(Display2.getCurrent() instanceof Config);
		assertTrue(Game.menuEntries[1].focused);
	}

	static void itemList(int page, int n) throws Exception {
		// Reply 119: int page, short count, then for each item a name, an int, a byte, an int and
		// a byte.
		DataOutputStream d = reply(119);
		d.writeInt(page);
		d.writeShort(n);
		for (int i = 0; i < n; i++) {
			d.writeUTF("Lily " + page);
			d.writeInt(1500);
			d.writeByte(3);
			d.writeInt(12345678);
			d.writeByte(0);
		}
		feed();
	}

	@Test
	public void itemListShowsMessageWhenEmptyElseItemsInTheSameScreen() throws Exception {
		login("demo", "demo");
		// An empty list shows a prompt and leaves the main menu in place.
		itemList(0, 0);
		waitFor(new Check() { public boolean ok() { return MainScreen.activeDialog instanceof Prompt; } });
		assertTrue(Display2.getCurrent() instanceof Config);
		itemList(0, 2);
		MainScreen shown = Display2.getCurrent();
		ItemInfo item = (ItemInfo) row(1);
		assertEquals("ITEMLISTSCREEN", shown.screenName);
		assertEquals("Lily 0", item.getTitle());
		// Prices are grouped by dots in thousands: 1500 shows as 1.500 and 12345678 as 12.345.678.
		assertEquals(Resources.get(264) + ":1.500 $ - " + Resources.get(286) + ":12.345.678 $", item.getSubtitle());
		assertEquals(Resources.get(196) + 3, item.getExtra());
		// Page 1 refills the same screen: one row, and row 1 is null.
		itemList(1, 1);
		assertSame(shown, Display2.getCurrent());
		assertEquals("Lily 1", ((ItemInfo) row(0)).title);
		assertEquals(null, row(1));
	}
}
