// Stand-in for FML's Player.
package cpw.mods.fml.common.network;

/** Stand-in for FML's Player: who a packet came from. */
public interface Player
{
}
