package app.game;

// Named only by Static (id 32); holds no state.
final class Armor {
	static {
		Static.regClass(32);
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
