// Stand-in for Minecraft 1.6.4's AbstractClientPlayer.
package net.minecraft.client.entity;

import net.minecraft.client.renderer.ThreadDownloadImageData;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

/** Stand-in for Minecraft 1.6.4's AbstractClientPlayer: a player in the client's world, and skins. */
public abstract class AbstractClientPlayer extends EntityPlayer
{
  public AbstractClientPlayer(World world, String username)
  {
    super(world, username);
  }

  /** getLocationSkin */
  public static ResourceLocation func_110311_f(String nick)
  {
    return new ResourceLocation("skins/" + nick);
  }

  /** getDownloadImageSkin: the skin service is not reached, so the blank texture stands. */
  public static ThreadDownloadImageData func_110304_a(ResourceLocation skin, String nick)
  {
    return null;
  }
}
