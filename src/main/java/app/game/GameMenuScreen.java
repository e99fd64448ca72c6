/*
 * Builds the root game menu from Game.typedMenu inside a vertical, wrap-around panel and selects
 * the entry given by the static menuState. Menu images are unloaded at construction, loaded in
 * onEnter and unloaded again in onExit. The right command (id 1) sets Config.task to 0 and shows a
 * new Config; any other command id goes to MainScreen.perform.
 */
package app.game;

public final class GameMenuScreen extends MainScreen implements Action {

	/**
	 * Selection used at construction: 2 after cinitclone, 0 after clears.
	 */
	private static int menuState;
	private Panel2 menuPanel;

	public GameMenuScreen() {
		super(true);
		title = Resources.get(135);
		screenName = "GAMEMENU";
		ImageCache.unloadMenu();
		menuData = Game.items;
		rightCommand = new MenuItem2(1, Resources.get(50), this);
		MenuItem items[] = Game.typedMenu;
		menuPanel = new Panel2(0, Layout.lineHeight,
				Display2.width, Display2.height - (Layout.lineHeight << 1));
		menuPanel.columns = 0;
		// Null menu slots are skipped, so panel positions can differ from typedMenu indices.
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				items[i].layout();
				items[i].focused = false;
				menuPanel.add(items[i], false);
			}
		}

		content.add(menuPanel, false);
		menuPanel.vertical = true;
		menuPanel.circular = true;
		menuPanel.margin = Layout.margin;
		menuPanel.setSelected(menuState);
		menuPanel.childAt(0).focus();
		// Empties screenStack so no earlier screens remain on it.
		screenStack.removeAllElements();
	}

	public final void perform(Object obj) {
		switch (((MenuItem2) ((Object[]) obj)[0]).id) {
		case 1:
			Config.task = 0;
			(new Config()).display(-1);
			break;

		default:
			super.perform(obj);
			break;
		}
	}

	public final void onEnter() {
		ImageCache.loadMenu();
	}

	public final void onExit() {
		super.onExit();
		menuPanel.childAt(0).focus();
		ImageCache.unloadMenu();
	}

	public static void cinitclone() {
		menuState = 2;
	}

	public static void clears() {
		menuState = 0;
	}

	static {
		Static.regClass(3);
		cinitclone();
	}
}
