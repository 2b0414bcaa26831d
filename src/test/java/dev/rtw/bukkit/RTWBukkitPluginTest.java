/*
 * Tests the plug-in end to end: StandInServer loads it through its plugin.yml with a temporary
 * plugins folder, and each test then ticks the server or runs console lines. The checks read each
 * world's full time and daylight-cycle rule back and compare them with RealTimeConverter for the
 * zone that should be in force. A test that needs its own config writes the file before calling
 * start(), because start() both loads and enables the plug-in.
 */
package dev.rtw.bukkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.rtw.core.RealTimeConverter;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameRule;
import org.bukkit.World;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Each job of the plug-in, loaded from plugin.yml by the stand-in server. */
class RTWBukkitPluginTest {

    @TempDir
    Path plugins;

    /**
     * 50000 ticks is two whole days (48000) plus 2000, so aligning it must keep the day count at
     * 2.
     */
    private final World world = new World("world", 50000);
    private final World other = new World("other", 1000);
    private final List<String> messages = new ArrayList<>();
    private StandInServer server;

    private void start() throws Exception {
        server = new StandInServer(List.of(world, other));
        server.load(getClass().getClassLoader(), plugins);
    }

    private Path configFile() throws Exception {
        return Files.createDirectories(plugins.resolve("RealTimeWorld")).resolve("config.yml");
    }

    private static void assertRealTime(World world, ZoneId zone) {
        // floorMod keeps drift in 0..23999 even when the world lags the clock, so one tick behind
        // (-1) shows as 23999.
        long drift = Math.floorMod(world.getFullTime() - RealTimeConverter.currentDayTicks(zone),
                RealTimeConverter.TICKS_PER_DAY);
        // One tick of slack either way: the world's own tick can add 1 after the sync, and the
        // real clock can pass a tick boundary before this check.
        assertTrue(drift <= 1 || drift == 23999, world.getName() + " at " + world.getFullTime());
    }

    @Test
    void enableWritesConfigAndSetsEveryWorldOnTheFirstTick() throws Exception {
        start();
        assertTrue(Files.readString(configFile()).contains("timezone: \"" + ZoneId.systemDefault().getId() + "\""));
        // The scheduler runs before the worlds tick, so this single tick is enough for the sync to
        // show.
        server.tick();
        for (World w : List.of(world, other)) {
            assertRealTime(w, ZoneId.systemDefault());
            assertFalse(w.getGameRuleValue(GameRule.DO_DAYLIGHT_CYCLE));
        }
        // 50000 / 24000 = 2, so the whole days survive while the time of day changes.
        assertEquals(2, world.getFullTime() / RealTimeConverter.TICKS_PER_DAY);
    }

    @Test
    void onlyListedWorldIsSetAndItsCycleKeptWithoutFreeze() throws Exception {
        Files.writeString(configFile(), "worlds:\n  - world\nfreeze-day-night-cycle: false\n");
        start();
        server.tick();
        assertRealTime(world, ZoneId.systemDefault());
        assertTrue(world.getGameRuleValue(GameRule.DO_DAYLIGHT_CYCLE));
        // The unlisted world keeps its own time, 1000, plus the one tick its still-running cycle
        // adds.
        assertEquals(1001, other.getFullTime());
        assertTrue(other.getGameRuleValue(GameRule.DO_DAYLIGHT_CYCLE));
    }

    @Test
    void commandReportsZoneAndReloadUsesTheNewConfig() throws Exception {
        start();
        server.execute("rtw", messages::add);
        // The reply text must match exactly, including the French wording.
        assertEquals(List.of("[RTW] Fuseau horaire actif : " + ZoneId.systemDefault()), messages);

        // Twelve hours from the system zone, so its time of day differs by half a day.
        int hours = ZoneId.systemDefault().getRules().getOffset(Instant.now()).getTotalSeconds() / 3600;
        // A fixed offset twelve hours from the system's: +2 gives -10, and -5 gives +7, both valid
        // offsets.
        ZoneId zone = ZoneOffset.ofHours(hours >= 0 ? hours - 12 : hours + 12);
        Files.writeString(configFile(), "timezone: \"" + zone + "\"\nupdate-interval-ticks: 0\n");
        server.execute("rtw reload", messages::add);
        server.execute("rtw", messages::add);
        assertEquals(List.of("[RTW] Configuration rechargée.", "[RTW] Fuseau horaire actif : " + zone),
                messages.subList(1, 3));
        // After the reload exactly one task may be pending, so the old task must not remain beside
        // the new one.
        assertEquals(1, Bukkit.getScheduler().getPendingTasks().size());

        server.tick();
        assertRealTime(world, zone);
        // Pushing the world half a day off means the next tick has to pull it back, which shows
        // the task runs again on the very next tick.
        world.setFullTime(world.getFullTime() + 12000);
        server.tick();
        assertRealTime(world, zone);
    }

    @Test
    void noTaskRunsAfterDisable() throws Exception {
        start();
        // stop returns false and calls onDisable, after which no task may remain scheduled.
        assertFalse(server.execute("stop", messages::add));
        assertTrue(Bukkit.getScheduler().getPendingTasks().isEmpty());
    }
}
