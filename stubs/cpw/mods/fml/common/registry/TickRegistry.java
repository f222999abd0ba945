// Stand-in for FML's TickRegistry.
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.relauncher.Side;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for FML's TickRegistry: the client's tick handlers, which the launcher runs. */
public class TickRegistry
{
  public static final List<ITickHandler> CLIENT = new ArrayList<ITickHandler>();

  public static void registerTickHandler(ITickHandler handler, Side side)
  {
    if (side == Side.CLIENT) {
      CLIENT.add(handler);
    }
  }
}
