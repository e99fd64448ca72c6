package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the game's server: listens on this machine, speaks the client's wire protocol
 * and answers every client request from an in-memory world. Run: java standin.StandInServer [--port N]
 */
public final class StandInServer implements AutoCloseable {
   final World world = new World();
   private final ServerSocket server;

   /** Binds the loopback address; port 0 picks a free port. */
   public StandInServer(int port) throws IOException {
      server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
   }

   public int port() {
      return server.getLocalPort();
   }

   /** Accepts clients in a background thread. */
   public StandInServer start() {
      Thread t = new Thread(this::serve, "standin-" + port());
      t.setDaemon(true);
      t.start();
      return this;
   }

   void serve() {
      try {
         for (int no = 1; ; no++) {
            Socket s = server.accept();
            Conn c = new Conn(world, s, no);
            synchronized (world) {
               world.conns.add(c);
            }
            Thread t = new Thread(c, "standin-conn-" + no);
            t.setDaemon(true);
            t.start();
         }
      } catch (IOException e) {
      }
   }

   public void close() throws IOException {
      server.close();
      Conn[] all;
      synchronized (world) {
         all = world.conns.toArray(new Conn[0]);
      }
      for (Conn c : all) c.close();
   }

   public static void main(String[] args) throws IOException {
      int port = 7777;
      for (int i = 0; i + 1 < args.length; i++) if ("--port".equals(args[i])) port = Integer.parseInt(args[i + 1]);
      StandInServer s = new StandInServer(port);
      System.out.println("stand-in game server listening on 127.0.0.1:" + s.port());
      s.serve();
   }
}
