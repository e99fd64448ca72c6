/*
 * Shows one table's seats, built from the seat list of a server reply, and offers seat and table
 * actions from a left-key menu. init stores the room and table numbers and the seat list, fills a
 * Panel2 through ItemListScreen.fill and gives each occupied row an ApplyAction. perform switches
 * on the chosen MenuItem2 id: 1 builds the action menu, 2 leaves the table and 3 asks for the
 * table's info.
 */
package app.game;

import java.util.Vector;

// A table (SPECIAL_GRID): the seats (ItemEntry, id -1 = empty), gift and seat actions, table info, leave.
public final class Battle extends MainScreen {
	/**
	 * Room and table numbers from init; menu entry 3 sends them back in
	 * NetCommands.requestTableInfo.
	 */
	byte mapId;
	byte turnIndex;
	Vector units;
	private Panel2 list;

	public Battle() {
		super(true);
		screenName = "BATTLE";
		leftCommand = new MenuItem2(1, Resources.get(197), this);
		rightCommand = new MenuItem2(2, Resources.get(50), this);
	}

	// type = room, subType = table, page = stake, count = seats
	public final void init(byte type, byte subType, int page, int count, Vector vector) {
		mapId = type;
		turnIndex = subType;
		units = vector;
		title = Resources.get(60) + " " + subType + " - " + NumberUtil.formatNumber(page) + Resources.get(202);
		// The row panel is passed back in, so a second init refills the same list; rows follow the
		// vector's order, so childAt(i) is the row of element i.
		list = ItemListScreen.fill(this, list, vector, null, Layout.lineHeight, Display2.height - 2 * Layout.lineHeight);
		for (int i = 0; i < vector.size(); i++) {
			ItemEntry unit = (ItemEntry) vector.elementAt(i);
			// Empty seats (id -1) keep the row's default and get no fire command.
			if (unit.id != -1) {
				list.childAt(i).command = new MenuItem2(Resources.get(166), new ApplyAction(this, unit));
			}
		}
	}

	public final void perform(Object o) {
		switch (((MenuItem2) ((Object[]) o)[0]).id) {
		case 1:
			Vector menu = new Vector();
			// selected can be null on an empty list; seat-specific entries are added only for an
			// occupied seat, while the last three entries are present in every case.
			ItemEntry unit = (ItemEntry) ItemListScreen.selected(list);
			if (unit != null && unit.id != -1) {
				menu.addElement(new MenuItem2(Resources.get(530), new StoreSlotAction(this, unit)));
				menu.addElement(new MenuItem2(Resources.get(533), new SaveAction(this, unit)));
			}
			menu.addElement(new MenuItem2(Resources.get(531), new LoadDefaultAction(this)));
			menu.addElement(new MenuItem2(Resources.get(532), new CopyArrayAction(this)));
			menu.addElement(new MenuItem2(3, Resources.get(60), this));
			showMenu(menu, 0);
			break;
		case 2:
			NetCommands.leaveTable();
			// Clearing the session stops Dispatcher.resume from bringing this table back after
			// leaving it.
			Dispatcher.session = null;
			switchTo(null);
			break;
		case 3:
			// The waiting prompt goes up first; the reply to the info request dismisses it.
			Game.showHome();
			NetCommands.requestTableInfo(mapId, turnIndex);
			break;
		}
	}
}
