// Stand-in for CustomTooltips' event.
package ru.kriperOok.customtooltips;

import net.minecraft.item.ItemStack;
import net.minecraftforge.event.Event;

/** Stand-in for CustomTooltips' event: draw this item's tooltip at (x, y), scaled units. */
public class RenderTooltipEvent extends Event
{
  public final ItemStack stack;
  public final int x, y;

  public RenderTooltipEvent(ItemStack stack, int x, int y)
  {
    this.stack = stack;
    this.x = x;
    this.y = y;
  }
}
