/*
 * Reads server packets on the clan channel and sends client requests back on that channel. Each
 * incoming payload starts with a kind byte, and onPacketData hands the rest of the stream to one
 * reader per kind. Each reader builds fresh objects and then publishes them into the static fields
 * here or into Mates, Journey, Signs and Tags. Readers for clan data may also switch the open
 * screen. want() sets the wanted flag, and the next MENU or INFO reply clears it. forget() drops
 * the cached server state, for example when the client leaves.
 */
package com.github.norlarel.clans.client.net;

import com.github.norlarel.clans.client.Info;
import com.github.norlarel.clans.client.Signs;
import com.github.norlarel.clans.client.Tags;
import com.github.norlarel.clans.client.gui.GuiClanCreate;
import com.github.norlarel.clans.client.gui.GuiClanFind;
import com.github.norlarel.clans.client.gui.GuiClanMain;
import com.github.norlarel.clans.client.gui.GuiClanStart;
import com.github.norlarel.clans.client.gui.Tips;
import com.github.norlarel.clans.client.party.Journey;
import com.github.norlarel.clans.client.party.Mates;
import com.github.norlarel.clans.wire.Wire;

import cpw.mods.fml.common.network.IPacketHandler;
import cpw.mods.fml.common.network.PacketDispatcher;
import cpw.mods.fml.common.network.Player;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.INetworkManager;
import net.minecraft.network.packet.Packet250CustomPayload;

/**
 * Registered as the FML packet handler, it keeps all received state in static fields, so every
 * caller sees one shared copy.
 */
public class Net implements IPacketHandler {

    //Сколько сведений берём за раз, в пределах разумного.
    private static final int LIST_MOST = 4096;
    /**
     * Passed to Wire.count as the upper bound for lore line and spell counts, which are read per
     * item rather than per list.
     */
    private static final int TEXT_MOST = 256;
    
    //Последние сведения с сервера.
    public static Info info;
    //Кланы из последнего поиска.
    public static final List<Info.Row> found = new ArrayList<Info.Row>();
    //Экран просили открыть, как только придёт ответ. Флаг снимает входящий пакет.
    public static boolean wanted;
    //Ответ сервера на последнюю операцию и время его прихода.
    public static String answer = "";
    /**
     * Result of the last operation, from an ANSWER packet. answerAt is its arrival time in epoch
     * milliseconds.
     */
    public static boolean answerOk = true;
    public static long answerAt;

