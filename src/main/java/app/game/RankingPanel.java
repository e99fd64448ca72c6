/*
 * Shows a half-screen dialog with one tab per ItemRef; all tabs share a single content box holding
 * a title line over a two-column list of entry rows. setEntries rebuilds the rows. updateRows
 * refreshes their images, writes the focused entry into the title and remembers that entry's level
 * in pendingEntry. The right command sends that level with the static pending slot values through
 * NetCommands.sendRanking and resets them; the left command only closes.
 */
package app.game;

import java.util.Vector;

public final class RankingPanel extends Dialog
	implements Action
{

	public static void cinitclone()
	{
		pendingSlot = -1;
		pendingSlotGroup = -1;
		selectedSlots = (new int[] {
			-1, -1, -1, -1
		});
		pendingEntry = -1;
	}

	public RankingPanel(Vector itemList)
	{
		leftCommand = new MenuItem2(Resources.get(31), this);
		rightCommand = new MenuItem2(Resources.get(241), this);
		// Half the screen high and inset by margin on each side; y starts at -height, above the
		// screen, while baseY is the resting place just above the bottom line.
		height = Display2.height >> 1;
		width = Display2.width - 2 * margin;
		baseX = x = margin;
		baseY = Display2.height - Layout.lineHeight - height;
		y = -height;
		// + binds tighter than <<, so each side loses 2*(paddingX+margin); for example, 4 and 2
		// take 12 pixels off.
		scrollPane = new ColoredBar(this, 0, 0, width - (paddingX + margin << 1), height - (paddingX + margin << 1));
		scrollPane.opaque = true;
		titleLabel = new Label("");
		titleLabel.alignment = 17;
		contentBox = new Panel2(0, 0, scrollPane.width - (scrollPane.paddingX + scrollPane.margin << 1), scrollPane.height - (scrollPane.paddingX + scrollPane.margin << 1) - Layout.lineHeight);
		contentBox.add(titleLabel, false);
		// listBox is also shorter by the title label's height, so the two stacked fit inside
		// contentBox.
		listBox = new Panel2(0, 0, scrollPane.width - (scrollPane.paddingX + scrollPane.margin << 1), scrollPane.height - (scrollPane.paddingX + scrollPane.margin << 1) - Layout.lineHeight - titleLabel.height);
		listBox.scrollable = true;
		listBox.paddingX = 3;
		contentBox.add(listBox, false);
		contentBox.setColumns(1);
		// itemIds[i] holds the id of tab i, in the order the tabs are added.
		itemIds = new int[itemList.size()];
		for(int i = 0; i < itemList.size(); i++)
		{
			ItemRef ref = (ItemRef) itemList.elementAt(i);
			scrollPane.addTab(ref.name, contentBox, FontLoader.font);
			itemIds[i] = ref.id;
		}

		scrollPane.setColors(Layout.accent, 0x5d74c8, 0x3b5998);
		scrollPane.listener = new SlotCallback(this);
		scrollPane.selectTab(0);
		add(scrollPane, false);
	}

	public final boolean handleKey(int action, int keyCode)
	{
		// With a list entry focused, key codes -3 and -4 with action 0 move the focus one row back
		// or forward; only at the first or last row is the key also passed to Dialog handling, and
		// true is returned either way.
		if(listBox.selectedIndex() >= 0 && keyCode == -3 && action == 0)
		{
			if(listBox.selectedIndex() == 0)
			{
				super.handleKey(action, keyCode);
			}
			listBox.move(false, listBox.selectedIndex(), 1);
			return true;
		}
		if(listBox.selectedIndex() >= 0 && keyCode == -4 && action == 0)
		{
			if(listBox.selectedIndex() == listBox.childCount() - 1)
			{
				super.handleKey(action, keyCode);
			}
			listBox.move(true, listBox.selectedIndex(), 1);
			return true;
		}
		return super.handleKey(action, keyCode);
	}

	public final void setEntries(Vector values)
	{
		entries = values;
		int count = values.size();
		// rows and entries keep the same length, which updateRows relies on when it reads entries
		// by row index.
		rows = new Profile[count];
		listBox.removeAll();
		// An empty vector leaves rows at length 0 and shows only a label, so updateRows returns
		// early and never treats that label as a row.
		if(values.isEmpty())
		{
			Label emptyLabel;
			(emptyLabel = new Label(Resources.get(98), FontLoader.font)).alignment = 17;
			listBox.add(emptyLabel, false);
			return;
		}
		for(int i = 0; i < count; i++)
		{
			rows[i] = new Profile();
			rows[i].setBounds(0, 0, 38, 40);
			rows[i].borderWidth = 1;
			rows[i].borderColor = 0xff8cc2ff;
			rows[i].fillColor = 0xffffb24a;
			listBox.add(rows[i], false);
		}

		listBox.focusIndex = 0;
		listBox.setColumns(2);
	}

	public final void updateRows()
	{
		super.updateRows();
		if(rows == null || rows.length == 0)
		{
			return;
		}
		// Walks the rows from last to first. For the focused row the title becomes the name, " -
		// ", the formatted amount and "$", and pendingEntry takes that row's level for perform to
		// send.
		for(int i = rows.length; --i >= 0;)
		{
			entryName = ((Entry) entries.elementAt(i)).name;
			entryAmount = ((Entry) entries.elementAt(i)).amount;
			entryLevel = ((Entry) entries.elementAt(i)).level;
			if(rows[i] != null)
			{
				rows[i].setImage(ImageCache.getImage(entryLevel));
			}
			// the focused row shows its details in the title
			if(entryName != null && listBox.childAt(i).focused)
			{
				titleLabel.text = entryName + " - " + NumberUtil.formatNumber(entryAmount) + "$";
				pendingEntry = entryLevel;
			}
		}

	}

	public final void perform(Object target)
	{
		MenuItem2 item;
		// target is an Object[] whose first element is the MenuItem2 that fired.
		if((item = (MenuItem2)((Object[])target)[0]) == leftCommand)
		{
			close();
		} else if(item == rightCommand)
		{
			close();
			// Nothing is sent unless updateRows has recorded a focused entry; after sending, the
			// pending slot, group and entry return to -1 and every selected slot is cleared.
			if(pendingEntry != -1)
			{
				NetCommands.sendRanking(pendingSlot, pendingSlotGroup, pendingEntry, selectedSlots);
				pendingSlot = -1;
				pendingSlotGroup = -1;
				pendingEntry = -1;
				for(int i = 0; i < selectedSlots.length; i++)
				{
					selectedSlots[i] = -1;
				}

			}
		}
	}

	public final void paintBackground()
	{
		Display2.graphics.setColor(0x3b5998);
		// Fills the dialog minus a 3-pixel border on each side.
		Display2.graphics.fillRect(3, 3, width - 6, height - 6);
	}

	/**
	 * Clears every slot holding i, not only the first one; a null selectedSlots is skipped.
	 */
	public static void clearSlot(int i)
	{
		for(int j = 0; selectedSlots != null && j < selectedSlots.length; j++)
		{
			if(selectedSlots[j] == i)
			{
				selectedSlots[j] = -1;
			}
		}

	}

	static int[] getItemIds(RankingPanel panel)
	{
		return panel.itemIds;
	}

	/**
	 * Unlike cinitclone, which restores -1 defaults and a four-slot array, this sets the values to
	 * 0 and drops the array, so cinitclone must run again before these statics are used.
	 */
	public static void clears()
	{
		pendingSlot = 0;
		pendingSlotGroup = 0;
		selectedSlots = null;
		pendingEntry = 0;
	}

	private Vector entries = new Vector();
	private int itemIds[];
	private Panel2 listBox;
	private Panel2 contentBox;
	private Label titleLabel;
	private Profile rows[];
	private String entryName;
	private int entryAmount;
	private int entryLevel;
	Panel scrollPane;
	public static byte pendingSlot = -1;
	public static byte pendingSlotGroup = -1;
	public static int selectedSlots[];
	private static int pendingEntry = -1;

	/**
	 * Registers id 6 with Static, then sets the pending defaults through cinitclone.
	 */
	static
	{
		Static.regClass(6);
		cinitclone();
	}
}
