// Stand-in for Forge's EventBus.
package net.minecraftforge.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Forge's EventBus: each public @ForgeSubscribe method with one Event parameter
 * listens, and gets every posted event that is an instance of that parameter's type.
 */
public class EventBus
{
  private final List<Object[]> listeners = new ArrayList<Object[]>();

  public void register(Object target)
  {
    for (Method method : target.getClass().getMethods()) {
      Class<?>[] types = method.getParameterTypes();
      if (method.isAnnotationPresent(ForgeSubscribe.class) && types.length == 1 && Event.class.isAssignableFrom(types[0])) {
        listeners.add(new Object[]{target, method});
      }
    }
  }

  public boolean post(Event event)
  {
    for (Object[] listener : new ArrayList<Object[]>(listeners)) {
      Method method = (Method)listener[1];
      if (method.getParameterTypes()[0].isInstance(event)) {
        try {
          method.invoke(listener[0], event);
        }
        catch (InvocationTargetException e) {
          throw new RuntimeException(e.getCause());
        }
        catch (IllegalAccessException e) {
          throw new RuntimeException(e);
        }
      }
    }
    return false;
  }
}
