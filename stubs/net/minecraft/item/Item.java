// Stand-in for Minecraft 1.6.4's Item.
package net.minecraft.item;

/**
 * Stand-in for Minecraft 1.6.4's Item: only the items the sample world uses, each a name and a
 * max damage, at its game id.
 */
public class Item
{
  /** itemsList, index = id */
  public static final Item[] field_77698_e = new Item[32000];
  /** paper */
  public static final Item field_77759_aK = new Item(339, "Paper", 0);

  public final int id;
  public final String name;
  private final int maxDamage;

  static {
    new Item(1, "Stone", 0);
    new Item(4, "Cobblestone", 0);
    new Item(17, "Wood", 0);
    new Item(50, "Torch", 0);
    new Item(54, "Chest", 0);
    new Item(261, "Bow", 384);
    new Item(264, "Diamond", 0);
    new Item(265, "Iron Ingot", 0);
    new Item(266, "Gold Ingot", 0);
    new Item(267, "Iron Sword", 250);
    new Item(276, "Diamond Sword", 1561);
    new Item(306, "Iron Helmet", 165);
    new Item(307, "Iron Chestplate", 240);
    new Item(308, "Iron Leggings", 225);
    new Item(309, "Iron Boots", 195);
    new Item(310, "Diamond Helmet", 363);
    new Item(311, "Diamond Chestplate", 528);
    new Item(312, "Diamond Leggings", 495);
    new Item(313, "Diamond Boots", 429);
    new Item(364, "Steak", 0);
    new Item(388, "Emerald", 0);
  }

  public Item(int id, String name, int maxDamage)
  {
    this.id = id;
    this.name = name;
    this.maxDamage = maxDamage;
    field_77698_e[id] = this;
  }

  /** getMaxDamage */
  public int func_77612_l()
  {
    return maxDamage;
  }
}
