package app.game;

import java.io.File;
import java.io.FileWriter;

import org.microemu.app.Headless;

import standin.StandInServer;

/** Starts the stand-in server and the MIDlet once per test JVM, on a headless MicroEmulator device. */
public abstract class AppHarness {
	static StandInServer server;
	/** The screen the start path showed first, before any test moved on. */
	static MainScreen startScreen;

	public static synchronized void startApp() throws Exception {
		if (server != null) {
			return;
		}
		server = new StandInServer(0).start();
		File jad = new File("target/test.jad");
		FileWriter w = new FileWriter(jad);
		w.write("MIDlet-Name: Game\nMIDlet-Version: 1.0.0\nMIDlet-Vendor: app.game\n"
				+ "MIDlet-1: Game, , app.game.GameMidlet\nProvider: 1\nHotline: 1900\n"
				+ "Server-Host: localhost\nServer-Port: " + server.port() + "\n");
		w.close();
		Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", jad.getPath(), "app.game.GameMidlet"});
		waitFor(new Check() { public boolean ok() { return Display2.getCurrent() instanceof AppInfo; } });
		startScreen = Display2.getCurrent();
	}

	public interface Check {
		boolean ok();
	}

	/** Polls a condition of the running app for up to 10 seconds. */
	public static void waitFor(Check c) throws InterruptedException {
		for (int i = 0; i < 200 && !c.ok(); i++) {
			Thread.sleep(50);
		}
		if (!c.ok()) {
			throw new AssertionError("timed out; current screen: " + Display2.getCurrent());
		}
	}

	/** Runs code on the game loop's thread, as replies and keys are, and waits for it. */
	public static void onUi(final Runnable r) throws InterruptedException {
		final boolean[] done = {false};
		Game.addEvent(new Event() {
			public void run() {
				r.run();
				done[0] = true;
			}
		});
		waitFor(new Check() { public boolean ok() { return done[0]; } });
	}

	public static void type(String text) throws InterruptedException {
		for (int i = 0; i < text.length(); i++) {
			key(text.charAt(i));
		}
	}

	/** Logs in from wherever the app is (restarting at the start screen) and waits for the main menu. */
	public static void login(String user, String password) throws Exception {
		startApp();
		onUi(new Runnable() { public void run() { MainScreen.activeDialog = null; Game.restart(); } });
		waitFor(new Check() { public boolean ok() { return Display2.getCurrent() instanceof AppInfo; } });
		key(-6);
		waitFor(new Check() { public boolean ok() { return MainScreen.activeDialog instanceof ChoiceDialog; } });
		type(user);
		key(-2);
		type(password);
		key(-6);
		if (password.equals(user)) {
			waitFor(new Check() { public boolean ok() { return Display2.getCurrent() instanceof Config; } });
		}
	}

	/** Presses and releases a key on the game canvas, as the phone would. */
	public static void key(int code) throws InterruptedException {
		Display2.host.keyPressed(code);
		Display2.host.keyReleased(code);
		Thread.sleep(120);
	}
}
