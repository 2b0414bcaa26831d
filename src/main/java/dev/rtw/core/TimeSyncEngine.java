package dev.rtw.core;

import java.util.List;

/**
 * Moteur de synchronisation : a chaque appel de {@link #syncWorlds(List)},
 * applique l'heure reelle courante a chaque monde cible.
 *
 * Il est appele depuis une task planifiee par le module plateforme concerne.
 */
public class TimeSyncEngine {

    /**
     * The config is fixed for this engine's life; a reload builds a new engine.
     */
    private final RTWConfig config;
    private final WorldTimeSetter setter;

    public TimeSyncEngine(RTWConfig config, WorldTimeSetter setter) {
        this.config = config;
        this.setter = setter;
    }

    public RTWConfig getConfig() {
        return config;
    }

    /**
     * @param worldNames liste des mondes candidats (filtree
     *                   selon la configuration {@code worlds})
     */
    public void syncWorlds(List<String> worldNames) {
        // Computed once per call so every world gets the same tick.
        long ticks = RealTimeConverter.currentDayTicks(config.getZoneId());

        for (String world : worldNames) {
            // Worlds not in the configured list are never touched, including their daylight rule.
            if (!config.appliesToWorld(world)) continue;
            setter.setWorldTime(world, ticks, config.isFreezeDayNightCycle());
        }
    }
}
