// Stand-in for Minecraft 1.6.4's Packet250CustomPayload.
package net.minecraft.network.packet;

/** Stand-in for Minecraft 1.6.4's Packet250CustomPayload: bytes on a named channel. */
public class Packet250CustomPayload extends Packet
{
  /** channel */
  public String field_73630_a;
  /** data */
  public byte[] field_73629_c;

  public Packet250CustomPayload(String channel, byte[] data)
  {
    field_73630_a = channel;
    field_73629_c = data;
  }
}
