// Stand-in for Minecraft 1.6.4's INetworkManager.
package net.minecraft.network;

/** Stand-in for Minecraft 1.6.4's INetworkManager: the connection. */
public interface INetworkManager
{
}
