/*
 * Holds child widgets in a Vector and places them in one of three ways: absolute when columns is 0
 * and vertical is false, a full-width stack when vertical with 0 columns, or a grid of columns.
 * One child at a time is selected; selectedItem and focusIndex track it, and key input goes to
 * that child before the arrows move focus among children. Each add or remove runs a new layout
 * through invalidate, and the scroll offsets follow the selection when scrollable or vertical.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** Container: absolute (columns 0), vertical stack or grid of n columns, with focus and scrolling. */
public class Panel2 extends Widget {
	Vector children = new Vector();
	public int columns;
	public boolean vertical;
	public boolean circular;
	public boolean scrollable;
	public boolean opaque;
	public boolean fullScreen;
	public int spacing;
	public int scrollX;
	public int scrollY;
	public int focusIndex;
	public Widget selectedItem;

	public Panel2() {
		focusable = true;
	}

	public Panel2(int columns) {
		this();
		this.columns = columns;
	}

	public Panel2(int x, int y, int w, int h) {
		this();
		setBounds(x, y, w, h);
	}

	public void add(Widget w, boolean first) {
		if (first) {
			children.insertElementAt(w, 0);
		} else {
			children.addElement(w);
		}
		w.parent = this;
		// Only the first focusable child added takes focus here; later ones leave the selection
		// alone.
		if (selectedItem == null && w.focusable) {
			focusChild(w, children.indexOf(w));
		}
		invalidate();
	}

	public void remove(Widget w) {
		if (w == null || !children.removeElement(w)) {
			return;
		}
		if (selectedItem == w) {
			w.focused = false;
			selectedItem = null;
			// The first focusable child still present takes over; later matches are skipped
			// because selectedItem is then set.
			for (int i = 0; i < childCount(); i++) {
				if (selectedItem == null && childAt(i).focusable) {
					focusChild(childAt(i), i);
				}
			}
		}
		invalidate();
	}

	public void removeAll() {
		children.removeAllElements();
		selectedItem = null;
		focusIndex = scrollX = scrollY = 0;
	}

	public Widget childAt(int i) {
		return (Widget) children.elementAt(i);
	}

	public int childCount() {
		return children.size();
	}

	public void setColumns(int n) {
		columns = n;
		doLayout();
	}

	public void setSelected(int i) {
		if (i < childCount()) {
			focusChild(childAt(i), i);
		}
	}

	public int selectedIndex() {
		return selectedItem == null ? -1 : focusIndex;
	}

	final void focusChild(Widget w, int i) {
		if (selectedItem != null && selectedItem != w) {
			selectedItem.focused = false;
		}
		selectedItem = w;
		focusIndex = i;
		w.focused = true;
		if (scrollable || vertical) {
			ensureVisible(w.x, w.y, w.width, w.height);
		}
	}

	public Widget getFocused(boolean deep) {
		if (deep && selectedItem instanceof Panel2) {
			Widget w = ((Panel2) selectedItem).getFocused(true);
			if (w != null) {
				return w;
			}
		}
		return selectedItem;
	}

	public void move(boolean forward, int from, int step) {
		int n = childCount();
		if (n == 0) {
			return;
		}
		int i = forward ? from + step : from - step;
		// Circular wraps and otherwise clamps: with 5 children, moving forward from 4 by 2 gives
		// 6, which wraps to 1 or clamps to 4.
		i = circular ? (i % n + n) % n : i < 0 ? 0 : i >= n ? n - 1 : i;
		childAt(i).focus();
	}

	private boolean step(boolean forward, int step) {
		int n = childCount();
		// Tries at most n positions, skipping hidden or unfocusable children. With nothing
		// selected the scan starts from -1, so stepping forward by 1 reaches child 0 first.
		// Returning false at an edge lets the key fall through to the parent.
		for (int c = 0, j = selectedIndex(); c < n; c++) {
			j += forward ? step : -step;
			if (j < 0 || j >= n) {
				if (!circular) {
					return false;
				}
				j = (j % n + n) % n;
			}
			Widget w = childAt(j);
			if (w.focusable && w.visible) {
				w.focus();
				return true;
			}
		}
		return false;
	}

