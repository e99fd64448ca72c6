/*
 * Opens the home view, asks the server for the chosen item's info, and stores its portrait id
 * where InfoDialog paints it.
 */
package app.game;

public final class ApplyAction implements Action {

	private final ItemEntry item;

	ApplyAction(Battle battle, ItemEntry item) {
		this.item = item;
	}

	public final void perform(Object obj) {
		Game.showHome();
		NetCommands.requestInfo(item.id);
		InfoDialog.portraitId = item.portraitId;
	}
}
