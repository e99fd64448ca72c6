/*
 * Each screen owns a content panel, while popup, activeDialog and screenStack are shared by all
 * screens. Input goes first to the popup, then to the soft keys, then to the dialog or content; a
 * command that find picks goes to its listener, the owning widget or the screen. show pushes the
 * current screen before display swaps screens, and switchTo(null) pops back. cinitclone must have
 * run before a remembered show, because it creates the stack.
 */
package app.game;

import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** Base of every screen: root panel, title and soft-key bars, dialogs, popup menu, back stack, input dispatch. */
public class MainScreen implements Action {
	/**
	 * Shared back stack: show with remember pushes onto it and switchTo(null) pops from it.
	 */
	public static Stack screenStack;
	public static Dialog activeDialog;
	public static Widget popup;
	public static Vector pendingEvents;
	public String title;
	public String screenName;
	public Panel2 content;
	public MenuItem2 leftCommand;
	public MenuItem2 rightCommand;
	public InputBar inputBar;
	public Widget focusedWidget;
	public NameTable[] menuData;
	/**
	 * decorated adds a title bar and keeps the soft-key bar shown even when there are no commands.
	 */
	private final boolean decorated;
	/**
	 * Set in paint; pointerPressed treats bottom taps as soft keys only when the bar was drawn.
	 */
	private boolean barShown;
	/**
	 * The widget whose command find returned last; fire reads it right after calling find.
	 */
	private Widget owner;

	public MainScreen() {
		this(false);
	}

	public MainScreen(boolean decorated) {
		this.decorated = decorated;
		content = new Panel2(0, 0, Display2.width, Display2.height);
	}

	public void show(int transition, boolean remember) {
		MainScreen cur = Display2.getCurrent();
		// The current screen is not pushed onto itself, so going back never returns to the same
		// screen.
		if (remember && cur != null && cur != this) {
			screenStack.push(cur);
		}
		display(transition);
	}

	public void display(int transition) {
		MainScreen old = Display2.getCurrent();
		// The old screen's onExit runs before the switch, which clears the shared popup.
		if (old != null && old != this) {
			old.onExit();
		}
		Display2.setCurrent(this);
		content.onShow();
		onEnter();
	}

	/** null = back: the previous screen, or the main menu when there is none. */
	public static void switchTo(MainScreen s) {
		if (s == null) {
			// When the stack is empty, a new Config screen is built as the place to go back to.
			s = screenStack.empty() ? new Config() : (MainScreen) screenStack.pop();
		}
		s.display(-1);
	}

	public void closeDialog() {
		if (activeDialog != null) {
			activeDialog.close();
		}
	}

	/** Closes the popup menu and every open or pending dialog (a reply has arrived). */
	public void closePopup() {
		popup = null;
		Dialog.closeAll();
	}

	/** Opens a popup list of MenuItem2; anchor 0 above the left soft key, 1 right, 2 centred. */
	public void showMenu(Vector items, int anchor) {
		Panel2 p = new Panel2(1);
		p.circular = p.opaque = true;
		p.margin = 2;
		int w = 0, h = 4;
		for (int i = 0; i < items.size(); i++) {
			MenuItem2 item = (MenuItem2) items.elementAt(i);
			Label l = new Label(item.label);
			l.command = item;
			l.focusable = true;
			// Each row is 4 px taller than its text; h starts at 4 and w gets 8 more, e.g. three
			// 12 px labels give h = 4 + 3·16 = 52.
			l.height += 4;
			w = Math.max(w, l.width + (item.icon == null ? 0 : item.icon.getWidth() + 2));
			h += l.height;
			p.add(l, false);
		}
		w += 8;
		// A menu taller than the screen minus the title and soft-key bars is capped at that height
		// and made scrollable.
		int max = Display2.height - 2 * Layout.lineHeight;
		if (h > max) {
			h = max;
			p.scrollable = true;
		}
		// Anchors 0 and 1 place the menu just above the soft-key bar at the left or right edge,
		// and 2 centres it both ways; >> binds after -, so the offset is (width - w) / 2.
		p.setBounds(anchor == 0 ? 0 : anchor == 1 ? Display2.width - w : Display2.width - w >> 1,
				anchor == 2 ? Display2.height - h >> 1 : Display2.height - Layout.lineHeight - h, w, h);
		popup = p;
	}

