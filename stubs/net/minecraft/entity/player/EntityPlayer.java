// Stand-in for Minecraft 1.6.4's EntityPlayer.
package net.minecraft.entity.player;

import cpw.mods.fml.common.network.Player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

/** Stand-in for Minecraft 1.6.4's EntityPlayer: a named living entity. */
public abstract class EntityPlayer extends EntityLivingBase implements Player
{
  /** username */
  public String field_71092_bJ;

  public EntityPlayer(World world, String username)
  {
    super(world);
    field_71092_bJ = username;
  }

  /** getCommandSenderName */
  public String func_70005_c_()
  {
    return field_71092_bJ;
  }
}
