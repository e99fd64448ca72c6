/*
 * Holds the shared TextFont objects and slider images as static fields, registered with Static
 * under id 34; cinitclone leaves them unset and clears sets each of them to null.
 */
package app.game;

import javax.microedition.lcdui.Image;

// Fonts and slider art; StartupTask fills them.
public final class FontLoader {
	public static TextFont largeFont;
	public static TextFont smallFont;
	public static TextFont font;
	public static TextFont defaultFont;
	public static TextFont labelFont;
	public static Image sliderImage;
	public static Image knobImage;

	static {
		Static.regClass(34);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
		largeFont = smallFont = font = defaultFont = labelFont = null;
		sliderImage = knobImage = null;
	}
}
