/*
 * A code-to-text lookup over one shared static list of entries.
 */
package app.game;

import java.util.Vector;

public final class NameTable {
	public int code;
	public String text;
	public static Vector entries;

	public NameTable() {
	}

	public NameTable(int code, String text) {
		this.code = code;
		this.text = text;
	}

	/**
	 * Searches from the end, so the last entry added for a code wins; unknown codes fall back to
	 * the number as text, e.g. 42 gives "42". entries must not be null, as it is after clears.
	 */
	public static String findText(int id) {
		for (int i = entries.size(); --i >= 0;) {
			if (((NameTable) entries.elementAt(i)).code == id) {
				return ((NameTable) entries.elementAt(i)).text;
			}
		}

		return String.valueOf(id);
	}

	static {
		Static.regClass(1);
		cinitclone();
	}

	public static void cinitclone() {
		entries = new Vector();
	}

	public static void clears() {
		entries = null;
	}
}