	private void pick() {
		// The popup is cleared before perform, so a command that opens a new popup keeps it.
		Widget w = ((Panel2) popup).getFocused(false);
		popup = null;
		if (w != null) {
			// The handler receives {command, screen}; a command without a listener goes to this
			// screen.
			MenuItem2 c = w.command;
			(c.listener != null ? c.listener : this).perform(new Object[] { c, this });
		}
	}

	/** The command of slot 0 left, 1 fire, 2 right: the focused widget's, its parents', then the screen's. */
	private MenuItem2 find(int slot) {
		// While a dialog is open, only its widgets are searched.
		Panel2 root = activeDialog != null ? activeDialog : content;
		Widget w = root.getFocused(true);
		// Walks from the focused widget, or the root when nothing has focus, up through the
		// parents and stops after the root.
		for (w = w == null ? root : w; w != null; w = w == root ? null : w.parent) {
			MenuItem2 c = slot == 0 ? w.leftCommand : slot == 1 ? w.command : w.rightCommand;
			if (c != null) {
				owner = w;
				return c;
			}
		}
		owner = null;
		// The screen's own left or right command is used only when no dialog is open; slot 1 has
		// no screen-level fallback.
		return activeDialog != null || slot == 1 ? null : slot == 0 ? leftCommand : rightCommand;
	}

	private void fire(int slot) {
		MenuItem2 c = find(slot);
		if (c != null) {
			// Handler order: the command's listener, then the owner if it is an Action, then the
			// screen; the owner, or the screen when there is none, goes in as the second element.
			Widget o = owner;
			(c.listener != null ? c.listener : o instanceof Action ? (Action) o : this).perform(new Object[] { c, o != null ? o : this });
		}
	}

	/**
	 * Closes the innermost layer first: the popup, then the dialog, and only then the screen
	 * itself.
	 */
	public void goBack() {
		if (popup != null) {
			popup = null;
		} else if (activeDialog != null) {
			closeDialog();
		} else {
			switchTo(null);
		}
	}

	public void update() {
		// Pending dialogs are shown first, so their rows update in the same pass.
		Dialog.showPending();
		content.updateRows();
		if (popup != null) {
			popup.updateRows();
		}
		if (activeDialog != null) {
			activeDialog.updateRows();
		}
	}

	public void onEnter() {
	}

	public void onExit() {
		// Leaving a screen closes the shared popup and clears the pressed state of the widget that
		// had pointer focus.
		popup = null;
		if (focusedWidget != null) {
			focusedWidget.pressed = false;
		}
	}

	public void sendMessage(String text) {
	}

	public boolean setContent(int id, String sender, String text) {
		return false;
	}

	public void showBottomBar() {
	}

	public void removeLastRow() {
	}

	public void perform(Object o) {
	}

