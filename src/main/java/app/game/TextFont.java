/*
 * Pairs a system-face lcdui Font with a fixed colour, so one object can measure, draw and
 * word-wrap text. drawString sets both font and colour on the Graphics before each draw, so the
 * caller's previous colour is not kept.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// An lcdui Font with its own text colour; anchors keep their horizontal bits and draw from the top.
public final class TextFont {
	private final Font font;
	private final int color;

	public TextFont(int style, int size, int color) {
		font = Font.getFont(Font.FACE_SYSTEM, style, size);
		this.color = color;
	}

	public final int height() {
		return font.getHeight();
	}

	public final int stringWidth(String s) {
		return font.stringWidth(s);
	}

	public final void drawString(Graphics g, String s, int x, int y, int anchor) {
		int h = anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT);
		g.setFont(font);
		g.setColor(color);
		g.drawString(s, x, y, (h == 0 ? Graphics.LEFT : h) | Graphics.TOP);
	}

	/**
	 * Splits at each newline, then breaks any line wider than width. It shortens the cut until the
	 * prefix fits, moves it back to the last space if one exists past index 0, and trims the rest.
	 * The cut never goes below 1, so a line may still overflow. An empty text gives one empty
	 * line.
	 */
	public final String[] wrap(String text, int width) {
		Vector out = new Vector();
		int p = 0;
		while (true) {
			int nl = text.indexOf('\n', p);
			String s = nl < 0 ? text.substring(p) : text.substring(p, nl);
			while (font.stringWidth(s) > width && s.length() > 1) {
				int cut = s.length() - 1;
				while (cut > 1 && font.stringWidth(s.substring(0, cut)) > width) {
					cut--;
				}
				int space = s.lastIndexOf(' ', cut);
				if (space > 0) {
					cut = space;
				}
				out.addElement(s.substring(0, cut));
				s = s.substring(cut).trim();
			}
			out.addElement(s);
			if (nl < 0) {
				break;
			}
			p = nl + 1;
		}
		String[] lines = new String[out.size()];
		out.copyInto(lines);
		return lines;
	}

	static {
		Static.regClass(26);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
