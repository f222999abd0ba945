package com.github.norlarel.clans.client.party;

import java.awt.Color;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChunkCoordinates;

/**
 * Метки отряда на карте JourneyMap - по метке на соратника.
 *
 * Кого видно глазами, тому метку прячем.
 *
 * К карте обращаемся только отражением, без неё метки просто не ставятся.
 */
public final class Journey {

    //Классы JourneyMap ищем по полному имени.
    private static final String WAYPOINT = "net.techbrew.journeymap.model.Waypoint";
    /**
     * All calls to JourneyMap go through reflection, so the mod runs without it.
     */
    private static final String STORE = "net.techbrew.journeymap.waypoint.WaypointStore";
    //Не чаще раза в столько миллисекунд пишем метку на диск.
    private static final long WRITE = 10000L;

    //Наши метки помним, чужие не трогаем.
    private static final Map<String, Object> WATCHED = new HashMap<String, Object>();
    /**
     * Time of the last disk save for each nick, used to throttle move().
     */
    private static final Map<String, Long> WRITTEN = new HashMap<String, Long>();

    private Journey() {
    }

    public static boolean watching(String nick) {
        return WATCHED.containsKey(nick);
    }

    // Ставим или снимаем метку соратника; возвращаем сообщение для игрока.
    public static String toggle(Mates.Mate mate) {
        // Calling it again removes the marker, even if the mate has left the world.
        if (watching(mate.nick)) {
            drop(mate.nick);
            return "Метка снята: " + mate.nick;
        }
        if (!mate.near) {
            //Без координат в нашем мире метку не поставить.
            return mate.nick + " в другом мире - метке негде встать";
        }
        String problem = put(mate);
        return problem == null ? "Метка идёт за " + mate.nick : problem;
    }

    // Двигаем метки за соратниками; видимых глазами прячем.
    public static void follow(List<Mates.Mate> list) {
        // Without this check, the loop would run on every party packet even with no markers.
        if (WATCHED.isEmpty()) {
            return;    //меток нет - трогать нечего
        }
        for (int i = 0; i < list.size(); i++) {
            Mates.Mate mate = list.get(i);
            Object waypoint = WATCHED.get(mate.nick);
            // A mate in another world keeps the marker at its last position.
            if (waypoint == null || !mate.near) {
                continue;    //без метки или в другом мире - пропускаем
            }
            // The marker is hidden while the mate is in view and shown again once they leave it.
            show(waypoint, !seen(mate.nick));
            move(mate, waypoint);
        }
    }

    // Виден ли соратник среди игроков вокруг.
    private static boolean seen(String nick) {
        try {
            Minecraft mc = Minecraft.func_71410_x();
            if (mc == null || mc.field_71441_e == null) {
                return false;    //мира нет
            }
            List list = mc.field_71441_e.field_73010_i;
            for (int i = 0; list != null && i < list.size(); i++) {
                Object o = list.get(i);
                // Nicks are matched ignoring case. The local player never counts as seen.
                if (o instanceof EntityPlayer && nick.equalsIgnoreCase(((EntityPlayer) o).field_71092_bJ)
                        && o != mc.field_71439_g) {
                    return true;
                }
            }
            return false;
        } catch (Throwable ex) {
            return false;    //не вышло - считаем невидимым
        }
    }

    // Включаем или прячем метку.
    private static void show(Object waypoint, boolean on) {
        try {
            Class<?> point = Class.forName(WAYPOINT);
            Object now = point.getMethod("isEnable").invoke(waypoint);
            // Skips setEnable when the state is already right.
            if (Boolean.valueOf(on).equals(now)) {
                return;    //уже как надо
            }
            point.getMethod("setEnable", boolean.class).invoke(waypoint, on);
        } catch (Throwable ex) {
            // не вышло - оставляем как есть
        }
    }

    public static void drop(String nick) {
        // Our maps are cleared first, so the marker is forgotten here even if JourneyMap fails to
        // remove it.
        Object waypoint = WATCHED.remove(nick);
        WRITTEN.remove(nick);
        if (waypoint == null) {
            return;
        }
        try {
            Class<?> point = Class.forName(WAYPOINT);
            Class<?> store = Class.forName(STORE);
            Object target = store.getMethod("instance").invoke(null);
            store.getMethod("remove", point).invoke(target, waypoint);
        } catch (Throwable ex) {
            // метка останется на карте
        }
    }

