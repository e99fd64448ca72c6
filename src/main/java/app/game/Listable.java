package app.game;

import javax.microedition.lcdui.Image;

/** A list entry that a row can paint: two images and four texts. */
public interface Listable {
	public abstract Image getImage();

	public abstract Image getSecondImage();

	public abstract String getTitle();

	public abstract String getSubtitle();

	public abstract String getExtra();

	public abstract String getDetail();
}