	public void doLayout() {
		if (columns == 0 && !vertical) {
			return;
		}
		// The shift binds after the sum, so this is twice margin plus paddingX. With width 176,
		// inset 4, 3 columns and spacing 6: iw is 168, cw is (168 - 12) / 3 = 52, and the columns
		// sit at x 0, 58 and 116.
		int iw = width - (margin + paddingX << 1);
		int cw = columns > 0 ? (iw - spacing * (columns - 1)) / columns : iw;
		int cy = 0, rh = 0;
		for (int i = 0; i < childCount(); i++) {
			Widget c = childAt(i);
			int col = columns > 0 ? i % columns : 0;
			if (col == 0 && i > 0) {
				// A new row starts below the tallest child of the previous row; widths are reset
				// but heights are kept.
				cy += rh + spacing;
				rh = 0;
			}
			c.x = col * (cw + spacing);
			c.y = cy;
			c.width = cw;
			if (c.height > rh) {
				rh = c.height;
			}
			c.invalidate();
		}
		if (selectedItem != null && (scrollable || vertical)) {
			ensureVisible(selectedItem.x, selectedItem.y, selectedItem.width, selectedItem.height);
		}
	}

	public void invalidate() {
		doLayout();
	}

	public void ensureVisible(int x, int y, int w, int h) {
		int d = margin + paddingX << 1;
		// The bottom and right checks run first, so an item larger than the view ends with its top
		// or left edge shown. Height 100, inset 8, scrollY 0 and an item at y 120 of height 20
		// give scrollY 48.
		if (y + h > scrollY + height - d) {
			scrollY = y + h - height + d;
		}
		if (y < scrollY) {
			scrollY = y;
		}
		if (x + w > scrollX + width - d) {
			scrollX = x + w - width + d;
		}
		if (x < scrollX) {
			scrollX = x;
		}
	}

	public boolean handleKey(int action, int keyCode) {
		if (selectedItem != null && selectedItem.handleKey(action, keyCode)) {
			return true;
		}
		if (action != 0) {
			return false;
		}
		if (keyCode == -1 || keyCode == -2) {
			// Up and down move one grid row, that is, by columns children.
			return step(keyCode == -2, columns > 1 ? columns : 1);
		}
		// Left and right are ignored in single-column lists: columns 1, or a vertical stack with 0
		// columns.
		if ((keyCode == -3 || keyCode == -4) && columns != 1 && (columns != 0 || !vertical)) {
			return step(keyCode == -4, 1);
		}
		return false;
	}

	public boolean handlePointer(int x, int y) {
		if (!contains(x, y)) {
			return false;
		}
		// Children are tried from last to first, so the one painted last gets the first chance at
		// the point.
		for (int i = childCount(); --i >= 0;) {
			if (childAt(i).handlePointer(x, y)) {
				return true;
			}
		}
		return super.handlePointer(x, y);
	}

	public void updateRows() {
		for (int i = 0; i < childCount(); i++) {
			childAt(i).updateRows();
		}
	}

	public void paint() {
		Graphics g = Display2.graphics;
		// Children draw in scrolled coordinates, and the translate back restores the parent's
		// origin.
		g.translate(-scrollX, -scrollY);
		for (int i = 0; i < childCount(); i++) {
			childAt(i).render();
		}
		g.translate(scrollX, scrollY);
	}

	public void paintBackground() {
		if (opaque || highlighted) {
			Display2.graphics.setColor(highlighted ? Layout.accent : Layout.fillColor);
			Display2.graphics.fillRect(0, 0, width, height);
		}
	}

	protected void onShow() {
		if (fullScreen) {
			// A full-screen container resizes before laying out, so its grid uses the display
			// width.
			setBounds(0, 0, Display2.width, Display2.height);
		}
		doLayout();
		for (int i = 0; i < childCount(); i++) {
			childAt(i).onShow();
		}
	}
}
