/*
 * A Listable row for an item: a title, a status icon chosen by kind, a cost-range subtitle and a
 * level label. Subtitle and level text are built on first request and cached, so later changes to
 * cost, maxCost or level are not shown.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class ItemInfo implements Listable {

	public String title;
	public int cost;
	public byte level;
	public int maxCost;
	public byte kind;
	private String summary;
	private String levelLabel;

	public final Image getImage() {
		return null;
	}

	public final Image getSecondImage() {
		// kind 1, 2, 3 and 4 map to statusIcons 3, 0, 2 and 1; any other kind has no icon.
		switch (kind) {
		case 0:
		default:
			return null;

		case 1:
			return ImageCache.statusIcons[3];

		case 3:
			return ImageCache.statusIcons[2];

		case 4:
			return ImageCache.statusIcons[1];

		case 2:
			return ImageCache.statusIcons[0];
		}
	}

	public final String getTitle() {
		return title;
	}

	public final String getSubtitle() {
		if (summary == null) {
			summary = Resources.get(264) + ":" + NumberUtil.formatNumber(cost) + " "
					+ Resources.get(395) + " - " + Resources.get(286) + ":"
					+ NumberUtil.formatNumber(maxCost) + " "
					+ Resources.get(395);
		}
		return summary;
	}

	public final String getExtra() {
		if (levelLabel == null) {
			levelLabel = Resources.get(196) + level;
		}
		return levelLabel;
	}

	public final String getDetail() {
		return null;
	}
}
