// Stand-in for the chat mod's client.
package ru.warmine.chat.utils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiChat;

/**
 * Stand-in for the chat mod's client: its chat box is open while the host's GuiChat is, and
 * stands where the system property chat.box puts it ("startX,startY,endX,endY", scaled units),
 * by default over the top left corner.
 */
public final class ChatClientKt
{
  private static final ChatScreen SCREEN = new ChatScreen(System.getProperty("chat.box", "2,2,160,100").split(","));

  private ChatClientKt()
  {
  }

  public static ChatScreen getChatScreen()
  {
    return SCREEN;
  }

  public static final class ChatScreen
  {
    private final int[] box = new int[4];

    ChatScreen(String[] box)
    {
      for (int i = 0; i < 4; i++) {
        this.box[i] = Integer.parseInt(box[i].trim());
      }
    }

    public boolean getOpen()
    {
      return Minecraft.func_71410_x().field_71462_r instanceof GuiChat;
    }

    public int getStartX()
    {
      return box[0];
    }

    public int getStartY()
    {
      return box[1];
    }

    public int getEndX()
    {
      return box[2];
    }

    public int getEndY()
    {
      return box[3];
    }
  }
}
