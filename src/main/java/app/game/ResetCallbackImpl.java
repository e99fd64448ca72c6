package app.game;

// Back key of a text page outside a table session.
public final class ResetCallbackImpl implements Action {
	public final void perform(Object o) {
		MainScreen.switchTo(null);
	}
}
