package app.game;

/** Menu entry: a focusable label that fires its command. */
public class MenuItem extends Label {

	public MenuItem(int icon, String label, MenuItem2 command) {
		super(label);
		this.command = command;
		focusable = true;
	}

	public final void layout() {
		width = Display2.width - (Layout.margin << 1);
		height = font.height() + 8;
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}

	static {
		Static.regClass(17);
		cinitclone();
	}
}
