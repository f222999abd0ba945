// Stand-in for Minecraft 1.6.4's NBTTagCompound.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.6.4's NBTTagCompound: named tags by key. */
public class NBTTagCompound extends NBTBase
{
  public final Map<String, NBTBase> tags = new LinkedHashMap<String, NBTBase>();

  /** setTag */
  public void func_74782_a(String key, NBTBase tag)
  {
    tag.name = key;
    tags.put(key, tag);
  }

  /** setString */
  public void func_74778_a(String key, String value)
  {
    func_74782_a(key, new NBTTagString(key, value));
  }

  /** setCompoundTag */
  public void func_74766_a(String key, NBTTagCompound tag)
  {
    func_74782_a(key, tag);
  }

  /** setShort */
  public void func_74777_a(String key, short value)
  {
    func_74782_a(key, new NBTTagString(key, String.valueOf(value)));
  }

  /** hasNoTags */
  public boolean func_82582_d()
  {
    return tags.isEmpty();
  }

  public NBTBase get(String key)
  {
    return tags.get(key);
  }
}
