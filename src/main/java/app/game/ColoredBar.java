package app.game;

/** The tab panel of a RankingPanel (colours from setColors). */
final class ColoredBar extends Panel {
	final RankingPanel owner;

	ColoredBar(RankingPanel owner, int x, int y, int w, int h) {
		super(x, y, w, h);
		this.owner = owner;
	}
}
