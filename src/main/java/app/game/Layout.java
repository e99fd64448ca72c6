/*
 * Static style values set by cinitclone when the class loads, plus one gradient image that prepare
 * rebuilds only when the widget's size changes and that draw paints.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Screen metrics, colours and the cached full-screen menu background.
public final class Layout {
	public static int lineHeight;
	public static int barHeight;
	public static int bottomOffset;
	public static int bottomMargin;
	public static int margin;
	public static int tooltipInset;
	public static int cornerRadius;
	public static int tooltipArc;
	public static int listPadding;
	public static int rowHeight;
	public static int accent;
	public static int barColor;
	public static int progressColor;
	public static int borderColor;
	public static int fillColor;
	public static int selectedColor;
	private static Image background;

	public static void prepare(Widget w) {
		// Widgets with zero size are skipped, and a cached image of the same size is reused
		// instead of being redrawn.
		if (w.width > 0 && w.height > 0 && (background == null || background.getWidth() != w.width || background.getHeight() != w.height)) {
			background = Image.createImage(w.width, w.height);
			Graphics g = background.getGraphics();
			for (int i = 0; i < w.height; i++) {
				// t runs from 0 at the top row to just under 255 at the bottom, and each channel
				// blends linearly from 0x3b5998 toward 0x10203a; e.g. row 0 gets exactly 0x3b,
				// 0x59, 0x98.
				int t = i * 255 / w.height;
				g.setColor((0x3b * (255 - t) + 0x10 * t) / 255, (0x59 * (255 - t) + 0x20 * t) / 255, (0x98 * (255 - t) + 0x3a * t) / 255);
				g.drawLine(0, i, w.width, i);
			}
		}
	}

	/**
	 * The image is drawn at the origin whatever w is; nothing appears until prepare has created an
	 * image.
	 */
	public static void draw(Widget w) {
		if (background != null) {
			Display2.graphics.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
	}

	static {
		Static.regClass(20);
		cinitclone();
	}

	/**
	 * Also called from the static block; lineHeight, barHeight, bottomOffset and bottomMargin all
	 * get 20.
	 */
	public static void cinitclone() {
		lineHeight = barHeight = bottomOffset = bottomMargin = 20;
		margin = 2;
		tooltipInset = 5;
		cornerRadius = 6;
		tooltipArc = 8;
		listPadding = 2;
		rowHeight = 30;
		accent = 0xf0a020;
		barColor = 0xffffff;
		progressColor = 0x30c030;
		borderColor = 0xffcc00;
		fillColor = 0x10203a;
		selectedColor = 0x5d74c8;
	}

	/**
	 * Drops only the cached gradient; the metrics and colours keep their values.
	 */
	public static void clears() {
		background = null;
	}
}
