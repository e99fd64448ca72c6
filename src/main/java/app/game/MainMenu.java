package app.game;

public final class MainMenu extends Panel2 implements Action {

	public Widget root;
	public TextFont titleFont;
	public TextFont textFont;

	public MainMenu() {
		titleFont = FontLoader.largeFont;
		textFont = FontLoader.largeFont;
		fullScreen = true;
		leftCommand = new Command2(0, MenuText.get(0), this);
		rightCommand = new Command2(2, MenuText.get(7), null);
		middleCommand = new Command2(1, "", null);
		vertical = true;
		circular = true;
		margin = 1;
		gap = 3;
	}

	protected final void onShow() {
		super.onShow();
		Layout.prepare(this);
	}

	public final void paintBackground() {
		Layout.draw(this);
	}

	public static void openGame() {
		((MainScreen) Display2.current()).goBack();
	}

	public final boolean handleKey(int i, int j) {
		if (j == -3 || j == -4) {
			return true;
		} else {
			return super.handleKey(i, j);
		}
	}

	public final void perform(Object obj) {
		Command2 command;
		switch ((command = (Command2) ((Object[]) obj)[0]).id) {
		default:
			break;

		case 1:
			((MainScreen) Display2.current()).goBack();
			break;

		case 0:
			openGame();
			break;
		}
	}

}
