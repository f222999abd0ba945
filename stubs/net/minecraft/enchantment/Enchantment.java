// Stand-in for Minecraft 1.6.4's Enchantment.
package net.minecraft.enchantment;

/** Stand-in for Minecraft 1.6.4's Enchantment: the few the sample world uses. */
public class Enchantment
{
  /** enchantmentsList */
  public static final Enchantment[] field_77331_b = new Enchantment[256];
  private static final String[] LEVELS = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

  static {
    new Enchantment(0, "Protection");
    new Enchantment(16, "Sharpness");
    new Enchantment(34, "Unbreaking");
    new Enchantment(48, "Power");
  }

  private final String name;

  public Enchantment(int id, String name)
  {
    this.name = name;
    field_77331_b[id] = this;
  }

  /** getTranslatedName */
  public String func_77316_c(int level)
  {
    return name + " " + (level >= 1 && level <= LEVELS.length ? LEVELS[level - 1] : String.valueOf(level));
  }
}
