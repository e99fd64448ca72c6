/*
 * Shows short on-screen messages as rounded boxes with a pointer tile at one of several numbered
 * positions. show and layoutAt place a tooltip and add it to the static active list; if a tooltip
 * is already shown at that position, its text is merged into that one instead. setText wraps the
 * text to at most three lines and sizes the box, and it must run before layoutAt, which reads
 * width and lines. updateRows counts down the lifetime and jitters the box when it is animated.
 */
package app.game;

import java.util.Vector;

public final class Tooltip extends Label
{

	public static void cinitclone()
	{
		active = new Vector();
	}

	public Tooltip()
	{
		super(null);
		animated = false;
		paddingX = 1;
		margin = 0;
		highlighted = false;
	}

	private int position;
	private int lifeFrames;
	public boolean animated;
	public boolean highlighted;
	public static Vector active = null;
	private String lines[];
	private int baseX;
	private int baseY;

	public static void show(String text)
	{
		Tooltip t = new Tooltip();
		t.setText(text);
		// Position 4 matches no case, so it takes the default top-centre placement; 40 is the
		// lifetime in updateRows calls.
		t.layoutAt(40, 4);
	}

	public final void layoutAt(int lifetime, int at)
	{
		position = at;
		switch(at)
		{
		default:
			y = Display2.topY;
			// Keeps the tooltip at least 10 pixels from the top.
			if(y < 10)
			{
				y = 10;
			}
			x = (Display2.centerX - (width >> 1));
			break;
		case 8:
			x = 20;
			if(x + width > Display2.width)
			{
				x = Display2.centerX - (width >> 1);
			}
			// Lifted above the bottom line by a 40-pixel gap, 18 pixels per text line and the
			// tileset height; cases 12 and 13 use 80 instead, so they sit higher.
			y = Display2.height - Layout.lineHeight - 40 - lines.length * 18 - ImageCache.tileset.getHeight();
			break;
		case 9:
			x = Display2.width - width - 20;
			y = Display2.height - Layout.lineHeight - 40 - lines.length * 18 - ImageCache.tileset.getHeight();
			break;
		case 6:
			x = Display2.width - width - Layout.tooltipInset;
			y = 20;
			break;
		case 5:
			x = Display2.width - width - Layout.tooltipInset;
			y = Display2.height - Layout.lineHeight - 40 - lines.length * 18 - ImageCache.tileset.getHeight();
			break;
		case 11:
			x = 20;
			y = 20;
			break;
		case 10:
			y = 20;
			x = Display2.width - width - Layout.tooltipInset;
			break;
		case 13:
			x = Display2.width - width - 20;
			y = Display2.height - Layout.lineHeight - 80 - lines.length * 18 - ImageCache.tileset.getHeight();
			break;
		case 12:
			x = 20;
			if(x + width > Display2.width)
			{
				x = Display2.centerX - (width >> 1);
			}
			y = Display2.height - Layout.lineHeight - 80 - lines.length * 18 - ImageCache.tileset.getHeight();
			break;
		case 1:
			x = Display2.width - width - Layout.tooltipInset;
			if(x < 10)
			{
				x = Display2.centerX - (width >> 1);
			}
			y = Display2.bottomY - lines.length * 9;
			break;
		case 3:
			y = Display2.bottomY - lines.length * 9;
			x = Layout.tooltipInset;
			if(x + width > Display2.width)
			{
				x = Display2.centerX - (width >> 1);
			}
			break;
		case 0:
			y = Display2.height - Layout.lineHeight - 40 - lines.length * 18 - (ImageCache.tileset.getHeight() << 1);
			x = Display2.centerX - (width >> 1);
			break;
		case 2:
			y = 20;
			x = Display2.centerX - (width >> 1);
			break;
		}
		// baseX and baseY keep the computed place, so animated jitter in updateRows always starts
		// from it instead of drifting.
		baseX = x;
		baseY = y;
		lifeFrames = lifetime;
		// a tooltip already shown at the same position absorbs this text
		for(int i = 0; i < active.size(); i++)
		{
			Tooltip t = (Tooltip) active.elementAt(i);
			if(t.position == position)
			{
				t.setText(t.text + "\n" + text);
				// The merged tooltip takes the new lifetime, and this one is never added to
				// active.
				t.lifeFrames = lifetime;
				return;
			}
		}
		// contains stops the same tooltip from being added twice when layoutAt is called again.
		if(!active.contains(this))
		{
			active.addElement(this);
		}
	}

