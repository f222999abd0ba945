// Stand-in for Minecraft 1.6.4's WorldProvider.
package net.minecraft.world;

/** Stand-in for Minecraft 1.6.4's WorldProvider: which dimension a world is. */
public class WorldProvider
{
  /** dimensionId */
  public int field_76574_g;
}
