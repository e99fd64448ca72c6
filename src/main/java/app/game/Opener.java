package app.game;

// Opens the socket off the UI thread and reports the outcome.
final class Opener implements Runnable {
	private final GameConnection c;
	private final String host;
	private final int port;

	Opener(GameConnection c, String host, int port) {
		this.c = c;
		this.host = host;
		this.port = port;
	}

	public final void run() {
		try {
			GameConnection.openSocket(c, host, port);
			c.status.onConnected(c);
		} catch (Throwable t) {
			c.disconnect();
			c.status.onConnectFailed(c, t);
		}
	}
}
