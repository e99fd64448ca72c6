package app.game;

// Quick login: connect, wait up to 15 s, log in with the stored name and password (none stored: the dialog).
public final class LoginTask implements Runnable {
	private final Game game;

	LoginTask(Game game) {
		this.game = game;
	}

	public final void run() {
		new ResetCallback(game);
		NetCommands.connect();
		try {
			for (int i = 0; i < 150 && !NetCommands.isConnected(); i++) {
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
		}
		String user = Preferences.getString("user");
		if (user != null) {
			NetCommands.login(user, Preferences.getString("pass"));
		} else {
			NetCommands.callback = new LoginCallback(game);
			Game.addEvent(new Dispatcher(1, null, null));
		}
	}
}
