// Stand-in for the server's API: the loaded worlds and the scheduler, set by the stand-in server.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    private static Map<String, World> worlds = new LinkedHashMap<>();
    private static BukkitScheduler scheduler = new BukkitScheduler();

    private Bukkit() {
    }

    /** Hook of the stand-in server: a new server with these worlds and an empty scheduler. */
    public static void start(List<World> loaded) {
        worlds = new LinkedHashMap<>();
        for (World world : loaded) {
            worlds.put(world.getName(), world);
        }
        scheduler = new BukkitScheduler();
    }

    /** @return the loaded world of that name, or null */
    public static World getWorld(String name) {
        return worlds.get(name);
    }

    public static List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }
}
