package dev.rtw.core;

import java.time.ZoneId;
import java.util.Collections;
import java.util.List;

/**
 * Configuration du plugin RTW : fuseau horaire, frequence de mise a jour,
 * et liste des mondes a synchroniser.
 */
public class RTWConfig {

    private ZoneId zoneId;

    /** Frequence de synchronisation en ticks serveur (1 tick = 1/20 s). */
    private int updateIntervalTicks;

    /**
     * Si true, le plugin desactive le cycle jour/nuit natif du serveur pour
     * eviter qu'il ne vienne contrarier la synchronisation sur l'heure reelle.
     */
    private boolean freezeDayNightCycle;

    /** Liste des mondes a synchroniser. "*" signifie tous les mondes charges. */
    private final List<String> worlds;

    public RTWConfig(ZoneId zoneId, int updateIntervalTicks, boolean freezeDayNightCycle, List<String> worlds) {
        this.zoneId = zoneId;
        this.updateIntervalTicks = updateIntervalTicks;
        this.freezeDayNightCycle = freezeDayNightCycle;
        // An empty or null list means all worlds, so appliesToWorld never rejects everything.
        this.worlds = (worlds == null || worlds.isEmpty())
                ? Collections.singletonList("*")
                : worlds;
    }

    public static RTWConfig defaults() {
        return new RTWConfig(ZoneId.systemDefault(), 20, true, Collections.singletonList("*"));
    }

    public ZoneId getZoneId() {
        return zoneId;
    }

    public void setZoneId(ZoneId zoneId) {
        this.zoneId = zoneId;
    }

    public int getUpdateIntervalTicks() {
        return updateIntervalTicks;
    }

    public boolean isFreezeDayNightCycle() {
        return freezeDayNightCycle;
    }

    public List<String> getWorlds() {
        return worlds;
    }

    /**
     * @param worldName nom/identifiant du monde a tester
     * @return true si ce monde doit etre synchronise d'apres cette configuration
     */
    public boolean appliesToWorld(String worldName) {
        // Exact, case-sensitive match; "*" anywhere in the list overrides named entries.
        return worlds.contains("*") || worlds.contains(worldName);
    }
}
