/*
 * Reads frames in a loop and hands each decoded body to the status listener as a Packet; any read
 * error closes the connection once.
 */
package app.game;

import java.io.DataInputStream;

// Despite its name: the reader thread; frames are int length, byte flag, payload (flag 1 = encrypted).
final class Sender implements Runnable {
	private final GameConnection c;

	Sender(GameConnection c) {
		this.c = c;
	}

	public final void run() {
		try {
			DataInputStream in = GameConnection.getInput(c);
			while (true) {
				int n = in.readInt();
				c.bytesRead += 4;
				if (n == 0) {
					continue;
				}
				// The length counts the flag byte, so the body is n - 1 bytes, at least 1.
				if (n < 2 || n > 0x100000) {
					throw new Exception();
				}
				byte flag = in.readByte();
				byte[] body = new byte[n - 1];
				in.readFully(body);
				c.bytesRead += n;
				if (flag == 1) {
					int[] w = new int[body.length >> 2];
					StreamCipher.pack(body, w, 0);
					GameConnection.getCipher(c).crypt(w);
					// The decrypted first word goes to unpack as the byte count, with the data
					// starting at word 1.
					body = StreamCipher.unpack(w, 1, w[0]);
				}
				c.status.onPacket(c, new Packet(body));
			}
		} catch (Throwable e) {
			if (c.connected) {
				c.disconnect();
				c.status.onClosed(c);
			}
		}
	}
}
