package app.game;

// Icon set of Board's cells: the first index into ImageCache.itemIcons.
public final class CardSet {
	public int iconSet;
}
