// Stand-in for the server's API: a world keeps its full time and its game rules.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.generator.WorldInfo;

public class World implements WorldInfo {

    private final String name;
    private long fullTime;
    private final Map<GameRule<?>, Object> gameRules = new HashMap<>();

    public World(String name, long fullTime) {
        this.name = name;
        this.fullTime = fullTime;
        gameRules.put(GameRule.DO_DAYLIGHT_CYCLE, true);
    }

    @Override
    public String getName() {
        return name;
    }

    public long getFullTime() {
        return fullTime;
    }

    public void setFullTime(long fullTime) {
        this.fullTime = fullTime;
    }

    /**
     * This returns nothing, while Bukkit's setGameRule returns a boolean.
     */
    public <T> void setGameRule(GameRule<T> rule, T value) {
        gameRules.put(rule, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getGameRuleValue(GameRule<T> rule) {
        return (T) gameRules.get(rule);
    }

    /** Hook of the stand-in server: one tick moves the clock on while the daylight cycle runs. */
    public void tick() {
        if (Boolean.TRUE.equals(gameRules.get(GameRule.DO_DAYLIGHT_CYCLE))) {
            fullTime++;
        }
    }
}
