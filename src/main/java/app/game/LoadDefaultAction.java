package app.game;

public final class LoadDefaultAction implements Action {
	private final Battle battle;

	LoadDefaultAction(Battle battle) {
		this.battle = battle;
	}

	public final void perform(Object obj) {
		NetCommands.sendAction((byte) 8, (byte) 0, (byte) 0);
		GameState.currentMap = battle.mapId;
		GameState.currentTurn = battle.turnIndex;
		GameState.unitIds[0] = Game.selected.id;
	}
}
