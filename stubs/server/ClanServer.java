// Stand-in for the game server's side of the Clans mod.
package server;

import com.github.norlarel.clans.wire.Rank;
import com.github.norlarel.clans.wire.Right;
import com.github.norlarel.clans.wire.Wire;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the game server's side of the Clans mod (see SERVER.md): it keeps the world in
 * memory, answers the packets of channel "Clans" and queues its own for each player; the host
 * stand-in runs it on its tick thread and hands the queued packets to the mod.
 *
 * The world file (JSON, UTF-8, read with Gson; a missing field takes the default in brackets):
 * <pre>
 * players[]: nick, world ("world"), dimension, x, y, z, health (20), maxHealth (20), food (20),
 *            online (false), held (hotbar slot 0-8),
 *            worn[]: up to 5 items by position: helmet, chestplate, leggings, boots, hand;
 *                    null or id 0 is an empty slot
 *            inventory[]: items with "slot": 0-8 hotbar, 9-35 bag, 36-39 armour (helmet..boots)
 *   an item: id, damage (the meta), amount (1), name (""), lore[] (lines), enchantments[] ([id, level] pairs)
 * clans[]: name, icon (one of icons), tag, description, greeting, level (completed levels), slots,
 *          reputation, born (epoch ms), disbandAt (0), members[]: nick, rank (MEMBER, LIEUTENANT,
 *          DEPUTY, LEADER), income, days; rights {RIGHT: RANK} (overrides of Right.byDefault);
 *          requests[]: nick, letter (lines joined with '|'); sign (a 32x32 PNG file of at most 8192
 *          bytes, relative to the world file's folder; optional)
 * levels[]: slots, reputation, price[] (costs), bonuses[]: name, value, icon, title
 * createPrice[], renamePrice[], iconPrice[]: costs: id (0 = none), data, amount (1), name
 * icons[]: icon names; help: lines joined with '|'; disbandMinutes (5); startSlots (10): a new clan's slots
 * </pre>
 * Names compare ignoring case. Nothing is written back to the file.
 */
public final class ClanServer {

    /** Where a player stands. */
    public static final class Place {
        public final String world;
        public final int dimension;
        public final double x, y, z;

        public Place(String world, int dimension, double x, double y, double z) {
            this.world = world;
            this.dimension = dimension;
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public String toString() {
            return world + " (" + dimension + ") " + x + " " + y + " " + z;
        }
    }

    /** Writes a packet's fields after its kind byte. */
    private interface Body {
        void write(DataOutputStream out) throws IOException;
    }

    /** A request the server refuses; its message is the reason players see. */
    private static final class Refusal extends Exception {
        private static final long serialVersionUID = 1L;

        Refusal(String reason) {
            super(reason);
        }
    }

    private final World w;
    private final Map<String, World.Player> players = new LinkedHashMap<String, World.Player>();
    /** Players in the world, by key; the value says whether the last PARTY had mates. */
    private final Map<String, Boolean> joined = new LinkedHashMap<String, Boolean>();
    private final Map<String, List<byte[]>> queues = new HashMap<String, List<byte[]>>();
    private long ticks;

    public ClanServer(File world) throws IOException {
        w = World.load(world);
        for (World.Player p : w.players) players.put(key(p.nick), p);
    }

    public Place place(String nick) {
        World.Player p = player(nick);
        return p == null ? null : new Place(p.world, p.dimension, p.x, p.y, p.z);
    }

    public List<String> others(String nick) {
        List<String> list = new ArrayList<String>();
        World.Player me = player(nick);
        if (me == null) return list;
        for (World.Player p : w.players)
            if (p != me && p.online && p.world.equals(me.world) && near(p.x, me.x) && near(p.z, me.z)) list.add(p.nick);
        return list;
    }

    /** A default server tracks players within its view distance: 10 chunks, 144 blocks on each axis. */
    private static boolean near(double a, double b) {
        return Math.abs(a - b) <= 144;
    }

    public void join(String nick) {
        World.Player p = player(nick);
        if (p == null) return;
        p.online = true;
        joined.put(key(nick), Boolean.FALSE);
        send(p.nick, tags());
        send(p.nick, signs(w.clans));
        if (clanOf(p.nick) != null) party(p, true);
    }

    public void leave(String nick) {
        World.Player p = player(nick);
        if (p != null) p.online = false;
        joined.remove(key(nick));
        queues.remove(key(nick));
    }

    public void receive(String nick, byte[] data) {
        World.Player p = player(nick);
        if (p == null) return;
        DataInputStream in = null;
        try {
            in = Wire.open(data);
            byte kind = in.readByte();
            String text = in.readUTF();
            try {
                handle(p, kind, text, in);
            } catch (Refusal refusal) {
                send(p.nick, answer(false, refusal.getMessage()));
            }
        } catch (IOException e) {
            System.err.println("[server] bad packet from " + nick + ": " + e);
        } finally {
            Wire.close(in);
        }
    }

    /**
     * A Minecraft server relays each chat line to every online player. This stub only prints the
     * line to standard output, so no player receives it.
     */
    public void chat(String nick, String text) {
        System.out.println("<" + nick + "> " + text);
    }

    public void tick() {
        if (++ticks % 20 != 0) return;
        long now = System.currentTimeMillis();
        for (World.Clan c : new ArrayList<World.Clan>(w.clans))
            if (c.disbandAt > 0 && c.disbandAt <= now) disband(c);
        for (String k : new ArrayList<String>(joined.keySet())) party(players.get(k), false);
    }

    public void console(String line) {
        String[] word = line.trim().split("\\s+");
        if (word.length == 5 && word[0].equals("move")) {
            World.Player p = player(word[1]);
            if (p == null) {
                System.out.println("[server] no player " + word[1]);
                return;
            }
            try {
                double x = Double.parseDouble(word[2]), y = Double.parseDouble(word[3]), z = Double.parseDouble(word[4]);
                p.x = x;
                p.y = y;
                p.z = z;
                System.out.println("[server] " + p.nick + " moved to " + place(p.nick));
                return;
            } catch (NumberFormatException e) {
                // falls through to the usage line
            }
        }
        System.out.println("[server] usage: move NICK X Y Z");
    }

    public List<byte[]> drain(String nick) {
        List<byte[]> queue = queues.remove(key(nick));
        return queue == null ? new ArrayList<byte[]>() : queue;
    }

    // ---- requests ----

    private void handle(World.Player p, byte kind, String text, DataInputStream in) throws IOException, Refusal {
        String me = p.nick;
        World.Clan c = clanOf(me);
        if (kind == Wire.OPEN) {
            send(me, c == null ? menu() : info(c, me));
            return;
        }
        if (kind == Wire.CREATE) {
            String about = in.readUTF();
            if (c != null) throw new Refusal("Вы уже состоите в клане");
            String name = name(text, null);
            c = new World.Clan();
            c.name = name;
            c.icon = w.icons.isEmpty() ? "" : w.icons.get(0);
            c.tag = name.substring(0, Math.min(3, name.length())).toUpperCase(Locale.ROOT);
            c.description = about;
            c.slots = w.startSlots;
            c.born = System.currentTimeMillis();
            c.members = new ArrayList<World.Member>();
            c.members.add(new World.Member(me, Rank.LEADER));
            c.rights = new LinkedHashMap<String, String>();
            c.requests = new ArrayList<World.Request>();
            w.clans.add(c);
            dropRequests(me);
            send(me, info(c, me));
            toAll(me, tags());
            return;
        }
        if (kind == Wire.FIND) {
            send(me, list(me));
            return;
        }
        if (kind == Wire.ASK_JOIN) {
            String letter = in.readUTF();
            if (c != null) throw new Refusal("Вы уже состоите в клане");
            World.Clan to = clan(text);
            if (to == null) throw new Refusal("Клан не найден");
            if (request(to, me) != null) throw new Refusal("Вы уже подали заявку в этот клан");
            World.Request r = new World.Request();
            r.nick = me;
            r.letter = letter;
            to.requests.add(r);
            send(me, answer(true, "Заявка в клан " + to.name + " отправлена"));
            send(me, list(me));
            return;
        }
        if (kind == Wire.ASK_BAG) {
            need(c, me, Right.MEMBER_INFO);
            World.Member m = member(c, text);
            World.Player mate = m == null ? null : player(m.nick);
            if (m == null) throw new Refusal("Игрок не состоит в вашем клане");
            if (mate == null || !mate.online) throw new Refusal("Игрок не в сети");
            send(me, bag(mate));
            return;
        }
        if (c == null) throw new Refusal("Вы не состоите в клане");
        World.Member self = member(c, me);
        boolean leader = Rank.of(self.rank) == Rank.LEADER;
        switch (kind) {
            case Wire.ACCEPT: {
                need(c, me, Right.INVITE);
                World.Request r = request(c, text);
                if (r == null) throw new Refusal("Заявка не найдена");
                if (clanOf(r.nick) != null) throw new Refusal("Игрок уже состоит в клане");
                if (c.members.size() >= c.slots) throw new Refusal("В клане нет свободных мест");
                c.members.add(new World.Member(r.nick, Rank.MEMBER));
                dropRequests(r.nick);
                break;
            }
            case Wire.DECLINE: {
                need(c, me, Right.REJECT_REQUEST);
                World.Request r = request(c, text);
                if (r == null) throw new Refusal("Заявка не найдена");
                c.requests.remove(r);
                break;
            }
            case Wire.PROMOTE:
            case Wire.DEMOTE: {
                World.Member m = other(c, self, leader, text);
                Rank rank = Rank.of(m.rank);
                if (kind == Wire.PROMOTE && rank.atLeast(Rank.DEPUTY))
                    throw new Refusal("Выше заместителя повысить нельзя: передайте лидерство");
                if (kind == Wire.DEMOTE && rank == Rank.MEMBER)
                    throw new Refusal("Ниже участника понизить нельзя");
                m.rank = Rank.values()[rank.ordinal() + (kind == Wire.PROMOTE ? 1 : -1)].name();
                break;
            }
            case Wire.KICK: {
                need(c, me, Right.KICK);
                World.Member m = member(c, text);
                if (m == null) throw new Refusal("Игрок не состоит в вашем клане");
                if (Rank.of(m.rank).atLeast(Rank.of(self.rank)))
                    throw new Refusal("Выгнать можно только того, кто ниже рангом");
                c.members.remove(m);
                break;
            }
            case Wire.TRANSFER: {
                World.Member m = other(c, self, leader, text);
                m.rank = Rank.LEADER.name();
                self.rank = Rank.DEPUTY.name();
                break;
            }
            case Wire.LEAVE:
                if (leader) throw new Refusal("Лидер клана не может покинуть клан");
                c.members.remove(self);
                send(me, menu());
                toAll(me, tags());
                return;
            case Wire.DISBAND:
                if (!leader) throw new Refusal("Только лидер клана может это");
                c.disbandAt = c.disbandAt > 0 ? 0 : System.currentTimeMillis() + w.disbandMinutes * 60000L;
                send(me, info(c, me));
                return;
            case Wire.RENAME: {
                need(c, me, Right.CHANGE_NAME);
                String old = c.name;
                c.name = name(text, c);
                send(me, info(c, me));
                toAll(me, tags());
                // The mod keeps signs by clan name: the sign moves to the new name.
                if (c.png != null && !old.equals(c.name)) toAll(me, sign(old, null, c.name, c.png));
                return;
            }
            case Wire.DESCRIPTION:
            case Wire.GREETINGS:
                need(c, me, kind == Wire.DESCRIPTION ? Right.CHANGE_DESCRIPTION : Right.CHANGE_GREETINGS);
                if (kind == Wire.DESCRIPTION) c.description = text;
                else c.greeting = text;
                send(me, info(c, me));
                return;
            case Wire.UPGRADE: {
                need(c, me, Right.UPGRADE);
                if (c.level >= w.levels.size()) throw new Refusal("Клан уже достиг наивысшего уровня");
                World.Level next = w.levels.get(c.level);
                if (c.reputation < next.reputation)
                    throw new Refusal("Не хватает репутации: нужно " + next.reputation + ", у клана " + c.reputation);
                c.level++;
                c.slots = next.slots;
                send(me, info(c, me));
                return;
            }
            case Wire.SET_RIGHT: {
                String rank = in.readUTF();
                if (!leader) throw new Refusal("Права раздаёт лидер клана");
                Right right = Right.of(text);
                if (right == null) throw new Refusal("Нет такого права: " + text);
                c.rights.put(right.name(), Rank.of(rank).name());
                send(me, info(c, me));
                return;
            }
            case Wire.SIGN_SET: {
                need(c, me, Right.CHANGE_ICON);
                byte[] png = Wire.bytes(in, Wire.UNPACKED_MOST);
                if (!Wire.pngOfSize(png, 32, 32)) throw new Refusal("Знак должен быть картинкой PNG 32x32");
                if (png.length > Wire.SIGN_MOST)
                    throw new Refusal("Знак слишком большой: больше " + Wire.SIGN_MOST + " байт");
                c.png = png;
                toAll(me, sign(c.name, png, null, null));
                send(me, info(c, me));
                return;
            }
            default:
                System.err.println("[server] " + me + " sent kind " + kind + ", which has no answer");
                return;
        }
        // ACCEPT, DECLINE, PROMOTE, DEMOTE, KICK and TRANSFER answer alike.
        send(me, info(c, me));
        toAll(me, tags());
    }

    /** The member named for PROMOTE, DEMOTE and TRANSFER: the leader only, not the leader himself. */
    private World.Member other(World.Clan c, World.Member self, boolean leader, String nick) throws Refusal {
        if (!leader) throw new Refusal("Только лидер клана может это");
        World.Member m = member(c, nick);
        if (m == null) throw new Refusal("Игрок не состоит в вашем клане");
        if (m == self) throw new Refusal("Нельзя изменить свой ранг");
        return m;
    }

    /** Refuses unless nick is in clan c with a rank that holds the right. */
    private void need(World.Clan c, String nick, Right right) throws Refusal {
        if (c == null) throw new Refusal("Вы не состоите в клане");
        if (!Rank.of(member(c, nick).rank).atLeast(rank(c, right))) throw new Refusal("Недостаточно прав");
    }

    /** A name for a new or renamed clan (own: the clan being renamed, which may keep its name). */
    private String name(String text, World.Clan own) throws Refusal {
        String name = text.trim();
        if (name.length() == 0) throw new Refusal("Введите название клана");
        if (name.length() > 12) throw new Refusal("Название клана - не длиннее 12 символов");
        World.Clan other = clan(name);
        if (other != null && other != own) throw new Refusal("Клан с таким названием уже есть");
        return name;
    }

    private void disband(World.Clan c) {
        w.clans.remove(c);
        System.out.println("[server] the clan " + c.name + " is disbanded");
        for (World.Member m : c.members)
            if (joined.containsKey(key(m.nick))) send(m.nick, menu());
        toAll(null, tags());
        if (c.png != null) toAll(null, sign(c.name, null, null, null));
    }

    /**
     * PARTY of the online mates, then GEAR of each: on joining (always), then every second while
     * there are mates; a player whose mates all went gets one empty PARTY, so the tracker clears.
     */
    private void party(World.Player p, boolean joining) {
        List<World.Player> mates = mates(p);
        String k = key(p.nick);
        boolean had = Boolean.TRUE.equals(joined.get(k));
        joined.put(k, !mates.isEmpty());
        if (mates.isEmpty() && !had && !joining) return;
        send(p.nick, partyOf(p, mates));
        for (World.Player mate : mates) send(p.nick, gear(mate));
    }

    // ---- lookups ----

    private static String key(String nick) {
        return nick == null ? "" : nick.toLowerCase(Locale.ROOT);
    }

    private World.Player player(String nick) {
        return players.get(key(nick));
    }

    private World.Clan clan(String name) {
        for (World.Clan c : w.clans) if (c.name.equalsIgnoreCase(name)) return c;
        return null;
    }

    private World.Clan clanOf(String nick) {
        for (World.Clan c : w.clans) if (member(c, nick) != null) return c;
        return null;
    }

    private static World.Member member(World.Clan c, String nick) {
        for (World.Member m : c.members) if (m.nick.equalsIgnoreCase(nick)) return m;
        return null;
    }

    private static World.Request request(World.Clan c, String nick) {
        for (World.Request r : c.requests) if (r.nick.equalsIgnoreCase(nick)) return r;
        return null;
    }

    private void dropRequests(String nick) {
        for (World.Clan c : w.clans) {
            World.Request r = request(c, nick);
            if (r != null) c.requests.remove(r);
        }
    }

    private static Rank rank(World.Clan c, Right right) {
        String over = c.rights.get(right.name());
        return over == null ? right.byDefault() : Rank.of(over);
    }

    private boolean online(String nick) {
        World.Player p = player(nick);
        return p != null && p.online;
    }

    /** Online members of p's clan, p left out, in any world. */
    private List<World.Player> mates(World.Player p) {
        List<World.Player> list = new ArrayList<World.Player>();
        World.Clan c = clanOf(p.nick);
        if (c == null) return list;
        for (World.Member m : c.members) {
            World.Player mate = player(m.nick);
            if (mate != null && mate != p && mate.online) list.add(mate);
        }
        return list;
    }

    /** Clans by reputation, highest first; the index + 1 is the rating. */
    private List<World.Clan> ranking() {
        List<World.Clan> list = new ArrayList<World.Clan>(w.clans);
        Collections.sort(list, new Comparator<World.Clan>() {
            @Override
            public int compare(World.Clan a, World.Clan b) {
                return Integer.compare(b.reputation, a.reputation);
            }
        });
        return list;
    }

    private static String leader(World.Clan c) {
        for (World.Member m : c.members) if (Rank.of(m.rank) == Rank.LEADER) return m.nick;
        return "";
    }

    // ---- sending ----

    private void send(String nick, byte[] packet) {
        String k = key(nick);
        List<byte[]> queue = queues.get(k);
        if (queue == null) queues.put(k, queue = new ArrayList<byte[]>());
        queue.add(packet);
    }

    /** To every player in the world, and to the asker even if not (yet) joined. */
    private void toAll(String asker, byte[] packet) {
        if (asker != null && !joined.containsKey(key(asker))) send(asker, packet);
        for (String k : joined.keySet()) send(k, packet);
    }

    private static byte[] packet(byte kind, Body body) {
        try {
            ByteArrayOutputStream box = new ByteArrayOutputStream();
            DataOutputStream out = Wire.start(box, kind);
            body.write(out);
            out.close();
            return box.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- packets, each in the order Net reads it ----

    private static byte[] answer(final boolean ok, final String reason) {
        return packet(Wire.ANSWER, out -> {
            out.writeBoolean(ok);
            Wire.text(out, reason);
        });
    }

    private byte[] menu() {
        return packet(Wire.MENU, out -> {
            costs(out, w.createPrice);
            texts(out, w.icons);
            Wire.text(out, w.help);
        });
    }

    private byte[] info(final World.Clan c, final String nick) {
        final int rating = ranking().indexOf(c) + 1;
        return packet(Wire.INFO, out -> {
            Wire.text(out, c.name);
            Wire.text(out, c.icon);
            Wire.text(out, c.tag);
            Wire.text(out, c.description);
            Wire.text(out, c.greeting);
            out.writeInt(c.level);
            out.writeInt(c.slots);
            out.writeInt(rating);
            out.writeInt(c.reputation);
            out.writeLong(c.born);
            out.writeLong(c.disbandAt);
            Wire.text(out, Rank.of(member(c, nick).rank).name());
            out.writeInt(c.members.size());
            for (World.Member m : c.members) {
                Wire.text(out, m.nick);
                Wire.text(out, Rank.of(m.rank).name());
                out.writeInt(m.income);
                out.writeInt(m.days);
                out.writeBoolean(online(m.nick));
            }
            out.writeInt(Right.values().length);
            for (Right r : Right.values()) {
                Wire.text(out, r.name());
                Wire.text(out, r.said());
                Wire.text(out, rank(c, r).name());
            }
            out.writeInt(c.requests.size());
            for (World.Request r : c.requests) {
                Wire.text(out, r.nick);
                Wire.text(out, r.letter);
            }
            out.writeInt(w.levels.size());
            for (World.Level level : w.levels) {
                out.writeInt(level.slots);
                out.writeInt(level.reputation);
                costs(out, level.price);
                out.writeInt(level.bonuses.size());
                for (World.Bonus b : level.bonuses) {
                    Wire.text(out, b.name);
                    out.writeDouble(b.value);
                    Wire.text(out, b.icon);
                    Wire.text(out, b.title);
                }
            }
            costs(out, w.renamePrice);
            costs(out, w.iconPrice);
            texts(out, w.icons);
            Wire.text(out, w.help);
        });
    }

    private byte[] list(final String nick) {
        final List<World.Clan> clans = ranking();
        return packet(Wire.LIST, out -> {
            out.writeInt(clans.size());
            for (int i = 0; i < clans.size(); i++) {
                World.Clan c = clans.get(i);
                Wire.text(out, c.name);
                Wire.text(out, c.icon);
                Wire.text(out, leader(c));
                Wire.text(out, c.description);
                out.writeInt(c.level);
                out.writeInt(c.members.size());
                out.writeInt(c.slots);
                out.writeInt(i + 1);
                out.writeBoolean(request(c, nick) != null);
            }
        });
    }

    /** Every clan member's nick, clan, icon and tag. */
    private byte[] tags() {
        return packet(Wire.TAGS, out -> {
            int count = 0;
            for (World.Clan c : w.clans) count += c.members.size();
            out.writeInt(count);
            for (World.Clan c : w.clans)
                for (World.Member m : c.members) {
                    Wire.text(out, m.nick);
                    Wire.text(out, c.name);
                    Wire.text(out, c.icon);
                    Wire.text(out, c.tag);
                }
        });
    }

    /** The signs of these clans, those that have one. */
    private static byte[] signs(final List<World.Clan> clans) {
        return packet(Wire.SIGN, out -> {
            int count = 0;
            for (World.Clan c : clans) if (c.png != null) count++;
            out.writeInt(count);
            for (World.Clan c : clans)
                if (c.png != null) {
                    Wire.text(out, c.name);
                    Wire.bytes(out, c.png);
                }
        });
    }

    /** One or two signs by name; null bytes (written as none) take a sign away. */
    private static byte[] sign(final String name, final byte[] png, final String name2, final byte[] png2) {
        return packet(Wire.SIGN, out -> {
            out.writeInt(name2 == null ? 1 : 2);
            Wire.text(out, name);
            Wire.bytes(out, png);
            if (name2 != null) {
                Wire.text(out, name2);
                Wire.bytes(out, png2);
            }
        });
    }

    private static byte[] partyOf(final World.Player to, final List<World.Player> mates) {
        return packet(Wire.PARTY, out -> {
            out.writeInt(mates.size());
            for (World.Player m : mates) {
                Wire.text(out, m.nick);
                Wire.text(out, m.world);
                out.writeBoolean(m.world.equals(to.world));
                out.writeInt((int) Math.floor(m.x));
                out.writeInt((int) Math.floor(m.y));
                out.writeInt((int) Math.floor(m.z));
                out.writeInt(m.health);
                out.writeInt(m.maxHealth);
                out.writeInt(m.food);
                for (World.Item item : m.gear) {
                    out.writeInt(item == null ? 0 : item.id);
                    out.writeInt(item == null ? 0 : item.damage);
                }
            }
        });
    }

    private static byte[] gear(final World.Player p) {
        return packet(Wire.GEAR, out -> {
            Wire.text(out, p.nick);
            for (World.Item item : p.gear) {
                out.writeInt(item == null ? 0 : item.id);
                if (item == null) continue;
                out.writeInt(item.damage);
                about(out, item);
            }
        });
    }

    private static byte[] bag(final World.Player p) {
        return packet(Wire.BAG, out -> {
            Wire.text(out, p.nick);
            out.writeInt(36);
            for (int i = 0; i < 36; i++) cell(out, p.cells[i]);
            out.writeInt(4);
            for (int i = 36; i < 40; i++) cell(out, p.cells[i]);
            out.writeInt(p.held);
        });
    }

    private static void cell(DataOutputStream out, World.Item item) throws IOException {
        if (item == null || item.amount <= 0) {
            out.writeInt(0);
            return;
        }
        out.writeInt(item.amount);
        out.writeInt(item.id);
        out.writeInt(item.damage);
        about(out, item);
    }

    /** An item's name, lore lines and [id, level] enchantments. */
    private static void about(DataOutputStream out, World.Item item) throws IOException {
        Wire.text(out, item.name);
        texts(out, item.lore);
        out.writeInt(item.enchantments.size());
        for (int[] e : item.enchantments) {
            out.writeInt(e.length > 0 ? e[0] : 0);
            out.writeInt(e.length > 1 ? e[1] : 1);
        }
    }

    private static void costs(DataOutputStream out, List<World.Cost> costs) throws IOException {
        out.writeInt(costs.size());
        for (World.Cost c : costs) {
            out.writeInt(c.id);
            if (c.id == 0) continue;
            out.writeInt(c.data);
            out.writeInt(c.amount);
            Wire.text(out, c.name);
        }
    }

    private static void texts(DataOutputStream out, List<String> texts) throws IOException {
        out.writeInt(texts.size());
        for (String text : texts) Wire.text(out, text);
    }
}
