/*
 * Keeps the clan, emblem and tag sent for each lower-cased nickname. The take method replaces the
 * whole table from a stream, and the lookups treat a player whose clan is empty as having no clan.
 * The sign method asks Signs for the texture id.
 */
package com.github.norlarel.clans.client;

import com.github.norlarel.clans.wire.Wire;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Метки над никами: у кого какой клан и значок.
 */
public final class Tags
{
  public static final class Mark
  {
    public final String clan, emblem, tag;
    Mark(String clan, String emblem, String tag)
    {
      this.clan = clan == null ? "" : clan;
      this.emblem = emblem == null ? "" : emblem;
      this.tag = tag == null ? "" : tag;
    }
  }

  private Tags()
  {
  }

  public static void take(DataInputStream in) throws IOException
  {
    // Entries are read into a local map first and swapped in under the lock. Readers therefore
    // never see a half-filled table, and an IOException mid-stream leaves the old table intact. A
    // repeated nickname keeps its last entry.
    int count = Wire.count(in, 10000);
    Map<String, Mark> fresh = new HashMap<String, Mark>();
    for (int i = 0; i < count; i++) {
      String nick = in.readUTF(), clan = in.readUTF(), emblem = in.readUTF(), tag = in.readUTF();
      fresh.put(nick.toLowerCase(Locale.ROOT), new Mark(clan, emblem, tag));
    }
    synchronized (Tags.class) {
      MARKS.clear();
      MARKS.putAll(fresh);
    }
  }

  public static synchronized void clear()
  {
    MARKS.clear();
  }

  public static synchronized Mark of(String nick)
  {
    if (nick == null) {
      return null;
    }
    Mark mark = MARKS.get(nick.toLowerCase(Locale.ROOT));
    return mark == null || mark.clan.length() == 0 ? null : mark;
  }

  public static String clan(String nick)
  {
    Mark mark = of(nick);
    return mark == null ? null : mark.clan;
  }

  public static int sign(String nick)
  {
    Mark mark = of(nick);
    return mark == null ? 0 : Signs.texture(mark.clan);
  }

  public static String emblem(String nick)
  {
    Mark mark = of(nick);
    return mark == null || mark.emblem.length() == 0 ? null : mark.emblem;
  }

  private static final Map<String, Mark> MARKS = new HashMap<String, Mark>();
}
