/*
 * Manages one framed socket connection: connect starts a thread to open it, and openSocket writes
 * a nine-byte handshake whose timestamp also seeds the StreamCipher, then creates and starts the
 * Receiver and Sender threads. send passes outgoing packets to the receiver's queue. writePacket
 * frames each packet with a length and an encryption flag, encrypting the body first when asked.
 * Static package-level helpers expose the private streams, cipher and writer to other classes of
 * the package. disconnect closes everything and resets the counters.
 */
package app.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class GameConnection
{

	/**
	 * Opening runs on a new Thread with an Opener, so this returns before the socket exists;
	 * connected stays false until openSocket has finished the handshake.
	 */
	public final void connect(String host, int port)
	{
		(new Thread(new Opener(this, host, port))).start();
	}

	/**
	 * Needs a completed openSocket, since receiver is null before it and again after disconnect.
	 */
	public final void send(Packet msg)
	{
		receiver.enqueue(msg);
	}

	/**
	 * synchronized so frames from different threads don't interleave on out. Each frame is a
	 * 4-byte length that counts the flag byte plus the body, then the flag (1 or 0), then the
	 * body; a null body is sent as length 0 alone. For example, a 10-byte plain body adds 4 + 11 =
	 * 15 to bytesSent.
	 */
	private synchronized void writePacket(Packet msg)
		throws IOException
	{
		byte buffer[] = msg.body();
		if(buffer != null)
		{
			if(msg.encrypted)
			{
				// first word holds the byte length, then two words per 8-byte block
				int words[] = new int[((buffer.length >> 3) + (buffer.length % 8 != 0 ? 1 : 0) << 1) + 1];
				// For example, a 10-byte body needs two 8-byte blocks, so words has 2*2+1 = 5
				// entries and the unpacked buffer is 5<<2 = 20 bytes; the true length is encrypted
				// along with the padded data.
				words[0] = buffer.length;
				StreamCipher.pack(buffer, words, 1);
				cipher.crypt(words);
				buffer = StreamCipher.unpack(words, 0, words.length << 2);
			}
			out.writeInt(buffer.length + 1);
			out.writeByte(msg.encrypted ? 1 : 0);
			out.write(buffer);
			bytesSent += buffer.length + 1;
		} else
		{
			out.writeInt(0);
		}
		// The 4 bytes of the length word are counted in both branches.
		bytesSent += 4;
		out.flush();
		msg.recycle();
	}

	public final void disconnect()
	{
		try
		{
			// All steps run in order inside one try, so an exception from any close skips the
			// remaining closes and resets and is swallowed.
			connected = false;
			if(receiver != null)
			{
				receiver.stop();
			}
			if(out != null)
			{
				out.close();
				out = null;
			}
			if(in != null)
			{
				in.close();
				in = null;
			}
			if(socket != null)
			{
				socket.close();
				socket = null;
			}
			receiver = null;
			sender = null;
			bytesSent = 0;
			bytesRead = 0;
		}
		catch(Exception e) { }
	}

	private DataInputStream in;
	private DataOutputStream out;
	private StreamCipher cipher;
	private SocketConnection socket;
	public Status status;
	private Receiver receiver;
	private Sender sender;
	/**
	 * Bytes written by writePacket, headers included; reset to 0 by disconnect.
	 */
	public int bytesSent;
	public int bytesRead;
	public boolean connected;

	/**
	 * The cipher, receiver and sender are created only after the handshake is flushed, and
	 * connected is set before the two threads start, so both threads see it true.
	 */
	static void openSocket(GameConnection connection, String host, int port)
	{
		try
		{
			connection.socket = (SocketConnection) Connector.open("socket://" + host + ":" + port);
			connection.out = connection.socket.openDataOutputStream();
			connection.in = connection.socket.openDataInputStream();
			long time = System.currentTimeMillis();
			// handshake: marker byte followed by the cipher seed
			byte data[] = {
				10, (byte)(time >>> 56), (byte)(time >>> 48), (byte)(time >>> 40), (byte)(time >>> 32), (byte)(time >>> 24), (byte)(time >>> 16), (byte)(time >>> 8), (byte)time
			};
			connection.out.write(data);
			connection.out.flush();
			// Seeded with the same time value just sent in the handshake, so the seed on the wire
			// and the local cipher match.
			connection.cipher = new StreamCipher(time);
			connection.receiver = new Receiver(connection);
			connection.sender = new Sender(connection);
			connection.connected = true;
			(new Thread(connection.receiver)).start();
			(new Thread(connection.sender)).start();
		}
		catch(Throwable e)
		{
			// rethrow lets any Throwable, checked IOException included, escape a method that
			// declares none.
			throw rethrow(e);
		}
	}

	/**
	 * These static accessors hand the private writer, input stream and cipher to other classes in
	 * this package.
	 */
	static void writeMessage(GameConnection connection, Packet msg)
		throws IOException
	{
		connection.writePacket(msg);
	}

	static DataInputStream getInput(GameConnection connection)
	{
		return connection.in;
	}

	static StreamCipher getCipher(GameConnection connection)
	{
		return connection.cipher;
	}

	/**
	 * Erasure makes the cast to T unchecked, so x is thrown as it is without wrapping; the
	 * RuntimeException return type only lets callers write throw rethrow(e).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T
	{
		throw (T) x;
	}
}
