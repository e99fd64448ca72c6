package app.game;

public final class CopyArrayAction implements Action {
	private final Battle battle;

	CopyArrayAction(Battle battle) {
		this.battle = battle;
	}

	public final void perform(Object obj) {
		NetCommands.sendAction((byte) 8, (byte) 0, (byte) 0);
		GameState.currentMap = battle.mapId;
		GameState.currentTurn = battle.turnIndex;
		for (int i = 0; i < battle.units.size(); i++) {
			ItemEntry unit;
			if ((unit = (ItemEntry) battle.units.elementAt(i)) != null
					&& unit.id != -1) {
				GameState.unitIds[i] = unit.id;
			}
		}

	}
}