    // Снимаем все наши метки разом.
    public static void clear() {
        // Keys are copied first, because drop() removes from WATCHED while we iterate.
        String[] nicks = WATCHED.keySet().toArray(new String[WATCHED.size()]);
        for (int i = 0; i < nicks.length; i++) {
            drop(nicks[i]);
        }
    }

    // Ставим новую метку в текущем измерении; null - удалось, иначе текст ошибки.
    private static String put(Mates.Mate mate) {
        try {
            Class<?> point = Class.forName(WAYPOINT);
            Class<?> type = Class.forName("net.techbrew.journeymap.model.Waypoint$Type");
            Object kind = type.getField("Normal").get(null);

            // This constructor takes name, coordinates, colour, type and dimension.
            Constructor<?> made = point.getConstructor(String.class, ChunkCoordinates.class,
                    Color.class, type, Integer.class);
            Object waypoint = made.newInstance(mate.nick, new ChunkCoordinates(mate.x, mate.y, mate.z),
                    tint(mate.nick), kind, here());
            point.getMethod("setEnable", boolean.class).invoke(waypoint, Boolean.TRUE);
            save(waypoint);
            WATCHED.put(mate.nick, waypoint);
            // Marks it saved now, so the next move waits out the full WRITE interval.
            WRITTEN.put(mate.nick, System.currentTimeMillis());    //только что записана
            return null;
        } catch (ClassNotFoundException ex) {
            return "JourneyMap не найден";
        } catch (Throwable ex) {
            return "Карта не приняла метку: " + blame(ex);
        }
    }

    // Переносим метку туда, где теперь соратник.
    private static void move(Mates.Mate mate, Object waypoint) {
        try {
            Class<?> point = Class.forName(WAYPOINT);
            if (same(point, waypoint, mate)) {
                return;    //не сдвинулся
            }
            // The marker's position changes on every move, but the disk is written at most once
            // per 10000 ms. For example, with a save at t=0, a move at 4000 is not written and a
            // move at 10001 is. The last position before a mate stops may stay unsaved until they
            // move again.
            point.getMethod("setLocation", int.class, int.class, int.class, int.class).invoke(waypoint,
                    mate.x, mate.y, mate.z, here());
            //На диск пишем не чаще раза в WRITE.
            Long last = WRITTEN.get(mate.nick);
            if (last == null || System.currentTimeMillis() - last > WRITE) {
                WRITTEN.put(mate.nick, System.currentTimeMillis());
                save(waypoint);
            }
        } catch (Throwable ex) {
            // не вышло подвинуть - постоит там, где встал
        }
    }

    private static boolean same(Class<?> point, Object waypoint, Mates.Mate mate) throws Exception {
        int x = ((Integer) point.getMethod("getX").invoke(waypoint)).intValue();
        int y = ((Integer) point.getMethod("getY").invoke(waypoint)).intValue();
        int z = ((Integer) point.getMethod("getZ").invoke(waypoint)).intValue();
        return x == mate.x && y == mate.y && z == mate.z;
    }

    // Сохраняем метку через хранилище JourneyMap.
    private static void save(Object waypoint) throws Exception {
        Class<?> point = Class.forName(WAYPOINT);
        Class<?> store = Class.forName(STORE);
        Object target = store.getMethod("instance").invoke(null);
        Method save = store.getMethod("save", point);
        save.invoke(target, waypoint);
    }

    /**
     * Current dimension id, or 0 when there is no world.
     */
    private static int here() {
        Minecraft mc = Minecraft.func_71410_x();
        return mc == null || mc.field_71441_e == null ? 0 : mc.field_71441_e.field_73011_w.field_76574_g;
    }

    /**
     * Short class name of the error for the player's message, such as "NoSuchMethodException".
     */
    private static String blame(Throwable ex) {
        String name = ex.getClass().getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(dot + 1);
    }

    // Каждому соратнику свой цвет, чтоб метки не путались на беглый взгляд.
    private static Color tint(String nick) {
        int hash = nick == null ? 0 : nick.hashCode();
        // Hue in whole degrees scaled to 0..1. For example, a hash of 725 gives 725 % 360 = 5, so
        // the hue is 5/360 ≈ 0.014.
        float hue = (Math.abs(hash) % 360) / 360F;
        return Color.getHSBColor(hue, 0.55F, 1.0F);
    }
}
