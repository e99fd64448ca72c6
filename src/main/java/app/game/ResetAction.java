package app.game;

public final class ResetAction implements Action {
	ResetAction(Session session) {
	}

	public final void perform(Object obj) {
		Config.mode = 7;
		MainScreen.show((MainScreen) null);
	}
}
