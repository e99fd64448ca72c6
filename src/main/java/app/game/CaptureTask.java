package app.game;

// Takes the camera snapshot off the UI thread (JSR-135 requires it).
public final class CaptureTask implements Runnable {
	private final Game game;

	public CaptureTask(Game game) {
		this.game = game;
	}

	public final void run() {
		game.takeSnapshot();
	}
}
