/*
 * Keeps an in-memory world of players and rooms and answers each client request with reply
 * messages built as Wire objects. The constructor gives each game kind in KINDS four rooms of 12
 * four-seat tables, with every seat set to -1. It then adds two password accounts and 24 bots with
 * seeded random stats, seats every third bot and links some friendships. handle reads a request's
 * fields from Wire.In by command number and refuses commands listed in NEED_LOGIN while the
 * connection has no player. login, drop, seat and unseat keep the links between P, Conn and Room
 * seats in step, and grid resends a table's seats to the players at it. Chat to an offline player
 * who is not a bot is queued in inbox and sent on login.
 */
package standin;

import java.io.IOException;
import java.util.*;

/** Stand-in game server: the in-memory world and one answer per request. */
final class World {
   static final int PAGE = 10;
   static final byte[] KINDS = {1, 2, 3, 5, 8, 9, 11, 12, 13};
   static final String[] CATS = {"Flowers", "Drinks", "Fun"}, RANKS = {"Richest", "Top level", "Most wins"};
   static final String[][] GOODS = {{"Rose", "Tulip", "Lily", "Orchid"}, {"Tea", "Coffee", "Juice", "Soda"},
         {"Balloon", "Cake", "Hat", "Star"}};
   static final String NEED_LOGIN = ",9,10,11,15,20,22,24,25,26,28,31,32,35,36,";

   static final class P {
      int id, portrait, coins, level, wins, games, table = -1, news, fav;
      String name, pass;
      boolean bot;
      Conn conn;
      Room room;
      final Set<Integer> friends = new TreeSet<>();
      final List<String> items = new ArrayList<>();
      final List<Wire> inbox = new ArrayList<>();

      boolean online() { return bot || conn != null; }
   }

   static final class Room {
      int kind, idx, stake;
      String name;
      final int[][] seats = new int[12][4];
   }

   final List<P> players = new ArrayList<>();
   final Map<Byte, Room[]> rooms = new HashMap<>();
   final List<Conn> conns = new ArrayList<>();

   World() {
      for (byte k : KINDS) {
         Room[] rs = new Room[4];
         for (int i = 0; i < 4; i++) {
            Room m = rs[i] = new Room();
            m.kind = k;
            m.idx = i;
            m.name = "Game " + k + " room " + (i + 1);
            m.stake = 100 * (i + 1) * (i + 1);
            for (int[] t : m.seats) Arrays.fill(t, -1);
         }
         rooms.put(k, rs);
      }
      Random r = new Random(42);
      add("demo", "demo", false, r);
      add("test", "test", false, r);
      for (int i = 1; i <= 24; i++) {
         P b = add(String.format("bot%02d", i), "", true, r);
         if (i % 3 == 0) seat(b, rooms.get(KINDS[i % 9])[i % 4], i % 12);
         for (int k = 0; k < 2 && i <= 5; k++) befriend(b, players.get(k));
      }
      befriend(players.get(0), players.get(1));
   }

   P add(String name, String pass, boolean bot, Random r) {
      P p = new P();
      p.id = players.size() + 1;
      p.name = name;
      p.pass = pass;
      p.bot = bot;
      players.add(p);
      p.portrait = p.id % 8;
      p.fav = KINDS[p.id % 9];
      p.coins = 10000;
      p.level = 1;
      if (r == null) return p;
      p.coins = 1000 + r.nextInt(50000);
      p.level = 1 + r.nextInt(30);
      p.wins = r.nextInt(100);
      p.games = p.wins + r.nextInt(100);
      return p;
   }

   void befriend(P a, P b) {
      a.friends.add(b.id);
      b.friends.add(a.id);
   }

   P find(int id) {
      return id > 0 && id <= players.size() ? players.get(id - 1) : null;
   }

   P byName(String name) {
      for (P p : players) if (p.name.equalsIgnoreCase(name)) return p;
      return null;
   }

