/*
 * Sets Config.task to 7 and switches MainScreen to null.
 */
package app.game;

public final class ResetAction implements Action {
	ResetAction(RankingMenu session) {
	}

	public final void perform(Object obj) {
		Config.task = 7;
		MainScreen.switchTo(null);
	}
}
