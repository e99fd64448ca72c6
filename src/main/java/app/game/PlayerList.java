/*
 * Shows a list of players, each row opening that player's information.
 */
package app.game;

import java.util.Vector;

// Players found by name (PLAYER_LIST); a row shows the player's info (ItemAction).
public final class PlayerList extends MainScreen {

	public PlayerList() {
		super(true);
		title = Resources.get(287);
		screenName = "PLAYERLIST";
		rightCommand = new MenuItem2(Resources.get(50), this);
	}

	public final void setPlayers(Vector players) {
		Panel2 list = ItemListScreen.fill(this, null, players, null, Layout.lineHeight, Display2.height - 2 * Layout.lineHeight);
		for (int i = 0; i < players.size(); i++) {
			// Relies on fill making one row per player in the same order, so row i gets the
			// command for player i.
			list.childAt(i).command = new MenuItem2(Resources.get(166), new ItemAction(this, (ItemEntry) players.elementAt(i)));
		}
	}

	/**
	 * The only command routed here is Back, so any call leaves the screen.
	 */
	public final void perform(Object o) {
		switchTo(null);
	}
}
