package dev.rtw.bukkit;

import dev.rtw.core.RealTimeConverter;
import dev.rtw.core.WorldTimeSetter;

import org.bukkit.Bukkit;
import org.bukkit.GameRule;
import org.bukkit.World;

/**
 * Implementation Paper/Spigot de {@link WorldTimeSetter}.
 *
 * Doit etre appelee depuis le thread principal (main thread) du serveur,
 * ce qui est assure si la task de sync est planifiee via
 * {@link org.bukkit.scheduler.BukkitScheduler#runTaskTimer}.
 */
public class BukkitWorldTimeSetter implements WorldTimeSetter {

    @Override
    public void setWorldTime(String worldName, long dayTicks, boolean freezeCycle) {
        World world = Bukkit.getWorld(worldName);
        // An unknown or unloaded world name is silently skipped, so a config listing a missing
        // world does nothing.
        if (world == null) return;

        if (freezeCycle) {
            // The rule is only ever switched off here; with freezeCycle false it is left as the
            // server has it.
            world.setGameRule(GameRule.DO_DAYLIGHT_CYCLE, false);
        }

        // Keeps the elapsed day count so only the time of day changes.
        long newFullTime = RealTimeConverter.alignFullTime(world.getFullTime(), dayTicks);
        world.setFullTime(newFullTime);
    }
}
