package app.game;

import java.util.Vector;

// A page of the player's items (ITEM_LIST); also holds the list helpers of the other screens.
public final class ItemListScreen extends MainScreen {
	private Panel2 list;
	private int page;
	private final MenuItem2 backItem;
	private final MenuItem2 previousItem;

	public ItemListScreen(byte kind) {
		super(true);
		title = Resources.get(305);
		screenName = "ITEMLISTSCREEN";
		leftCommand = new MenuItem2(1, Resources.get(207), this);
		backItem = new MenuItem2(2, Resources.get(50), this);
		previousItem = new MenuItem2(3, Resources.get(263), this);
	}

	public final void setItems(Vector items, int page) {
		this.page = page;
		rightCommand = page > 0 ? previousItem : backItem;
		list = fill(this, list, items, null, Layout.lineHeight, Display2.height - 2 * Layout.lineHeight);
	}

	public final void perform(Object o) {
		int id = ((MenuItem2) ((Object[]) o)[0]).id;
		if (id == 2) {
			switchTo(null);
		} else {
			Game.showHome();
			NetCommands.requestItems(id == 1 ? page + 1 : page - 1);
		}
	}

	// Replaces old (may be null) in the screen's content by a scrolling list of ListRow widgets.
	static Panel2 fill(MainScreen screen, Panel2 old, Vector entries, MenuItem2 command, int y, int h) {
		screen.content.remove(old);
		Panel2 list = new Panel2(0, y, Display2.width, h);
		list.scrollable = true;
		list.margin = Layout.listPadding;
		for (int i = 0; i < entries.size(); i++) {
			ListRow row = new ListRow(entries.elementAt(i), 0, 0, Display2.width, Layout.rowHeight);
			row.titleFont = row.textFont = ImageCache.defaultFont;
			row.detailFont = ImageCache.smallFont;
			row.command = command;
			list.add(row, false);
		}
		list.setColumns(1);
		screen.content.add(list, false);
		if (entries.size() > 0) {
			list.childAt(0).focus();
		}
		return list;
	}

	// The entry of the focused row, or null.
	static Object selected(Panel2 list) {
		return list == null || list.selectedItem == null ? null : ((ListRow) list.selectedItem).entry;
	}
}
