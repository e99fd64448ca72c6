package app.game;

// Named only by Static (id 22); holds no state (GAPS.md D11).
final class Enemy {
	static {
		Static.regClass(22);
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
