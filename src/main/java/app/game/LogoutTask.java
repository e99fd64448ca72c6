package app.game;

// Logout: send it, detach the connection (so its close is not reported), let the writer flush, close,
// then back to the start screen on the UI thread.
public final class LogoutTask implements Runnable {
	LogoutTask(Game game) {
	}

	public final void run() {
		GameConnection c = NetCommands.connection;
		if (NetCommands.isConnected()) {
			NetCommands.logout();
		}
		NetCommands.connection = null;
		Dispatcher.session = null;
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
		}
		if (c != null) {
			c.disconnect();
		}
		Game.addEvent(new Dispatcher(3, null, null));
	}
}
