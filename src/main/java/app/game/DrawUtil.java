package app.game;

import javax.microedition.lcdui.Image;

public final class DrawUtil {
	// A w x h image repeating the 1-pixel-wide slice, transparency kept.
	public static Image stretch(Image slice, int w, int h) {
		int[] column = new int[h];
		slice.getRGB(column, 0, 1, 0, 0, 1, h);
		int[] rgb = new int[w * h];
		for (int i = 0; i < rgb.length; i++) {
			rgb[i] = column[i / w];
		}
		return Image.createRGBImage(rgb, w, h, true);
	}
}
