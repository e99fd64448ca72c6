/*
 * A splash screen that loads language data and images, starts StartupTask on a new thread, and
 * draws a progress bar from Loader.progress. Once more than 40 update frames have passed and ready
 * is true, update invokes the onDone action. Pointer and key input is ignored.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class SplashScreen extends MainScreen {
	private int frames;
	private Image logo;
	public boolean ready;
	private int barWidth;
	private Action onDone;

	public SplashScreen(Action action) {
		ready = false;
		barWidth = Display2.defaultBarWidth;
		screenName = "SPLASH";
		onDone = action;
		Game.loadLanguage();
		ImageCache.load();
		(new Thread(new StartupTask(this))).start();
	}

	public final void pointerPressed(int x, int y) {
	}

	public final void keyPressed(int action, int keyCode) {
	}

	public final void pointerReleased(int x, int y) {
	}

	public final void update() {
		// Until both conditions hold, frames counts updates; after that, onDone runs on each
		// update and the logo reference is dropped.
		if (frames > 40 && ready) {
			onDone.perform(null);
			logo = null;
		} else {
			frames++;
		}
	}

	public final void paint() {
		Display2.graphics.setColor(0);
		Display2.graphics.fillRect(0, 0, Display2.width, Display2.height);
		Display2.graphics.drawImage(ImageCache.splashLogo,
				Display2.width >> 1, Display2.height >> 1, 3);
		Display2.graphics.setColor(Layout.barColor);
		Display2.graphics.drawRect(Display2.centerX - (barWidth >> 1),
				Display2.height - 25, barWidth + 1, 10);
		Display2.graphics.setColor(Layout.progressColor);
		// Clamps the shared progress to 38 in place, then fills barWidth * progress / 38 pixels,
		// e.g. width 100 and progress 19 give 50 px; multiplying first keeps integer precision.
		if (Loader.progress > 38) {
			Loader.progress = 38;
		}
		Display2.graphics.fillRect((Display2.centerX - (barWidth >> 1)) + 1,
				Display2.height - 24, barWidth * Loader.progress / 38, 9);
	}

	public final void onEnter() {
	}
}
