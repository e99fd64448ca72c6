/*
 * Walks from the game type menu into rooms, a room's table grid and a table, and checks the grid's
 * key and pointer handling. reply encodes its arguments with DataOutputStream and runs a
 * Dispatcher on the UI thread as if the packet came from the connection. menu and until are the
 * entry and wait helpers that other test classes reuse. until also requires that no dialog is
 * active, so it passes only once a waiting prompt is gone.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

/** Game types -> rooms, pages, room -> tables -> join; ItemGrid's keys and pointer. */
public class RoomsTest {
	/** Feeds the Dispatcher one server reply: Byte, Short, Boolean, String, Integer fields, Object[] flattened. */
	static void reply(Object... f) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		write(new DataOutputStream(b), f);
		// The whole buffer, starting with the command byte, becomes the packet body.
		Packet p = new Packet(b.toByteArray());
		AppHarness.onUi(() -> new Dispatcher(0, NetCommands.connection, p).run());
	}

	private static void write(DataOutputStream o, Object[] f) throws Exception {
		for (Object x : f) {
			// Nested arrays are written inline with no length prefix, so any count before them
			// must be passed explicitly. A value of any other type is cast to Integer, so a Long
			// fails with ClassCastException and a null with NullPointerException.
			if (x instanceof Object[]) write(o, (Object[]) x);
			else if (x instanceof Byte) o.writeByte((Byte) x);
			else if (x instanceof Short) o.writeShort((Short) x);
			else if (x instanceof Boolean) o.writeBoolean((Boolean) x);
			else if (x instanceof String) o.writeUTF((String) x);
			else o.writeInt((Integer) x);
		}
	}

	/** Logs in as demo with main menu entry n focused and fires it. */
	static void menu(int n) throws Exception {
		// Set before login, so the main menu opens with entry n focused.
		Config.task = n;
		AppHarness.login("demo", "demo");
		AppHarness.key(-5);
	}

	static void until(Class<?> screen) throws Exception {
		AppHarness.waitFor(() -> screen.isInstance(Display2.getCurrent()) && MainScreen.activeDialog == null);
	}

	@Test
	public void gameTypesOpenRoomsWithWaitingPromptAndBackGoesToMainMenu() throws Exception {
		menu(0);
		until(GameMenuScreen.class);
		// Default order of the type menu; serverTypeListBuildsTheGameMenu shows that a server list
		// changes it.
		int[] ids = {357, 254, 356, 203};
		for (int i = 0; i < 4; i++) {
			assertEquals(Resources.get(ids[i]), Game.typedMenu[i].text);
		}
		boolean[] waiting = {false};
		AppHarness.onUi(() -> {
			// Fire and the read of Dialog.pending share one UI task, so the style-2 waiting prompt
			// is seen before it is closed.
			Display2.getCurrent().keyPressed(0, -5);
			waiting[0] = Dialog.pending instanceof Prompt && ((Prompt) Dialog.pending).style == 2;
		});
		assertTrue(waiting[0]);
		until(RoomList.class);
		// The room list title is resource 190 followed by the game name.
		assertEquals(Resources.get(190) + "Game 3", Display2.getCurrent().title);
		AppHarness.key(-7);
		until(GameMenuScreen.class);
		// Back from the game menu resets Config.task to 0, even after it was set to 5.
		Config.task = 5;
		AppHarness.key(-7);
		until(Config.class);
		assertEquals(0, Config.task);
	}

	@Test
	public void serverTypeListBuildsTheGameMenu() throws Exception {
		AppHarness.login("demo", "demo");
		// Type list reply: short count 2, then type bytes 12 and 3. Their entries come first and
		// the resource 203 entry follows.
		reply((byte) 117, (short) 2, (byte) 12, (byte) 3);
		until(GameMenuScreen.class);
		assertEquals(Resources.get(356), Game.typedMenu[0].text);
		assertEquals(Resources.get(357), Game.typedMenu[1].text);
		assertEquals(Resources.get(203), Game.typedMenu[2].text);
	}

	@Test
	public void pagesOfMainMenuEntry4AndGameMenuEntry203() throws Exception {
		menu(4);
		until(ListScreen.class);
		menu(0);
		until(GameMenuScreen.class);
		AppHarness.key(-1);
		AppHarness.key(-5);
		until(ListScreen.class);
	}

	@Test
	public void roomShowsTablesAsGridAndFireJoinsTheFocusedTable() throws Exception {
		menu(0);
		until(GameMenuScreen.class);
		AppHarness.key(-5);
		until(RoomList.class);
		MainScreen rooms = Display2.getCurrent();
		// A room reply that arrives while the room list is shown updates that screen instead of
		// opening a new one.
		reply((byte) 105, (byte) 3, "Game 3", (short) 1, "Room", 100, (byte) 1, 1000, (byte) 1);
		assertSame(rooms, Display2.getCurrent());
		AppHarness.key(-5);
		until(Board.class);
		Board board = (Board) Display2.getCurrent();
		ItemGrid grid = (ItemGrid) board.content.childAt(0);
		assertEquals(0, board.selectedIndex);
		// From cell 0, both left (-3) and up (-1) wrap to 11, and right and down wrap back to 0.
		AppHarness.key(-3);
		assertEquals(11, board.selectedIndex);
		AppHarness.key(-4);
		assertEquals(0, board.selectedIndex);
		AppHarness.key(-1);
		assertEquals(11, board.selectedIndex);
		AppHarness.key(-2);
		assertEquals(0, board.selectedIndex);
		// ox and oy place the first cell on screen: grid position plus margin minus scroll. The
		// first point must hit no cell, and the second must select index 3.
		int cs = Board.cellSize(board), sp = grid.spacing, ox = grid.x + grid.margin - grid.scrollX,
				oy = grid.y + grid.margin - grid.scrollY;
		AppHarness.onUi(() -> assertFalse(grid.handlePointer(ox + cs + sp + sp / 2, oy + cs / 2)));
		AppHarness.onUi(() -> assertTrue(grid.handlePointer(ox + cs + 2 * sp + cs / 2, oy + cs + cs / 2)));
		assertEquals(3, board.selectedIndex);
		// Key -6 keeps the same Board shown with the selection still at 3.
		AppHarness.key(-6);
		until(Board.class);
		assertSame(board, Display2.getCurrent());
		assertEquals(3, board.selectedIndex);
		AppHarness.key(-5);
		until(Battle.class);
		Battle table = (Battle) Display2.getCurrent();
		// Joining makes the Battle the Dispatcher's session, with turnIndex 3 taken from the
		// joined cell.
		assertSame(table, Dispatcher.session);
		assertEquals(0, table.mapId);
		assertEquals(3, table.turnIndex);
		assertEquals("demo", ((ItemEntry) table.units.elementAt(0)).name);
		AppHarness.key(-7);
		until(Board.class);
		// Back from the table shows a Board with the RoomList beneath it on the stack.
		assertTrue(MainScreen.screenStack.peek() instanceof RoomList);
		Board list = (Board) Display2.getCurrent();
		AppHarness.key(-4);
		reply((byte) 109, 5, false, "bot03", 2, (short) 1, "Level 7");
		until(ProfileScreen.class);
		// After a profile reply covers the Board, reply 106 must return to that same Board with
		// the selection back at 0.
		reply((byte) 106, "Room", (short) 1, 7, 0, (byte) 0, false);
		until(Board.class);
		assertSame(list, Display2.getCurrent());
		assertEquals(0, list.selectedIndex);
	}
}
