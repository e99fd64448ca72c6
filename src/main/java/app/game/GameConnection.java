package app.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class GameConnection
{

	public final void connect(String host, int port)
	{
		(new Thread(new Opener(this, host, port))).start();
	}

	public final void send(Packet msg)
	{
		receiver.enqueue(msg);
	}

	private synchronized void writePacket(Packet msg)
		throws IOException
	{
		byte buffer[] = msg.body();
		if(buffer != null)
		{
			if(msg.encrypted)
			{
				StreamCipher c = cipher;
				byte data[] = buffer;
				// first word holds the byte length, then two words per 8-byte block
				int words[];
				(words = new int[((data.length >> 3) + (data.length % 8 != 0 ? 1 : 0) << 1) + 1])[0] = data.length;
				StreamCipher.pack(data, words, 1);
				c.crypt(words);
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
		bytesSent += 4;
		out.flush();
		msg.recycle();
	}

	public final void disconnect()
	{
		try
		{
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
		catch(Exception _ex) { }
	}

	private DataInputStream in;
	private DataOutputStream out;
	private StreamCipher cipher;
	private SocketConnection socket;
	public Status status;
	private Receiver receiver;
	private Sender sender;
	public int bytesSent;
	public int bytesRead;
	public boolean connected;

	static void openSocket(GameConnection _this, String host, int port)
	{
		try
		{
			_this.socket = (SocketConnection) Connector.open("socket://" + host + ":" + port);
			_this.out = _this.socket.openDataOutputStream();
			_this.in = _this.socket.openDataInputStream();
			long time = System.currentTimeMillis();
			// handshake: marker byte followed by the cipher seed
			byte data[] = {
				10, (byte)(int)(time >>> 56), (byte)(int)(time >>> 48), (byte)(int)(time >>> 40), (byte)(int)(time >>> 32), (byte)(int)(time >>> 24), (byte)(int)(time >>> 16), (byte)(int)(time >>> 8), (byte)(int)time
			};
			_this.out.write(data);
			_this.out.flush();
			_this.cipher = new StreamCipher(time);
			_this.receiver = new Receiver(_this);
			_this.sender = new Sender(_this);
			_this.connected = true;
			(new Thread(_this.receiver)).start();
			(new Thread(_this.sender)).start();
		}
		catch(Throwable _ex)
		{
			throw rethrow(_ex);
		}
	}

	static void writeMessage(GameConnection _this, Packet msg)
		throws IOException
	{
		_this.writePacket(msg);
	}

	static DataInputStream getInput(GameConnection _this)
	{
		return _this.in;
	}

	static StreamCipher getCipher(GameConnection _this)
	{
		return _this.cipher;
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T
	{
		throw (T) x;
	}
}
