/*
 * Sends action 8 and queues the battle's map and turn in RankingPanel, with the current chat's id
 * in slot 0.
 */
package app.game;

public final class LoadDefaultAction implements Action {
	private final Battle battle;

	LoadDefaultAction(Battle battle) {
		this.battle = battle;
	}

	public final void perform(Object obj) {
		NetCommands.sendAction((byte) 8, (byte) 0, (byte) 0);
		RankingPanel.pendingSlot = battle.mapId;
		RankingPanel.pendingSlotGroup = battle.turnIndex;
		RankingPanel.selectedSlots[0] = Game.currentChat.id;
	}
}
