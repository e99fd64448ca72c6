/*
 * setMessages stores the list and scrolls so the last line sits at the bottom; the up and down
 * keys move by one font line, and paint draws everything offset by -scrollY.
 */
package app.game;

import java.util.Vector;

/** Chat view: each ChatMessage as its author line followed by its text lines, kept scrolled to the end. */
public final class ListPanel extends Panel2 {

	private Vector messages;

	/**
	 * The owner argument is not stored.
	 */
	public ListPanel(ListScreen owner) {
	}

	public final void setMessages(Vector messages) {
		this.messages = messages;
		// Content height minus the inner visible height; e.g. 10 lines of 12 px in height 100 with
		// margin plus padding 5 gives 120 - 100 + 10 = 30.
		scrollY = Math.max(0, lineCount() * ImageCache.defaultFont.height() - height + (margin + paddingX << 1));
	}

	private int lineCount() {
		int n = 0;
		for (int i = 0; i < messages.size(); i++) {
			// One author line plus that message's text lines, which matches what paint draws.
			n += 1 + ((ChatMessage) messages.elementAt(i)).lines.length;
		}
		return n;
	}

	public final boolean handleKey(int action, int keyCode) {
		if (action == 0 && (keyCode == -1 || keyCode == -2)) {
			// Each press moves by one line of the default font; scrolling up stops at 0.
			scrollY = Math.max(0, scrollY + (keyCode == -1 ? -1 : 1) * ImageCache.defaultFont.height());
			return true;
		}
		return false;
	}

	public final void paint() {
		if (messages == null) {
			return;
		}
		TextFont f = ImageCache.defaultFont;
		int y = -scrollY;
		for (int i = 0; i < messages.size(); i++) {
			ChatMessage m = (ChatMessage) messages.elementAt(i);
			ImageCache.titleFont.drawString(Display2.graphics, m.author + ":", 0, y, 20);
			y += f.height();
			for (int j = 0; j < m.lines.length; j++) {
				f.drawString(Display2.graphics, m.lines[j], 0, y, 20);
				y += f.height();
			}
		}
	}
}
