package app.game;

import java.util.Vector;

// Inbox of the chat lines no screen took, newest first; a row answers its sender.
public final class MessageScreen extends MainScreen {
	private static Vector inbox = new Vector();
	private Panel2 list;
	private int targetId;

	public MessageScreen() {
		super(true);
		title = Resources.get(198);
		screenName = "MESSAGE";
		rightCommand = new MenuItem2(2, Resources.get(50), this);
		Game.resetCounter();
		fill();
	}

	// Keeps a received line (rank = sender id); called for CHAT replies the current screen does not take.
	public static void add(int fromId, String name, String text) {
		ListItem item = new ListItem();
		item.rank = fromId;
		item.title = name;
		item.subtitle = text;
		inbox.insertElementAt(item, 0);
	}

	private void fill() {
		list = ItemListScreen.fill(this, list, inbox, new MenuItem2(1, Resources.get(309), this), Layout.lineHeight,
				Display2.height - 2 * Layout.lineHeight);
	}

	public final boolean setContent(int id, String name, String text) {
		add(id, name, text);
		fill();
		return true;
	}

	public final void perform(Object o) {
		switch (((MenuItem2) ((Object[]) o)[0]).id) {
		case 1:
			ListItem item = (ListItem) ItemListScreen.selected(list);
			if (item != null) {
				targetId = item.rank;
				Game.createDialog(Resources.get(312) + item.title + ":", new MenuItem2(3, Resources.get(241), this), null, 0);
			}
			break;
		case 2:
			Config.task = 5;
			switchTo(null);
			break;
		case 3:
			String text = ((ChoiceDialog) activeDialog).input.getText();
			closeDialog();
			if (text.trim().length() > 0) {
				NetCommands.sendChat(targetId, text);
				Game.showMessage(Resources.get(315), true);
			}
			break;
		}
	}
}