	public final void setText(String text)
	{
		this.text = text;
		// Wrapped to the screen width minus 20, matching the 20 added to each line width below.
		lines = font.wrap(text, Display2.width - 20);
		// keep only the last three lines
		if(lines.length > 3)
		{
			String lastLines[] = new String[3];
			int offset = lines.length - 1;
			for(int i = 2; i >= 0; i--)
			{
				lastLines[i] = lines[offset--];
				if(i == 0)
				{
					lastLines[0] = "..." + lastLines[0];
				}
			}

			lines = lastLines;
		}
		for(int i = 0; i < lines.length; i++)
		{
			lines[i] = lines[i].trim();
		}

		width = 0;
		for(int i = 0; i < lines.length; i++)
		{
			int w = ImageCache.textFont.stringWidth(lines[i]) + 20;
			if(width < w)
			{
				width = w;
			}
		}

		// 18 pixels per line, plus the 9 added below for the pointer tile, which paint leaves out
		// of the box height.
		height = lines.length * 18;
		// Centred positions 0 and 2 and right-aligned position 1 are placed again because the
		// width just changed, as it does when text is merged.
		if(position == 0 || position == 2)
		{
			x = (Display2.centerX - (width >> 1));
		} else
		if(position == 1)
		{
			x = Display2.width - width - margin;
		}
		height += 9;
	}

	public final void updateRows()
	{
		// A lifetime of 0 or less never counts down, so such a tooltip is never removed here.
		if(lifeFrames > 0)
		{
			lifeFrames--;
			if(lifeFrames == 0)
			{
				active.removeElement(this);
			}
		}
		if(animated)
		{
			x = baseX + NumberUtil.randomBelow(4);
			y = baseY + NumberUtil.randomBelow(4);
		}
	}

	public final void paint()
	{
		Display2.graphics.setColor(0x330000);
		// Top positions 2, 6, 10 and 11 draw the box 8 pixels lower to leave room for the upward
		// pointer; the height minus 9 keeps the pointer strip outside the box.
		Display2.graphics.fillRoundRect(0, position != 2 && position != 6 && position != 10 && position != 11 ? 0 : 8, width - 1, height - 1 - 9, Layout.tooltipArc, Layout.tooltipArc);
		for(int i = 0; i < lines.length; i++)
		{
			if(highlighted && i == 0)
			{
				// Anchor 3 (HCENTER|VCENTER) is used for centred positions 0 and 2, and anchor 20
				// (TOP|LEFT) at x 5 otherwise; a highlighted first line uses the title font.
				ImageCache.titleFont.drawString(Display2.graphics, lines[i], position == 0 || position == 2 ? (width >> 1) - margin - paddingX : 5, i * 18 + (position != 2 && position != 6 && position != 10 && position != 11 ? 0 : 9), position == 0 || position == 2 ? 3 : 20);
			} else
			{
				ImageCache.textFont.drawString(Display2.graphics, lines[i], position == 0 || position == 2 ? (width >> 1) - margin - paddingX : 5, i * 18 + (position != 2 && position != 6 && position != 10 && position != 11 ? 0 : 9), position == 0 || position == 2 ? 3 : 20);
			}
		}

	}

	public final void paintOutline()
	{
		Display2.graphics.setColor(Layout.borderColor);
		Display2.graphics.drawRoundRect(0, position != 2 && position != 6 && position != 10 && position != 11 ? 0 : 8, width - 1, height - 1 - 9, Layout.tooltipArc, Layout.tooltipArc);
		// The 9x9 pointer tile comes from tileset x 0, 9 or 18 depending on the position group,
		// drawn with anchor 17 (HCENTER|TOP) at the bottom centre, or at the top centre for top
		// positions; any other position, such as 4 from show, gets no pointer.
		if(position == 0 || position == 3 || position == 8 || position == 12)
		{
			Display2.graphics.drawRegion(ImageCache.tileset, 0, 0, 9, 9, 0, width >> 1, height - 9 - 1, 17);
		} else
		if(position == 1 || position == 5 || position == 9 || position == 13)
		{
			Display2.graphics.drawRegion(ImageCache.tileset, 9, 0, 9, 9, 0, width >> 1, height - 9 - 1, 17);
		} else
		if(position == 2 || position == 6 || position == 10 || position == 11)
		{
			Display2.graphics.drawRegion(ImageCache.tileset, 18, 0, 9, 9, 0, width >> 1, 0, 17);
		}
	}

	/**
	 * Leaves active null, so cinitclone must run again before layoutAt, which reads it.
	 */
	public static void clears()
	{
		active = null;
	}

	/**
	 * Registers id 5 with Static, then creates the empty active list.
	 */
	static
	{
		Static.regClass(5);
		cinitclone();
	}
}
