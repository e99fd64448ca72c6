/*
 * Builds the main menu from the shared Game.menuEntries as a vertical, wrapping Panel2 and focuses
 * entry number task each time it is entered. Constructing it empties MainScreen.screenStack, so
 * back navigation starts from this screen.
 */
package app.game;

/** The main menu: Game.menuEntries, with entry task focused. */
public final class Config extends MainScreen {
	public static int task;
	private Panel2 menuPanel;

	public Config() {
		super(true);
		title = Game.getAppName();
		screenName = "CONFIG";
		MenuItem items[] = Game.menuEntries;
		menuPanel = new Panel2(0, Layout.lineHeight,
				Display2.width, Display2.height - (Layout.lineHeight << 1));
		menuPanel.columns = 0;
		for (int i = 0; i < items.length; i++) {
			// The entries are static objects reused by every new Config, so each is laid out again
			// and its old focus is cleared before it is added.
			items[i].layout();
			items[i].focused = false;
			menuPanel.add(items[i], false);
		}
		content.add(menuPanel, false);
		menuPanel.vertical = true;
		menuPanel.circular = true;
		menuPanel.margin = Layout.margin;
		screenStack.removeAllElements();
	}

	public final void onEnter() {
		ImageCache.preload(0);
		// task must be a valid child index of the menu panel; cinitclone and clears reset it to 0.
		menuPanel.childAt(task).focus();
	}

	static {
		Static.regClass(35);
		cinitclone();
	}

	public static void cinitclone() {
		task = 0;
	}

	public static void clears() {
		task = 0;
	}
}
