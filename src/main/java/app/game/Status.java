package app.game;

// Connection listener of GameConnection (its field status); implemented by Dispatcher.
public interface Status {
	void onConnected(GameConnection c);

	void onConnectFailed(GameConnection c, Throwable why);

	void onPacket(GameConnection c, Packet p);

	void onClosed(GameConnection c);
}
