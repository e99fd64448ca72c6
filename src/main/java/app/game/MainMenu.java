/*
 * A full-screen vertical menu panel whose preparation and background painting are handed to
 * Layout. The left command (id 0) and command id 1 both go back on the current display; the right
 * command has no action. Left and right keys are swallowed.
 */
package app.game;

public final class MainMenu extends Panel2 implements Action {

	public Widget root;
	public TextFont titleFont;
	public TextFont textFont;

	public MainMenu() {
		titleFont = FontLoader.largeFont;
		textFont = FontLoader.largeFont;
		fullScreen = true;
		leftCommand = new MenuItem2(0, Resources.get(0), this);
		rightCommand = new MenuItem2(2, Resources.get(7), null);
		command = new MenuItem2(1, "", null);
		vertical = true;
		circular = true;
		margin = 1;
		paddingX = 3;
	}

	protected final void onShow() {
		super.onShow();
		Layout.prepare(this);
	}

	public final void paintBackground() {
		Layout.draw(this);
	}

	public static void openGame() {
		Display2.getCurrent().goBack();
	}

	public final boolean handleKey(int action, int keyCode) {
		// Returning true consumes -3 and -4, so horizontal keys never reach Panel2.
		if (keyCode == -3 || keyCode == -4) {
			return true;
		} else {
			return super.handleKey(action, keyCode);
		}
	}

	public final void perform(Object obj) {
		switch (((MenuItem2) ((Object[]) obj)[0]).id) {
		default:
			break;

		case 1:
			Display2.getCurrent().goBack();
			break;

		case 0:
			openGame();
			break;
		}
	}

}
