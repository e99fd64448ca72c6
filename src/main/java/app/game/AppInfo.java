package app.game;

/** The start screen: name and version, soft keys log in and sign up. */
public final class AppInfo extends MainScreen {
	public static String version;

	public AppInfo() {
		super(true);
		title = Game.getAppName();
		screenName = "APPINFO";
		leftCommand = Game.loginItem;
		rightCommand = Game.signupItem;
		Label label = new Label(Game.getAppName() + " " + version);
		label.setBounds(10, Layout.barHeight + 40, content.width - 20, Layout.barHeight);
		content.add(label, false);
	}

	public final void launch() {
		display(0);
	}
}
