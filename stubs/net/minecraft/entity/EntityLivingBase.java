// Stand-in for Minecraft 1.6.4's EntityLivingBase.
package net.minecraft.entity;

import net.minecraft.world.World;

/** Stand-in for Minecraft 1.6.4's EntityLivingBase. */
public abstract class EntityLivingBase extends Entity
{
  public EntityLivingBase(World world)
  {
    super(world);
  }

  /** canEntityBeSeen: the stand-in's world has no blocks to hide behind. */
  public boolean func_70685_l(Entity other)
  {
    return other.world == world;
  }
}
