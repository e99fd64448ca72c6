/*
 * Starts the app on first launch and restores the display on later launches; pause sets a flag,
 * and destroy closes any connection and clears the host.
 */
package app.game;

import lib.MIDlet;

// The MIDlet-1 start class.
public final class GameMidlet extends MIDlet {
	protected final void startApp() {
		// destroyApp clears Display2.host, so a null host marks a launch that must build the app
		// from scratch.
		if (Display2.host == null) {
			Game.initApp(this);
		} else {
			Display2.paused = false;
			Game.restoreDisplay();
		}
	}

	protected final void pauseApp() {
		Display2.paused = true;
	}

	protected final void destroyApp(boolean unconditional) {
		Display2.paused = false;
		if (NetCommands.connection != null) {
			NetCommands.connection.disconnect();
		}
		Display2.host = null;
	}
}
