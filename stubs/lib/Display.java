// Stands in for the outside porting layer's lib.Display: a thin wrapper over MicroEmulator's lcdui Display.
package lib;

import javax.microedition.lcdui.Displayable;

public final class Display {
	private final javax.microedition.lcdui.Display display;

	private Display(javax.microedition.lcdui.Display d) {
		display = d;
	}

	public static Display getDisplay(javax.microedition.midlet.MIDlet m) {
		return new Display(javax.microedition.lcdui.Display.getDisplay(m));
	}

	public final void setCurrent(Displayable d) {
		display.setCurrent(d);
	}

	public final boolean vibrate(int ms) {
		return display.vibrate(ms);
	}
}
