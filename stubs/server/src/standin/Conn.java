package standin;

import java.io.*;
import java.net.Socket;

/** Stand-in game server: one client connection (handshake, frames, decryption, replies in clear). */
final class Conn implements Runnable {
   final World world;
   final Socket sock;
   final int no;
   private DataOutputStream out;
   private final StringBuilder sent = new StringBuilder();
   World.P player;
   int kind = 3, ranking = -1, partner = -1, lang;

   Conn(World world, Socket sock, int no) {
      this.world = world;
      this.sock = sock;
      this.no = no;
   }

   public void run() {
      try {
         DataInputStream in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
         out = new DataOutputStream(new BufferedOutputStream(sock.getOutputStream()));
         if (in.readByte() != 10) throw new IOException("bad handshake");
         long seed = in.readLong();
         System.out.println("#" + no + " connected, seed " + seed);
         for (boolean more = true; more; ) {
            int n = in.readInt();
            if (n == 0) continue;
            if (n < 0 || n > 65536) throw new IOException("bad frame length " + n);
            int flag = in.readByte();
            byte[] body = new byte[n - 1];
            in.readFully(body);
            if (flag == 1) body = Wire.decrypt(seed, body);
            Wire.In r = new Wire.In(body);
            int cmd = body.length == 0 ? 0 : body[0];
            r.d.skip(1);
            String err = "";
            synchronized (world) {
               sent.setLength(0);
               try {
                  more = world.handle(this, cmd, r);
               } catch (IOException e) {
                  err = " (malformed: " + e + ")";
               }
               System.out.println("#" + no + " " + (player == null ? "-" : player.name) + " " + cmd + " "
                     + (cmd >= 0 && cmd < Wire.NAMES.length ? Wire.NAMES[cmd] : "unknown") + r.log + err + sent);
            }
         }
      } catch (IOException e) {
      }
      close();
   }

   synchronized void send(Wire w) {
      try {
         byte[] b = w.toByteArray();
         out.writeInt(b.length + 1);
         out.writeByte(0);
         out.write(b);
         out.flush();
         sent.append(" > ").append(w.cmd);
      } catch (IOException e) {
         close();
      }
   }

   void close() {
      try { sock.close(); } catch (IOException e) { }
      synchronized (world) {
         if (world.drop(this)) System.out.println("#" + no + " closed");
      }
   }
}
