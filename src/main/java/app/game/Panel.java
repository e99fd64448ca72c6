/*
 * Lays out a tab strip one line high with a page area under it, both as Panel2 children. addTab
 * appends a button and a page at the same index, so tab i and page i stay paired. selectTab shows
 * only page i, moves focus in both strips and notifies listener. handleKey lets the focused widget
 * and the visible page consume keys before left and right cycle the tabs.
 */
package app.game;

/** Tabbed container: a tab bar of Profile buttons over one page per tab. */
public class Panel extends Panel2 {
	public Panel2 tabBar;
	public Panel2 pages;
	public Action listener;
	private int tab;
	private int[] colors;

	public Panel(int x, int y, int w, int h) {
		super(x, y, w, h);
		tabBar = new Panel2(0, 0, w, Layout.lineHeight);
		tabBar.focusable = false;
		tabBar.scrollable = true;
		pages = new Panel2(0, Layout.lineHeight, w, h - Layout.lineHeight);
		add(tabBar, false);
		add(pages, false);
	}

	/**
	 * Unlike Panel2.add, every focusable child added here takes focus, so the last one wins;
	 * because tabBar is unfocusable, pages becomes the selected child.
	 */
	public void add(Widget w, boolean first) {
		super.add(w, first);
		if (w.focusable) {
			focusChild(w, children.indexOf(w));
		}
	}

	public void addTab(String title, Widget page) {
		addTab(title, page, FontLoader.font);
	}

	public void addTab(String title, Widget page, TextFont font) {
		Profile b = new Profile(title);
		b.setFont(font);
		tabBar.add(b, false);
		page.setBounds(0, 0, pages.width, pages.height);
		pages.add(page, false);
		layoutTabs();
	}

	/**
	 * Buttons are packed left to right, each as wide as its text plus 8: texts of width 30 and 42
	 * give bounds at x 0 width 38 and at x 38 width 50.
	 */
	private void layoutTabs() {
		for (int i = 0, x = 0; i < tabBar.childCount(); i++) {
			Label b = (Label) tabBar.childAt(i);
			int w = (b.text == null ? 0 : b.font.stringWidth(b.text)) + 8;
			b.setBounds(x, 0, w, Layout.lineHeight);
			x += w;
		}
	}

	public void selectTab(int i) {
		tab = i;
		for (int j = pages.childCount(); --j >= 0;) {
			pages.childAt(j).visible = false;
		}
		// An index outside the pages throws here, after every page has already been hidden.
		Widget p = pages.childAt(i);
		p.visible = true;
		pages.focusChild(p, i);
		tabBar.focusChild(tabBar.childAt(i), i);
		if (listener != null) {
			listener.perform(new Object[] { null, this });
		}
	}

	public int selectedTab() {
		return tab;
	}

	public Widget getPage(int i) {
		return pages.childAt(i);
	}

	public int indexOfTab(String title) {
		for (int i = 0; i < tabBar.childCount(); i++) {
			if (title.equals(((Label) tabBar.childAt(i)).text)) {
				return i;
			}
		}
		return -1;
	}

	public boolean hasTab(String title) {
		return indexOfTab(title) != -1;
	}

	public void removeTab(int i) {
		// The widgets leave the vectors directly, so focus is set again only by the selectTab
		// below, which picks the tab before the removed one.
		tabBar.children.removeElementAt(i);
		pages.children.removeElementAt(i);
		layoutTabs();
		if (tabBar.childCount() > 0) {
			selectTab(i > 0 ? i - 1 : 0);
		}
	}

	public void setColors(int selected, int normal, int background) {
		colors = new int[] { selected, normal, background };
	}

	public boolean handleKey(int action, int keyCode) {
		Widget p = pages.selectedItem;
		if (selectedItem != null && selectedItem != pages && selectedItem.handleKey(action, keyCode)
				|| p != null && p.handleKey(action, keyCode)) {
			return true;
		}
		int n = tabBar.childCount();
		if (action == 0 && (keyCode == -3 || keyCode == -4) && n > 1) {
			// Right adds 1 and left adds n - 1, both modulo n: with 3 tabs, left from tab 0 gives
			// tab 2.
			selectTab((tab + (keyCode == -4 ? 1 : n - 1)) % n);
			return true;
		}
		return false;
	}

	public void paintBackground() {
		super.paintBackground();
		if (colors != null) {
			Display2.graphics.setColor(colors[2]);
			Display2.graphics.fillRect(0, 0, width, Layout.lineHeight);
			if (tab < tabBar.childCount()) {
				Widget b = tabBar.childAt(tab);
				Display2.graphics.setColor(colors[0]);
				// A 2-pixel underline sits under the selected button, shifted by the strip's
				// scroll and the panel's insets.
				Display2.graphics.fillRect(b.x - tabBar.scrollX + margin + paddingX, Layout.lineHeight - 2, b.width, 2);
			}
		}
	}
}
