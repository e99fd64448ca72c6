package app.game;

// Named only by Static (id 31); holds no state.
final class ItemFlag {
	static {
		Static.regClass(31);
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
