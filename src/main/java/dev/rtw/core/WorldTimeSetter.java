package dev.rtw.core;

/**
 * Interface d'abstraction : chaque module plateforme (Bukkit, Fabric, Forge)
 * fournit son implementation pour appliquer une heure a un monde.
 */
@FunctionalInterface
public interface WorldTimeSetter {

    /**
     * Applique une heure du jour (0-23999, ticks Minecraft) a un monde donne.
     *
     * @param worldName      identifiant du monde (nom Bukkit ou ID registre selon la plateforme)
     * @param dayTicks       tick Minecraft cible, 0 (6:00) a 23999 (5:59)
     * @param freezeDayNight true pour desactiver le cycle natif avant la mise a l'heure
     */
    void setWorldTime(String worldName, long dayTicks, boolean freezeDayNight);
}
