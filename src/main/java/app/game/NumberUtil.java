package app.game;

import java.util.Random;

public final class NumberUtil {
	private static java.util.Random random;

	public static String formatNumber(long value) {
		String s = "";
		String s1;
		for (s1 = String.valueOf("") + value; s1.length() > (value < 0 ? 4 : 3); s1 = s1
				.substring(0, s1.length() - 3)) {
			if (s.length() == 0) {
				s = s1.substring(s1.length() - 3, s1.length());
				continue;
			}
			s = String.valueOf(String.valueOf(s1.substring(s1.length() - 3,
					s1.length())
					+ ".")
					+ s);
		}

		if (s.length() == 0) {
			return s1;
		}
		s1 = String.valueOf(String.valueOf(s1 + ".") + s);
		return s1;
	}

	public static int randomBelow(int bound) {
		return Math.abs(random.nextInt() % bound);
	}

	public static String truncate(String s, int maxLength) {
		if (s.length() <= maxLength) {
			return s;
		} else {
			return s.substring(0, maxLength);
		}
	}

	static {
		Static.regClass(0);
		cinitclone();
	}

	public static void cinitclone() {
		random = new Random(System.currentTimeMillis());
	}

	public static void clears() {
		random = null;
	}
}
