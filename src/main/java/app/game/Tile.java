package app.game;

// Named only by Static (id 14); holds no state.
final class Tile {
	static {
		Static.regClass(14);
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
