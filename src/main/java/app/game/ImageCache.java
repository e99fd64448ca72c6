/*
 * Static holder for images and fonts; every image is a solid-colour box made in code. load creates
 * the splash logo, getImage lazily creates one shared grey box, and clears drops every reference.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Images (blank placeholders made in code, no art ships) and the list/tooltip fonts; StartupTask fills most.
public final class ImageCache {
	public static Image splashLogo;
	public static Image tileset;
	public static Image markIcon;
	public static Image[][] itemIcons;
	public static Image[] statusIcons;
	public static Image[] icons;
	public static Image[] checkIcons;
	public static TextFont defaultFont;
	public static TextFont smallFont;
	public static TextFont headerFont;
	public static TextFont bodyFont;
	public static TextFont numberFont;
	public static TextFont listFont;
	public static TextFont textFont;
	public static TextFont titleFont;
	private static Image portrait;

	/**
	 * Creates a mutable w×h image and fills all of it with color, given as 0xRRGGBB.
	 */
	static Image box(int w, int h, int color) {
		Image image = Image.createImage(w, h);
		Graphics g = image.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, w, h);
		return image;
	}

	public static void load() {
		splashLogo = box(64, 64, 0x3b5998);
	}

	// The placeholders are all made at start-up; groups need no extra loading.
	public static void preload(int group) {
	}

	public static void loadMenu() {
	}

	public static void unloadMenu() {
	}

	/**
	 * Every id returns the same 32×32 box, which is made on the first call and reused until clears
	 * nulls it.
	 */
	public static Image getImage(int id) {
		if (portrait == null) {
			portrait = box(32, 32, 0x808080);
		}
		return portrait;
	}

	static {
		// Registers the class with Static under id 27, then runs the field setup.
		Static.regClass(27);
		cinitclone();
	}

	public static void cinitclone() {
	}

	/**
	 * The private portrait is nulled as well, so the next getImage builds a fresh box.
	 */
	public static void clears() {
		splashLogo = tileset = markIcon = portrait = null;
		itemIcons = null;
		statusIcons = icons = checkIcons = null;
		defaultFont = smallFont = headerFont = bodyFont = numberFont = listFont = textFont = titleFont = null;
	}
}
