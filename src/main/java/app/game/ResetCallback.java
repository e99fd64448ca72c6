package app.game;

// Registers itself as NetCommands.failCallback: when the link fails or drops, back to the start and alert.
public final class ResetCallback implements Action {
	ResetCallback(Game game) {
		NetCommands.failCallback = this;
	}

	public final void perform(Object o) {
		NetCommands.failCallback = null;
		if (Game.currentChat != null) {
			Game.restart();
		}
		Game.showAlert(Resources.get(521));
	}
}
