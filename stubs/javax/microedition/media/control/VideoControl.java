// Compile-level stand-in for JSR-135 VideoControl, which MicroEmulator 2.0.4 lacks.
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * Declares only part of JSR-135 VideoControl, which also has USE_DIRECT_VIDEO and methods for
 * display size, location and visibility.
 */
public interface VideoControl extends Control {
	int USE_GUI_PRIMITIVE = 0;

	Object initDisplayMode(int mode, Object arg);

	void setDisplayFullScreen(boolean fullScreen) throws MediaException;

	byte[] getSnapshot(String type) throws MediaException;
}
