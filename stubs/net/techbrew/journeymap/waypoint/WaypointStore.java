// Stand-in for JourneyMap's WaypointStore.
package net.techbrew.journeymap.waypoint;

import java.util.ArrayList;
import java.util.List;

import net.techbrew.journeymap.model.Waypoint;

/** Stand-in for JourneyMap's WaypointStore: keeps the waypoints and prints each save and removal. */
public class WaypointStore
{
  private static final WaypointStore INSTANCE = new WaypointStore();
  public final List<Waypoint> waypoints = new ArrayList<Waypoint>();

  public static WaypointStore instance()
  {
    return INSTANCE;
  }

  public void save(Waypoint waypoint)
  {
    if (!waypoints.contains(waypoint)) {
      waypoints.add(waypoint);
    }
    System.out.println("[JourneyMap] saved waypoint " + waypoint);
  }

  public void remove(Waypoint waypoint)
  {
    waypoints.remove(waypoint);
    System.out.println("[JourneyMap] removed waypoint " + waypoint);
  }
}
