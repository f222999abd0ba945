// Stand-in for Minecraft 1.6.4's SoundManager.
package net.minecraft.client.audio;

/** Stand-in for Minecraft 1.6.4's SoundManager: a device, so no sound plays. */
public class SoundManager
{
  /** playSoundFX */
  public void func_77366_a(String name, float volume, float pitch)
  {
  }
}
