package app.game;

// perform(null): the name/password dialog; perform(args) from its OK item: save, wait, log in (or sign up).
public class LoginCallback implements Action {
	boolean signup;

	LoginCallback(Game game) {
	}

	public final void perform(Object o) {
		if (o == null) {
			Game.dismissPrompt();
			Game.createOptionDialog(Resources.get(signup ? 350 : 30), new String[] { Resources.get(209), Resources.get(520) },
					new int[] { 0, 0 }, new MenuItem2(Resources.get(241), this), Game.defaultItem);
			return;
		}
		ChoiceDialog d = (ChoiceDialog) MainScreen.activeDialog;
		String user = d.getValue(0);
		String pass = d.getValue(1);
		d.close();
		Preferences.putString("user", user);
		Preferences.putString("pass", pass);
		Game.showHome();
		if (signup) {
			NetCommands.register(user, pass);
		} else {
			NetCommands.login(user, pass);
		}
	}
}
