package app.game;

/** Tab listener of RankingPanel: requests the entries of the selected category. */
final class SlotCallback implements Action {

	private final RankingPanel panel;

	SlotCallback(RankingPanel panel) {
		this.panel = panel;
	}

	public final void perform(Object obj) {
		NetCommands.requestEntries(RankingPanel.getItemIds(panel)[panel.scrollPane.selectedTab()]);
	}
}
