package app.game;

// Named only by Static (id 29); holds no state.
final class Weapon {
	static {
		Static.regClass(29);
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
