// Stands in for the outside porting layer's lib.MIDlet: a thin base over MicroEmulator's javax MIDlet.
package lib;

public abstract class MIDlet extends javax.microedition.midlet.MIDlet {
}
