/*
 * Static helpers for dot-grouped numbers, bounded random ints and string truncation, sharing one
 * Random that cinitclone seeds from the clock.
 */
package app.game;

import java.util.Random;

public final class NumberUtil {
	private static Random random;

	public static String formatNumber(long value) {
		String grouped = "";
		String digits;
		// Strips three digits per pass while more than three remain (four with a minus sign); e.g.
		// -1234567 gives -1.234.567, 1234 gives 1.234, and -999 stays -999.
		for (digits = String.valueOf(value); digits.length() > (value < 0 ? 4 : 3); digits = digits
				.substring(0, digits.length() - 3)) {
			if (grouped.length() == 0) {
				grouped = digits.substring(digits.length() - 3, digits.length());
				continue;
			}
			grouped = digits.substring(digits.length() - 3, digits.length()) + "." + grouped;
		}

		if (grouped.length() == 0) {
			return digits;
		}
		return digits + "." + grouped;
	}

	public static int randomBelow(int bound) {
		// The result lies in 0..bound-1 for a positive bound; bound 0 throws ArithmeticException.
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
