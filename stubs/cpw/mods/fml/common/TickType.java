// Stand-in for FML's TickType.
package cpw.mods.fml.common;

/** Stand-in for FML's TickType. */
public enum TickType
{
  WORLD, RENDER, WORLDLOAD, CLIENT, PLAYER, SERVER
}
