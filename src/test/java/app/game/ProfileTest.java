/*
 * Checks the profile screen in two ways. The first is the player's own profile, reached from the
 * main menu or by accepting a server prompt. The second is another player's profile, built from
 * reply 109 and then extended in place by replies 110 and 111 while it stays shown. Replies are
 * written through ShopTest.reply and delivered with ShopTest.feed.
 */
package app.game;

import static app.game.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;

import org.junit.Test;

/** My room (main menu entry 8 and the server's prompt), the profile of oneself or another player. */
public class ProfileTest {
	/**
	 * Waits until the profile is shown with no dialog open and exactly two content children. It
	 * then checks that the title is the login name and that the text holds a level line.
	 */
	static void waitOwnProfile() throws Exception {
		waitFor(new Check() { public boolean ok() { return Display2.getCurrent() instanceof ProfileScreen
				&& MainScreen.activeDialog == null && Display2.getCurrent().content.childCount() == 2; } });
		ProfileScreen p = (ProfileScreen) Display2.getCurrent();
		assertEquals("demo", p.title);
		assertEquals(Resources.get(203), p.leftCommand.label);
		assertTrue(TextPageTest.text(p.content).text.indexOf("Level ") >= 0);
	}

	@Test
	public void myRoomFromMainMenuAndFromTheServerPrompt() throws Exception {
		ShopTest.loginAtEntry(0);
		// Key -1 from entry 0 has to land on the My room entry, or waitOwnProfile times out.
		key(-1);
		key(-5);
		waitOwnProfile();
		key(-7);
		assertTrue(Display2.getCurrent() instanceof Config);
		// The prompt text of reply 114 opens a Prompt, and key -6 on it must open the own profile
		// again.
		ShopTest.reply(114).writeUTF("bot02 invites you. Open your profile?");
		ShopTest.feed();
		waitFor(new Check() { public boolean ok() { return MainScreen.activeDialog instanceof Prompt; } });
		key(-6);
		waitOwnProfile();
	}

	@Test
	public void anotherPlayersProfileIsFilledWhileItIsShown() throws Exception {
		login("demo", "demo");
		// Reply 109 fields in order: an int 5, a boolean, the name that becomes the title, an int,
		// a short count of 1 and one text line. The same 5 leads replies 110 and 111 below.
		DataOutputStream d = ShopTest.reply(109);
		d.writeInt(5);
		d.writeBoolean(false);
		d.writeUTF("bot03");
		d.writeInt(2);
		d.writeShort(1);
		d.writeUTF("Level 7");
		ShopTest.feed();
		ProfileScreen p = (ProfileScreen) Display2.getCurrent();
		assertEquals("bot03", p.title);
		assertEquals(Resources.get(166), p.leftCommand.label);
		d = ShopTest.reply(110);
		d.writeInt(5);
		d.writeShort(1);
		d.writeUTF("Wins 9");
		ShopTest.feed();
		// Each line fed so far ends with a newline, so the 109 line and the 110 line join as
		// shown.
		assertEquals("Level 7\nWins 9\n", TextPageTest.text(p.content).text);
		d = ShopTest.reply(111);
		d.writeInt(5);
		d.writeShort(1);
		d.writeUTF("Rose");
		d.writeUTF("");
		d.writeInt(10);
		d.writeByte(1);
		d.writeBoolean(false);
		d.writeBoolean(false);
		ShopTest.feed();
		assertEquals("Rose", ((ListItem) ShopTest.row(0)).title);
		key(-7);
		assertTrue(Display2.getCurrent() instanceof Config);
	}
}
