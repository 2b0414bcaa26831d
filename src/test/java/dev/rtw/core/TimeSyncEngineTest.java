/*
 * Tests that syncWorlds calls the setter only for names both configured and given, passing the
 * config's freeze flag; "missing" is absent from the given names and "world_nether" is not
 * configured.
 */
package dev.rtw.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TimeSyncEngineTest {

    @Test
    void onlyListedWorldsReachTheSetterWithTheFreezeFlag() {
        List<String> calls = new ArrayList<>();
        RTWConfig config = new RTWConfig(ZoneId.of("UTC"), 20, false, List.of("world", "missing"));
        new TimeSyncEngine(config, (world, ticks, freeze) -> calls.add(world + " " + freeze))
                .syncWorlds(List.of("world", "world_nether"));
        assertEquals(List.of("world false"), calls);
    }
}
