/*
 * Draws a focusable label with an optional centred image, a fill that depends on its state, and a
 * border of borderWidth nested rectangles.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Label used as a button, list row, tab button or image cell. */
public final class Profile extends Label {

	public int borderWidth;
	public int borderColor;
	public int fillColor;
	private Image image;

	public Profile() {
		this(null);
	}

	public Profile(String text) {
		super(text);
		focusable = true;
	}

	public Profile(MenuItem2 cmd, TextFont font) {
		super(cmd.label, font);
		command = cmd;
		focusable = true;
	}

	public final void setImage(Image image) {
		this.image = image;
	}

	public final void paintBackground() {
		// Focus beats highlight, which beats fillColor; a result of 0 paints no fill.
		int c = focused ? Layout.selectedColor : highlighted ? Layout.progressColor : fillColor;
		if (c != 0) {
			Display2.graphics.setColor(c);
			Display2.graphics.fillRect(0, 0, width, height);
		}
	}

	public final void paint() {
		if (image != null) {
			// The centre is offset by margin and paddingX, the same inset subtracted in Prompt's
			// centring.
			Display2.graphics.drawImage(image, (width >> 1) - margin - paddingX, (height >> 1) - margin - paddingX, Graphics.HCENTER | Graphics.VCENTER);
		}
		super.paint();
	}

	public final void paintOutline() {
		Graphics g = Display2.graphics;
		g.setColor(borderColor);
		// Each pass insets one pixel: width 2 on a 40 by 20 label draws a 39 by 19 rect at 0 and a
		// 37 by 17 rect at 1.
		for (int i = 0; i < borderWidth; i++) {
			g.drawRect(i, i, width - 1 - (i << 1), height - 1 - (i << 1));
		}
	}
}
