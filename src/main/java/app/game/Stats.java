/*
 * Holds a single public int, level, and has no behaviour.
 */
package app.game;

public final class Stats {
	public int level;
}
