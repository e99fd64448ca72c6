package app.game;

// Named only by Static (id 10); holds no state.
final class Party {
	static {
		Static.regClass(10);
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
