package app.game;

// Named only by Static (id 38); holds no state.
final class Option {
	static {
		Static.regClass(38);
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
