/*
 * Builds the app's fonts and flat colour images, and starts a new Game. run fills the shared
 * static font and image fields of FontLoader and ImageCache and raises Loader.progress from 8 to
 * 20 to 38 as it goes. It sets splash.ready at the end whether or not loading succeeded. perform
 * creates the Game, stores it in Game.instance, then calls the static label, menu and restart
 * steps in that order.
 */
package app.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

// One class, two roles: the loader thread of the splash, and the Action run when the splash ends.
public final class StartupTask implements Action, Runnable {
	private SplashScreen splash;

	public StartupTask() {
	}

	public StartupTask(SplashScreen splash) {
		this.splash = splash;
	}

	public final void perform(Object o) {
		Game.instance = new Game();
		Game.updateLabels();
		Game.buildMenuEntries();
		Game.restart();
	}

	/**
	 * Needs an instance built with a splash, because splash is used after the try block, where
	 * nothing catches a failure.
	 */
	public final void run() {
		try {
			Resources.get(0);
			Loader.progress = 8;
			TextFont small = new TextFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xdddddd);
			TextFont plain = new TextFont(Font.STYLE_PLAIN, Font.SIZE_MEDIUM, 0xffffff);
			TextFont bold = new TextFont(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0xffffff);
			TextFont yellow = new TextFont(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0xffcc00);
			FontLoader.largeFont = new TextFont(Font.STYLE_BOLD, Font.SIZE_LARGE, 0xffffff);
			FontLoader.smallFont = small;
			// A chained assignment, so both fields hold the same TextFont object; the same goes
			// for the pairs below.
			FontLoader.font = FontLoader.defaultFont = plain;
			FontLoader.labelFont = bold;
			ImageCache.defaultFont = ImageCache.textFont = plain;
			ImageCache.smallFont = small;
			ImageCache.headerFont = ImageCache.titleFont = yellow;
			ImageCache.bodyFont = ImageCache.listFont = bold;
			ImageCache.numberFont = new TextFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xffcc00);
			Loader.progress = 20;
			FontLoader.sliderImage = ImageCache.box(6, 8, 0x5d74c8);
			FontLoader.knobImage = ImageCache.box(9, 12, 0xffcc00);
			ImageCache.tileset = ImageCache.box(27, 9, 0xffcc00);
			ImageCache.markIcon = ImageCache.box(8, 8, 0xff3030);
			Image item = ImageCache.box(16, 16, 0x30a030);
			ImageCache.itemIcons = new Image[4][16];
			// Fills the 4x16 table cell by cell: i >> 4 picks the row and i & 15 the column, so i
			// = 37 goes to [2][5]. Every cell holds the same Image.
			for (int i = 0; i < 64; i++) {
				ImageCache.itemIcons[i >> 4][i & 15] = item;
			}
			ImageCache.statusIcons = new Image[] { ImageCache.box(12, 12, 0x30c030), ImageCache.box(12, 12, 0xffcc00), ImageCache.box(12, 12, 0xff8000), ImageCache.box(12, 12, 0xff3030) };
			ImageCache.icons = new Image[] { ImageCache.box(12, 12, 0x808080), ImageCache.box(12, 12, 0xffffff), ImageCache.box(12, 12, 0xff3030) };
			ImageCache.checkIcons = new Image[] { ImageCache.box(12, 12, 0x30c030) };
			Loader.progress = 38;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// Sits outside the try, so ready is set even when a step above threw and its stack trace
		// was printed.
		splash.ready = true;
	}
}
