/*
 * Turns config.yml into an RTWConfig, writing a default file when none exists and falling back to
 * RTWConfig.defaults() whenever reading or parsing throws. load checks that the file exists and
 * parses it into a map with SnakeYAML. fromMap then reads each key with its own fallback, so one
 * bad value does not discard the others.
 */
package dev.rtw.core;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;

/**
 * Chargement et creation du fichier de configuration.
 *
 * Le fichier config.yml est cree depuis les defauts s'il est absent.
 */
public final class ConfigLoader {

    /**
     * The timezone line is filled from ZoneId.systemDefault() when the class initialises, so a
     * newly written file names the server's own zone.
     */
    private static final String DEFAULT_CONFIG =
            "# Real Time World (RTW) - configuration\n"
            + "# List : https://en.wikipedia.org/wiki/List_of_tz_database_time_zones\n"
            + "timezone: \"" + ZoneId.systemDefault().getId() + "\"\n"
            + "\n"
            + "# Frequence sync, ticks (20 ticks = 1 second)\n"
            + "update-interval-ticks: 20\n"
            + "\n"
            + "# Coupe le cycle jour/nuit natif pour que seule RTW pilote le temps\n"
            + "freeze-day-night-cycle: true\n"
            + "\n"
            + "# \"*\" pour tous les mondes, ou une liste de noms/identifiants\n"
            + "# (nom Bukkit, ex \"world\" - ou id Forge/Fabric, ex \"minecraft:overworld\")\n"
            + "worlds:\n"
            + "  - \"*\"\n";

    private ConfigLoader() {
    }

    @SuppressWarnings("unchecked")
    public static RTWConfig load(Path configFile) {
        try {
            if (!Files.exists(configFile)) {
                writeDefaults(configFile);
                // These in-memory defaults match the text just written, so the new file is not
                // parsed back.
                return RTWConfig.defaults();
            }

            try (InputStream in = Files.newInputStream(configFile)) {
                Map<String, Object> data = new Yaml().load(in);
                return fromMap(data);
            }
        } catch (Exception e) {
            // Configuration invalide ou erreur I/O : on le signale et on retombe sur les defauts.
            Logger.getLogger(ConfigLoader.class.getName()).warning(
                    "Configuration invalide (" + configFile + "), valeurs par défaut utilisées : " + e);
            // This also covers a YAML syntax error, a top-level value that is not a map and
            // failing to write the default file; in that last case the plugin runs on defaults
            // with no file on disk.
            return RTWConfig.defaults();
        }
    }

    @SuppressWarnings("unchecked")
    private static RTWConfig fromMap(Map<String, Object> data) {
        // An empty file makes SnakeYAML return null.
        if (data == null) {
            return RTWConfig.defaults();
        }

        ZoneId zoneId;
        try {
            // String.valueOf lets a non-string value still be tried; an unknown or malformed id
            // makes ZoneId.of throw, and the server zone is used instead.
            zoneId = ZoneId.of(String.valueOf(data.getOrDefault("timezone", ZoneId.systemDefault().getId())));
        } catch (Exception e) {
            zoneId = ZoneId.systemDefault();
        }

        int interval;
        try {
            // Parsing the text form accepts both 40 and a quoted "40"; a value like 1.5 fails and
            // gives 20, while zero or negative numbers pass through unchanged.
            interval = Integer.parseInt(String.valueOf(data.getOrDefault("update-interval-ticks", 20)));
        } catch (NumberFormatException e) {
            interval = 20;
        }

        // parseBoolean is true only for the text true in any case, so a misspelled value gives
        // false rather than the default true.
        boolean freeze = Boolean.parseBoolean(String.valueOf(data.getOrDefault("freeze-day-night-cycle", true)));

        List<String> worlds = new ArrayList<>();
        Object worldsRaw = data.get("worlds");
        // A list keeps each entry as text, and a single scalar becomes a one-element list. A
        // missing key leaves the list empty, which RTWConfig replaces with "*".
        if (worldsRaw instanceof List) {
            for (Object o : (List<?>) worldsRaw) {
                worlds.add(String.valueOf(o));
            }
        } else if (worldsRaw != null) {
            worlds.add(String.valueOf(worldsRaw));
        }

        return new RTWConfig(zoneId, interval, freeze, worlds);
    }

    private static void writeDefaults(Path configFile) throws IOException {
        // A bare file name has no parent, so directory creation is skipped.
        if (configFile.getParent() != null) {
            Files.createDirectories(configFile.getParent());
        }
        Files.write(configFile, DEFAULT_CONFIG.getBytes(StandardCharsets.UTF_8));
    }
}
