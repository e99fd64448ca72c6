package app.game;

import javax.microedition.lcdui.Image;

/** A soft-key or menu command: id, label, optional icon and the Action that handles it. */
public class MenuItem2 {
	public int id;
	public String label;
	public Image icon;
	public Action listener;

	public MenuItem2(int id, String label, Action listener) {
		this.id = id;
		this.label = label;
		this.listener = listener;
	}

	public MenuItem2(String label, Action listener) {
		this(0, label, listener);
	}
}
