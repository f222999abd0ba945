// Stand-in for DamageIndicators' settings.
package DamageIndicatorsMod.configuration;

/**
 * Stand-in for DamageIndicators' settings: where its target window stands and its scale, from the
 * system properties di.x, di.y and di.scale.
 */
public class DIConfig
{
  private static final DIConfig MAIN = new DIConfig();
  public float guiScale = Float.parseFloat(System.getProperty("di.scale", "1"));
  public int locX = Integer.getInteger("di.x", 0);
  public int locY = Integer.getInteger("di.y", 0);

  public static DIConfig mainInstance()
  {
    return MAIN;
  }
}