    @Override
    public void onPacketData(INetworkManager manager, Packet250CustomPayload packet, Player player) {
        // field_73630_a is the payload's channel name; packets for other channels are left
        // untouched.
        if (!Wire.CHANNEL.equals(packet.field_73630_a)) {
            return;
        }
        DataInputStream in = null;
        // A truncated or malformed payload ends up in the catch below. The MENU, INFO, LIST,
        // PARTY, GEAR and BAG readers publish only after their whole record is read, so a failed
        // read leaves the previous data for those kinds in place.
        try {
            in = Wire.open(packet.field_73629_c);
            // Kinds with no branch here, such as REQUESTS, UPGRADES and GREETING, are read no
            // further and dropped.
            byte kind = in.readByte();
            if (kind == Wire.MENU) {
                menu(in);
            } else if (kind == Wire.INFO) {
                clan(in);
            } else if (kind == Wire.LIST) {
                list(in);
            } else if (kind == Wire.SIGN) {
                signs(in);
            } else if (kind == Wire.PARTY) {
                party(in);
            } else if (kind == Wire.GEAR) {
                gear(in);
            } else if (kind == Wire.BAG) {
                bag(in);
            } else if (kind == Wire.TAGS) {
                Tags.take(in);
            } else if (kind == Wire.ANSWER) {
                // The flag is read before the text, matching the server's layout. answerAt is
                // stamped only after both reads succeed.
                answerOk = in.readBoolean();
                answer = in.readUTF();
                answerAt = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the input stream is closed whichever branch ran.
            Wire.close(in);
        }
    }

    // Снимок отряда: кто где и что на нём надето.
    private static void party(DataInputStream in) throws Exception {
        // The count is checked before the list is presized with it.
        int size = Wire.count(in, LIST_MOST);
        ArrayList<Mates.Mate> list = new ArrayList<Mates.Mate>(size);
        for (int i = 0; i < size; i++) {
            Mates.Mate mate = new Mates.Mate();
            mate.nick = in.readUTF();
            mate.world = in.readUTF();
            mate.near = in.readBoolean();
            mate.x = in.readInt();
            mate.y = in.readInt();
            mate.z = in.readInt();
            mate.health = in.readInt();
            mate.maxHealth = in.readInt();
            mate.food = in.readInt();
            // Item id and wear come interleaved per slot, id first, so the loop reads them
            // pairwise in that order.
            for (int j = 0; j < Mates.WORN; j++) {
                mate.id[j] = in.readInt();
                mate.worn[j] = in.readInt();
            }
            list.add(mate);
        }
        // Replaces the whole snapshot, so a mate missing from this packet disappears from the
        // list.
        Mates.replace(list);
        //Метки на карте тянутся за отслеживаемыми соратниками.
        Journey.follow(list);
    }

    // Снаряжение одного соратника.
    private static void gear(DataInputStream in) throws Exception {
        String nick = in.readUTF();
        Mates.Gear gear = new Mates.Gear();
        for (int i = 0; i < Mates.WORN; i++) {
            int id = in.readInt();
            // A slot with id 0 or less carries nothing more on the wire. Reading stops at the id
            // and gear.worn[i] stays null. For example, ids 0 then 276 give an empty slot 0 and a
            // filled slot 1.
            if (id <= 0) {
                continue;
            }
            Mates.Piece piece = new Mates.Piece();
            piece.id = id;
            piece.worn = in.readInt();
            piece.name = in.readUTF();
            int lines = Wire.count(in, TEXT_MOST);
            for (int k = 0; k < lines; k++) {
                piece.lore.add(in.readUTF());
            }
            int spells = Wire.count(in, TEXT_MOST);
            for (int k = 0; k < spells; k++) {
                // Each spell is a pair of ints kept in the order they arrive.
                piece.spells.add(new int[] {in.readInt(), in.readInt()});
            }
            gear.worn[i] = piece;
        }
        Mates.dress(nick, gear);
    }

    // Сумка одного соратника: две части подряд, ячейки нумеруются сквозь обе.
    private static void bag(DataInputStream in) throws Exception {
        String nick = in.readUTF();
        Mates.Bag bag = new Mates.Bag();
        int slot = 0;
        // slot keeps counting across both parts. With 36 cells in the first part and 4 in the
        // second, slots run 0 to 39.
        for (int part = 0; part < 2; part++) {
            // The bound is Mates.CELLS for each part on its own. Two parts together can therefore
            // list more cells than the bag holds, and cell() reads and discards the excess.
            int cells = Wire.count(in, Mates.CELLS);
            for (int i = 0; i < cells; i++) {
                cell(in, bag, slot++);
            }
        }
        // held follows both parts, so it can only be read after every cell has been consumed.
        bag.held = in.readInt();
        Mates.bag(nick, bag);
    }

    // Читаем одну ячейку чужой сумки целиком, сохраняем только годную.
    private static void cell(DataInputStream in, Mates.Bag bag, int slot) throws Exception {
        // A non-positive amount marks an empty cell, and the server sends no further fields for
        // it.
        int amount = in.readInt();
        if (amount <= 0) {
            return;    //пустую читать нечего
        }
        int id = in.readInt();
        int meta = in.readInt();
        String name = in.readUTF();
        ArrayList<String> lore = new ArrayList<String>();
        int lines = Wire.count(in, TEXT_MOST);
        for (int i = 0; i < lines; i++) {
            lore.add(in.readUTF());
        }
        int spells = Wire.count(in, TEXT_MOST);
        ArrayList<int[]> spellList = new ArrayList<int[]>();
        for (int i = 0; i < spells; i++) {
            spellList.add(new int[] {in.readInt(), in.readInt()});
        }
        // All fields are read before this check, so the stream stays aligned for the next cell
        // even when this one is dropped. Dropped cells are those with a slot past the bag's end or
        // with a non-positive id.
        if (slot >= Mates.CELLS || id <= 0) {
            return;
        }
        // The stack, name and lore are stored under the same index so the three arrays line up per
        // cell.
        bag.items[slot] = Tips.dressed(id, amount, meta, name, lore, spellList);
        bag.names[slot] = name;
        bag.lore[slot] = lore;
    }

    // Сведения для стартового экрана, когда клана нет.
    private static void menu(DataInputStream in) throws Exception {
        Info fresh = new Info();
        int prices = Wire.count(in, LIST_MOST);
        for (int i = 0; i < prices; i++) {
            fresh.createPrice.add(cost(in));
        }
        int icons = Wire.count(in, LIST_MOST);
        for (int i = 0; i < icons; i++) {
            fresh.icons.add(in.readUTF());
        }
        fresh.help = in.readUTF();
        // info is replaced in one assignment after the whole record is read, so readers never see
        // a half-filled Info.
        info = fresh;
        Minecraft mc = Minecraft.func_71410_x();
        // The start screen opens either because want() asked for it or because the clan main
        // screen is showing when a no-clan reply arrives. Clearing wanted stops later, unrequested
        // replies from switching screens.
        if (wanted || mc.field_71462_r instanceof GuiClanMain) {
            wanted = false;
            mc.func_71373_a(new GuiClanStart());
        }
    }

    // Снимок своего клана.
    private static void clan(DataInputStream in) throws Exception {
        Info fresh = new Info();
        fresh.name = in.readUTF();
        fresh.icon = in.readUTF();
        fresh.tag = in.readUTF();
        fresh.description = in.readUTF();
        fresh.greeting = in.readUTF();
        fresh.level = in.readInt();
        fresh.slots = in.readInt();
        fresh.rating = in.readInt();
        fresh.reputation = in.readInt();
        fresh.born = in.readLong();
        fresh.disbandAt = in.readLong();
        // The fields above must be read in exactly this order. Every later section is located only
        // by its position in the stream.
        fresh.rank = in.readUTF();

        int size = Wire.count(in, LIST_MOST);
        for (int i = 0; i < size; i++) {
            Info.Member member = new Info.Member();
            member.name = in.readUTF();
            member.rank = in.readUTF();
            member.income = in.readInt();
            member.days = in.readInt();
            member.online = in.readBoolean();
            fresh.members.add(member);
        }
        size = Wire.count(in, LIST_MOST);
        for (int i = 0; i < size; i++) {
            Info.Rule rule = new Info.Rule();
            rule.name = in.readUTF();
            rule.said = in.readUTF();
            rule.rank = in.readUTF();
            fresh.rights.add(rule);
        }
        size = Wire.count(in, LIST_MOST);
        for (int i = 0; i < size; i++) {
            Info.Request request = new Info.Request();
            request.name = in.readUTF();
            request.letter = in.readUTF();
            fresh.requests.add(request);
        }
        size = Wire.count(in, LIST_MOST);
        for (int i = 0; i < size; i++) {
            Info.Level level = new Info.Level();
            level.slots = in.readInt();
            level.reputation = in.readInt();
            // Each level carries its own price list and bonus list, both nested inside the level
            // loop.
            int prices = Wire.count(in, LIST_MOST);
            for (int j = 0; j < prices; j++) {
                level.price.add(cost(in));
            }
            int bonuses = Wire.count(in, LIST_MOST);
            for (int j = 0; j < bonuses; j++) {
                Info.Bonus bonus = new Info.Bonus();
                bonus.name = in.readUTF();
                bonus.value = in.readDouble();
                bonus.icon = in.readUTF();
                bonus.title = in.readUTF();
                level.bonuses.add(bonus);
            }
            fresh.levels.add(level);
        }
        size = Wire.count(in, LIST_MOST);
        for (int i = 0; i < size; i++) {
            fresh.renamePrice.add(cost(in));
        }
        size = Wire.count(in, LIST_MOST);
        for (int i = 0; i < size; i++) {
            fresh.iconPrice.add(cost(in));
        }
        size = Wire.count(in, LIST_MOST);
        for (int i = 0; i < size; i++) {
            fresh.icons.add(in.readUTF());
        }
        fresh.help = in.readUTF();
        info = fresh;
        Minecraft mc = Minecraft.func_71410_x();
        // This mirrors menu(). Any of the no-clan screens, or a pending want(), is replaced by the
        // clan main screen once a clan snapshot arrives.
        if (wanted || mc.field_71462_r instanceof GuiClanStart || mc.field_71462_r instanceof GuiClanFind
                || mc.field_71462_r instanceof GuiClanCreate) {
            wanted = false;
            mc.func_71373_a(new GuiClanMain());
        }
    }

    // Итоги поиска кланов.
    private static void list(DataInputStream in) throws Exception {
        ArrayList<Info.Row> rows = new ArrayList<Info.Row>();
        int size = Wire.count(in, LIST_MOST);
        for (int i = 0; i < size; i++) {
            Info.Row row = new Info.Row();
            row.name = in.readUTF();
            row.icon = in.readUTF();
            row.leader = in.readUTF();
            row.description = in.readUTF();
            row.level = in.readInt();
            row.users = in.readInt();
            row.slots = in.readInt();
            row.rating = in.readInt();
            row.asked = in.readBoolean();
            rows.add(row);
        }
        // found is cleared and refilled only after every row is read. The list object stays the
        // same, so code holding a reference to found sees the new rows.
        found.clear();
        found.addAll(rows);
    }

    // Вывески приходят пачкой: имя клана и байты его вывески.
    private static void signs(DataInputStream in) throws Exception {
        int size = Wire.count(in, LIST_MOST);
        for (int i = 0; i < size; i++) {
            String clan = in.readUTF();
            // The sign's byte length is capped by Wire.SIGN_MOST, and each sign is handed to Signs
            // as soon as it is read.
            byte[] png = Wire.bytes(in, Wire.SIGN_MOST);
            Signs.take(clan, png);
        }
    }

    // Читаем одну цену так, как её пишет сервер.
    private static Info.Cost cost(DataInputStream in) throws Exception {
        Info.Cost c = new Info.Cost();
        c.id = in.readInt();
        // An id of 0 ends the cost on the wire. data, amount and name keep their defaults in that
        // case.
        if (c.id == 0) {
            return c;    //без предмета остальных полей нет
        }
        c.data = in.readInt();
        c.amount = in.readInt();
        c.name = in.readUTF();
        return c;
    }

    public static void say(byte command, String text) {
        // With a null second string, only the command and one text go out.
        say(command, text, null);
    }

    public static void say(byte command, String text, String second) {
        DataOutputStream out = null;
        try {
            ByteArrayOutputStream box = new ByteArrayOutputStream();
            out = Wire.start(box, command);
            Wire.text(out, text);
            // A null second leaves the payload with a single string after the command.
            if (second != null) {
                Wire.text(out, second);
            }
            // Closing flushes the data stream into box before toByteArray. Setting out to null
            // then keeps the finally block from closing it a second time.
            out.close();
            out = null;
            // Any failure while building or sending is printed, and nothing is retried.
            PacketDispatcher.sendPacketToServer(new Packet250CustomPayload(Wire.CHANNEL, box.toByteArray()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Wire.close(out);
        }
    }

    // То же, но вместо второй строки идут байты.
    public static void send(byte command, byte[] png) {
        DataOutputStream out = null;
        try {
            ByteArrayOutputStream box = new ByteArrayOutputStream();
            out = Wire.start(box, command);
            // The first text field keeps the same position as in say(), with the raw bytes taking
            // the place of the second string.
            Wire.text(out, "");    //пустое название
            Wire.bytes(out, png);
            out.close();
            out = null;
            PacketDispatcher.sendPacketToServer(new Packet250CustomPayload(Wire.CHANNEL, box.toByteArray()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Wire.close(out);
        }
    }

    // Просим у сервера свежие сведения о клане.
    public static void open() {
        // The request carries an empty text and leaves wanted as it is, so the reply updates data
        // without forcing a screen open.
        say(Wire.OPEN, "");
    }

    // То же, но с намерением открыть экран, как только придёт ответ.
    public static void want() {
        // The flag is set before the request goes out, so the reply that follows finds it.
        wanted = true;
        say(Wire.OPEN, "");
    }

    // Забываем всё, что пришло с сервера.
    public static void forget() {
        // After this, info is null until the next MENU or INFO packet. Code reading it must handle
        // that.
        info = null;
        found.clear();
        wanted = false;
        answer = "";
        // Tags is cleared together with the rest, so no tag data outlives the cleared clan state.
        Tags.clear();
    }

}
