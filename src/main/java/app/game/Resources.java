/*
 * Looks up UI strings by number, loading the file of the current language on first use and again
 * whenever language changes; a missing id reads as an empty string.
 */
package app.game;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

/** String table: one "id=text" line per id in /lang/<language>.txt (UTF-8), 0 = VI, 1 = EN. */
public final class Resources {
	public static int language;
	private static int loaded;
	private static Hashtable table;

	public static String get(int id) {
		if (table == null || loaded != language) {
			load();
		}
		String s = (String) table.get(new Integer(id));
		return s == null ? "" : s;
	}

	private static void load() {
		table = new Hashtable();
		loaded = language;
		try {
			// A missing file gives a null stream, the read throws, and the table stays empty.
			InputStream in = Resources.class.getResourceAsStream("/lang/" + language + ".txt");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			String text = new String(out.toByteArray(), "UTF-8");
			int start = 0;
			while (start < text.length()) {
				int end = text.indexOf('\n', start);
				if (end < 0) {
					end = text.length();
				}
				String line = text.substring(start, end);
				if (line.endsWith("\r")) {
					line = line.substring(0, line.length() - 1);
				}
				int eq = line.indexOf('=');
				// Lines with no '=' or with a leading one are skipped; a key that is not a number
				// throws and ends loading, keeping the entries read so far.
				if (eq > 0) {
					table.put(new Integer(Integer.parseInt(line.substring(0, eq))), line.substring(eq + 1));
				}
				start = end + 1;
			}
		} catch (Exception e) {
		}
	}

	static {
		Static.regClass(9);
		cinitclone();
	}

	public static void cinitclone() {
		language = 0;
	}

	public static void clears() {
		// Forces a reload on the next get.
		table = null;
	}
}
