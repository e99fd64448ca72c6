// Stands in for the outside porting layer's lib.Connector: forwards to MicroEmulator's GCF Connector.
package lib;

import java.io.IOException;

import javax.microedition.io.Connection;

public final class Connector {
	public static Connection open(String url) throws IOException {
		return javax.microedition.io.Connector.open(url);
	}
}
