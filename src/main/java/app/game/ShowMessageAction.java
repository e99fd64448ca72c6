/*
 * Shows a message ending in the dialog's name, then sends the dialog's cursor as the choice.
 */
package app.game;

public final class ShowMessageAction implements Action {

	private final InfoDialog dialog;

	ShowMessageAction(InfoDialog dialog) {
		this.dialog = dialog;
	}

	public final void perform(Object obj) {
		Game.showMessage(Resources.get(10) + dialog.name);
		NetCommands.sendChoice(dialog.cursor);
	}
}
