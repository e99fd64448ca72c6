/*
 * JUnit tests of platform behaviour on MicroEmulator. Pausing stops the game loop, and resuming
 * brings the canvas back. SMS, phone calls and camera capture go through platform requests. The
 * second test swaps the emulator for a java.lang.reflect.Proxy that records each platformRequest
 * URL and can be made to throw. In finally it restores the emulator and clears the stored hotline,
 * so later tests see neither.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

/** Pause and resume, back from a native screen, SMS, hotline, camera on MicroEmulator. */
public class DeviceTest {
	static boolean onCanvas() {
		// True when the game canvas is the current Displayable and no native modal screen is
		// flagged.
		return Display.getDisplay(Display2.host.midlet).getCurrent() == Display2.host && !Display2.modal;
	}

	@Test
	public void pauseStopsTheLoopAndResumeBringsTheCanvasBack() throws Exception {
		AppHarness.startApp();
		MIDletAccess app = MIDletBridge.getMIDletAccess(Display2.host.midlet);
		// An SmsScreen is made current first, so resuming has to return from a native screen to
		// the canvas.
		Display.getDisplay(Display2.host.midlet).setCurrent(new SmsScreen("SMS", "hi", Game.instance, null));
		app.pauseApp();
		final boolean[] ran = {false};
		Game.addEvent(new Event() { public void run() { ran[0] = true; } });
		// The queued event must not run during 300 ms of pause; after startApp it runs and the
		// canvas is current again.
		Thread.sleep(300);
		assertFalse(ran[0]);
		app.startApp();
		AppHarness.waitFor(new AppHarness.Check() { public boolean ok() { return ran[0] && onCanvas(); } });
	}

	@Test
	public void smsHotlineAndCameraRequests() throws Exception {
		AppHarness.startApp();
		final MicroEmulator emulator = MIDletBridge.getMicroEmulator();
		final Vector urls = new Vector();
		final boolean[] refuse = {false};
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {MicroEmulator.class}, new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a) throws Throwable {
						// Every call other than platformRequest goes to the real emulator
						// unchanged.
						if (!m.getName().equals("platformRequest")) {
							return m.invoke(emulator, a);
						}
						urls.addElement(a[0]);
						if (refuse[0]) {
							throw new IllegalStateException("refused");
						}
						// In MIDP, returning false means the MIDlet need not exit before the
						// request is served.
						return Boolean.FALSE;
					}
				}));
		try {
			// The first SMS request is recorded as "sms:?body=hi". After the refused second one,
			// an SmsScreen is current with Display2.modal set. Its BACK command then returns to
			// the canvas.
			AppHarness.onUi(new Runnable() { public void run() {
				Game.sendSms("hi");
				refuse[0] = true;
				Game.sendSms("hi");
			} });
			assertEquals("sms:?body=hi", urls.elementAt(0));
			final SmsScreen sms = (SmsScreen) Display.getDisplay(Display2.host.midlet).getCurrent();
			assertTrue(Display2.modal);
			AppHarness.onUi(new Runnable() { public void run() { sms.commandAction(new Command("", Command.BACK, 1), sms); } });
			AppHarness.waitFor(new AppHarness.Check() { public boolean ok() { return onCanvas(); } });
			refuse[0] = false;
			// The null call reuses the number the first call saved under Preferences "Hotline".
			// That is why URLs 2 and 3, after the two SMS URLs, are equal.
			Game.callHotline("19001234");
			Game.callHotline(null);
			assertEquals("tel:19001234", urls.elementAt(2));
			assertEquals("tel:19001234", urls.elementAt(3));
			assertEquals("19001234", Preferences.getString("Hotline"));
			AppHarness.onUi(new Runnable() { public void run() { Game.startCapture(null); } });
			assertTrue(AccountTest.prompt(1, 502));
		} finally {
			MIDletBridge.setMicroEmulator(emulator);
			// Deleting the record store and nulling Game's cached hotline field keeps the number
			// out of other tests.
			RecordStore.deleteRecordStore("Hotline");
			java.lang.reflect.Field cached = Game.class.getDeclaredField("hotline");
			cached.setAccessible(true);
			cached.set(null, null);
		}
	}
}
