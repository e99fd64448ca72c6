package app.game;

// Named only by Static (id 33); holds no state.
final class Town {
	static {
		Static.regClass(33);
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
