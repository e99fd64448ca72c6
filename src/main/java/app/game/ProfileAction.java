/*
 * Shows home with a status text, sends a request for the category in args[0], and stores the
 * profile text in RankingMenu. args[0] must be a Byte; category 0 uses sendReset instead of send.
 */
package app.game;

public final class ProfileAction implements Action {

	private final Object args[];
	private final Profile profile;

	ProfileAction(RankingMenu session, Object arguments[], Profile profile) {
		args = arguments;
		this.profile = profile;
	}

	public final void perform(Object obj) {
		Game.showHome(Resources.get(262));
		byte category;
		if ((category = ((Byte) args[0]).byteValue()) == 0) {
			NetCommands.sendReset((byte) 0);
		} else {
			NetCommands.send((byte) 0, category);
		}
		RankingMenu.cachedName = profile.text;
	}
}
