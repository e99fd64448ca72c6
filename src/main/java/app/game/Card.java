package app.game;

// One table of a room: value = table number, cost = stake, iconIndex = seats taken, marked = full.
public final class Card {
	public int value;
	public int cost;
	public String costText;
	public int iconIndex;
	public boolean marked;
}
