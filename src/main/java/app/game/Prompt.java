/*
 * Sizes a dialog to its wrapped text, centres it vertically and draws each line centred. The
 * waiting style adds a row of one to four dots that grows as updateRows counts ticks.
 */
package app.game;

/** Message box: style 0 message, 1 alert, 2 waiting, 3 confirm. */
public final class Prompt extends Dialog {

	public int style;
	private String lines[];
	private int ticks;

	public Prompt(String text, MenuItem2 left, MenuItem2 middle, MenuItem2 right, int style) {
		this.style = style;
		leftCommand = left;
		command = middle;
		rightCommand = right;
		int w = Display2.width - (margin << 1);
		lines = FontLoader.font.wrap(text, w - (margin + paddingX << 1));
		// Three lines, font height 12 and inset 4 give 3 * 12 + 8 = 44, or 56 when waiting.
		int h = (lines.length + (style == 2 ? 1 : 0)) * FontLoader.font.height() + (margin + paddingX << 1);
		setBounds(margin, (Display2.height - h) / 2, w, h);
	}

	public final void updateRows() {
		super.updateRows();
		ticks++;
	}

	public final void paintBackground() {
		super.paintBackground();
		if (style == 1) {
			Display2.graphics.setColor(0x993333);
			Display2.graphics.fillRect(1, 1, width - 2, height - 2);
		}
	}

	public final void paint() {
		int cx = (width >> 1) - margin - paddingX;
		int h = FontLoader.font.height();
		for (int i = 0; i < lines.length; i++) {
			FontLoader.font.drawString(Display2.graphics, lines[i], cx, i * h, 17);
		}
		if (style == 2) {
			// Changes every 5 ticks: ticks 0 to 4 show one dot, 15 to 19 show four, then it starts
			// again; 17 is TOP | HCENTER.
			FontLoader.font.drawString(Display2.graphics, "....".substring(0, ticks / 5 % 4 + 1), cx, lines.length * h, 17);
		}
	}
}
