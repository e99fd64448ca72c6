/*
 * A Listable view of a player row: a list row shows name as the title and statusText as the
 * subtitle, with no images and no extra or detail text.
 */
package app.game;

import javax.microedition.lcdui.Image;

// A player row (also a seat; id -1 = empty).
public final class ItemEntry implements Listable {
	public int id;
	public String name;
	public int portraitId;
	public boolean selectable;
	public ItemRef owner;
	public Stats stats;
	public String statusText;

	public final Image getImage() {
		return null;
	}

	public final Image getSecondImage() {
		return null;
	}

	public final String getTitle() {
		return name;
	}

	public final String getSubtitle() {
		return statusText;
	}

	public final String getExtra() {
		return null;
	}

	public final String getDetail() {
		return null;
	}
}
