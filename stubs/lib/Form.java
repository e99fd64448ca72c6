// Stands in for the outside porting layer's lib.Form: MicroEmulator's lcdui Form under the layer's name.
package lib;

public class Form extends javax.microedition.lcdui.Form {
	public Form(String title) {
		super(title);
	}
}
