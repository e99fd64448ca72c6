/*
 * A registry linking numeric class ids to each class's static reset hooks. Each registered class's
 * static initializer calls regClass with its id, then its own cinitclone, and the id list is
 * handed to the lib.Stack superclass. cinitclones(i) and clears(i) map the same ids 0–39 to that
 * class's cinitclone or clears; other ids do nothing. For the classes shown, cinitclone rebuilds
 * their static values and clears nulls or zeroes them.
 */
package app.game;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {
	/**
	 * Created when Static itself initializes, which happens before the first regClass call runs,
	 * so registering from another class's static block finds the list ready.
	 */
	private static Vector staticvector = new Vector();

	public Static() {
		super(staticvector);
	}

	/**
	 * Ids are appended in the order classes initialize, not in id order, and are not checked for
	 * duplicates.
	 */
	public static void regClass(int id) {
		staticvector.addElement(new Integer(id));
	}

	/**
	 * Ids must match those passed to regClass: NumberUtil 0, NameTable 1, InfoDialog 2 and
	 * GameMenuScreen 3 register the same numbers used here.
	 */
	public final void cinitclones(int i) {
		switch (i) {
		case 0:
			NumberUtil.cinitclone();
			return;

		case 1:
			NameTable.cinitclone();
			return;

		case 2:
			InfoDialog.cinitclone();
			return;

		case 3:
			GameMenuScreen.cinitclone();
			return;

		case 4:
			RankingMenu.cinitclone();
			return;

		case 5:
			Tooltip.cinitclone();
			return;

		case 6:
			RankingPanel.cinitclone();
			return;

		case 7:
			SaveData.cinitclone();
			return;

		case 8:
			Quest.cinitclone();
			return;

		case 9:
			Resources.cinitclone();
			return;

		case 10:
			Party.cinitclone();
			return;

		case 11:
			Game.cinitclone();
			return;

		case 12:
			Widget.cinitclone();
			return;

		case 13:
			Sprite.cinitclone();
			return;

		case 14:
			Tile.cinitclone();
			return;

		case 15:
			Dispatcher.cinitclone();
			return;

		case 16:
			Board.cinitclone();
			return;

		case 17:
			MenuItem.cinitclone();
			return;

		case 18:
			Unit.cinitclone();
			return;

		case 19:
			Skill.cinitclone();
			return;

		case 20:
			Layout.cinitclone();
			return;

		case 21:
			Effect.cinitclone();
			return;

		case 22:
			Enemy.cinitclone();
			return;

		case 23:
			NetCommands.cinitclone();
			return;

		case 24:
			ListScreen.cinitclone();
			return;

		case 25:
			SettingsScreen.cinitclone();
			return;

		case 26:
			TextFont.cinitclone();
			return;

		case 27:
			ImageCache.cinitclone();
			return;

		case 28:
			Spell.cinitclone();
			return;

		case 29:
			Weapon.cinitclone();
			return;

		case 30:
			Display2.cinitclone();
			return;

		case 31:
			ItemFlag.cinitclone();
			return;

		case 32:
			Armor.cinitclone();
			return;

		case 33:
			Town.cinitclone();
			return;

		case 34:
			FontLoader.cinitclone();
			return;

		case 35:
			Config.cinitclone();
			return;

		case 36:
			Loader.cinitclone();
			return;

		case 37:
			MainScreen.cinitclone();
			return;

		case 38:
			Option.cinitclone();
			return;

		case 39:
			Sound.cinitclone();
			break;

		default:
			break;
		}
	}

	/**
	 * Mirrors cinitclones over the same ids; e.g. id 0 sets NumberUtil's Random to null, so
	 * randomBelow needs cinitclones(0) again before use.
	 */
	public final void clears(int i) {
		switch (i) {
		case 0:
			NumberUtil.clears();
			return;

		case 1:
			NameTable.clears();
			return;

		case 2:
			InfoDialog.clears();
			return;

		case 3:
			GameMenuScreen.clears();
			return;

		case 4:
			RankingMenu.clears();
			return;

		case 5:
			Tooltip.clears();
			return;

		case 6:
			RankingPanel.clears();
			return;

		case 7:
			SaveData.clears();
			return;

		case 8:
			Quest.clears();
			return;

		case 9:
			Resources.clears();
			return;

		case 10:
			Party.clears();
			return;

		case 11:
			Game.clears();
			return;

		case 12:
			Widget.clears();
			return;

		case 13:
			Sprite.clears();
			return;

		case 14:
			Tile.clears();
			return;

		case 15:
			Dispatcher.clears();
			return;

		case 16:
			Board.clears();
			return;

		case 17:
			MenuItem.clears();
			return;

		case 18:
			Unit.clears();
			return;

		case 19:
			Skill.clears();
			return;

		case 20:
			Layout.clears();
			return;

		case 21:
			Effect.clears();
			return;

		case 22:
			Enemy.clears();
			return;

		case 23:
			NetCommands.clears();
			return;

		case 24:
			ListScreen.clears();
			return;

		case 25:
			SettingsScreen.clears();
			return;

		case 26:
			TextFont.clears();
			return;

		case 27:
			ImageCache.clears();
			return;

		case 28:
			Spell.clears();
			return;

		case 29:
			Weapon.clears();
			return;

		case 30:
			Display2.clears();
			return;

		case 31:
			ItemFlag.clears();
			return;

		case 32:
			Armor.clears();
			return;

		case 33:
			Town.clears();
			return;

		case 34:
			FontLoader.clears();
			return;

		case 35:
			Config.clears();
			return;

		case 36:
			Loader.clears();
			return;

		case 37:
			MainScreen.clears();
			return;

		case 38:
			Option.clears();
			return;

		case 39:
			Sound.clears();
			break;

		default:
			break;
		}
	}
}
