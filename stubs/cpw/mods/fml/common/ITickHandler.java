// Stand-in for FML's ITickHandler.
package cpw.mods.fml.common;

import java.util.EnumSet;

/** Stand-in for FML's ITickHandler: called at the start and the end of each tick it asks for. */
public interface ITickHandler
{
  void tickStart(EnumSet<TickType> type, Object... tickData);
  void tickEnd(EnumSet<TickType> type, Object... tickData);
  EnumSet<TickType> ticks();
  String getLabel();
}
