/*
 * Picks where the tracker stack goes so it does not overlap two optional HUD windows of other
 * mods, which are reached by reflection through class and member names. below runs first and
 * pushes the top under a visible target window; beside then takes that top and the stack height
 * and pushes the left edge past an open chat. Any lookup or call failure returns the position it
 * was given unchanged.
 */
package com.github.norlarel.clans.client.party;

import java.lang.reflect.Method;

/**
 * Чтобы трекер не сел на чужой HUD:
 *  - под окном цели DamageIndicators, пока оно показано;
 *  - правее открытого чата.
 *
 * Оба мода ищутся по имени; нет мода — место не меняется.
 */
public final class Room {

    /** Размер окна цели DamageIndicators при масштабе 1. */
    private static final int TARGET_W = 135;
    /**
     * Window size before the other mod's scale is applied.
     */
    private static final int TARGET_H = 50;

    /**
     * Y под окном цели, если оно видно и пересекается по x.
     */
    public static int below(int x, int y, int width) {
        // Only the target window affects the top edge.
        return target(x, y, width);
    }

    private static int target(int x, int y, int width) {
        try {
            Class<?> bus = Class.forName("DamageIndicatorsMod.core.DIEventBus");
            int targeted = bus.getField("LastTargeted").getInt(null);
            double tick = bus.getField("tick").getDouble(null);
            // A zero target or a non-positive tick means the window is not showing.
            if (targeted == 0 || tick <= 0D) {
                return y;
            }

            Class<?> config = Class.forName("DamageIndicatorsMod.configuration.DIConfig");
            Object instance = config.getMethod("mainInstance").invoke(null);
            float scale = config.getField("guiScale").getFloat(instance);
            int screenX = config.getField("locX").getInt(instance);
            int screenY = config.getField("locY").getInt(instance);

            // With scale 1, locX 0 and locY 0 the window spans 135×50 from the corner; a stack at
            // x 5 and 135 wide overlaps it, so the top becomes max(5, 0 + 50 + 4) = 54.
            int targetW = (int) (TARGET_W * scale);
            int targetH = (int) (TARGET_H * scale);
            // Only horizontal overlap is tested; a window beside the stack leaves y alone.
            if (screenX + targetW <= x || screenX >= x + width) {
                return y;
            }
            return Math.max(y, screenY + targetH + 4);
        } catch (Throwable unavailable) {
            return y;
        }
    }

    /**
     * X правее открытого чата, если карточки с ним пересекаются.
     */
    public static int beside(int cardX, int cardY, int cardW, int cardH) {
        try {
            Object chat = Class.forName("ru.warmine.chat.utils.ChatClientKt")
                    .getMethod("getChatScreen").invoke(null);
            if (chat == null || !yes(chat, "getOpen")) {
                return cardX;
            }
            // Start and end corners may come in either order, so min and max normalise the
            // rectangle.
            int cx = Math.min(num(chat, "getStartX"), num(chat, "getEndX"));
            int ex = Math.max(num(chat, "getStartX"), num(chat, "getEndX"));
            int cy = Math.min(num(chat, "getStartY"), num(chat, "getEndY"));
            int ey = Math.max(num(chat, "getStartY"), num(chat, "getEndY"));

            // With a chat spanning x 0 to 320 that overlaps the stack, the stack moves to x 324.
            boolean clear = cardX + cardW <= cx || cardX >= ex
                    || cardY + cardH <= cy || cardY >= ey;
            return clear ? cardX : ex + 4;
        } catch (Throwable unavailable) {
            return cardX;
        }
    }

    /**
     * Any failure, including a non-Integer result, propagates to beside, which then keeps cardX.
     */
    private static int num(Object on, String name) throws Exception {
        Method method = on.getClass().getMethod(name);
        return (Integer) method.invoke(on);
    }

    /**
     * False when the method is missing, fails, or returns anything but TRUE.
     */
    private static boolean yes(Object on, String name) {
        try {
            Method method = on.getClass().getMethod(name);
            return Boolean.TRUE.equals(method.invoke(on));
        } catch (Throwable unavailable) {
            return false;
        }
    }

    private Room() {
    }
}
