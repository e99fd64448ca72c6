/*
 * Draws a text block one line per row, starting at the scroll offset top; setText rebuilds the
 * line array and sets top back to 0.
 */
package app.game;

/** Text block of a text page; multiline wraps it to the width, up/down scroll it. */
public final class Header extends Label {

	public boolean multiline;
	private String lines[];
	private int top;

	public Header() {
		super(null);
		focusable = true;
	}

	public final void setText(String text, TextFont font) {
		this.font = font;
		this.text = text;
		// The wrap width is the widget width minus both sides' margin and padding, since << binds
		// looser than +; e.g. width 100, margin 2, paddingX 3 gives 90.
		lines = multiline ? font.wrap(text, width - (margin + paddingX << 1)) : new String[] { text };
		top = 0;
		invalidate();
	}

	public final boolean handleKey(int action, int keyCode) {
		// Key -1 scrolls up while top > 0, and -2 scrolls down until the last line is at the top;
		// other keys return false so the parent can handle them.
		if (action == 0 && lines != null && (keyCode == -1 && top > 0 || keyCode == -2 && top < lines.length - 1)) {
			top += keyCode == -1 ? -1 : 1;
			return true;
		}
		return false;
	}

	public final void paintBackground() {
	}

	public final void paintOutline() {
	}

	public final void paint() {
		for (int i = top; lines != null && i < lines.length; i++) {
			font.drawString(Display2.graphics, lines[i], 0, (i - top) * font.height(), 20);
		}
	}
}