	public void paint() {
		// Layers from bottom to top: fill, content, title bar, soft-key bar, popup, dialog.
		Graphics g = Display2.graphics;
		int w = Display2.width, h = Display2.height, k = Layout.lineHeight;
		g.setColor(Layout.fillColor);
		g.fillRect(0, 0, w, h);
		content.render();
		if (decorated && title != null) {
			g.setColor(Layout.accent);
			g.fillRect(0, 0, w, k);
			// Anchor 17 is TOP|HCENTER; the y value (k - font height) >> 1 centres the text
			// vertically in the bar.
			FontLoader.largeFont.drawString(g, title, w >> 1, k - FontLoader.largeFont.height() >> 1, 17);
		}
		// The labels come from find, so they follow the focused widget; the calls also overwrite
		// owner.
		MenuItem2 l = find(0), m = find(1), r = find(2);
		barShown = decorated || l != null || m != null || r != null;
		if (barShown) {
			TextFont f = FontLoader.font;
			int y = h - k + (k - f.height() >> 1);
			g.setColor(Layout.accent);
			g.fillRect(0, h - k, w, k);
			if (l != null) {
				f.drawString(g, l.label, 2, y, 20);
			}
			if (m != null) {
				f.drawString(g, m.label, w >> 1, y, 17);
			}
			if (r != null) {
				f.drawString(g, r.label, w - 2, y, 24);
			}
		}
		if (popup != null) {
			popup.render();
		}
		if (activeDialog != null) {
			activeDialog.render();
		}
	}

	/** action 0 = pressed or repeated, 1 = released. */
	public void keyPressed(int action, int keyCode) {
		if (popup != null) {
			// With a popup open, every key goes to it: -7 or -8 close it, -5 or -6 pick the
			// focused item.
			if (action == 0 && (keyCode == -7 || keyCode == -8)) {
				popup = null;
			} else if (action == 0 && (keyCode == -5 || keyCode == -6)) {
				pick();
			} else {
				popup.handleKey(action, keyCode);
			}
			return;
		}
		// -6 fires the left slot and -7 the right one, ahead of any widget.
		if (action == 0 && (keyCode == -6 || keyCode == -7)) {
			fire(keyCode == -6 ? 0 : 2);
			return;
		}
		Panel2 root = activeDialog != null ? activeDialog : content;
		// Outside dialogs, the widget last touched by the pointer gets first pick of keys; once it
		// declines a key, it is dropped.
		if (activeDialog == null && focusedWidget != null && focusedWidget.handleKey(action, keyCode)) {
			return;
		}
		focusedWidget = null;
		// A press nobody handled: -5 fires the focused command and -8 goes back.
		if (!root.handleKey(action, keyCode) && action == 0) {
			if (keyCode == -5) {
				fire(1);
			} else if (keyCode == -8) {
				goBack();
			}
		}
	}

	public void pointerPressed(int x, int y) {
		focusedWidget = null;
		if (popup != null) {
			if (popup.handlePointer(x, y)) {
				pick();
			} else {
				popup = null;
			}
			return;
		}
		int w = Display2.width;
		// The bar is split into thirds: left is slot 0, middle slot 1, right slot 2; e.g. width
		// 240 and x 100 give slot 1.
		if (barShown && y >= Display2.height - Layout.lineHeight) {
			fire(x < w / 3 ? 0 : x > w * 2 / 3 ? 2 : 1);
			return;
		}
		Panel2 root = activeDialog != null ? activeDialog : content;
		root.handlePointer(x, y);
		// If handlePointer set no focusedWidget, the root's focused widget takes the role, so
		// later drags and keys reach it.
		if (focusedWidget == null) {
			focusedWidget = root.getFocused(true);
		}
	}

	public void pointerReleased(int x, int y) {
		// Only the pressed state is cleared; focusedWidget stays so later keys still reach it.
		if (focusedWidget != null) {
			focusedWidget.pressed = false;
		}
	}

	public void pointerDragged(int x, int y) {
		if (focusedWidget != null) {
			focusedWidget.onDrag(x, y);
		}
	}

	/**
	 * Creates the shared stack and event list and clears the popup and dialog; the static block
	 * calls this when the class loads.
	 */
	public static void cinitclone() {
		screenStack = new Stack();
		pendingEvents = new Vector();
		activeDialog = null;
		popup = null;
	}

	/**
	 * Afterwards screenStack is null, so a remembered show or switchTo(null) needs cinitclone to
	 * run first.
	 */
	public static void clears() {
		screenStack = null;
		pendingEvents = null;
		activeDialog = null;
		popup = null;
	}

	static {
		Static.regClass(37);
		cinitclone();
	}
}
