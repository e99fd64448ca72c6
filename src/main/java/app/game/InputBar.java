/*
 * The value lives in Label.text and changes only on press events (action 0); keys it handles still
 * return true on release, so they are not passed on.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

/** Single-line text field: typed characters are appended, -8 deletes; inputType 1 takes digits only. */
public final class InputBar extends Label {

	public int inputType;

	public InputBar(int x, int y, int w, int h) {
		super("");
		setBounds(x, y, w, h);
		focusable = true;
	}

	public final String getText() {
		return text == null ? "" : text;
	}

	public final boolean handleKey(int action, int keyCode) {
		String s = getText();
		// Both -8 and ASCII backspace 8 delete; the key is consumed even when the field is already
		// empty.
		if (keyCode == -8 || keyCode == 8) {
			if (action == 0 && s.length() > 0) {
				setText(s.substring(0, s.length() - 1));
			}
			return true;
		}
		// Codes below 32 fall through to the caller; with inputType 1, only '0'..'9' (48..57) are
		// accepted.
		if (keyCode >= 32 && (inputType != 1 || keyCode >= 48 && keyCode <= 57)) {
			if (action == 0) {
				setText(s + (char) keyCode);
			}
			return true;
		}
		return false;
	}

	public final void paintBackground() {
		Graphics g = Display2.graphics;
		g.setColor(0x203060);
		g.fillRect(0, 0, width, height);
		g.setColor(focused ? Layout.borderColor : 0x808080);
		g.drawRect(0, 0, width - 1, height - 1);
	}

	public final void paint() {
		String s = getText();
		int w = width - (margin + paddingX << 1) - 2;
		// Text wider than the field shifts left so its end stays visible: e.g. inner width 80 and
		// text width 100 give sx = -20, while shorter text gives sx = 0.
		int sx = Math.min(0, w - font.stringWidth(s));
		font.drawString(Display2.graphics, focused ? s + "|" : s, sx + 2, 2, 20);
	}
}
