/*
 * Schedules a repeating main-thread task that collects the names of all loaded worlds and passes
 * them to a TimeSyncEngine, which sets each selected world's time from the configured zone.
 * reloadEngine reads config.yml from the data folder, builds a fresh engine around a
 * BukkitWorldTimeSetter and replaces any earlier timer, so the engine and task id always reflect
 * the latest config. The command either reloads or reports the active zone, and onDisable cancels
 * the timer.
 */
package dev.rtw.bukkit;

import dev.rtw.core.ConfigLoader;
import dev.rtw.core.RTWConfig;
import dev.rtw.core.TimeSyncEngine;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.generator.WorldInfo;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin principal Bukkit/Spigot/Paper.
 *
 * Aucune logique metier ici : l'essentiel est delegue a {@link TimeSyncEngine}.
 * Cette classe ne fait que planifier la boucle de sync et
 * exposer une commande d'administration basique.
 */
public class RTWBukkitPlugin extends JavaPlugin {

    private TimeSyncEngine engine;
    /**
     * -1 means no timer has been scheduled yet, and both reload and disable check it before
     * cancelling.
     */
    private int taskId = -1;

    @Override
    public void onEnable() {
        reloadEngine();
        getLogger().info("Real Time World activé - fuseau horaire : " + engine.getConfig().getZoneId());
    }

    private void reloadEngine() {
        // Cancelling the old timer first keeps a reload from leaving two sync loops running
        // against different configs.
        if (taskId != -1) Bukkit.getScheduler().cancelTask(taskId);

        Path configPath = getDataFolder().toPath().resolve("config.yml");
        RTWConfig config = ConfigLoader.load(configPath);
        engine = new TimeSyncEngine(config, new BukkitWorldTimeSetter());

        // Clamped so a configured 0 or negative interval still gives a valid one-tick period; the
        // zero delay below makes the first sync run at once.
        long intervalTicks = Math.max(1, config.getUpdateIntervalTicks());
        taskId = Bukkit.getScheduler().runTaskTimer(this, this::syncNow, 0L, intervalTicks).getTaskId();
    }

    private void syncNow() {
        List<String> worldNames = Bukkit.getWorlds().stream()
                .map(WorldInfo::getName)
                .collect(Collectors.toList());
        engine.syncWorlds(worldNames);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            reloadEngine();
            sender.sendMessage("[RTW] Configuration rechargée.");
            return true;
        }
        // Any other argument, or none, only reports the zone; returning true in both branches
        // stops Bukkit from printing the usage text.
        sender.sendMessage("[RTW] Fuseau horaire actif : " + engine.getConfig().getZoneId());
        return true;
    }

    @Override
    public void onDisable() {
        if (taskId != -1) Bukkit.getScheduler().cancelTask(taskId);
        getLogger().info("Real Time World désactivé.");
    }
}
