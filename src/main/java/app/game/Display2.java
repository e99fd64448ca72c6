/*
 * Owns the full-screen Canvas and a loop thread that runs while host is this object. Each tick
 * first hands queued key and pointer input to the current MainScreen, runs queued Events, updates
 * the screen and tooltips, then, unless modal, draws into an off-screen buffer and repaints
 * synchronously. The Canvas callbacks only append small int arrays, so screen code runs on the
 * loop thread. The static fields give other classes the screen size, the frame's Graphics and the
 * modal and paused flags.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lib.Display;
import lib.MIDlet;

// The full-screen canvas and the ~50 ms game loop. Input is queued and, like events, update and drawing,
// handled on the loop thread; frames are drawn into a buffer that paint(Graphics) shows.
public final class Display2 extends Canvas implements Runnable {
	public static Graphics graphics;
	public static int width;
	public static int height;
	public static int centerX;
	public static int topY;
	public static int bottomY;
	public static int defaultBarWidth;
	/**
	 * Read by Game's camera code, which chooses its behaviour for the values 0, 3 and 6.
	 */
	public static int platform;
	/**
	 * Set while another Displayable is shown (camera form, SMS screen); tick still handles input
	 * and events but draws nothing.
	 */
	public static boolean modal;
	/**
	 * When set, tick is skipped but the loop keeps running and sleeping.
	 */
	public static boolean paused;
	public static Display2 host;
	private static MainScreen current;

	public MIDlet midlet;
	public int vibration;
	private Image buffer;
	/**
	 * Each element is int[3] {kind, a, b}: kind 0 is a key with a = 0 for press or repeat and 1
	 * for release, b the key code; kinds 1 to 3 are pointer press, release and drag at x = a, y =
	 * b.
	 */
	private final Vector input = new Vector();

	private Display2(MIDlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		resize(getWidth(), getHeight());
	}

	public static Display2 attach(MIDlet midlet) {
		host = new Display2(midlet);
		Display.getDisplay(midlet).setCurrent(host);
		return host;
	}

	public static MainScreen getCurrent() {
		return current;
	}

	public static void setCurrent(MainScreen screen) {
		current = screen;
	}

	public final void start() {
		new Thread(this).start();
	}

	public final void close() {
		modal = false;
		Display.getDisplay(midlet).setCurrent(this);
	}

	public final void run() {
		// The loop ends once host is replaced or set to null, as exitApp and clears do.
		while (host == this) {
			long start = System.currentTimeMillis();
			if (!paused) {
				try {
					tick();
				} catch (Throwable t) {
					// A failing tick is printed and the loop goes on with the next frame.
					t.printStackTrace();
				}
			}
			try {
				// Aims at 50 ms per frame with a 10 ms floor: a 35 ms tick sleeps 15 ms, a 60 ms
				// tick sleeps 10 ms.
				Thread.sleep(Math.max(10, 50 - (System.currentTimeMillis() - start)));
			} catch (InterruptedException e) {
			}
		}
	}

	private void tick() {
		while (!input.isEmpty()) {
			int[] e = (int[]) input.elementAt(0);
			input.removeElementAt(0);
			// Input that arrives while no screen is set is discarded.
			if (current == null) {
				continue;
			}
			switch (e[0]) {
			case 0:
				// Key releases also go to keyPressed, told apart by the second argument of 1.
				current.keyPressed(e[1], e[2]);
				break;
			case 1:
				current.pointerPressed(e[1], e[2]);
				break;
			case 2:
				current.pointerReleased(e[1], e[2]);
				break;
			default:
				current.pointerDragged(e[1], e[2]);
				break;
			}
		}
		Vector events = MainScreen.pendingEvents;
		while (!events.isEmpty()) {
			Event event = (Event) events.elementAt(0);
			events.removeElementAt(0);
			// The flag is cleared before running, so the event can be queued again from inside
			// run.
			event.queued = false;
			event.run();
		}
		if (current != null) {
			current.update();
		}
		Vector tips = Tooltip.active;
		// Tooltips are updated before the modal check, so their animation advances even while
		// nothing is drawn.
		for (int i = tips.size() - 1; i >= 0; i--) {
			((Tooltip) tips.elementAt(i)).updateRows();
		}
		if (modal || current == null) {
			return;
		}
		// Taken from the buffer each frame because resize may have replaced the image.
		graphics = buffer.getGraphics();
		current.paint();
		for (int i = 0; i < tips.size(); i++) {
			((Tooltip) tips.elementAt(i)).render();
		}
		repaint();
		// Waits until paint(Graphics) has copied the buffer to the screen before the next frame.
		serviceRepaints();
	}

	private void resize(int w, int h) {
		width = w;
		height = h;
		centerX = w >> 1;
		// Uses Layout.lineHeight as it stands when resize runs.
		topY = Layout.lineHeight;
		bottomY = h - Layout.lineHeight;
		// Two thirds of the width, e.g. 240 gives 160.
		defaultBarWidth = w * 2 / 3;
		// A new buffer starts empty; the next tick draws the frame again.
		buffer = Image.createImage(w, h);
	}

	protected final void paint(Graphics g) {
		g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	protected final void sizeChanged(int w, int h) {
		resize(w, h);
	}

	protected final void keyPressed(int key) {
		input.addElement(new int[] { 0, 0, key });
	}

	protected final void keyRepeated(int key) {
		input.addElement(new int[] { 0, 0, key });
	}

	protected final void keyReleased(int key) {
		input.addElement(new int[] { 0, 1, key });
	}

	protected final void pointerPressed(int x, int y) {
		input.addElement(new int[] { 1, x, y });
	}

	protected final void pointerReleased(int x, int y) {
		input.addElement(new int[] { 2, x, y });
	}

	protected final void pointerDragged(int x, int y) {
		input.addElement(new int[] { 3, x, y });
	}

	static {
		Static.regClass(30);
		cinitclone();
	}

	public static void cinitclone() {
		modal = false;
		paused = false;
	}

	public static void clears() {
		graphics = null;
		host = null;
		current = null;
		width = height = centerX = topY = bottomY = defaultBarWidth = platform = 0;
	}
}
