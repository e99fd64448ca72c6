package app.game;

// Named only by Static (id 22); holds no state.
final class Enemy {
	static {
		Static.regClass(22);
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
