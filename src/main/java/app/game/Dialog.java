package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** Popup panel that slides in from the top; MainScreen.activeDialog is the one shown. */
public class Dialog extends Panel2 {

	public int baseX;
	public int baseY;
	public boolean centerX;
	/** shown by the next MainScreen.update(), replacing the active dialog */
	public static Dialog pending;
	/** dialogs under the active one, shown again when it closes */
	public static Vector stacked = new Vector();

	public Dialog() {
		margin = 3;
		paddingX = 3;
	}

	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		baseX = x;
		baseY = y;
	}

	public void popup(boolean replace) {
		if (centerX) {
			x = baseX = (Display2.width - width) / 2;
		}
		y = -height;
		if (replace) {
			pending = this;
		} else {
			open();
		}
	}

	private void open() {
		if (MainScreen.activeDialog != null) {
			stacked.addElement(MainScreen.activeDialog);
		}
		MainScreen.activeDialog = this;
		onShow();
	}

	public void close() {
		if (MainScreen.activeDialog == this) {
			MainScreen.activeDialog = null;
			if (!stacked.isEmpty()) {
				MainScreen.activeDialog = (Dialog) stacked.lastElement();
				stacked.removeElementAt(stacked.size() - 1);
			}
		} else {
			stacked.removeElement(this);
		}
	}

	/** Called once per frame by MainScreen.update(): shows the pending dialog. */
	public static void showPending() {
		Dialog d = pending;
		if (d != null) {
			pending = null;
			if (MainScreen.activeDialog != null) {
				MainScreen.activeDialog.close();
			}
			d.open();
		}
	}

	/** Drops the pending, active and stacked dialogs (MainScreen.closePopup). */
	public static void closeAll() {
		pending = null;
		stacked.removeAllElements();
		MainScreen.activeDialog = null;
	}

	public static void show(String text, MenuItem2 left, MenuItem2 middle, MenuItem2 right, boolean replace) {
		new Prompt(text, left, middle, right, 0).popup(replace);
	}

	public static void showAlert(String text, MenuItem2 left, MenuItem2 middle, MenuItem2 right, boolean replace) {
		new Prompt(text, left, middle, right, 1).popup(replace);
	}

	public static void confirm(String text, MenuItem2 left, MenuItem2 middle, MenuItem2 right) {
		new Prompt(text, left, middle, right, 3).popup(true);
	}

	public void updateRows() {
		super.updateRows();
		if (y < baseY) {
			y = Math.min(baseY, y + Math.max(4, (baseY - y) >> 1));
		}
	}

	public void paintBackground() {
		Graphics g = Display2.graphics;
		g.setColor(0x3b5998);
		g.fillRect(0, 0, width, height);
		g.setColor(Layout.borderColor);
		g.drawRect(0, 0, width - 1, height - 1);
	}
}
