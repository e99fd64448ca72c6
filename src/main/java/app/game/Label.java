/*
 * Base text widget: the constructor sizes it to its text, paintBackground fills it when
 * highlighted or focused, and paint centres the text vertically inside the padding.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** One line of text in a font, placed by an anchor; a command icon is drawn before it. */
public class Label extends Widget {
	public String text;
	public TextFont font;
	public int alignment = 20;

	public Label(String text) {
		this(text, FontLoader.font);
	}

	public Label(String text, TextFont font) {
		this.text = text;
		this.font = font;
		// A null text gives width 0, but the height still follows the font.
		width = text == null ? 0 : font.stringWidth(text);
		height = font.height();
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	public void setFont(TextFont font) {
		this.font = font;
		invalidate();
	}

	public void paintBackground() {
		if (highlighted || focused && focusable) {
			Display2.graphics.setColor(highlighted ? Layout.accent : Layout.selectedColor);
			Display2.graphics.fillRect(0, 0, width, height);
		}
	}

	public void paint() {
		if (text == null) {
			return;
		}
		Graphics g = Display2.graphics;
		// d is the margin plus padding on both sides: << binds looser than +, so it equals (margin
		// + paddingX) * 2.
		int d = margin + paddingX << 1, w = width - d, tx = 0;
		Image icon = command == null ? null : command.icon;
		if (icon != null) {
			g.drawImage(icon, 0, 0, 20);
			tx = icon.getWidth() + 2;
		}
		// Vertical centring in the inner height, clamped at 0; e.g. height 24, d 10 and font
		// height 10 give ty = 2.
		int ty = height - d - font.height() >> 1;
		// Anchor bit 1 (HCENTER) draws at the middle and bit 8 (RIGHT) at the right edge;
		// otherwise the text starts after the icon. The default 20 is TOP|LEFT.
		font.drawString(g, text, (alignment & 1) != 0 ? w >> 1 : (alignment & 8) != 0 ? w : tx, ty < 0 ? 0 : ty, alignment);
	}
}
