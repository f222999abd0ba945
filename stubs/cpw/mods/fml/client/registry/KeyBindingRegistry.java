// Stand-in for FML's KeyBindingRegistry.
package cpw.mods.fml.client.registry;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.registry.TickRegistry;
import cpw.mods.fml.relauncher.Side;

import java.util.EnumSet;

import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/** Stand-in for FML's KeyBindingRegistry: a key handler ticks with the client. */
public class KeyBindingRegistry
{
  public static void registerKeyBinding(KeyHandler handler)
  {
    TickRegistry.registerTickHandler(handler, Side.CLIENT);
  }

  public abstract static class KeyHandler implements ITickHandler
  {
    protected KeyBinding[] keyBindings;
    protected boolean[] keyDown;
    protected boolean[] repeatings;

    public KeyHandler(KeyBinding[] keyBindings, boolean[] repeatings)
    {
      this.keyBindings = keyBindings;
      this.repeatings = repeatings;
      this.keyDown = new boolean[keyBindings.length];
    }

    public abstract void keyDown(EnumSet<TickType> types, KeyBinding kb, boolean tickEnd, boolean isRepeat);

    public abstract void keyUp(EnumSet<TickType> types, KeyBinding kb, boolean tickEnd);

    @Override public final void tickStart(EnumSet<TickType> type, Object... tickData)
    {
      keyTick(type, false);
    }

    @Override public final void tickEnd(EnumSet<TickType> type, Object... tickData)
    {
      keyTick(type, true);
    }

    /** A binding's state change calls keyDown or keyUp; the state is kept on the tick's end. */
    private void keyTick(EnumSet<TickType> type, boolean tickEnd)
    {
      for (int i = 0; i < keyBindings.length; i++) {
        KeyBinding kb = keyBindings[i];
        int code = kb.field_74512_d;
        boolean down = code < 0 ? Mouse.isButtonDown(code + 100) : Keyboard.isKeyDown(code);
        if (down != keyDown[i] || down && repeatings[i]) {
          if (down) {
            keyDown(type, kb, tickEnd, down != keyDown[i]);
          }
          else {
            keyUp(type, kb, tickEnd);
          }
        }
        if (tickEnd) {
          keyDown[i] = down;
        }
      }
    }
  }
}
