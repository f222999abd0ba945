// Stand-in for Minecraft 1.6.4's Entity.
package net.minecraft.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/** Stand-in for Minecraft 1.6.4's Entity: a position, its last tick's position and a height. */
public abstract class Entity
{
  public World world;
  /** posX, posY, posZ */
  public double field_70165_t, field_70163_u, field_70161_v;
  /** lastTickPosX, lastTickPosY, lastTickPosZ */
  public double field_70142_S, field_70137_T, field_70136_U;
  /** height */
  public float field_70131_O = 1.8F;
  public float yaw, pitch;
  public boolean sneaking, invisible;

  public Entity(World world)
  {
    this.world = world;
  }

  /** Places the entity; the last tick's position is where it stood before. */
  public void moveTo(double x, double y, double z)
  {
    field_70142_S = field_70165_t;
    field_70137_T = field_70163_u;
    field_70136_U = field_70161_v;
    field_70165_t = x;
    field_70163_u = y;
    field_70161_v = z;
  }

  /** getDistanceSqToEntity */
  public double func_70068_e(Entity other)
  {
    double dx = field_70165_t - other.field_70165_t;
    double dy = field_70163_u - other.field_70163_u;
    double dz = field_70161_v - other.field_70161_v;
    return dx * dx + dy * dy + dz * dz;
  }

  /** isSneaking */
  public boolean func_70093_af()
  {
    return sneaking;
  }

  /** isInvisible */
  public boolean func_82150_aj()
  {
    return invisible;
  }

  /** isInvisibleToPlayer */
  public boolean func_98034_c(EntityPlayer player)
  {
    return func_82150_aj();
  }
}
