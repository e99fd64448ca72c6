package app.game;

import java.util.Vector;

/** Tab listener of ListScreen: a chat tab shows its history and the input bar, the list tab hides the bar. */
final class ListSelectionHandler implements Action {

	private final ListScreen screen;
	private final Vector entries;

	ListSelectionHandler(ListScreen screen, Panel2 list, Vector entries) {
		this.screen = screen;
		this.entries = entries;
	}

	public final void perform(Object obj) {
		Panel panel = ListScreen.getPanel(screen);
		int t = panel.selectedTab();
		if (t > 0) {
			Profile tab = (Profile) panel.tabBar.childAt(t);
			tab.highlighted = false;
			for (int i = 0; i < entries.size(); i++) {
				ItemEntry e = (ItemEntry) entries.elementAt(i);
				if (e.name.equals(tab.text)) {
					ListScreen.setChatTarget(screen, e.id);
				}
			}
			ListScreen.getChatPanel(screen).setMessages((Vector) ListScreen.getHistories(screen).elementAt(t - 1));
			screen.showBottomBar();
		} else {
			panel.remove(screen.inputBar);
		}
	}
}
