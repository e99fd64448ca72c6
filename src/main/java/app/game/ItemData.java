package app.game;

// A player profile (PROFILE reply).
public final class ItemData {
	public int userId;
	public boolean hidden;
	public String name;
	public int portraitId;
	public String[] details;
}
