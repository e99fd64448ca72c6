package app.game;

// Named only by Static (id 39); holds no state.
final class Sound {
	static {
		Static.regClass(39);
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
