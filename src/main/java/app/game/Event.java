package app.game;

/** Work queued by Game.addEvent from another thread; the game loop runs it on the UI thread. */
public class Event {
	public boolean queued;

	public void run() {
	}
}
