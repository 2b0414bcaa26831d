// Stand-in for the server's API: a typed game rule of a world.
package org.bukkit;

public final class GameRule<T> {

    public static final GameRule<Boolean> DO_DAYLIGHT_CYCLE = new GameRule<>();

    private GameRule() {
    }
}
