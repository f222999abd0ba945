// Stand-in for the game server's saved state.
package server;

import com.github.norlarel.clans.wire.Rank;
import com.github.norlarel.clans.wire.Right;
import com.github.norlarel.clans.wire.Wire;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game server's saved state: the world file as Gson reads it (field names are the
 * JSON keys, see ClanServer), and the live state the server changes in memory.
 */
final class World {
    List<Player> players;
    List<Clan> clans;
    List<Level> levels;
    List<Cost> createPrice, renamePrice, iconPrice;
    List<String> icons;
    String help = "";
    int disbandMinutes = 5;
    int startSlots = 10;

    static final class Player {
        String nick = "", world = "world";
        int dimension;
        double x, y, z;
        int health = 20, maxHealth = 20, food = 20;
        boolean online;
        List<Item> worn;
        List<Item> inventory;
        int held;
        /** worn[0..4] (4 armour, then the hand) and the 40 cells by slot; null = empty */
        transient Item[] gear = new Item[5], cells = new Item[40];
    }

    static final class Item {
        int slot, amount = 1, id, damage;
        String name = "";
        List<String> lore;
        List<int[]> enchantments;
    }

    static final class Clan {
        String name = "", icon = "", tag = "", description = "", greeting = "";
        int level, slots, reputation;
        long born, disbandAt;
        List<Member> members;
        Map<String, String> rights;
        List<Request> requests;
        String sign;
        transient byte[] png;
    }

    static final class Member {
        String nick = "", rank = "MEMBER";
        int income, days;

        Member() {}

        Member(String nick, Rank rank) {
            this.nick = nick;
            this.rank = rank.name();
        }
    }

    static final class Request {
        String nick = "", letter = "";
    }

    static final class Level {
        int slots, reputation;
        List<Cost> price;
        List<Bonus> bonuses;
    }

    static final class Cost {
        int id, data, amount = 1;
        String name = "";
    }

    static final class Bonus {
        String name = "", icon = "", title = "";
        double value;
    }

    /** Reads the world file; sign paths are relative to the file's folder. */
    static World load(File file) throws IOException {
        World w;
        Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            w = new Gson().fromJson(reader, World.class);
        } catch (JsonParseException e) {
            throw new IOException(file + ": " + e.getMessage(), e);
        } finally {
            reader.close();
        }
        if (w == null) throw new IOException(file + ": empty world file");
        w.fix(file.getAbsoluteFile().getParentFile());
        return w;
    }

    /** Fills what the file left out and checks what it holds. */
    private void fix(File folder) throws IOException {
        players = list(players);
        clans = list(clans);
        levels = list(levels);
        createPrice = list(createPrice);
        renamePrice = list(renamePrice);
        iconPrice = list(iconPrice);
        icons = list(icons);
        if (help == null) help = "";
        for (Player p : players) {
            for (int i = 0; p.worn != null && i < p.worn.size() && i < 5; i++)
                p.gear[i] = fix(p.worn.get(i));
            for (Item item : list(p.inventory)) {
                if (item == null) continue;
                if (item.slot < 0 || item.slot >= 40) throw new IOException(p.nick + ": no cell " + item.slot);
                p.cells[item.slot] = fix(item);
            }
        }
        for (Clan c : clans) {
            c.members = list(c.members);
            c.requests = list(c.requests);
            for (Member m : c.members) m.rank = Rank.of(m.rank).name();
            Map<String, String> rights = new LinkedHashMap<String, String>();
            if (c.rights != null)
                for (Map.Entry<String, String> e : c.rights.entrySet()) {
                    Right right = Right.of(e.getKey());
                    if (right == null) throw new IOException(c.name + ": no right " + e.getKey());
                    rights.put(right.name(), Rank.of(e.getValue()).name());
                }
            c.rights = rights;
            if (c.sign != null && c.sign.length() > 0) {
                c.png = Files.readAllBytes(new File(folder, c.sign).toPath());
                if (!Wire.pngOfSize(c.png, 32, 32) || c.png.length > Wire.SIGN_MOST)
                    throw new IOException(c.sign + ": not a 32x32 PNG of at most " + Wire.SIGN_MOST + " bytes");
            }
        }
        for (Level level : levels) {
            level.price = list(level.price);
            level.bonuses = list(level.bonuses);
        }
    }

    private static Item fix(Item item) {
        if (item == null || item.id <= 0) return null;
        item.lore = list(item.lore);
        item.enchantments = list(item.enchantments);
        return item;
    }

    private static <T> List<T> list(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }
}
