// Stand-in for Minecraft 1.6.4's ChunkCoordinates.
package net.minecraft.util;

/** Stand-in for Minecraft 1.6.4's ChunkCoordinates: a block position. */
public class ChunkCoordinates
{
  public int field_71574_a, field_71572_b, field_71573_c;

  public ChunkCoordinates(int x, int y, int z)
  {
    field_71574_a = x;
    field_71572_b = y;
    field_71573_c = z;
  }
}
