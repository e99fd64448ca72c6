/*
 * Single callback contract: perform takes one argument, whose type each implementer decides.
 */
package app.game;

public interface Action {
	public abstract void perform(Object obj);
}
