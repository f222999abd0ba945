// Stand-in for JourneyMap's Waypoint.
package net.techbrew.journeymap.model;

import java.awt.Color;

import net.minecraft.util.ChunkCoordinates;

/** Stand-in for JourneyMap's Waypoint: a named, coloured marker at a place in a dimension. */
public class Waypoint
{
  public enum Type
  {
    Normal
  }

  private final String name;
  private final Color color;
  private final Type type;
  private int x, y, z, dimension;
  private boolean enable;

  public Waypoint(String name, ChunkCoordinates at, Color color, Type type, Integer dimension)
  {
    this.name = name;
    this.color = color;
    this.type = type;
    setLocation(at.field_71574_a, at.field_71572_b, at.field_71573_c, dimension);
  }

  public boolean isEnable()
  {
    return enable;
  }

  public void setEnable(boolean enable)
  {
    this.enable = enable;
  }

  public void setLocation(int x, int y, int z, int dimension)
  {
    this.x = x;
    this.y = y;
    this.z = z;
    this.dimension = dimension;
  }

  public int getX()
  {
    return x;
  }

  public int getY()
  {
    return y;
  }

  public int getZ()
  {
    return z;
  }

  @Override public String toString()
  {
    return name + " at " + x + ", " + y + ", " + z + " in dimension " + dimension + (enable ? ", shown" : ", hidden");
  }
}
