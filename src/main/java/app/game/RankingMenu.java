/*
 * Builds a scrollable one-column screen with one row per ranking entry, each row opening a
 * ProfileAction for its entry, plus a reset command on the right. The static cachedName is cleared
 * on construction and by clears.
 */
package app.game;

import java.util.Vector;

public final class RankingMenu extends MainScreen
{

	public RankingMenu(Vector vector)
	{
		super(true);
		title = Resources.get(270);
		screenName = "RANKING_SELECTION";
		rightCommand = new MenuItem2(Resources.get(50), new ResetAction(this));
		Panel2 panel;
		(panel = new Panel2(0, Layout.lineHeight, Display2.width, Display2.height - 2 * Layout.lineHeight)).scrollable = true;
		panel.opaque = true;
		int size = vector.size();
		for(int i = 0; i < size; i++)
		{
			// Each element must be an Object[] whose index 1 gives the row label through toString.
			Object[] entry = (Object[]) vector.elementAt(i);
			Profile row;
			(row = new Profile(entry[1].toString())).setFont(ImageCache.listFont);
			row.command = new MenuItem2(Resources.get(300), new ProfileAction(this, entry, row));
			panel.add(row, false);
		}
		panel.setColumns(1);
		content.add(panel, false);
		cachedName = null;
	}

	public static void cinitclone()
	{
	}

	public static void clears()
	{
		cachedName = null;
	}

	public static String cachedName = null;

	/**
	 * Registers id 4 with Static when the class loads, then runs cinitclone, which does nothing
	 * here.
	 */
	static
	{
		Static.regClass(4);
		cinitclone();
	}
}
