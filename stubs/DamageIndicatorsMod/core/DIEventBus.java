// Stand-in for DamageIndicators' event bus.
package DamageIndicatorsMod.core;

/**
 * Stand-in for DamageIndicators' event bus: which entity its target window shows (0: none, the
 * window hidden) and its timer, from the system properties di.target and di.tick.
 */
public class DIEventBus
{
  public static int LastTargeted = Integer.getInteger("di.target", 0);
  public static double tick = Double.parseDouble(System.getProperty("di.tick", "100"));
}
