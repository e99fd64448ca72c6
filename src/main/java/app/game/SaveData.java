package app.game;

// Named only by Static (id 7); holds no state.
final class SaveData {
	static {
		Static.regClass(7);
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
