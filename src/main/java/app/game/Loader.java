package app.game;

// Start-up progress, 0..38, raised by StartupTask and drawn by SplashScreen.
public final class Loader {
	public static int progress;

	static {
		Static.regClass(36);
		cinitclone();
	}

	public static void cinitclone() {
		progress = 0;
	}

	public static void clears() {
		progress = 0;
	}
}
