// Stand-in for Minecraft 1.6.4's skin download.
package net.minecraft.client.renderer;

/** Stand-in for Minecraft 1.6.4's skin download: the skin service is not reached, nothing downloads. */
public class ThreadDownloadImageData
{
}
