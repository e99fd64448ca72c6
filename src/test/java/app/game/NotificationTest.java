/*
 * JUnit tests of notifications. A chat line sent after logging in at menu entry 5 shows a tooltip,
 * raises Game.counter and fills the inbox. A buzz travels from demo to a second client on a raw
 * socket and vibrates. Tooltips shown together merge into one. The raw-socket test frames each
 * message as an int length counting one flag byte plus the body, then the flag byte, then the body
 * built by ShopTest.reply.
 */
package app.game;

import static app.game.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

import org.junit.Test;

/** Notifications, the message inbox, buzz between two players; rules of Tooltip. */
public class NotificationTest {
	static void waitTip(final String text) throws Exception {
		waitFor(new Check() { public boolean ok() { return Tooltip.active.size() == 1
				&& text.equals(((Tooltip) Tooltip.active.elementAt(0)).text); } });
	}

	@Test
	public void chatLineNobodyTakesNotifiesAndFillsTheInbox() throws Exception {
		ShopTest.loginAtEntry(5);
		// With setting 1 at 0, the notification must leave vibration at the -1 set here; the buzz
		// test sets it to 3 and expects 3.
		SettingsScreen.settings[1] = 0;
		Display2.host.vibration = -1;
		final int count = Game.counter;
		onUi(new Runnable() { public void run() { NetCommands.sendChat(3, "hi"); } });
		waitTip("bot01\nYou said: hi");
		Tooltip tip = (Tooltip) Tooltip.active.elementAt(0);
		// The tooltip must be highlighted, animated and placed within the top line area, one line
		// height plus 4.
		assertTrue(tip.highlighted && tip.animated && tip.y < Layout.lineHeight + 4);
		assertEquals(count + 1, Game.counter);
		assertEquals(-1, Display2.host.vibration);
		// Opening the entry lists the line as bot01 with its text and resets the counter to 0.
		key(-5);
		ListItem line = (ListItem) ShopTest.row(0);
		assertEquals("bot01", line.title);
		assertEquals("You said: hi", line.subtitle);
		assertEquals(0, Game.counter);
		key(-7);
		assertTrue(Game.menuEntries[5].focused);
		waitFor(new Check() { public boolean ok() { return Tooltip.active.isEmpty(); } });
	}

	static byte[] read(DataInputStream in) throws Exception {
		// The length includes the flag byte, which is read and dropped, so the body is one byte
		// shorter.
		byte[] b = new byte[in.readInt() - 1];
		in.readByte();
		in.readFully(b);
		return b;
	}

	static void send(DataOutputStream o) throws Exception {
		o.writeInt(ShopTest.body.size() + 1);
		o.writeByte(0);
		ShopTest.body.writeTo(o);
	}

	@Test
	public void buzzReachesTheOtherPlayerAndVibrates() throws Exception {
		login("demo", "demo");
		Socket s = new Socket("127.0.0.1", server.port());
		s.setSoTimeout(10000);
		DataOutputStream o = new DataOutputStream(s.getOutputStream());
		DataInputStream in = new DataInputStream(s.getInputStream());
		// Writes 10 and a zero long, then sends reply 1 with "test" twice; this second player's
		// name later shows as "test".
		o.writeByte(10);
		o.writeLong(0);
		DataOutputStream d = ShopTest.reply(1);
		d.writeUTF("test");
		d.writeUTF("test");
		send(o);
		onUi(new Runnable() { public void run() { NetCommands.sendChat(2, "hi"); } });
		onUi(new Runnable() { public void run() { Game.buzzItem.listener.perform(new Object[] { Game.buzzItem, null }); } });
		byte[] b;
		// Skips frames until one whose first byte is 125; its body must hold 1 and demo.
		while ((b = read(in))[0] != 125) {
		}
		DataInputStream r = new DataInputStream(new ByteArrayInputStream(b, 1, b.length - 1));
		assertEquals(1, r.readInt());
		assertEquals("demo", r.readUTF());
		// With setting 1 at 3, frame 22 from the socket makes demo's app show "test\nBuzz" and
		// vibrate at 3.
		SettingsScreen.settings[1] = 3;
		ShopTest.reply(22);
		send(o);
		waitTip("test\nBuzz");
		assertEquals(3, Display2.host.vibration);
		SettingsScreen.settings[1] = 0;
		s.close();
	}

	@Test
	public void tooltipsAtOnePositionMergeAndKeepTheLastThreeLines() throws Exception {
		startApp();
		onUi(new Runnable() { public void run() {
			Tooltip.active.removeAllElements();
			Tooltip.show("a");
			Tooltip.show("b");
			Tooltip.show("c");
		} });
		Tooltip tip = (Tooltip) Tooltip.active.elementAt(0);
		assertEquals(1, Tooltip.active.size());
		assertEquals("a\nb\nc", tip.text);
		// Three lines give 3 * 18 + 9. A fourth line keeps that height, although the text holds
		// all four.
		assertEquals(3 * 18 + 9, tip.height);
		onUi(new Runnable() { public void run() { Tooltip.show("d"); } });
		assertEquals("a\nb\nc\nd", tip.text);
		assertEquals(3 * 18 + 9, tip.height);
	}
}
