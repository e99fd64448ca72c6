/*
 * Holds the single GameConnection and builds one Packet per request, each starting with its own
 * type number and filled by put calls in wire order. Every request goes through post, which sends
 * only while connected and otherwise shows an alert; login, register and sendBattle set the
 * packet's encrypted flag first. connect reads the server address from the app properties once and
 * attaches Dispatcher.instance as the status listener.
 */
package app.game;

// Static facade: the connection and one method per request.
public final class NetCommands {
	/**
	 * Null when no connection exists; connect does nothing while this is set, so it must be
	 * cleared before connecting again.
	 */
	public static GameConnection connection;
	/**
	 * Sent as an int with login and register.
	 */
	public static int provider;
	public static String helpUrl;
	public static String legalUrl;
	public static Action callback;
	public static Action failCallback;
	/**
	 * Read from the app properties on the first connect; cinitclone and clears reset host, so the
	 * next connect reads the properties again.
	 */
	static String host;
	static int port;

	static {
		Static.regClass(23);
		cinitclone();
	}

	public static boolean isConnected() {
		return connection != null && connection.connected;
	}

	public static void connect() {
		if (connection != null) {
			return;
		}
		if (host == null) {
			host = property("Server-Host", "localhost");
			// Integer.parseInt throws NumberFormatException if Server-Port is not a number.
			port = Integer.parseInt(property("Server-Port", "7777"));
		}
		connection = new GameConnection();
		// The status listener is in place before connect is called.
		connection.status = Dispatcher.instance;
		connection.connect(host, port);
	}

	private static String property(String key, String def) {
		// Reads a MIDlet attribute, so Display2.host must be set; a missing key gives the default
		// and a present value is trimmed.
		String s = Display2.host.midlet.getAppProperty(key);
		return s == null ? def : s.trim();
	}

	private static void post(Packet p) {
		// Requires a live connection, not only a non-null one.
		if (isConnected()) {
			connection.send(p);
		} else {
			// When not connected, the packet is dropped, any open prompt is dismissed and an alert
			// is shown.
			Game.dismissPrompt();
			Game.showAlert(Resources.get(521));
		}
	}

	/**
	 * Marks the packet before posting; it then takes the same connected check as any other
	 * request.
	 */
	private static void postEncrypted(Packet p) {
		p.encrypted = true;
		post(p);
	}

	static void login(String user, String pass) {
		// Field order: user, password, provider, app version, language byte.
		postEncrypted(new Packet(1).putUTF(user).putUTF(pass).putInt(provider).putUTF(AppInfo.version).putByte(Resources.language));
	}

	static void register(String user, String pass) {
		postEncrypted(new Packet(2).putUTF(user).putUTF(pass).putInt(provider));
	}

	static void logout() {
		post(new Packet(3));
	}

	public static void requestPage(int page) {
		post(new Packet(4).putInt(page));
	}

	public static void requestList(byte kind) {
		post(new Packet(5).putByte(kind));
	}

	public static void requestOnlineList() {
		post(new Packet(6));
	}

	public static void requestFilteredPage(int page, byte filter) {
		post(new Packet(7).putInt(page).putByte(filter));
	}

	public static void requestMatches() {
		post(new Packet(8));
	}

	public static void sendChat(int targetId, String text) {
		post(new Packet(9).putInt(targetId).putUTF(text));
	}

	public static void sendRequest(int playerId) {
		post(new Packet(10).putInt(playerId));
	}

	public static void pickEntry(int playerId) {
		post(new Packet(11).putInt(playerId));
	}

	public static void submitName(String name) {
		post(new Packet(12).putUTF(name));
	}

	public static void requestInfo(int playerId) {
		post(new Packet(13).putInt(playerId));
	}

	public static void requestInfo(int playerId, byte part) {
		post(new Packet(14).putInt(playerId).putByte(part));
	}

	public static void requestRoom(int userId) {
		post(new Packet(15).putInt(userId));
	}

	public static void requestNews() {
		post(new Packet(16));
	}

	public static void requestEvents(int arg) {
		post(new Packet(17).putInt(arg));
	}

	public static void sendReset(byte page) {
		post(new Packet(18).putByte(page));
	}

	public static void send(byte page, byte category) {
		post(new Packet(19).putByte(page).putByte(category));
	}

	public static void sendInvite(int kind, int targetId, byte flag) {
		post(new Packet(20).putInt(kind).putInt(targetId).putByte(flag));
	}

	public static void sendFeedback(int kind, String text) {
		post(new Packet(21).putInt(kind).putUTF(text));
	}

	public static void sendBuzz() {
		post(new Packet(22));
	}

	public static void sendAction(byte kind, byte a, byte b) {
		post(new Packet(23).putByte(kind).putByte(a).putByte(b));
	}

	public static void sendRanking(byte room, byte table, int itemId, int[] targets) {
		// The number of targets goes out as a byte ahead of the ids; e.g. three targets send 3 and
		// then three ints.
		Packet p = new Packet(24).putByte(room).putByte(table).putInt(itemId).putByte(targets.length);
		for (int i = 0; i < targets.length; i++) {
			p.putInt(targets[i]);
		}
		post(p);
	}

	public static void sendUse(byte room, byte table, int playerId) {
		post(new Packet(25).putByte(room).putByte(table).putInt(playerId));
	}

	public static void sendChoice(int playerId) {
		post(new Packet(26).putInt(playerId));
	}

	public static void reloadData() {
		// Unlike the other requests, this one is skipped silently when not connected, so no alert
		// appears.
		if (isConnected()) {
			post(new Packet(27).putByte(Resources.language));
		}
	}

	static void sendBattle(String target, int amount) {
		postEncrypted(new Packet(28).putUTF(target).putInt(amount));
	}

	public static void requestEntries(int categoryId) {
		post(new Packet(29).putInt(categoryId));
	}

	public static void requestTables(byte kind, byte room) {
		post(new Packet(30).putByte(kind).putByte(room));
	}

	public static void joinTable(byte room, byte table) {
		post(new Packet(31).putByte(room).putByte(table));
	}

	public static void leaveTable() {
		post(new Packet(32));
	}

	public static void requestTableInfo(byte room, byte table) {
		post(new Packet(33).putByte(room).putByte(table));
	}

	public static void requestShop(byte kind, int category, int page) {
		post(new Packet(34).putByte(kind).putInt(category).putInt(page));
	}

	public static void buyItem(int itemId) {
		post(new Packet(35).putInt(itemId));
	}

	public static void requestItems(int page) {
		post(new Packet(36).putInt(page));
	}

	/**
	 * Run by the static block; helpUrl, legalUrl and port keep their values.
	 */
	public static void cinitclone() {
		connection = null;
		callback = null;
		failCallback = null;
		provider = 0;
		host = null;
	}

	/**
	 * Unlike cinitclone, this also drops helpUrl and legalUrl but leaves provider as it is.
	 */
	public static void clears() {
		connection = null;
		callback = null;
		failCallback = null;
		helpUrl = null;
		legalUrl = null;
		host = null;
	}
}
