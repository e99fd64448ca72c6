/*
 * A MenuItem subtype with no behaviour of its own; the constructor passes every argument straight
 * to MenuItem.
 */
package app.game;

public final class HintItem extends MenuItem {

	public HintItem(int icon, String label, MenuItem2 command) {
		super(icon, label, command);
	}
}
