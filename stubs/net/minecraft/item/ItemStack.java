// Stand-in for Minecraft 1.6.4's ItemStack.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

/** Stand-in for Minecraft 1.6.4's ItemStack: an id, a size, a damage and a tag. */
public class ItemStack
{
  /** itemID */
  public int field_77993_c;
  /** stackSize */
  public int field_77994_a;
  /** stackTagCompound */
  public NBTTagCompound field_77990_d;
  private int damage;

  public ItemStack(int id, int size, int damage)
  {
    field_77993_c = id;
    field_77994_a = size;
    this.damage = damage;
  }

  public ItemStack(Item item, int size)
  {
    this(item.id, size, 0);
  }

  private Item item()
  {
    return field_77993_c > 0 && field_77993_c < Item.field_77698_e.length ? Item.field_77698_e[field_77993_c] : null;
  }

  /** getDisplayName: display/Name of the tag, else the item's name, else "#id". */
  public String func_82833_r()
  {
    NBTBase name = display("Name");
    if (name instanceof NBTTagString) {
      return ((NBTTagString)name).value;
    }
    return item() != null ? item().name : "#" + field_77993_c;
  }

  /** The display/Lore lines, for a tooltip. */
  public List<String> lore()
  {
    List<String> lines = new ArrayList<String>();
    NBTBase lore = display("Lore");
    if (lore instanceof NBTTagList) {
      for (NBTBase line : ((NBTTagList)lore).tags) {
        lines.add(((NBTTagString)line).value);
      }
    }
    return lines;
  }

  private NBTBase display(String key)
  {
    NBTBase view = field_77990_d == null ? null : field_77990_d.get("display");
    return view instanceof NBTTagCompound ? ((NBTTagCompound)view).get(key) : null;
  }

  /** getMaxDamage */
  public int func_77958_k()
  {
    return item() == null ? 0 : item().func_77612_l();
  }

  /** getItemDamage */
  public int func_77960_j()
  {
    return damage;
  }

  /** setTagCompound */
  public void func_77982_d(NBTTagCompound tag)
  {
    field_77990_d = tag;
  }
}
