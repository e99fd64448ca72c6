package standin;

import java.io.*;

/** Stand-in game server: body writer, logged body reader and the stream cipher of the client's connection. */
final class Wire extends ByteArrayOutputStream {
   static final String[] NAMES = {"keepAlive", "login", "register", "logout", "requestPage", "requestList",
         "requestOnlineList", "requestFilteredPage", "requestMatches", "sendChat", "sendRequest", "pickEntry",
         "submitName", "requestInfo", "requestInfoPart", "requestRoom", "requestNews", "requestEvents", "sendReset",
         "send", "sendInvite", "sendFeedback", "sendBuzz", "sendAction", "sendRanking", "sendUse", "sendChoice",
         "reloadData", "sendBattle", "requestEntries", "requestTables", "joinTable", "leaveTable",
         "requestTableInfo", "requestShop", "buyItem", "requestItems"};
   final int cmd;

   Wire(int cmd) {
      b(this.cmd = cmd);
   }

   Wire b(int v) {
      write(v);
      return this;
   }

   Wire n(int v) {
      return b(v >> 8).b(v);
   }

   Wire i(int v) {
      return n(v >> 16).n(v);
   }

   Wire z(boolean v) {
      return b(v ? 1 : 0);
   }

   Wire s(Object v) {
      try { new DataOutputStream(this).writeUTF(String.valueOf(v)); } catch (IOException e) { }
      return this;
   }

   /** ListItem: title, subtitle, rank, kind, flagged, selected. */
   Wire item(String title, String sub, int rank, int kind) {
      return s(title).s(sub).i(rank).b(kind).z(false).z(false);
   }

   /** Request body reader that keeps a one-line log of what it read. */
   static final class In {
      final DataInputStream d;
      final StringBuilder log = new StringBuilder();

      In(byte[] body) {
         d = new DataInputStream(new ByteArrayInputStream(body));
      }

      int b() throws IOException { return add(d.readByte()); }
      int i() throws IOException { return add(d.readInt()); }

      String s() throws IOException {
         String v = d.readUTF();
         log.append(" \"").append(v).append('"');
         return v;
      }

      private int add(int v) {
         log.append(' ').append(v);
         return v;
      }
   }

   /** Decrypts a flag-1 payload: words = payload, crypt, word 0 = clear length. */
   static byte[] decrypt(long seed, byte[] p) throws IOException {
      int[] w = new int[p.length >> 2];
      for (int k = 0; k < w.length << 2; k++) w[k >> 2] |= (p[k] & 0xFF) << (24 - ((k & 3) << 3));
      crypt(seed, w);
      if (w.length == 0 || w[0] < 0 || w[0] > (w.length - 1) << 2) throw new IOException("bad cipher length");
      byte[] b = new byte[w[0]];
      for (int k = 0; k < b.length; k++) b[k] = (byte) (w[1 + (k >> 2)] >>> (24 - ((k & 3) << 3)));
      return b;
   }

   static void crypt(long seed, int[] w) {
      long s = (seed ^ 0x5DEECE66DL) & ((1L << 48) - 1);
      for (int k = 0; k < w.length; k++) {
         s = (s * 0x5DEECE66DL + 0xBL) & ((1L << 48) - 1);
         w[k] ^= (int) (s >>> 16);
      }
   }
}
