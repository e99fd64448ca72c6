/*
 * Holds a widget's position inside its Panel2 parent, its focus, press and highlight flags, and
 * three command slots. render draws the widget by translating and clipping the shared
 * Display2.graphics. It then calls the paintBackground, paint and paintOutline hooks that
 * subclasses override. Absolute positions add margin, paddingX and each ancestor's offset minus
 * that ancestor's scroll. Pointer hits are tested against those positions.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

/** Base of every drawable element: bounds relative to the parent, insets, focus and commands. */
public class Widget {
	public int x;
	public int y;
	public int width;
	public int height;
	public int margin;
	public int paddingX;
	public boolean focused;
	public boolean focusable;
	public boolean visible = true;
	public boolean pressed;
	public boolean highlighted;
	public MenuItem2 leftCommand;
	public MenuItem2 command;
	public MenuItem2 rightCommand;
	public Panel2 parent;

	public void setBounds(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		width = w;
		height = h;
		invalidate();
	}

	public void invalidate() {
	}

	/**
	 * With a parent, the parent records this child as focused by its index and then focuses
	 * itself, so the request climbs the chain. Only a widget with no parent sets its own flag.
	 */
	public void focus() {
		if (parent != null) {
			parent.focusChild(this, parent.children.indexOf(this));
			parent.focus();
		} else {
			focused = true;
		}
	}

	/** Screen x of the content origin. */
	public int getAbsoluteX() {
		return x + margin + paddingX + (parent == null ? 0 : parent.getAbsoluteX() - parent.scrollX);
	}

	final int getAbsoluteY() {
		// paddingX serves as the vertical inset too, matching render, which translates by the same
		// d on both axes.
		return y + margin + paddingX + (parent == null ? 0 : parent.getAbsoluteY() - parent.scrollY);
	}

	final boolean contains(int px, int py) {
		// getAbsoluteX is the content origin, so subtracting d gives the widget's own top-left
		// corner. Example: x 10, margin 2, paddingX 3, no parent gives a content origin of 15 and
		// a left edge of 10. px hits from 10 to 10 + width - 1.
		int d = margin + paddingX;
		px -= getAbsoluteX() - d;
		py -= getAbsoluteY() - d;
		return visible && px >= 0 && py >= 0 && px < width && py < height;
	}

	public boolean handleKey(int action, int keyCode) {
		return false;
	}

	public boolean handlePointer(int x, int y) {
		if (focusable && contains(x, y)) {
			focus();
			pressed = true;
			return true;
		}
		return false;
	}

	public boolean onDrag(int x, int y) {
		return false;
	}

	public void updateRows() {
	}

	public void paint() {
	}

	public void paintBackground() {
	}

	public void paintOutline() {
		if (focused && focusable && !(this instanceof Panel2)) {
			Display2.graphics.setColor(Layout.borderColor);
			Display2.graphics.drawRect(0, 0, width - 1, height - 1);
		}
	}

	protected void onShow() {
	}

	/** Paints the widget at its position: background, content (inside the insets), outline. */
	public final void render() {
		if (!visible) {
			return;
		}
		Graphics g = Display2.graphics;
		// The clip is saved here and restored at the end because clipRect only narrows it. Without
		// the restore, siblings painted later would be cut to this widget's bounds.
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		int d = margin + paddingX;
		g.translate(x, y);
		g.clipRect(0, 0, width, height);
		paintBackground();
		g.translate(d, d);
		paint();
		g.translate(-d, -d);
		paintOutline();
		g.translate(-x, -y);
		g.setClip(cx, cy, cw, ch);
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}

	static {
		Static.regClass(12);
		cinitclone();
	}
}
