package app.game;

import java.util.Hashtable;

// Language-dependent downloaded data; emptied after a language change.
public final class DataCache {
	public static Hashtable cache = new Hashtable();

	public static void clear() {
		cache.clear();
	}
}
