// Stand-in for Minecraft 1.6.4's NBTTagList.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.6.4's NBTTagList. */
public class NBTTagList extends NBTBase
{
  public final List<NBTBase> tags = new ArrayList<NBTBase>();

  /** appendTag */
  public void func_74742_a(NBTBase tag)
  {
    tags.add(tag);
  }
}
