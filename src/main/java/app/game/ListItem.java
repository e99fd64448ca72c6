/*
 * Adapts a titled list row to Listable, returning its title and subtitle and choosing an icon from
 * its selection and flag state; it has no second image, extra or detail text.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class ListItem
	implements Listable
{

	public ListItem()
	{
		kind = 0;
	}

	public String title;
	public String subtitle;
	public int rank;
	public byte kind;
	public boolean flagged;
	public boolean selected;

	public final Image getImage()
	{
		// selected wins over flagged: selected gives icon 1, flagged alone gives 2, neither gives
		// 0.
		return ImageCache.icons[selected ? 1 : flagged ? 2 : 0];
	}

	public final Image getSecondImage()
	{
		return null;
	}

	public final String getTitle()
	{
		return title;
	}

	public final String getSubtitle()
	{
		return subtitle;
	}

	public final String getExtra()
	{
		return null;
	}

	public final String getDetail()
	{
		return null;
	}
}
