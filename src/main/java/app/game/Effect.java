package app.game;

// Named only by Static (id 21); holds no state.
final class Effect {
	static {
		Static.regClass(21);
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
