/*
 * Plain mutable holder for one clan's data, with lists of members, rights, join requests, levels,
 * prices and icons. The allows method checks the viewer's rank against the rank a named right
 * requires, using a fixed order: LEADER, then DEPUTY, then LIEUTENANT, then everything else.
 */
package com.github.norlarel.clans.client;

import java.util.ArrayList;
import java.util.List;

public final class Info
{
  public String name = "", icon = "", tag = "", description = "", greeting = "";
  public int level;
  public int slots;
  public int rating;
  public int reputation;
  public long born;
  public long disbandAt;
  public String rank = "MEMBER";
  public final List<Member> members = new ArrayList<Member>();
  public final List<Rule> rights = new ArrayList<Rule>();
  public final List<Request> requests = new ArrayList<Request>();
  public final List<Level> levels = new ArrayList<Level>();
  public final List<Cost> createPrice = new ArrayList<Cost>();
  public final List<Cost> renamePrice = new ArrayList<Cost>();
  public final List<Cost> iconPrice = new ArrayList<Cost>();
  public final List<String> icons = new ArrayList<String>();
  public String help = "";
  /**
   * Uses the first rule whose name matches key, and an unknown key denies. Example: rank DEPUTY
   * (2) against a rule needing LIEUTENANT (1) gives true, while MEMBER (0) against the same rule
   * gives false.
   */
  public boolean allows(String key)
  {
    Rule rule = null;
    for (Rule r : rights) {
      if (r.name.equals(key)) {
        rule = r;
        break;
      }
    }
    if (rule == null) {
      return false;
    }
    return weight(rank) >= weight(rule.rank);
  }
  public boolean isLeader()
  {
    return "LEADER".equals(rank);
  }
  /**
   * Any string other than the three named ranks, including MEMBER or null, weighs 0. So a rule
   * that requires MEMBER or an unknown rank is met by every rank.
   */
  private static int weight(String rank)
  {
    if ("LEADER".equals(rank)) {
      return 3;
    }
    if ("DEPUTY".equals(rank)) {
      return 2;
    }
    if ("LIEUTENANT".equals(rank)) {
      return 1;
    }
    return 0;
  }
  public static final class Row
  {
    public String name = "", icon = "", leader = "", description = "";
    public int level;
    public int users;
    public int slots;
    public int rating;
    public boolean asked;
  }
  public static final class Member
  {
    public String name = "";
    public String rank = "MEMBER";
    public int income;
    public int days;
    public boolean online;
    /**
     * Maps the rank code to a display label, and any unrecognised code falls through to the
     * ordinary member label.
     */
    public String rankSaid()
    {
      if ("LEADER".equals(rank)) {
        return "Лидер";
      }
      if ("DEPUTY".equals(rank)) {
        return "Заместитель";
      }
      if ("LIEUTENANT".equals(rank)) {
        return "Офицер";
      }
      return "Участник";
    }
  }
  public static final class Rule
  {
    public String name = "";
    public String said = "";
    public String rank = "MEMBER";
  }
  public static final class Request
  {
    public String name = "";
    public String letter = "";
  }
  public static final class Level
  {
    public int slots;
    public int reputation;
    public final List<Cost> price = new ArrayList<Cost>();
    public final List<Bonus> bonuses = new ArrayList<Bonus>();
  }
  public static final class Cost
  {
    public int id;
    public int data;
    public int amount;
    public String name = "";
  }
  public static final class Bonus
  {
    public String name = "";
    public String title = "";
    public double value;
    public String icon = "";
    /**
     * Falls back to the name when the title is empty.
     */
    public String said()
    {
      return title.length() > 0 ? title : name;
    }
  }
}
