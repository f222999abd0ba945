// Stand-in for FML's FMLInitializationEvent.
package cpw.mods.fml.common.event;

/** Stand-in for FML's FMLInitializationEvent: handed to each mod's init. */
public class FMLInitializationEvent
{
}
