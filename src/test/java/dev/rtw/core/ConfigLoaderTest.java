/*
 * Tests ConfigLoader.load against YAML files in a temporary directory; loadText writes the given
 * text to config.yml and loads it. assertDefaults checks the four values a missing or unusable
 * config yields: the system zone, 20 ticks, freezing on, and the world list ["*"], which lets bad
 * input be compared with defaults in one call.
 */
package dev.rtw.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneId;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigLoaderTest {

    @TempDir
    Path dir;

    private RTWConfig loadText(String yaml) throws Exception {
        Path file = dir.resolve("config.yml");
        Files.writeString(file, yaml);
        return ConfigLoader.load(file);
    }

    private static void assertDefaults(RTWConfig config) {
        assertEquals(ZoneId.systemDefault(), config.getZoneId());
        assertEquals(20, config.getUpdateIntervalTicks());
        assertTrue(config.isFreezeDayNightCycle());
        assertEquals(List.of("*"), config.getWorlds());
    }

    @Test
    void missingFileIsWrittenAndDefaultsReturned() throws Exception {
        // The sub directory does not exist yet, so load must create it before writing the file.
        Path file = dir.resolve("sub/config.yml");
        assertDefaults(ConfigLoader.load(file));
        // The second load reads the file the first one wrote and must give the same defaults.
        assertDefaults(ConfigLoader.load(file));
        assertTrue(Files.readString(file).contains("timezone: \"" + ZoneId.systemDefault().getId() + "\""));
    }

    @Test
    void fullFileGivesEachKey() throws Exception {
        RTWConfig config = loadText("timezone: \"Asia/Tokyo\"\nupdate-interval-ticks: 5\n"
                + "freeze-day-night-cycle: false\nworlds:\n  - world\n  - nether\n");
        assertEquals(ZoneId.of("Asia/Tokyo"), config.getZoneId());
        assertEquals(5, config.getUpdateIntervalTicks());
        assertEquals(false, config.isFreezeDayNightCycle());
        assertEquals(List.of("world", "nether"), config.getWorlds());
    }

    @Test
    void badValuesFallBack() throws Exception {
        // Each value is bad in its own way: an unknown zone, text where a number belongs, and one
        // world given as a plain string, which becomes a one-item list.
        RTWConfig config = loadText("timezone: Mars/Olympus\nupdate-interval-ticks: often\nworlds: world\n");
        assertEquals(ZoneId.systemDefault(), config.getZoneId());
        assertEquals(20, config.getUpdateIntervalTicks());
        assertEquals(List.of("world"), config.getWorlds());
        // An empty file and YAML that does not parse both give the defaults instead of failing.
        assertDefaults(loadText(""));
        assertDefaults(loadText("timezone: [unclosed\n"));
    }
}
