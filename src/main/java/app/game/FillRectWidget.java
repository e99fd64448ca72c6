/*
 * A Label whose background is a solid Layout.fillColor rectangle from 0,0 over its full width and
 * height.
 */
package app.game;

public final class FillRectWidget extends Label {
	FillRectWidget(MainScreen mainScreen, String s) {
		super(s);
	}

	public final void paintBackground() {
		Display2.graphics.setColor(Layout.fillColor);
		Display2.graphics.fillRect(0, 0, width, height);
	}
}
