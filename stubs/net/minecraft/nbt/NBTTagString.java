// Stand-in for Minecraft 1.6.4's NBTTagString.
package net.minecraft.nbt;

/** Stand-in for Minecraft 1.6.4's NBTTagString. */
public class NBTTagString extends NBTBase
{
  public String value;

  public NBTTagString(String name, String value)
  {
    this.name = name;
    this.value = value;
  }
}
