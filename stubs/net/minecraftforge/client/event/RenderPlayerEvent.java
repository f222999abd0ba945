// Stand-in for Forge's RenderPlayerEvent.
package net.minecraftforge.client.event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.Event;

/** Stand-in for Forge's RenderPlayerEvent: fired as each player is drawn. */
public class RenderPlayerEvent extends Event
{
  public final EntityPlayer entityPlayer;
  public final float partialRenderTick;

  public RenderPlayerEvent(EntityPlayer player, float partialRenderTick)
  {
    this.entityPlayer = player;
    this.partialRenderTick = partialRenderTick;
  }

  public static class Pre extends RenderPlayerEvent
  {
    public Pre(EntityPlayer player, float partialRenderTick)
    {
      super(player, partialRenderTick);
    }
  }
}
