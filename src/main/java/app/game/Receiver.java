/*
 * Runs the outgoing side. enqueue adds packets under a lock and wakes the writer, which sends them
 * in order and, after 30 seconds with nothing queued, sends a one-byte keep-alive packet.
 */
package app.game;

import java.util.Vector;

// Despite its name: the outgoing queue and the writer thread (GameConnection.send enqueues here).
final class Receiver implements Runnable {
	private final GameConnection c;
	private final Vector queue = new Vector();
	private boolean running = true;

	Receiver(GameConnection c) {
		this.c = c;
	}

	final void enqueue(Packet p) {
		synchronized (queue) {
			// After stop, packets are dropped.
			if (running) {
				queue.addElement(p);
				queue.notify();
			}
		}
	}

	final void stop() {
		synchronized (queue) {
			running = false;
			queue.notify();
		}
	}

	public final void run() {
		try {
			while (true) {
				Packet p;
				synchronized (queue) {
					if (running && queue.isEmpty()) {
						queue.wait(30000);
					}
					if (!running) {
						return;
					}
					if (queue.isEmpty()) {
						p = new Packet(new byte[1]);
					} else {
						p = (Packet) queue.elementAt(0);
						queue.removeElementAt(0);
					}
				}
				// Written outside the lock, so enqueue never waits on network I/O.
				GameConnection.writeMessage(c, p);
			}
		} catch (Exception e) {
			if (c.connected) {
				c.disconnect();
				c.status.onClosed(c);
			}
		}
	}
}
