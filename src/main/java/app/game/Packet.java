/*
 * Builds and reads single protocol messages. An outgoing packet writes its command byte first and
 * then each field appended by the put methods, so body() returns the command followed by the
 * fields. An incoming packet wraps a received array, takes its first byte as the command, and lets
 * the get methods read the remaining bytes in the DataOutput order the sender used.
 */
package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// One message: command byte + fields (DataOutput order). Outgoing: Packet(int); incoming: Packet(byte[]).
public final class Packet {
	public final byte command;
	public boolean encrypted;
	private ByteArrayOutputStream bytes;
	private DataOutputStream out;
	private DataInputStream in;

	Packet(int command) {
		this.command = (byte) command;
		bytes = new ByteArrayOutputStream();
		out = new DataOutputStream(bytes);
		putByte(command);
	}

	// incoming body; a one-byte array with no stream behind it is the keep-alive (body() == null)
	Packet(byte[] body) {
		// The stream starts at offset 1, so the first getter reads the field after the command; an
		// empty array fails here.
		command = body[0];
		in = new DataInputStream(new ByteArrayInputStream(body, 1, body.length - 1));
	}

	/**
	 * Incoming packets never create the output buffer, so this returns null for them, as for the
	 * keep-alive that Receiver builds from a one-byte array.
	 */
	final byte[] body() {
		return bytes == null ? null : bytes.toByteArray();
	}

	/**
	 * After this, any put or get call dereferences a null stream, so this must be the last call on
	 * the packet.
	 */
	final void recycle() {
		bytes = null;
		out = null;
		in = null;
	}

	final Packet putByte(int v) {
		try {
			out.writeByte(v);
		} catch (IOException e) {
		}
		return this;
	}

	final Packet putBool(boolean v) {
		return putByte(v ? 1 : 0);
	}

	final Packet putInt(int v) {
		try {
			out.writeInt(v);
		} catch (IOException e) {
		}
		return this;
	}

	final Packet putUTF(String v) {
		try {
			// A null string is sent as an empty one, so the reader always finds a length prefix.
			out.writeUTF(v == null ? "" : v);
		} catch (IOException e) {
		}
		return this;
	}

	final byte getByte() throws IOException {
		return in.readByte();
	}

	final boolean getBool() throws IOException {
		return in.readBoolean();
	}

	final short getShort() throws IOException {
		return in.readShort();
	}

	final int getInt() throws IOException {
		return in.readInt();
	}

	final String getUTF() throws IOException {
		return in.readUTF();
	}
}
