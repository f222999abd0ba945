// Stand-in for Minecraft 1.6.4's NBTBase.
package net.minecraft.nbt;

/** Stand-in for Minecraft 1.6.4's NBTBase: a named tag. */
public abstract class NBTBase
{
  public String name = "";
}