   Room room(Conn c, int idx) {
      Room[] rs = rooms.get((byte) c.kind);
      return rs != null && idx >= 0 && idx < 4 ? rs[idx] : null;
   }

   static int key(P p, int c) {
      return c == 0 ? p.coins : c == 1 ? p.level : p.wins;
   }

   static String status(P p) {
      return !p.online() ? "Offline" : p.room == null ? "Online" : p.room.name + " - table " + p.table;
   }

   static int seated(int[] t) {
      int n = 0;
      for (int id : t) if (id != -1) n++;
      return n;
   }

   static Wire entry(Wire w, P p, String status) {
      if (p == null) return w.i(-1).s("").i(0).z(false).i(0).s("").i(-1).s("");
      return w.i(p.id).s(p.name).i(p.portrait).z(p.online() && p.room == null).i(p.level)
            .s(status != null ? status : status(p)).i(-1).s("");
   }

   static int clamp(List<?> v, int p) {
      return Math.max(0, Math.min(p, (v.size() - 1) / PAGE));
   }

   static <T> List<T> page(List<T> v, int p) {
      return v.subList(p * PAGE, Math.min(v.size(), p * PAGE + PAGE));
   }

   static Wire list(Wire w, List<P> v, int p, int c) {
      w.i(p = clamp(v, p)).n(page(v, p).size());
      for (P x : page(v, p)) entry(w, x, c < 0 ? null : RANKS[c] + ": " + key(x, c));
      return w;
   }

   static Wire items(Wire w, List<String> v) {
      w.n(v.size());
      for (String x : v) w.item(x, "", 0, 0);
      return w;
   }

   static Wire cats(Wire w) {
      w.n(3);
      for (int k = 0; k < 3; k++) w.i(k + 1).s(CATS[k]);
      return w;
   }

   void board(Conn c, Room m, String err) {
      if (m == null) {
         alert(c, err);
         return;
      }
      Wire w = new Wire(106).s(m.name).n(12);
      for (int k = 0; k < 12; k++) w.i(k).i(m.stake).b(seated(m.seats[k])).z(seated(m.seats[k]) == 4);
      c.send(w);
   }

   static Wire people(Wire w, List<P> v) {
      w.n(v.size());
      for (P p : v) entry(w, p, null);
      return w;
   }

   List<P> sorted(int c) {
      List<P> v = new ArrayList<>(players);
      if (c < 0) v.sort(Comparator.comparing(p -> p.name));
      else v.sort((a, b) -> key(b, c) - key(a, c));
      return v;
   }

   static String goodName(int id) {
      int c = id / 10, j = id % 10;
      return c >= 1 && c <= 3 && j < 4 ? GOODS[c - 1][j] : null;
   }

   static int price(int id) {
      return (id % 10 + 1) * 50 * (id / 10);
   }

   boolean seat(P p, Room m, int t) {
      if (t < 0 || t >= 12) return false;
      int[] s = m.seats[t];
      for (int k = 0; k < 4; k++) if (s[k] == -1) {
         s[k] = p.id;
         p.room = m;
         p.table = t;
         return true;
      }
      return false;
   }

   void unseat(P p) {
      Room m = p.room;
      if (m == null) return;
      int[] s = m.seats[p.table];
      for (int k = 0; k < 4; k++) if (s[k] == p.id) s[k] = -1;
      int t = p.table;
      p.room = null;
      p.table = -1;
      grid(m, t);
   }

   /** SPECIAL_GRID(room, table, stake, 4 seats) to every connected player at the table. */
   void grid(Room m, int t) {
      Wire w = new Wire(121).b(m.idx).b(t).i(m.stake).i(4).n(4);
      for (int id : m.seats[t]) entry(w, find(id), null);
      for (int id : m.seats[t]) if (id != -1 && find(id).conn != null) find(id).conn.send(w);
   }

   static void push(P p, Wire w) {
      if (p != null && p.conn != null) p.conn.send(w);
   }

