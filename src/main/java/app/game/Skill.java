package app.game;

// Named only by Static (id 19); holds no state.
final class Skill {
	static {
		Static.regClass(19);
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
