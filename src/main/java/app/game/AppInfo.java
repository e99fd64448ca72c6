package app.game;

/** The start screen: name and version, soft keys log in (actionItem32) and sign up (actionItem37). */
public final class AppInfo extends MainScreen {
	public static String version;

	public AppInfo() {
		super(true);
		title = Game.getAppName();
		screenName = "APPINFO";
		leftCommand = Game.actionItem32;
		rightCommand = Game.actionItem37;
		Label label = new Label(Game.getAppName() + " " + version);
		label.setBounds(10, Layout.barHeight + 40, content.width - 20, Layout.barHeight);
		content.add(label, false);
	}

	public final void launch() {
		display(0);
	}
}
