/*
 * Sends a use request naming the battle's map, its turn index and this unit's id.
 */
package app.game;

public final class SaveAction implements Action {
	private final ItemEntry unit;
	private final Battle battle;

	SaveAction(Battle battle, ItemEntry item) {
		this.battle = battle;
		unit = item;
	}

	public final void perform(Object obj) {
		NetCommands.sendUse(battle.mapId, battle.turnIndex, unit.id);
	}
}
