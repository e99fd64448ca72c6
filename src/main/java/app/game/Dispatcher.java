/*
 * Turns GameConnection callbacks into Dispatcher events queued with Game.addEvent, so their work
 * runs on the Display2 loop thread. run handles a connect by calling the one-shot
 * NetCommands.callback, a failure or close by dropping the connection state, and a packet by
 * passing it to handle, which reads the fields for each command number with the list, entry and
 * strings helpers and hands the result to Game or a screen. Events from a connection other than
 * NetCommands.connection are ignored.
 */
package app.game;

import java.io.IOException;
import java.util.Vector;

// Connection listener: every report becomes an Event run on the UI thread, which decodes the reply
// and calls its Game or screen handler. Also holds the table session (Battle) and its menu item.
public final class Dispatcher extends Event implements Status, Action {
	/**
	 * The table screen set on reply 121 and shown again by resume; cleared on failure or close and
	 * when leaving the table.
	 */
	public static MainScreen session;
	public static MenuItem2 menuItem;
	/**
	 * A shared Dispatcher that is never queued; it exists as the Action behind menuItem, whose
	 * perform calls resume.
	 */
	static Dispatcher instance;

	// 0 packet, 1 connected (runs NetCommands.callback), 2 failed or closed, 3 logged out
	private final int kind;
	private final GameConnection conn;
	private final Packet packet;

	static {
		Static.regClass(15);
		cinitclone();
	}

	Dispatcher(int kind, GameConnection conn, Packet packet) {
		this.kind = kind;
		this.conn = conn;
		this.packet = packet;
	}

	public static void resume() {
		if (session != null) {
			session.display(0);
		}
	}

	public final void perform(Object o) {
		resume();
	}

	/**
	 * The listener methods only queue an event and touch no UI state.
	 */
	public final void onConnected(GameConnection c) {
		Game.addEvent(new Dispatcher(1, c, null));
	}

	public final void onConnectFailed(GameConnection c, Throwable why) {
		Game.addEvent(new Dispatcher(2, c, null));
	}

	public final void onPacket(GameConnection c, Packet p) {
		Game.addEvent(new Dispatcher(0, c, p));
	}

	public final void onClosed(GameConnection c) {
		Game.addEvent(new Dispatcher(2, c, null));
	}

	public final void run() {
		try {
			if (kind == 1) {
				Game.dismissPrompt();
				Action a = NetCommands.callback;
				// The callback is cleared before it runs, so it runs once per connect.
				NetCommands.callback = null;
				if (a != null) {
					a.perform(null);
				}
			} else if (kind == 3) {
				Game.dismissPrompt();
				Game.restart();
			} else if (NetCommands.connection == conn) {
				if (kind == 0) {
					handle(packet, packet.command);
				} else {
					// On failure or close the connection, pending callback and table session are
					// all dropped before the failure callback or the alert runs.
					NetCommands.connection = null;
					NetCommands.callback = null;
					session = null;
					Game.dismissPrompt();
					if (NetCommands.failCallback != null) {
						NetCommands.failCallback.perform(null);
					} else {
						Game.showAlert(Resources.get(521));
					}
				}
			}
		} catch (Throwable t) {
		}
	}

