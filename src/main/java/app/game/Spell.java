package app.game;

// Named only by Static (id 28); holds no state.
final class Spell {
	static {
		Static.regClass(28);
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
