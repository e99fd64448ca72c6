/*
 * Lists players sent by the server in a Panel2 filled by ItemListScreen. Fire on a row (id 1)
 * shows the waiting prompt, requests that player's info and records the portrait id in InfoDialog
 * for the dialog that the reply opens; id 2 goes back.
 */
package app.game;

import java.util.Vector;

// The "special list" (SPECIAL_LIST): player rows; a row shows the player's info.
public final class BoardScreen extends MainScreen {
	private Panel2 list;

	public BoardScreen() {
		super(true);
		screenName = "SPECIALLIST";
		rightCommand = new MenuItem2(2, Resources.get(50), this);
	}

	/**
	 * Only the vector is used; the title comes from Game.currentName instead of the other
	 * arguments.
	 */
	public final void init(byte type, byte subType, int page, int count, Vector vector) {
		title = Game.currentName;
		list = ItemListScreen.fill(this, list, vector, new MenuItem2(1, Resources.get(166), this), Layout.lineHeight,
				Display2.height - 2 * Layout.lineHeight);
	}

	public final void perform(Object o) {
		ItemEntry entry = (ItemEntry) ItemListScreen.selected(list);
		if (((MenuItem2) ((Object[]) o)[0]).id == 2) {
			switchTo(null);
		} else if (entry != null) {
			Game.showHome();
			NetCommands.requestInfo(entry.id);
			InfoDialog.portraitId = entry.portraitId;
		}
	}
}
