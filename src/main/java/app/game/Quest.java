package app.game;

// Named only by Static (id 8); holds no state.
final class Quest {
	static {
		Static.regClass(8);
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
