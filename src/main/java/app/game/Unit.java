package app.game;

// Named only by Static (id 18); holds no state.
final class Unit {
	static {
		Static.regClass(18);
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