   static void alert(Conn c, String text) {
      c.send(new Wire(101).s(text));
   }

   static void msg(Conn c, String text) {
      c.send(new Wire(102).s(text));
   }

   static boolean none(Conn c, P t) {
      if (t == null) alert(c, "No such player");
      return t == null;
   }

   static Wire notify(String title, String text) {
      return new Wire(115).s(title).s(text);
   }

   boolean drop(Conn c) {
      P p = c.player;
      if (p != null && p.conn == c) {
         unseat(p);
         p.conn = null;
      }
      c.player = null;
      return conns.remove(c);
   }

   void login(Conn c, P p) {
      if (p.conn != null && p.conn != c) p.conn.player = null;
      p.conn = c;
      c.player = p;
      c.send(entry(new Wire(100), p, null));
      for (Wire w : p.inbox) c.send(w);
      p.inbox.clear();
      if (p.news > 0) c.send(new Wire(114).s("You received " + p.news + " gift(s). Open your profile?"));
      p.news = 0;
      for (int f : p.friends) push(find(f), notify(p.name, "is online"));
   }

   /** Answers one request; false closes the connection. */
   boolean handle(Conn c, int cmd, Wire.In in) throws IOException {
      P me = c.player, t;
      if (me == null && NEED_LOGIN.contains("," + cmd + ",")) {
         alert(c, "Please log in first");
         return true;
      }
      Room m;
      List<P> v = new ArrayList<>();
      int a, b;
      String s;
      switch (cmd) {
      case 1:
         t = byName(in.s());
         s = in.s();
         if (t != null && !t.bot && t.pass.equals(s)) login(c, t);
         else alert(c, "Wrong name or password");
         break;
      case 2:
         s = in.s();
         String pw = in.s();
         if (s.length() < 4 || s.length() > 16 || byName(s) != null)
            alert(c, "Name must be 4-16 characters and not taken");
         else login(c, add(s, pw, false, null));
         break;
      case 3:
         return false;
      case 4:
         c.send(list(new Wire(103).b(0), sorted(c.ranking), in.i(), c.ranking));
         break;
      case 5:
         c.kind = in.b();
         Room[] rs = rooms.get((byte) c.kind);
         if (rs == null) {
            alert(c, "No rooms for game " + c.kind);
            break;
         }
         Wire w = new Wire(105).b(c.kind).s("Game " + c.kind).n(rs.length);
         for (Room r : rs) w.s(r.name).i(r.stake).b(r.idx + 1).i(r.stake * 10).b(1 + Math.min(3, Arrays.stream(r.seats).mapToInt(World::seated).sum() / 12));
         c.send(w);
         break;
      case 6:
         for (P p : sorted(-1)) if (me != null && me.friends.contains(p.id) && p.online()) v.add(p);
         for (P p : sorted(-1)) if (me != null && me.friends.contains(p.id) && !p.online()) v.add(p);
         for (P p : sorted(-1)) if (p != me && p.online() && !v.contains(p)) v.add(p);
         c.send(people(new Wire(103).b(2).i(0), v));
         break;
      case 7:
         a = in.i();
         b = in.b();
         for (P p : sorted(-1)) if (p.fav == b || p.room != null && p.room.kind == b) v.add(p);
         c.send(list(new Wire(104).b(b), v, a, -1));
         break;
      case 8:
         for (P p : sorted(-1)) if (p != me && p.online() && p.room == null) v.add(p);
         c.send(people(new Wire(103).b(3).i(0), v));
         break;
      case 9:
         t = find(in.i());
         s = in.s();
         if (none(c, t)) break;
         c.partner = t.id;
         if (t.conn != null) {
            t.conn.partner = me.id;
            t.conn.send(new Wire(116).i(me.id).s(me.name).s(s));
         } else if (t.bot) {
            P bot = t;
            String reply = "You said: " + s;
            new Thread(() -> {
               try { Thread.sleep(1000); } catch (InterruptedException e) { }
               synchronized (this) {
                  push(me, new Wire(116).i(bot.id).s(bot.name).s(reply));
               }
            }).start();
         } else t.inbox.add(new Wire(116).i(me.id).s(me.name).s(s));
         break;
      case 10:
         t = find(in.i());
         if (t == null || t == me) alert(c, "No such player");
         else if (me.friends.contains(t.id)) msg(c, t.name + " is already your friend");
         else {
            befriend(me, t);
            msg(c, t.name + " added to your friends");
            push(t, notify(me.name, "added you as a friend"));
         }
         break;
      case 11:
      case 26:
         t = find(in.i());
         if (t == null) alert(c, "No such player");
         else if (me.room == null) alert(c, "Sit at a table first");
         else {
            if (t.bot && t.room == null && seat(t, me.room, me.table)) grid(me.room, me.table);
            push(t, notify(me.name, "invites you to " + status(me)));
            msg(c, "Invitation sent to " + t.name);
         }
         break;
      case 12:
         s = in.s().toLowerCase();
         for (P p : sorted(-1)) if (p.name.toLowerCase().contains(s) && v.size() < 20) v.add(p);
         c.send(people(new Wire(107), v));
         break;
      case 13:
         t = find(in.i());
         if (none(c, t)) break;
         c.send(new Wire(108).i(t.id).s(t.name).s(t.coins).s(t.level).s(String.valueOf(t.games == 0 ? 0 : t.wins * 100 / t.games))
               .s("Game " + t.fav).s("#" + (sorted(0).indexOf(t) + 1)).s(t.wins).s(status(t)));
         break;
      case 15:
         a = in.i();
         t = a == -1 ? me : find(a);
         if (none(c, t)) break;
         c.send(new Wire(109).i(t.id).z(false).s(t.name).i(t.portrait).n(3).s("Level " + t.level)
               .s("Coins " + t.coins).s("Wins " + t.wins + "/" + t.games));
         c.send(new Wire(110).i(t.id).n(5).s(t.name).s(t.coins).s(t.level).s(t.wins).s(status(t)));
         c.send(items(new Wire(111).i(t.id), t.items));
         break;
      case 16:
         a = (int) players.stream().filter(P::online).count();
         b = 0;
         for (Room[] r : rooms.values()) for (Room x : r) for (int[] q : x.seats) b += seated(q) > 0 ? 1 : 0;
         t = sorted(0).get(0);
         c.send(new Wire(113).s("NEWS").s("News").s("Players online: " + a + "\nTables playing: " + b
               + "\nRichest player: " + t.name + " (" + t.coins + ")"));
         break;
      case 17:
         in.i();
         w = new Wire(112).n(3);
         for (int k = 0; k < 3; k++) w.b(k).s(RANKS[k]);
         c.send(w);
         break;
      case 18:
      case 19:
         a = in.b();
         c.ranking = cmd == 18 ? 0 : Math.max(0, Math.min(2, in.b()));
         c.send(list(new Wire(103).b(0), sorted(c.ranking), a, c.ranking));
         break;
      case 20:
         in.i();
         t = find(in.i());
         if (t == null) alert(c, "No such player");
         else {
            push(t, new Wire(114).s(me.name + " invites you. Open your profile?"));
            msg(c, "Invitation sent to " + t.name);
         }
         break;
      case 14:
      case 21:
         in.i();
         if (cmd == 14) in.b();
         else in.s();
         break;
      case 22:
         push(find(c.partner), new Wire(125).i(me.id).s(me.name));
         break;
      case 23:
         a = in.b();
         if (a != 8 | (in.b() | in.b()) != 0) {
            alert(c, "Not available");
            break;
         }
         c.send(cats(new Wire(122)));
         break;
      case 24:
         in.b();
         in.b();
         a = in.i();
         for (int k = in.b(); k > 0; k--) if ((t = find(in.i())) != null && !v.contains(t)) v.add(t);
         if (goodName(a) == null || v.isEmpty()) alert(c, "Choose a gift and a player");
         else if (price(a) * v.size() > me.coins) alert(c, "Not enough coins");
         else {
            me.coins -= price(a) * v.size();
            for (P p : v) {
               p.items.add(goodName(a) + " from " + me.name);
               if (p.conn == null) p.news++;
               push(p, new Wire(114).s(me.name + " sent you a gift. Open your profile?"));
            }
            msg(c, "Gift sent to " + v.size() + " player(s)");
         }
         break;
      case 25:
         m = room(c, in.b());
         a = in.b();
         t = find(in.i());
         int[] seats = m == null || a < 0 || a >= 12 ? new int[0] : m.seats[a];
         int first = -1;
         for (int id : seats) if (first == -1) first = id;
         if (t == null || t == me || me.room != m || me.table != a || first != me.id || t.room != m || t.table != a)
            alert(c, "Only the first player at the table can do that");
         else {
            unseat(t);
            push(t, notify(me.name, "asked you to leave the table"));
         }
         break;
      case 27:
         c.lang = in.b();
         break;
      case 28:
         t = byName(in.s());
         a = in.i();
         if (t == null || t == me) alert(c, "No such player");
         else if (a <= 0 || a > me.coins) alert(c, "Not enough coins");
         else {
            me.coins -= a;
            t.coins += a;
            msg(c, a + " coins sent to " + t.name);
            push(t, notify(me.name, "sent you " + a + " coins"));
         }
         break;
      case 29:
         a = in.i();
         w = new Wire(123).n(a >= 1 && a <= 3 ? 4 : 0);
         for (int k = 0; a >= 1 && a <= 3 && k < 4; k++) w.s(goodName(a * 10 + k)).i(price(a * 10 + k)).i(a * 10 + k);
         c.send(w);
         break;
      case 30:
         c.kind = in.b();
         board(c, room(c, in.b()), "No such room");
         break;
      case 32:
         m = me.room;
         unseat(me);
         board(c, m, "You are not at a table");
         break;
      case 31:
         m = room(c, in.b());
         a = in.b();
         unseat(me);
         if (m == null || !seat(me, m, a)) alert(c, "This table is full");
         else grid(m, a);
         break;
      case 33:
         m = room(c, in.b());
         a = in.b();
         if (m == null || a < 0 || a >= 12) {
            alert(c, "No such table");
            break;
         }
         w = new Wire(124).i(a).b(seated(m.seats[a])).b(4).n(seated(m.seats[a]));
         for (int id : m.seats[a]) if (id != -1) entry(w, find(id), null);
         c.send(w);
         break;
      case 34:
         a = in.b();
         b = in.i();
         b = b >= 1 && b <= 3 ? b : 1;
         w = a == 1 ? cats(new Wire(118).i(0).b(1)) : new Wire(118).i(0).b(0).n(4);
         for (int k = 0; a != 1 && k < 4; k++) w.item(goodName(b * 10 + k), price(b * 10 + k) + "$", b * 10 + k, b);
         c.send(w);
         break;
      case 35:
         a = in.i();
         if (goodName(a) == null) alert(c, "No such item");
         else if (price(a) > me.coins) alert(c, "Not enough coins");
         else {
            me.coins -= price(a);
            me.items.add(goodName(a));
            msg(c, "You bought " + goodName(a) + ". Coins left: " + me.coins);
         }
         break;
      case 36:
         a = clamp(me.items, in.i());
         w = new Wire(119).i(a).n(page(me.items, a).size());
         for (String x : page(me.items, a)) {
            for (b = 39; b > 10 && !x.startsWith(String.valueOf(goodName(b))); b--) { }
            w.s(x).i(price(b)).b(b / 10).i(price(b) / 2).b(0);
         }
         c.send(w);
         break;
      default:
      }
      return true;
   }
}
