/*
 * Builds a centered popup with the wrapped title at the top and a column of InputBar fields below
 * it, each optionally preceded by a label. The constructor lays the fields out top to bottom by
 * accumulating the running height h, then sizes and centers the dialog from that total. getValue
 * reads one field's text, and input refers to the first field for single-field callers.
 */
package app.game;

/** Input dialog: a title and one or more text fields; OK is the left key, cancel the right. */
public final class ChoiceDialog extends Dialog {

	public InputBar input;
	private String lines[];
	private String labels[];
	private InputBar fields[];

	public ChoiceDialog(String title, MenuItem2 ok, MenuItem2 cancel, int inputType) {
		// A single field with a null label, so no label row is reserved.
		this(title, new String[1], new int[] { inputType }, ok, cancel);
	}

	public ChoiceDialog(String title, String labels[], int inputTypes[], MenuItem2 ok, MenuItem2 cancel) {
		TextFont f = FontLoader.font;
		this.labels = labels;
		leftCommand = ok;
		rightCommand = cancel;
		int w = Display2.width - (margin << 1);
		// Shift binds looser than +, so this is (margin + paddingX) * 2 on top of the outer
		// margins: width 240, margin 3, paddingX 3 gives w = 234 and inner = 222.
		int inner = w - (margin + paddingX << 1);
		lines = f.wrap(title, inner);
		int h = lines.length * f.height() + 2;
		fields = new InputBar[labels.length];
		for (int i = 0; i < labels.length; i++) {
			// A labelled field is pushed down one text line; paint draws the label in that gap at
			// fields[i].y - height.
			if (labels[i] != null) {
				h += f.height();
			}
			// Each field is one text line plus 4 pixels tall, with 2 pixels of space after it.
			fields[i] = new InputBar(0, h, inner, f.height() + 4);
			fields[i].inputType = inputTypes[i];
			add(fields[i], false);
			h += fields[i].height + 2;
		}
		input = fields[0];
		// The height adds the same doubled margin and padding as the width, and the box is
		// centered on the screen's height.
		setBounds(margin, (Display2.height - h) / 2, w, h + (margin + paddingX << 1));
	}

	public final String getValue(int i) {
		return fields[i].getText();
	}

	public final void paint() {
		super.paint();
		TextFont f = FontLoader.font;
		for (int i = 0; i < lines.length; i++) {
			f.drawString(Display2.graphics, lines[i], 0, i * f.height(), 20);
		}
		for (int i = 0; i < labels.length; i++) {
			if (labels[i] != null) {
				f.drawString(Display2.graphics, labels[i], 0, fields[i].y - f.height(), 20);
			}
		}
	}
}
