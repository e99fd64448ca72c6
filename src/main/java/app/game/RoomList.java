package app.game;

import java.util.Vector;

// The rooms (ItemInfo rows) of the chosen game type; a row asks for its tables.
public final class RoomList extends MainScreen {
	private Panel2 list;

	public RoomList() {
		super(true);
		screenName = "ROOMLIST";
		rightCommand = new MenuItem2(2, Resources.get(50), this);
	}

	public final void setRooms(Vector rooms) {
		list = ItemListScreen.fill(this, list, rooms, new MenuItem2(1, Resources.get(300), this), Layout.lineHeight,
				Display2.height - 2 * Layout.lineHeight);
	}

	public final void perform(Object o) {
		if (((MenuItem2) ((Object[]) o)[0]).id == 2) {
			switchTo(null);
		} else if (list.selectedIndex() >= 0) {
			Board.room = (byte) list.selectedIndex();
			Game.showHome();
			NetCommands.requestTables(Game.lastType, Board.room);
		}
	}
}
