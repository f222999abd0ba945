// Stand-in for Minecraft 1.6.4's WorldClient.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;

/** Stand-in for Minecraft 1.6.4's WorldClient: the world the client joined. */
public class WorldClient extends World
{
  public WorldClient(int dimension)
  {
    field_73011_w.field_76574_g = dimension;
  }
}
