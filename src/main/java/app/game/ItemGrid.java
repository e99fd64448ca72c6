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
		Display2.graphics.translate(-scrollX, -scrollY);
		for (int i = 0; i < itemCount; i++) {
			int j = i % columns;
			int k = i / columns;
			int l = j * Board.cellSize(this.board) + (j + 1) * spacing;
			int i1 = k * Board.cellSize(this.board);
			if (focused && i == this.board.selectedIndex) {
				Display2.graphics.setColor(Layout.selectedColor);
				Display2.graphics.fillRoundRect(l, i1,
						Board.cellSize(this.board) - 1, Board
								.cellSize(this.board) - 1, Layout.cornerRadius,
						Layout.cornerRadius);
				Display2.graphics.setColor(Layout.borderColor);
				Display2.graphics.drawRoundRect(l, i1,
						Board.cellSize(this.board) - 1, Board
								.cellSize(this.board) - 1, Layout.cornerRadius,
						Layout.cornerRadius);
			}
			Card card = (Card) items.elementAt(i);
			switch (Board.displayMode) {
			case 0:
				Display2.graphics.drawImage(null, l + (Board
						.cellSize(this.board) >> 1), i1 + (Board
						.cellSize(this.board) >> 1), 3);
				break;

			case 1:
				Display2.graphics.drawImage(
						ImageCache.itemIcons[Board.currentSet.iconSet][card.iconIndex],
						l + (Board.cellSize(this.board) >> 1), i1 + (Board
								.cellSize(this.board) >> 1), 3);
				break;

			default:
				break;
			}
			if (card.marked && ImageCache.markIcon != null) {
				Display2.graphics.drawImage(ImageCache.markIcon, l + 2,
						i1 + 2, 0);
			}
			ImageCache.bodyFont.drawString(Display2.graphics,
					String.valueOf(String.valueOf("")
							+ card.value),
					l + (Board.cellSize(this.board) >> 1), i1
							+ (Board.cellSize(this.board) >> 1)
							- (ImageCache.bodyFont.height() >> 1), 17);
			if (card.cost > 0) {
				// the formatted cost is computed once and cached on the card
				if (card.costText == null) {
					card.costText = NumberUtil.formatNumber((long) card.cost);
				}
				ImageCache.numberFont.drawString(
								Display2.graphics,
								String
										.valueOf(String.valueOf(card.costText)
												+ Resources.get(202)),
								(l + Board.cellSize(this.board))
										- Layout.margin,
								((i1 + Board.cellSize(this.board)) - ImageCache.numberFont
										.height())
										- Layout.margin, 24);
			}
		}

		Display2.graphics.translate(scrollX, scrollY);
	}

	public final boolean handleKey(int i, int j) {
		if (i != 0) {
			return false;
		}
		boolean flag = false;
		if (j == -2) {
			board.selectedIndex += columns;
			if (board.selectedIndex >= items.size()) {
				board.selectedIndex = 0;
			}
			flag = true;
		} else if (j == -1) {
			board.selectedIndex -= columns;
			if (board.selectedIndex < 0) {
				board.selectedIndex = items.size() - 1;
			}
			flag = true;
		} else if (j == -4) {
			board.selectedIndex++;
			if (board.selectedIndex >= items.size()) {
				board.selectedIndex = 0;
			}
			flag = true;
		} else if (j == -3) {
			board.selectedIndex--;
			if (board.selectedIndex < 0) {
				board.selectedIndex = items.size() - 1;
			}
			flag = true;
		}
		int k = board.selectedIndex % columns;
		int l = board.selectedIndex / columns;
		ensureVisible(k * Board.cellSize(this.board) + (k + 1) * spacing, l
				* Board.cellSize(this.board), Board.cellSize(this.board), Board
				.cellSize(this.board));
		return flag;
	}

	public final boolean handlePointer(int i, int j) {
		super.handlePointer(i, j);
		for (int k = 0; k < itemCount; k++) {
			int l = k % columns;
			int i1 = k / columns;
			int j1 = l * Board.cellSize(this.board) + (l + 1) * spacing;
			int k1 = i1 * Board.cellSize(this.board);
			int l1 = (i - x - margin) + scrollX;
			int i2 = (j - y - margin) + scrollY;
			if (l1 > j1
					&& l1 < j1 + Board.cellSize(this.board)
					&& i2 > k1
					&& i2 < k1 + Board.cellSize(this.board)) {
				this.board.selectedIndex = k;
				return true;
			}
		}

		return false;
	}
}
