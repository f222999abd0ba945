package com.github.norlarel.clans.client.party;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;

/**
 * Снимок отряда: где соратники, что на них надето и что в сумках.
 */
public final class Mates {

    /**
     * Сколько слотов снаряжения передаёт сервер.
     */
    public static final int WORN = 5;

    /**
     * Слот руки среди снаряжения.
     */
    public static final int HAND = 4;

    /**
     * Сколько ячеек в сумке соратника.
     */
    public static final int CELLS = 40;

    /**
     * Снаряжение соратника.
     */
    public static final class Gear {

        /**
         * Предметы по слотам; null - слот пуст.
         */
        public final Piece[] worn = new Piece[WORN];

    }

    /**
     * Сумка соратника, только для показа.
     */
    public static final class Bag {

        /**
         * Готовые стопки по ячейкам.
         */
        public final ItemStack[] items = new ItemStack[Mates.CELLS];

        /**
         * Имена предметов по ячейкам.
         */
        public final String[] names = new String[Mates.CELLS];

        /**
         * Строки описания предметов по ячейкам.
         */
        public final List[] lore = new List[Mates.CELLS];

        /**
         * Read after both bag parts.
         */
        public int held;

    }

    /**
     * Один надетый предмет с описанием и чарами.
     */
    public static final class Piece {

        public int id;
        /**
         * Wear of the item in this slot.
         */
        public int worn;
        public String name = "";
        public final List<String> lore = new ArrayList<String>();
        public final List<int[]> spells = new ArrayList<int[]>();

    }

    /**
     * Один соратник: где он и в каком состоянии.
     */
    public static final class Mate {

        public String nick = "";
        public String world = "";
        //В том же мире, что и мы.
        public boolean near;
        public int x, y, z;
        /**
         * Здоровье и сытость.
         */
        public int health, maxHealth, food;
        /**
         * Предметы и их износ по слотам снаряжения; 0 - слот пуст.
         */
        public final int[] id = new int[WORN];
        /**
         * Runs parallel to id, indexed by slot. HAND is the last slot.
         */
        public final int[] worn = new int[WORN];
    }

    /**
     * Replaced as a whole by each party packet.
     */
    private static final List<Mate> SHOWN = new ArrayList<Mate>();
    //Снаряжение по нику.
    private static final Map<String, Gear> DRESSED = new HashMap<String, Gear>();
    //Сумки по нику.
    private static final Map<String, Bag> BAGS = new HashMap<String, Bag>();

    private Mates() {
    }

    /**
     * Every method locks the class, and shown() returns a copy, so callers can iterate while a new
     * snapshot replaces the old one.
     */
    public static synchronized void replace(List<Mate> list) {
        SHOWN.clear();
        SHOWN.addAll(list);
    }

    public static synchronized void dress(String nick, Gear gear) {
        DRESSED.put(nick, gear);
    }

    public static synchronized List<Mate> shown() {
        return new ArrayList<Mate>(SHOWN);
    }

    public static synchronized Gear gear(String nick) {
        return DRESSED.get(nick);
    }

    public static synchronized void bag(String nick, Bag bag) {
        BAGS.put(nick, bag);
    }

    public static synchronized Bag bag(String nick) {
        return BAGS.get(nick);
    }

    /**
     * Drops all three snapshots. Map markers are left alone.
     */
    public static synchronized void clear() {
        SHOWN.clear();
        DRESSED.clear();
        BAGS.clear();
    }
}
