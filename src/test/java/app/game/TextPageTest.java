/*
 * Checks pages that show server text: news from the main menu, a text page opened at a table, help
 * fetched over HTTP, and a titled list in a popup. text returns the Header that is a panel's first
 * child, where these pages keep their body text.
 */
package app.game;

import static app.game.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** News and text pages with their back key, help, the titled list popup. */
public class TextPageTest {
	static Header text(Panel2 p) {
		return (Header) p.childAt(0);
	}

	@Test
	public void newsFromMainMenuShowsTheTextBelowTheTitleAndBackLeavesIt() throws Exception {
		ShopTest.loginAtEntry(2);
		key(-5);
		waitFor(new Check() { public boolean ok() { return "NEWS".equals(Display2.getCurrent().screenName); } });
		MainScreen page = Display2.getCurrent();
		assertEquals("News", page.title);
		assertTrue(text(page.content).text.startsWith("Players online: "));
		// The text starts at least one line height down, below the title.
		assertTrue(text(page.content).y >= Layout.lineHeight);
		key(-7);
		assertTrue(Display2.getCurrent() instanceof Config);
	}

	@Test
	public void textPageAtATableGoesBackToTheTable() throws Exception {
		login("demo", "demo");
		// A bare MainScreen set as session plays the table, and back from the text page must
		// return to it.
		final MainScreen table = new MainScreen(true);
		Dispatcher.session = table;
		// Reply 113 carries three strings; the third becomes the page text.
		DataOutputStream d = ShopTest.reply(113);
		d.writeUTF("RULES");
		d.writeUTF("Rules");
		d.writeUTF("Four players.");
		ShopTest.feed();
		assertEquals("Four players.", text(Display2.getCurrent().content).text);
		key(-7);
		// Cleared so later tests don't start with a session set.
		Dispatcher.session = null;
		assertSame(table, Display2.getCurrent());
	}

	@Test
	public void helpShowsTheTextOfTheHelpAddressAndLinesShowInAPopup() throws Exception {
		login("demo", "demo");
		// Port 0 lets the system choose a free port, read back through getAddress.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", new HttpHandler() { public void handle(HttpExchange x) throws java.io.IOException {
			// 9 is the byte length of "Help text".
			x.sendResponseHeaders(200, 9);
			OutputStream o = x.getResponseBody();
			o.write("Help text".getBytes());
			o.close();
		} });
		http.start();
		String url = NetCommands.helpUrl;
		// Points help at the local server and is restored once the page has appeared.
		NetCommands.helpUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/help.txt";
		onUi(new Runnable() { public void run() { Game.showHelp(); } });
		waitFor(new Check() { public boolean ok() { return MainScreen.activeDialog instanceof HelpScreen
				&& "Help text".equals(text(MainScreen.activeDialog).text); } });
		NetCommands.helpUrl = url;
		http.stop(0);
		// Reply 127: a title, short count 2 and two lines, shown as an InfoDialog that back
		// closes.
		DataOutputStream d = ShopTest.reply(127);
		d.writeUTF("Top");
		d.writeShort(2);
		d.writeUTF("one");
		d.writeUTF("two");
		ShopTest.feed();
		waitFor(new Check() { public boolean ok() { return MainScreen.activeDialog instanceof InfoDialog; } });
		key(-7);
		assertEquals(null, MainScreen.activeDialog);
	}
}
