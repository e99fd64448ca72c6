/*
 * Shows one player's profile in a multiline header in the top half. The header is filled from
 * setData and, when the screen is visible, from setFields, and setList puts the item list in the
 * lower half. The two texts are kept apart and rejoined on each update, so either can arrive
 * first.
 */
package app.game;

import java.util.Vector;

// A player's profile: details and fields as text on top, the item list below (private parts only when visible).
public final class ProfileScreen extends MainScreen {
	private final boolean visible;
	private int userId;
	private int portraitId;
	private String details = "";
	private String fields = "";
	private final Header info;
	private Panel2 list;

	public ProfileScreen(byte kind, boolean visible) {
		super(true);
		screenName = "PROFILE";
		this.visible = visible;
		// Kind 0 gets command 1, which reloads items; any other kind gets command 2, which asks
		// for this user's info.
		leftCommand = kind == 0 ? new MenuItem2(1, Resources.get(203), this) : new MenuItem2(2, Resources.get(166), this);
		rightCommand = new MenuItem2(3, Resources.get(50), this);
		info = new Header();
		info.multiline = true;
		info.setBounds(0, Layout.lineHeight, Display2.width, Display2.height / 2 - Layout.lineHeight);
		content.add(info, false);
	}

	private static String join(String[] lines) {
		// Each line ends with a newline, so an empty array gives an empty string.
		String s = "";
		for (int i = 0; i < lines.length; i++) {
			s += lines[i] + "\n";
		}
		return s;
	}

	private void showText() {
		info.setText(details + fields, FontLoader.defaultFont);
	}

	public final void setData(ItemData data) {
		title = data.name;
		userId = data.userId;
		portraitId = data.portraitId;
		details = join(data.details);
		showText();
	}

	public final void setFields(int id, String[] strings) {
		if (visible) {
			fields = join(strings);
			showText();
		}
	}

	public final void setList(int id, Vector vector) {
		if (visible) {
			// Placed from half the display height down, one line short of the bottom; the earlier
			// list is passed back in.
			list = ItemListScreen.fill(this, list, vector, null, Display2.height / 2, Display2.height / 2 - Layout.lineHeight);
		}
	}

	public final void perform(Object o) {
		switch (((MenuItem2) ((Object[]) o)[0]).id) {
		case 1:
			Game.showHome();
			NetCommands.requestItems(0);
			break;
		case 2:
			Game.showHome();
			NetCommands.requestInfo(userId);
			// The portrait id is left in InfoDialog's static field after the request goes out.
			InfoDialog.portraitId = portraitId;
			break;
		default:
			switchTo(null);
		}
	}
}
