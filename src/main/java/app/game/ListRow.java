/*
 * paint lays the entry out in the inner width: the first image at the left, the second at the
 * right, title and subtitle stacked after the first image, and extra and detail right-aligned
 * before the second image.
 */
package app.game;

import javax.microedition.lcdui.Image;

/** List row for one entry: Listable entries show images and texts, others their toString(). */
public final class ListRow extends Widget {

	public Object entry;
	public TextFont titleFont;
	public TextFont textFont;
	public TextFont detailFont;

	public ListRow(Object entry, int x, int y, int w, int h) {
		this.entry = entry;
		setBounds(x, y, w, h);
		focusable = true;
	}

	public final void paintBackground() {
		if (focused) {
			Display2.graphics.setColor(Layout.selectedColor);
			Display2.graphics.fillRect(0, 0, width, height);
		}
	}

	public final void paint() {
		int w = width - (margin + paddingX << 1);
		// Entries that are not Listable are drawn with textFont, so textFont must be set.
		if (!(entry instanceof Listable)) {
			textFont.drawString(Display2.graphics, String.valueOf(entry), 0, 0, 20);
			return;
		}
		Listable l = (Listable) entry;
		int left = 0;
		Image img = l.getImage();
		if (img != null) {
			Display2.graphics.drawImage(img, 0, 0, 20);
			left = img.getWidth() + 2;
		}
		if ((img = l.getSecondImage()) != null) {
			// Anchor 24 is TOP|RIGHT, so the image ends at w, and w then moves left of it for the
			// right-aligned texts.
			Display2.graphics.drawImage(img, w, 0, 24);
			w -= img.getWidth() + 2;
		}
		// Only the focused row draws its title in titleFont, but the second line always starts one
		// titleFont height down, so titleFont must be set for every row.
		draw(focused ? titleFont : textFont, l.getTitle(), left, 0, 20);
		draw(textFont, l.getSubtitle(), left, titleFont.height(), 20);
		draw(detailFont, l.getExtra(), w, 0, 24);
		draw(detailFont, l.getDetail(), w, titleFont.height(), 24);
	}

	/**
	 * Null strings are skipped, which lets any Listable getter return null.
	 */
	private static void draw(TextFont f, String s, int x, int y, int anchor) {
		if (s != null) {
			f.drawString(Display2.graphics, s, x, y, anchor);
		}
	}
}
