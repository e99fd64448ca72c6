/*
 * Edits a copy of a target input bar's text in a separate InputBar that receives all keys. The OK
 * command writes the copy back to the target, and either command closes the dialog.
 */
package app.game;

/** Full-screen editor for the text of an input bar; OK copies the text back. */
public final class ProfileEditor extends Dialog implements Action {

	private final InputBar target;
	private final InputBar field;

	public ProfileEditor(InputBar target) {
		this.target = target;
		field = new InputBar(0, 0, 0, 0);
		field.setText(target.getText());
		leftCommand = new MenuItem2(Resources.get(241), this);
		rightCommand = new MenuItem2(Resources.get(31), this);
		setBounds(margin, Layout.lineHeight, Display2.width - (margin << 1), Display2.height - (Layout.lineHeight << 1));
	}

	public final boolean handleKey(int action, int keyCode) {
		return field.handleKey(action, keyCode);
	}

	public final void paint() {
		TextFont f = FontLoader.font;
		// The appended bar marks the caret at the end of the text; 20 is the MIDP anchor TOP |
		// LEFT.
		String lines[] = f.wrap(field.getText() + "|", width - (margin + paddingX << 1));
		for (int i = 0; i < lines.length; i++) {
			f.drawString(Display2.graphics, lines[i], 0, i * f.height(), 20);
		}
	}

	public final void perform(Object obj) {
		// The other command, the right one, discards the edit.
		if (((Object[]) obj)[0] == leftCommand) {
			target.setText(field.getText());
		}
		close();
	}
}
