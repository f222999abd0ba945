// Stand-in for Minecraft 1.6.4's EntityOtherPlayerMP.
package net.minecraft.client.entity;

import net.minecraft.world.World;

/** Stand-in for Minecraft 1.6.4's EntityOtherPlayerMP: another player the server shows. */
public class EntityOtherPlayerMP extends AbstractClientPlayer
{
  public EntityOtherPlayerMP(World world, String username)
  {
    super(world, username);
  }
}
