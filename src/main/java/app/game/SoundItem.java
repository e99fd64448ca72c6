/*
 * Adds nothing to MenuItem; it hands the icon, label and command straight to MenuItem's
 * constructor.
 */
package app.game;

public final class SoundItem extends MenuItem {

	public SoundItem(int icon, String label, MenuItem2 command) {
		super(icon, label, command);
	}
}
