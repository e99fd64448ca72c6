package app.game;

public final class StoreSlotAction implements Action {
	private final ItemEntry unit;
	private final Battle battle;

	StoreSlotAction(Battle battle, ItemEntry item) {
		this.battle = battle;
		unit = item;
	}

	public final void perform(Object obj) {
		NetCommands.sendAction((byte) 8, (byte) 0, (byte) 0);
		GameState.currentMap = battle.mapId;
		GameState.currentTurn = battle.turnIndex;
		GameState.unitIds[0] = unit.id;
	}
}
