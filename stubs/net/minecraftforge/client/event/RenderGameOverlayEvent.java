// Stand-in for Forge's RenderGameOverlayEvent.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.ScaledResolution;
import net.minecraftforge.event.Event;

/** Stand-in for Forge's RenderGameOverlayEvent: fired around each element of the in-game overlay. */
public class RenderGameOverlayEvent extends Event
{
  public static enum ElementType
  {
    ALL, HELMET, PORTAL, CROSSHAIRS, BOSSHEALTH, ARMOR, HEALTH, FOOD, AIR, HOTBAR, EXPERIENCE, TEXT, HEALTHMOUNT, JUMPBAR, CHAT, PLAYER_LIST, DEBUG
  }

  public final float partialTicks;
  public final ScaledResolution resolution;
  public final int mouseX;
  public final int mouseY;
  public final ElementType type;

  public RenderGameOverlayEvent(ElementType type, ScaledResolution resolution, int mouseX, int mouseY, float partialTicks)
  {
    this.type = type;
    this.resolution = resolution;
    this.mouseX = mouseX;
    this.mouseY = mouseY;
    this.partialTicks = partialTicks;
  }

  /**
   * Forge marks Pre as cancelable, and canceling it skips drawing that overlay element. This stub
   * has no cancel flag, so every element is always drawn.
   */
  public static class Pre extends RenderGameOverlayEvent
  {
    public Pre(ElementType type, ScaledResolution resolution, int mouseX, int mouseY, float partialTicks)
    {
      super(type, resolution, mouseX, mouseY, partialTicks);
    }
  }

  public static class Post extends RenderGameOverlayEvent
  {
    public Post(ElementType type, ScaledResolution resolution, int mouseX, int mouseY, float partialTicks)
    {
      super(type, resolution, mouseX, mouseY, partialTicks);
    }
  }
}
