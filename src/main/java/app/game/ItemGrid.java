/*
 * A scrolling grid of Card cells for a Board: paint draws every card, while handleKey and
 * handlePointer move Board.selectedIndex, which GridSelectAction later reads. Cell size comes from
 * Board.cellSize; columns are separated by spacing, rows are not. itemCount is fixed at
 * construction, while handleKey rereads items.size().
 */
package app.game;

import java.util.Vector;

public final class ItemGrid extends Panel2 {
	private int itemCount;
	private final Vector items;
	private final Board board;

	ItemGrid(Board board, int i, Vector items) {
		super(2);
		this.board = board;
		this.items = items;
		itemCount = this.items.size();
	}

	public final void paint() {
		// Content is drawn in scrolled coordinates; the opposite translate at the end must stay,
		// or later painting is shifted.
		Display2.graphics.translate(-scrollX, -scrollY);
		for (int i = 0; i < itemCount; i++) {
			int col = i % columns;
			int row = i / columns;
			// e.g. columns 3, i 4, cell size 40 and spacing 2 give col 1, row 1, cellX 40 + 4 = 44
			// and cellY 40.
			int cellX = col * Board.cellSize(this.board) + (col + 1) * spacing;
			int cellY = row * Board.cellSize(this.board);
			// The selection highlight shows only while the grid has focus.
			if (focused && i == this.board.selectedIndex) {
				Display2.graphics.setColor(Layout.selectedColor);
				Display2.graphics.fillRoundRect(cellX, cellY,
						Board.cellSize(this.board) - 1, Board
								.cellSize(this.board) - 1, Layout.cornerRadius,
						Layout.cornerRadius);
				Display2.graphics.setColor(Layout.borderColor);
				Display2.graphics.drawRoundRect(cellX, cellY,
						Board.cellSize(this.board) - 1, Board
								.cellSize(this.board) - 1, Layout.cornerRadius,
						Layout.cornerRadius);
			}
			Card card = (Card) items.elementAt(i);
			switch (Board.displayMode) {
			case 0:
				Display2.graphics.drawImage(null, cellX + (Board
						.cellSize(this.board) >> 1), cellY + (Board
						.cellSize(this.board) >> 1), 3);
				break;

			case 1:
				// The icon is centred in the cell (anchor 3 is HCENTER|VCENTER) and chosen by the
				// current set and the card's icon index.
				Display2.graphics.drawImage(
						ImageCache.itemIcons[Board.currentSet.iconSet][card.iconIndex],
						cellX + (Board.cellSize(this.board) >> 1), cellY + (Board
								.cellSize(this.board) >> 1), 3);
				break;

			default:
				break;
			}
			if (card.marked && ImageCache.markIcon != null) {
				Display2.graphics.drawImage(ImageCache.markIcon, cellX + 2,
						cellY + 2, 0);
			}
			// The value text is centred horizontally and vertically within the cell.
			ImageCache.bodyFont.drawString(Display2.graphics,
					String.valueOf(card.value),
					cellX + (Board.cellSize(this.board) >> 1), cellY
							+ (Board.cellSize(this.board) >> 1)
							- (ImageCache.bodyFont.height() >> 1), 17);
			if (card.cost > 0) {
				// the formatted cost is computed once and cached on the card
				if (card.costText == null) {
					card.costText = NumberUtil.formatNumber(card.cost);
				}
				// Anchor 24 (TOP|RIGHT) puts the cost and its suffix in the cell's bottom-right
				// corner, inside Layout.margin.
				ImageCache.numberFont.drawString(
								Display2.graphics,
								card.costText + Resources.get(202),
								(cellX + Board.cellSize(this.board))
										- Layout.margin,
								((cellY + Board.cellSize(this.board)) - ImageCache.numberFont
										.height())
										- Layout.margin, 24);
			}
		}

		Display2.graphics.translate(scrollX, scrollY);
	}

	public final boolean handleKey(int action, int keyCode) {
		// Only action 0 is handled; any other action leaves selection and scroll untouched.
		if (action != 0) {
			return false;
		}
		boolean moved = false;
		// -2 and -1 move a whole row, -4 and -3 one cell, and overruns wrap to the first or last
		// item rather than the same column; e.g. with 7 items and 3 columns, moving down from
		// index 5 gives 8, which wraps to 0.
		if (keyCode == -2) {
			board.selectedIndex += columns;
			if (board.selectedIndex >= items.size()) {
				board.selectedIndex = 0;
			}
			moved = true;
		} else if (keyCode == -1) {
			board.selectedIndex -= columns;
			if (board.selectedIndex < 0) {
				board.selectedIndex = items.size() - 1;
			}
			moved = true;
		} else if (keyCode == -4) {
			board.selectedIndex++;
			if (board.selectedIndex >= items.size()) {
				board.selectedIndex = 0;
			}
			moved = true;
		} else if (keyCode == -3) {
			board.selectedIndex--;
			if (board.selectedIndex < 0) {
				board.selectedIndex = items.size() - 1;
			}
			moved = true;
		}
		// Scrolling to the selected cell runs even when no key matched.
		int col = board.selectedIndex % columns;
		int row = board.selectedIndex / columns;
		ensureVisible(col * Board.cellSize(this.board) + (col + 1) * spacing, row
				* Board.cellSize(this.board), Board.cellSize(this.board), Board
				.cellSize(this.board));
		return moved;
	}

	public final boolean handlePointer(int px, int py) {
		super.handlePointer(px, py);
		for (int index = 0; index < itemCount; index++) {
			int col = index % columns;
			int row = index / columns;
			int cellX = col * Board.cellSize(this.board) + (col + 1) * spacing;
			int cellY = row * Board.cellSize(this.board);
			// Converts screen coordinates to content coordinates by removing the panel origin and
			// margin and adding the scroll offset.
			int localX = (px - x - margin) + scrollX;
			int localY = (py - y - margin) + scrollY;
			// The comparisons are strict, so a tap exactly on a cell edge selects nothing.
			if (localX > cellX
					&& localX < cellX + Board.cellSize(this.board)
					&& localY > cellY
					&& localY < cellY + Board.cellSize(this.board)) {
				this.board.selectedIndex = index;
				return true;
			}
		}

		return false;
	}
}
