package app.game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import lib.Display;

// Native SMS form used when the sms: request fails; either command hands the Command to the listener.
// Sending needs WMA, which the host lacks, so Send only returns to the game.
public final class SmsScreen extends Form implements CommandListener {
	private final Action listener;

	public SmsScreen(String title, String body, Action listener, Display display) {
		super(title);
		this.listener = listener;
		append(new TextField("", "", 20, TextField.PHONENUMBER));
		append(body);
		addCommand(new Command(title, Command.OK, 1));
		addCommand(new Command(Resources.get(50), Command.BACK, 2));
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d) {
		listener.perform(c);
	}
}
