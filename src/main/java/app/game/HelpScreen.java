/*
 * A dialog that first shows a placeholder text; once load starts its worker thread, that thread
 * reads the document at NetCommands.helpUrl and shows it decoded as UTF-8.
 */
package app.game;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;

// Popup with the help text read from NetCommands.helpUrl (the URL itself when it cannot be read).
public final class HelpScreen extends Dialog implements Runnable {
	private final Header text;

	public HelpScreen() {
		setBounds(margin, Layout.lineHeight, Display2.width - 2 * margin, Display2.height - 2 * Layout.lineHeight);
		rightCommand = Game.defaultItem;
		text = new Header();
		text.multiline = true;
		text.setBounds(0, 0, width - 2 * (margin + paddingX), height - 2 * (margin + paddingX));
		add(text, false);
		text.setText(Resources.get(262), FontLoader.defaultFont);
	}

	public final void load() {
		new Thread(this).start();
	}

	public final void run() {
		// s keeps the URL if opening, reading or decoding fails, because every exception is caught
		// before s is replaced, so the dialog then shows the address itself.
		String s = NetCommands.helpUrl;
		try {
			InputStream in = Connector.openInputStream(s);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1;) {
				out.write(b);
			}
			in.close();
			s = new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
		}
		// This runs on the worker thread started by load, not on the thread that built the dialog.
		text.setText(s, FontLoader.defaultFont);
	}
}
