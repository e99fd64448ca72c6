// Stands in for the outside porting layer's lib.Stack: base of the static-state registry (app.game.Static).
package lib;

import java.util.Vector;

public abstract class Stack {
	protected final Vector ids;

	protected Stack(Vector ids) {
		this.ids = ids;
	}

	public abstract void cinitclones(int id);

	public abstract void clears(int id);
}