	private static void handle(Packet p, int c) throws IOException {
		// a waiting prompt still pending (reply in the request's own frame) must be shown to be dismissed
		Dialog.showPending();
		// These five replies only show a confirm, a tooltip or an SMS request, so a waiting prompt
		// stays up for them; every other reply closes it first.
		if (c != 114 && c != 115 && c != 116 && c != 125 && c != 126) {
			Game.dismissPrompt();
		}
		switch (c) {
		case 100:
			Game.currentChat = entry(p);
			Game.showConfig();
			break;
		case 101:
			Game.showAlert(p.getUTF(), true);
			break;
		case 102:
			Game.showMessage(p.getUTF(), true);
			break;
		case 103: {
			// Fields must be read in exactly the order the server writes them; a wrong read shifts
			// every later field.
			byte type = p.getByte();
			int page = p.getInt();
			Game.showListScreen(list(p, 0), page, type);
			break;
		}
		case 104: {
			byte key = p.getByte();
			int page = p.getInt();
			Game.showListWithType(list(p, 0), page, key);
			break;
		}
		case 105:
			Game.lastType = p.getByte();
			Game.currentName = p.getUTF();
			Game.showRoomList(list(p, 1));
			break;
		case 106:
			Game.currentName = p.getUTF();
			Game.showBoardList(list(p, 2));
			break;
		case 107:
			Game.showPlayerList(list(p, 0));
			break;
		case 108:
			// Java evaluates arguments left to right, so the nine fields are read in packet order.
			Game.saveEntry(p.getInt(), p.getUTF(), p.getUTF(), p.getUTF(), p.getUTF(), p.getUTF(), p.getUTF(), p.getUTF(), p.getUTF());
			break;
		case 109: {
			ItemData d = new ItemData();
			d.userId = p.getInt();
			d.hidden = p.getBool();
			d.name = p.getUTF();
			d.portraitId = p.getInt();
			d.details = strings(p);
			Game.handleMessage(d);
			break;
		}
		case 110:
			Game.handleProfile(p.getInt(), strings(p));
			break;
		case 111:
			Game.updateProfile(p.getInt(), list(p, 3));
			break;
		case 112:
			Game.showRanking(list(p, 7));
			break;
		case 113:
			Game.showConfirm(p.getUTF(), p.getUTF(), p.getUTF());
			break;
		case 114:
			Game.showPromptMessage(p.getUTF());
			break;
		case 115:
			Game.showNotification(p.getUTF(), p.getUTF());
			break;
		case 116: {
			int from = p.getInt();
			String name = p.getUTF();
			String text = p.getUTF();
			// If the current screen takes the message itself (setContent returns true), nothing
			// else happens; otherwise it is stored for MessageScreen, the unread counter goes up
			// by one and a tooltip shows it.
			if (!Display2.getCurrent().setContent(from, name, text)) {
				MessageScreen.add(from, name, text);
				Game.lastMessage = name + ": " + text;
				Game.incrementCounter(1);
				Game.showNotification(name, text);
			}
			break;
		}
		case 117:
			Game.setPendingTypes(list(p, 6));
			break;
		case 118: {
			int page = p.getInt();
			byte kind = p.getByte();
			// Kind 0 carries ListItem rows (type 3), any other kind ItemRef rows (type 4).
			Game.showShop(page, list(p, kind == 0 ? 3 : 4), kind);
			break;
		}
		case 119: {
			int page = p.getInt();
			Game.showItemList(list(p, 1), page);
			break;
		}
		case 120:
		case 121: {
			byte type = p.getByte();
			byte sub = p.getByte();
			int page = p.getInt();
			int count = p.getInt();
			Vector v = list(p, 0);
			// Both commands share this header; only the grid reply records the new screen as the
			// table session.
			if (c == 120) {
				Game.showSpecialList(type, sub, page, count, v);
			} else {
				Game.showSpecialGrid(type, sub, page, count, v);
				session = Game.activeView;
			}
			break;
		}
		case 122:
			new RankingPanel(list(p, 4)).popup(true);
			break;
		case 123:
			// The list is read and applied only while a RankingPanel is the active dialog.
			if (MainScreen.activeDialog instanceof RankingPanel) {
				((RankingPanel) MainScreen.activeDialog).setEntries(list(p, 5));
			}
			break;
		case 124: {
			int id = p.getInt();
			byte count = p.getByte();
			byte limit = p.getByte();
			Vector v = list(p, 0);
			// InfoDialog.open takes an array, so the decoded entries are copied out of the vector.
			ItemEntry[] units = new ItemEntry[v.size()];
			v.copyInto(units);
			InfoDialog d = new InfoDialog((byte) 3);
			d.open(id, count, limit, units);
			d.popup(true);
			break;
		}
		case 125:
			// The leading int is read only to move past it to the text.
			p.getInt();
			Game.showNotification(p.getUTF(), "Buzz");
			break;
		case 126:
			Game.sendSms(p.getUTF());
			break;
		case 127:
			new InfoDialog(p.getUTF(), strings(p)).popup(true);
			break;
		}
	}

	private static ItemEntry entry(Packet p) throws IOException {
		ItemEntry e = new ItemEntry();
		e.id = p.getInt();
		e.name = p.getUTF();
		e.portraitId = p.getInt();
		e.selectable = p.getBool();
		e.stats = new Stats();
		e.stats.level = p.getInt();
		e.statusText = p.getUTF();
		e.owner = new ItemRef();
		e.owner.id = p.getInt();
		e.owner.name = p.getUTF();
		return e;
	}

	/**
	 * A list of type 8, copied into a String array.
	 */
	private static String[] strings(Packet p) throws IOException {
		Vector v = list(p, 8);
		String[] s = new String[v.size()];
		v.copyInto(s);
		return s;
	}

	// short n, then n elements: 0 ItemEntry, 1 ItemInfo, 2 Card, 3 ListItem, 4 ItemRef, 5 Entry, 6 Byte,
	// 7 ranking row Object[]{Byte, String}, 8 String
	private static Vector list(Packet p, int type) throws IOException {
		// A count of 0 gives an empty vector; the short is signed.
		int n = p.getShort();
		Vector v = new Vector(n);
		for (int i = 0; i < n; i++) {
			Object o;
			switch (type) {
			case 0:
				o = entry(p);
				break;
			case 1: {
				ItemInfo r = new ItemInfo();
				r.title = p.getUTF();
				r.cost = p.getInt();
				r.level = p.getByte();
				r.maxCost = p.getInt();
				r.kind = p.getByte();
				o = r;
				break;
			}
			case 2: {
				Card r = new Card();
				r.value = p.getInt();
				r.cost = p.getInt();
				r.iconIndex = p.getByte();
				r.marked = p.getBool();
				o = r;
				break;
			}
			case 3: {
				ListItem r = new ListItem();
				r.title = p.getUTF();
				r.subtitle = p.getUTF();
				r.rank = p.getInt();
				r.kind = p.getByte();
				r.flagged = p.getBool();
				r.selected = p.getBool();
				o = r;
				break;
			}
			case 4: {
				ItemRef r = new ItemRef();
				r.id = p.getInt();
				r.name = p.getUTF();
				o = r;
				break;
			}
			case 5: {
				Entry r = new Entry();
				r.name = p.getUTF();
				r.amount = p.getInt();
				r.level = p.getInt();
				o = r;
				break;
			}
			case 6:
				o = new Byte(p.getByte());
				break;
			case 7:
				o = new Object[] { new Byte(p.getByte()), p.getUTF() };
				break;
			// Type 8, and any type not listed, reads one string per element.
			default:
				o = p.getUTF();
				break;
			}
			v.addElement(o);
		}
		return v;
	}

	/**
	 * menuItem starts with an empty label; Game.updateLabels gives it its text.
	 */
	public static void cinitclone() {
		session = null;
		instance = new Dispatcher(0, null, null);
		menuItem = new MenuItem2("", instance);
	}

	public static void clears() {
		session = null;
		instance = null;
		menuItem = null;
	}
}
