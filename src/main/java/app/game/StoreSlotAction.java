/*
 * Sends action 8 and queues the battle's map and turn in RankingPanel, with this unit's id in slot
 * 0.
 */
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
		RankingPanel.pendingSlot = battle.mapId;
		RankingPanel.pendingSlotGroup = battle.turnIndex;
		RankingPanel.selectedSlots[0] = unit.id;
	}
}
