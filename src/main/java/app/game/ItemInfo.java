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

	public final Image getSmallIcon() {
		return null;
	}

	public final Image getIcon() {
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

	public final String getSummary() {
		if (summary == null) {
			summary = Strings.get(264) + ":" + NumberUtil.formatNumber(cost) + " "
					+ Strings.get(395) + " - " + Strings.get(286) + ":"
					+ NumberUtil.formatNumber(maxCost) + " "
					+ Strings.get(395);
		}
		return summary;
	}

	public final String getLevelLabel() {
		if (levelLabel == null) {
			levelLabel = Strings.get(196) + level;
		}
		return levelLabel;
	}

	public final String getHint() {
		return null;
	}
}
