package app.game;

// Named only by Static (id 18); holds no state (GAPS.md D11).
final class Unit {
	static {
		Static.regClass(18);
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
