/*
 * A dialog with three layouts picked by the constructor through mode: 0 draws a portrait and six
 * labelled detail lines, 1 draws a title over a bulleted list, and 3 draws a stage and turn header
 * with one row per unit. A mode-3 dialog has no size until open sets its bounds, data and close
 * command. Callers fill the public detail fields and the static portraitId before a mode-0 dialog
 * paints; ShowMessageAction reads name and cursor when the command fires.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class InfoDialog extends Dialog implements Action {

	/**
	 * Holds 0, 1 or 3; paint tests each value separately.
	 */
	private byte mode;
	private String title;
	private String lines[];
	private int padding;
	public int cursor;
	public static int portraitId;
	public String name;
	public String job;
	public String attack;
	public String attackBonus;
	public String element;
	public String rank;
	public String location;
	private ItemEntry units[];
	private int turnCount;
	private int turnLimit;
	private long stage;

	public InfoDialog() {
		title = null;
		padding = 2;
		units = null;
		turnCount = 0;
		turnLimit = 0;
		stage = 0L;
		mode = 0;
		command = new MenuItem2(Resources.get(7), new ShowMessageAction(this));
		leftCommand = Game.defaultItem;
		// Height reserves 40 px for the portrait plus six text lines; e.g. lineHeight 16 and
		// margin 4 give 40 + 96 + 8 = 144.
		height = 40 + 6 * Layout.lineHeight + 2 * margin;
		width = Display2.width - 2 * margin;
		baseX = x = margin;
		// baseY centres the dialog in the screen minus two line heights, while y = -height places
		// it fully above the screen at first.
		baseY = (Display2.height - (Layout.lineHeight << 1)) / 2 - height / 2;
		y = -height;
	}

	public InfoDialog(String s, String texts[]) {
		title = null;
		padding = 2;
		units = null;
		turnCount = 0;
		turnLimit = 0;
		stage = 0L;
		title = s;
		lines = texts;
		mode = 1;
		// Title line, then each text line plus padding; e.g. padding 2, fonts 16 and 12 and three
		// lines give 6 + 4 + 16 + 36 + 6 = 68.
		int h = 6 + (padding << 1) + FontLoader.largeFont.height() + FontLoader.smallFont
				.height()
				* texts.length + padding * texts.length;
		// Shift binds more loosely than minus, so the y value is (Display2.height - h) / 2, which
		// centres the dialog vertically.
		setBounds(10, Display2.height - h >> 1, Display2.width - 20, h);
		rightCommand = Game.defaultItem;
	}

	public InfoDialog(byte kind) {
		title = null;
		padding = 2;
		units = null;
		turnCount = 0;
		turnLimit = 0;
		stage = 0L;
		mode = 3;
	}

	/**
	 * Must run before a mode-3 dialog is shown, because it supplies both the data and the size.
	 */
	public final void open(int stageId, byte count, byte limit, ItemEntry entries[]) {
		stage = stageId;
		turnCount = count;
		turnLimit = limit;
		units = entries;
		width = Display2.width - (Display2.width >= 240 ? 20 : 6);
		margin = 3;
		paddingX = 3;
		spacing = 2;
		// paddingX + margin << 1 means (3 + 3) * 2 = 12; e.g. count 4, small font 12, spacing 2
		// and large font 16 give 56 + 16 + 12 = 84, with rows sized by count.
		int h = count * (FontLoader.smallFont.height() + spacing)
				+ (FontLoader.largeFont.height() + (paddingX + margin << 1));
		// The bottom edge sits 3 px above Layout.bottomMargin; the left inset is 10 on screens at
		// least 240 wide, else 3.
		setBounds(Display2.width >= 240 ? 10 : 3, ((Display2.height - Layout.bottomMargin) - 3)
				- h, width, h);
		rightCommand = new MenuItem2(-1, Resources.get(50), this);
	}

	public final void paintBackground() {
		super.paintBackground();
	}

	public final void paint() {
		super.paint();
		if (mode == 0) {
			Image image;
			if ((image = ImageCache.getImage(portraitId)) != null) {
				// Anchor 17 is HCENTER|TOP, so the portrait is centred in the 40 px strip kept
				// above the text.
				Display2.graphics.drawImage(image, Display2.centerX,
						Layout.margin, 17);
			}
			FontLoader.largeFont.drawString(Display2.graphics, Resources.get(209) + " "
					+ name, Layout.margin, 40 + Layout.margin, 20);
			// The first line sits at 40 + margin, and each later line one lineHeight lower.
			int lineY = 40 + Layout.lineHeight;
			FontLoader.largeFont.drawString(Display2.graphics, Resources.get(200) + " "
					+ job
					+ Resources.get(395), Layout.margin, lineY
					+ Layout.margin, 20);
			lineY += Layout.lineHeight;
			FontLoader.largeFont.drawString(Display2.graphics, Resources.get(185) + " "
					+ attack + "+" + attackBonus + "%", Layout.margin, lineY
					+ Layout.margin, 20);
			lineY += Layout.lineHeight;
			FontLoader.largeFont.drawString(Display2.graphics, Resources.get(396) + " "
					+ element, Layout.margin, lineY + Layout.margin, 20);
			lineY += Layout.lineHeight;
			FontLoader.largeFont.drawString(Display2.graphics, Resources.get(193) + " "
					+ rank, Layout.margin, lineY + Layout.margin, 20);
			lineY += Layout.lineHeight;
			FontLoader.largeFont.drawString(Display2.graphics, Resources.get(150) + " "
					+ location, Layout.margin, lineY + Layout.margin, 20);
		}
		if (mode == 1) {
			FontLoader.largeFont.drawString(Display2.graphics, title,
					width >> 1, padding, 17);
			for (int j = 0; j < lines.length; j++) {
				// Each entry gets a " - " prefix and sits below the title, one small-font height
				// plus padding apart.
				FontLoader.smallFont.drawString(Display2.graphics, " - " + lines[j], 5, (padding << 1)
						+ FontLoader.largeFont.height() + j
						* (padding + FontLoader.smallFont.height()), 20);
			}

		}
		if (mode == 3) {
			drawStatus();
		}
	}

	private void drawStatus() {
		ImageCache.headerFont.drawString(Display2.graphics, Resources.get(60) + " " + stage, 0, 0,
				20);
		// Anchor 24 is TOP|RIGHT, so the turn counter aligns to the inner right edge.
		ImageCache.headerFont.drawString(Display2.graphics,
				Resources.get(519) + ": " + turnCount
						+ "/" + turnLimit, width - (paddingX + margin << 1), 0, 24);
		int j = ImageCache.headerFont.height() + spacing;
		// With no units, only the header line is drawn.
		if (units != null) {
			for (int i = 0; i < units.length; i++) {
				FontLoader.smallFont
						.drawString(Display2.graphics, units[i].name, 0, j, 20);
				// Level is right-aligned at the horizontal centre, and status at the inner right
				// edge.
				FontLoader.smallFont.drawString(Display2.graphics, "Lv: "
						+ units[i].stats.level, width >> 1, j, 24);
				FontLoader.smallFont.drawString(Display2.graphics,
						units[i].statusText, width - (paddingX + margin << 1), j, 24);
				j += FontLoader.smallFont.height() + spacing;
			}

		}
	}

	/**
	 * Only id -1, the command created in open, closes the dialog; every other id is ignored.
	 */
	public final void perform(Object obj) {
		switch (((MenuItem2) ((Object[]) obj)[0]).id) {
		default:
			break;

		case -1:
			close();
			break;
		}
	}

	public static void cinitclone() {
	}

	/**
	 * Resets the shared portrait id; cinitclone changes no state.
	 */
	public static void clears() {
		portraitId = 0;
	}

	static {
		Static.regClass(2);
		cinitclone();
	}
}
