// Stand-in for Minecraft 1.6.4's World.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.6.4's World: its players and its dimension, no blocks. */
public abstract class World
{
  /** playerEntities, the local player included. */
  public List field_73010_i = new ArrayList();
  /** provider */
  public WorldProvider field_73011_w = new WorldProvider();
}
