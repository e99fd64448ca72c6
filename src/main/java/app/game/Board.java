/*
 * Shows the tables of a room as a two-column grid of Card cells and joins the one the player
 * picks. Game.showBoardList creates or reuses the screen and calls setBoards; the grid's fire
 * command, a GridSelectAction, leads to select, which joins through NetCommands with the static
 * room number. The static fields are reset through cinitclone and clears, registered with Static
 * under id 16.
 */
package app.game;

import java.util.Vector;

// The tables of a room, drawn by ItemGrid as a grid of Cards; fire joins the focused table.
public final class Board extends MainScreen {
	public static int displayMode;
	public static CardSet currentSet;
	/**
	 * Static, so the room survives new Board instances; select and perform both send it with their
	 * requests.
	 */
	static byte room;
	public int selectedIndex;
	private int cellSize;

	static {
		Static.regClass(16);
		cinitclone();
	}

	public static void cinitclone() {
		displayMode = 1;
		currentSet = new CardSet();
		room = 0;
	}

	public static void clears() {
		displayMode = 0;
		currentSet = null;
		room = 0;
	}

	public Board() {
		super(true);
		screenName = "BOARDLIST";
		leftCommand = new MenuItem2(1, Resources.get(375), this);
		rightCommand = new MenuItem2(2, Resources.get(50), this);
	}

	/**
	 * Gives other classes the cell width computed by the last setBoards call.
	 */
	static int cellSize(Board board) {
		return board.cellSize;
	}

	public final void setBoards(Vector cards) {
		content.removeAll();
		ItemGrid grid = new ItemGrid(this, 0, cards);
		grid.spacing = 4;
		// Two columns with three gaps: on a 240-pixel screen with spacing 4, (240 - 12) / 2 = 114
		// pixels per cell.
		cellSize = (Display2.width - 3 * grid.spacing) / 2;
		grid.setBounds(0, Layout.lineHeight, Display2.width, Display2.height - 2 * Layout.lineHeight);
		grid.scrollable = true;
		// Keeps the remembered index in range when the new list is shorter, e.g. index 4 with only
		// 3 tables becomes 0.
		if (selectedIndex >= cards.size()) {
			selectedIndex = 0;
		}
		// An empty room gets no fire command, so the grid has nothing to select.
		if (cards.size() > 0) {
			grid.command = new MenuItem2(Resources.get(300), new GridSelectAction(this, cards));
		}
		content.add(grid, false);
		grid.focus();
	}

	public final void select(Card card) {
		Game.showHome();
		NetCommands.joinTable(room, (byte) card.value);
	}

	public final void perform(Object o) {
		// Id 1 refreshes the tables for Game.lastType and room behind the waiting prompt; any
		// other id, the back key here, leaves.
		if (((MenuItem2) ((Object[]) o)[0]).id == 1) {
			Game.showHome();
			NetCommands.requestTables(Game.lastType, room);
		} else {
			switchTo(null);
		}
	}
}
