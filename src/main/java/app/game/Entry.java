package app.game;

// A gift item: name, price (amount) and item/image id (level).
public final class Entry {
	public String name;
	public int amount;
	public int level;
}
