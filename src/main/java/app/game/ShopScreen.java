/*
 * Browses the shop in two modes: kind 1 lists categories and kind 0 lists one page of items in a
 * category. Choosing a category requests its first page, the left command requests the next page,
 * and buying goes through a confirm dialog. Back from items redraws the cached categories without
 * a new request.
 */
package app.game;

import java.util.Vector;

// The shop: categories (ItemRef), then pages of items (ListItem: rank = item id, subtitle = price).
public final class ShopScreen extends MainScreen {
	private Panel2 list;
	private Vector shown;
	private Vector categories;
	private int category;
	private int page;
	private int itemId;
	private byte kind;
	private final MenuItem2 nextItem;

	public ShopScreen() {
		// Starts in category mode and asks for the category list at once.
		this(0, (byte) 1);
		Game.showHome();
		NetCommands.requestShop((byte) 1, 0, 0);
	}

	public ShopScreen(int page, byte kind) {
		super(true);
		title = Resources.get(330);
		screenName = "SHOP";
		this.page = page;
		this.kind = kind;
		nextItem = new MenuItem2(3, Resources.get(207), this);
		rightCommand = new MenuItem2(99, Resources.get(50), this);
	}

	public final void setCategories(Vector v) {
		kind = 1;
		categories = shown = v;
		Vector rows = new Vector();
		for (int i = 0; i < v.size(); i++) {
			ListItem row = new ListItem();
			row.title = ((ItemRef) v.elementAt(i)).name;
			rows.addElement(row);
		}
		leftCommand = null;
		list = ItemListScreen.fill(this, list, rows, new MenuItem2(1, Resources.get(300), this), Layout.lineHeight,
				Display2.height - 2 * Layout.lineHeight);
	}

	public final void setItems(Vector v, int page) {
		kind = 0;
		shown = v;
		this.page = page;
		leftCommand = nextItem;
		list = ItemListScreen.fill(this, list, v, new MenuItem2(2, Resources.get(264), this), Layout.lineHeight,
				Display2.height - 2 * Layout.lineHeight);
	}

	private void request(int page) {
		Game.showHome();
		NetCommands.requestShop((byte) 0, category, page);
	}

	public final void perform(Object o) {
		// This is -1 when nothing is shown or selected, so cases 1 and 2 then do nothing.
		int i = list == null ? -1 : list.selectedIndex();
		switch (((MenuItem2) ((Object[]) o)[0]).id) {
		case 1:
			if (i >= 0) {
				category = ((ItemRef) shown.elementAt(i)).id;
				request(0);
			}
			break;
		case 2:
			if (i >= 0) {
				ListItem item = (ListItem) shown.elementAt(i);
				// The rank field carries the item id that buyItem sends.
				itemId = item.rank;
				Dialog.confirm(item.title + " - " + item.subtitle, new MenuItem2(4, Resources.get(241), this), null,
						Game.defaultItem);
			}
			break;
		case 3:
			// One past the page last shown, in the current category.
			request(page + 1);
			break;
		case 4:
			closeDialog();
			Game.showHome();
			NetCommands.buyItem(itemId);
			break;
		default:
			if (kind == 0 && categories != null) {
				setCategories(categories);
			} else {
				Config.task = 1;
				switchTo(null);
			}
		}
	}
}
