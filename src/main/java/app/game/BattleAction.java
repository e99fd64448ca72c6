package app.game;

// OK of the challenge confirmation: send the coin transfer to the named player.
public final class BattleAction implements Action {
	private final String target;
	private final int amount;

	BattleAction(Game game, String target, int amount) {
		this.target = target;
		this.amount = amount;
	}

	public final void perform(Object o) {
		Game.showHome();
		NetCommands.sendBattle(target, amount);
	}
}
