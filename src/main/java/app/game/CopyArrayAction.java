/*
 * Sends action 8, then copies the battle's map and turn, and each listed unit's id, into
 * RankingPanel's pending-slot fields.
 */
package app.game;

public final class CopyArrayAction implements Action {
	private final Battle battle;

	CopyArrayAction(Battle battle) {
		this.battle = battle;
	}

	public final void perform(Object obj) {
		NetCommands.sendAction((byte) 8, (byte) 0, (byte) 0);
		RankingPanel.pendingSlot = battle.mapId;
		RankingPanel.pendingSlotGroup = battle.turnIndex;
		// Slot i is written only for a non-null unit whose id is not -1; other slots keep their
		// previous value, and i must fit within selectedSlots.
		for (int i = 0; i < battle.units.size(); i++) {
			ItemEntry unit;
			if ((unit = (ItemEntry) battle.units.elementAt(i)) != null
					&& unit.id != -1) {
				RankingPanel.selectedSlots[i] = unit.id;
			}
		}

	}
}
