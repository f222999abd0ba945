/*
 * Keeps two client-side settings, whether the tracker is shown and the set of hidden nicks, each
 * loaded lazily from a properties file in the game folder and cached in a static field. When the
 * file or folder is missing or unreadable, reads fall back to shown with nobody hidden. Each
 * change rewrites the file, merging with the keys it already holds, and the hidden list is always
 * written in full.
 */
package com.github.norlarel.clans.client.party;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import net.minecraft.client.Minecraft;

/**
 * Включён ли трекер и кого спрятали.
 *
 * Хранится на клиенте, в {@code clans.properties} в папке игры.
 */
public final class Settings {

    private static final String FILE = "clans.properties";
    private static final String KEY = "party-tracker";
    /**
     * Hidden nicks are stored lowercase, comma-separated, under this key.
     */
    private static final String HIDDEN = "party-hidden";

    /**
     * Boxed so null can mean not read yet, as distinct from false.
     */
    private static Boolean shown;
    private static Set<String> hidden;

    public static boolean shown() {
        if (shown == null) {
            shown = read();
        }
        return shown;
    }

    /**
     * Goes through shown() so a first call loads the stored value before flipping it.
     */
    public static void turn() {
        shown = !shown();
        write(KEY, String.valueOf(shown));
    }

    /** Спрятан ли игрок из трекера (без учёта регистра). */
    public static boolean hidden(String nick) {
        // Both sides are lowercase, so "Nick" and "NICK" match the same entry.
        return hiddenSet().contains(nick.toLowerCase(Locale.ROOT));
    }

    public static int hiddenCount() {
        return hiddenSet().size();
    }

    public static void hide(String nick) {
        hiddenSet().add(nick.toLowerCase(Locale.ROOT));
        // A null value leaves the shown key untouched and only rewrites the hidden list.
        write(KEY, null);
    }

    /** Вернуть всех спрятанных разом. */
    public static void showAll() {
        // Clears the set in memory and saves an empty list.
        hiddenSet().clear();
        write(KEY, null);
    }

    private static Set<String> hiddenSet() {
        if (hidden == null) {
            hidden = new LinkedHashSet<String>();
            Properties all = load();
            // Blank entries are skipped and the rest trimmed, so " Ab , ,cd" yields ab and cd.
            for (String nick : all.getProperty(HIDDEN, "").split(",")) {
                if (nick.trim().length() > 0) {
                    hidden.add(nick.trim().toLowerCase(Locale.ROOT));
                }
            }
        }
        return hidden;
    }

    /**
     * Returns empty properties when the file is missing or cannot be read.
     */
    private static Properties load() {
        Properties all = new Properties();
        File file = where();
        if (file == null || !file.isFile()) {
            return all;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            all.load(in);
        } catch (Throwable ignored) {
        } finally {
            close(in);
        }
        return all;
    }

    private static boolean read() {
        File file = where();
        if (file != null && file.isFile()) {
            FileInputStream in = null;
            try {
                Properties all = new Properties();
                in = new FileInputStream(file);
                all.load(in);
                // Only the word false, in any case, turns the tracker off; a missing key leaves it
                // on.
                return !"false".equalsIgnoreCase(all.getProperty(KEY, "true"));
            } catch (Throwable ignored) {
                // битый файл — трекер считается включённым
                return true;
            } finally {
                close(in);
            }
        }
        return true;
    }

    private static void write(String key, String value) {
        File file = where();
        if (file == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            Properties all = new Properties();
            // The existing file is read first so keys this class does not set survive the rewrite.
            if (file.isFile()) {
                FileInputStream in = new FileInputStream(file);
                try {
                    all.load(in);
                } finally {
                    close(in);
                }
            }
            if (value != null) {
                all.setProperty(key, value);
            }
            StringBuilder list = new StringBuilder();
            // Written in the set's insertion order, joined with commas.
            for (String nick : hiddenSet()) {
                if (list.length() > 0) {
                    list.append(',');
                }
                list.append(nick);
            }
            all.setProperty(HIDDEN, list.toString());
            out = new FileOutputStream(file);
            all.store(out, "Nastroyki klana - svoi u kazhdogo");
        } catch (Throwable ignored) {
            // не записалось — настройка живёт только до перезапуска
        } finally {
            close(out);
        }
    }

    private static File where() {
        try {
            // Settings file sits in the client's game folder; null here makes reads use defaults
            // and writes do nothing.
            File run = Minecraft.func_71410_x().field_71412_D;
            return run == null ? null : new File(run, FILE);
        } catch (Throwable unavailable) {
            return null;
        }
    }

    /**
     * Accepts null and swallows close errors.
     */
    private static void close(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (Exception ignored) {}
    }

    private Settings() {
    }
}
