package app.game;

// Named only by Static (id 13); holds no state.
final class Sprite {
	static {
		Static.regClass(13);
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
