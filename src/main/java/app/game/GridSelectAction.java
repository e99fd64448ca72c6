/*
 * Passes the board the Card at its selectedIndex, read when perform runs rather than when the
 * action is built.
 */
package app.game;

import java.util.Vector;

public final class GridSelectAction implements Action {
	private final Vector items;
	private final Board board;

	GridSelectAction(Board board, Vector items) {
		this.board = board;
		this.items = items;
	}

	public final void perform(Object obj) {
		board.select((Card) items.elementAt(board.selectedIndex));
	}
}
