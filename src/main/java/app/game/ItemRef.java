package app.game;

// A named id: gift or shop category, owner of an ItemEntry.
public final class ItemRef {
	public int id;
	public String name;
}
