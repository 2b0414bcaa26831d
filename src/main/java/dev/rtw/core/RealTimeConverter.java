package dev.rtw.core;

import java.time.ZoneId;
import java.time.ZonedDateTime;

/**
 * Conversion entre l'heure reelle (zoneId configure) et le temps Minecraft.
 *
 * Correspondance :
 *   00:00 => tick 18000  (minuit Minecraft)
 *   06:00 => tick 0      (lever du soleil Minecraft)
 *   12:00 => tick 6000   (midi Minecraft)
 *   18:00 => tick 12000  (coucher du soleil Minecraft)
 *
 * La fonction couvre les deux moities du cycle et boucle a 24h.
 */
public final class RealTimeConverter {

    /** Duree d'un jour Minecraft complet, en ticks (cycle 0..23999). */
    public static final long TICKS_PER_DAY = 24000L;

    /** Decalage entre minuit reel (00:00) et le tick Minecraft 0. */
    private static final long MC_MIDNIGHT_OFFSET = 18000L;

    private RealTimeConverter() {
    }

    /**
     * @param zoneId fuseau horaire configure (ex. Europe/Paris)
     * @return le tick Minecraft (0..23999) correspondant a l'heure reelle actuelle
     */
    public static long currentDayTicks(ZoneId zoneId) {
        return dayTicksFor(ZonedDateTime.now(zoneId));
    }

    /**
     * Convertit une date/heure en tick Minecraft (0-23999), independamment
     * de la date elle-meme (seule l'heure du jour compte).
     */
    public static long dayTicksFor(ZonedDateTime time) {
        // Only the local wall-clock time counts; on daylight-saving days seconds are measured from
        // local midnight, not elapsed time.
        long secondsSinceMidnight = time.toLocalTime().toSecondOfDay();
        // One real day of 86400 s maps onto 24000 ticks, so one tick is 3.6 s.
        double fraction = secondsSinceMidnight / 86400.0;
        // Rounding can give 24000 just before midnight (e.g. 86399 s gives 23999.7 -> 24000); the
        // modulo below wraps it.
        long linearTicks = Math.round(fraction * TICKS_PER_DAY);
        // Example: 06:00 gives 21600 s, 6000 linear ticks, (6000 + 18000) % 24000 = 0, Minecraft
        // sunrise.
        return (linearTicks + MC_MIDNIGHT_OFFSET) % TICKS_PER_DAY;
    }

    /**
     * Calcule le nouveau "full time" d'un monde : on remplace
     * uniquement la partie "heure du jour" tout en conservant le nombre de
     * jours ecoules depuis le debut de la partie.
     *
     * @param currentFullTime valeur actuelle de World.getFullTime()
     * @param newDayTicks     nouvelle heure du jour calculee depuis l'heure reelle
     */
    public static long alignFullTime(long currentFullTime, long newDayTicks) {
        // floorDiv keeps a negative full time on the correct day instead of rounding toward zero.
        long dayCount = Math.floorDiv(currentFullTime, TICKS_PER_DAY);
        // The result may be earlier than the current full time, so the clock can step back within
        // the same day.
        return dayCount * TICKS_PER_DAY + newDayTicks;
    }
}
