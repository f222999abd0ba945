// Stand-in for Minecraft 1.6.4's EntityClientPlayerMP.
package net.minecraft.client.entity;

import net.minecraft.world.World;

/** Stand-in for Minecraft 1.6.4's EntityClientPlayerMP: the local player. */
public class EntityClientPlayerMP extends AbstractClientPlayer
{
  public EntityClientPlayerMP(World world, String username)
  {
    super(world, username);
  }
}
