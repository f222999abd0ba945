// Stand-in for FML's PacketDispatcher.
package cpw.mods.fml.common.network;

import net.minecraft.client.main.Main;
import net.minecraft.network.packet.Packet;
import net.minecraft.network.packet.Packet250CustomPayload;

/** Stand-in for FML's PacketDispatcher: hands each packet to the server stand-in. */
public class PacketDispatcher
{
  public static void sendPacketToServer(Packet packet)
  {
    Main.send((Packet250CustomPayload)packet);
  }
}
