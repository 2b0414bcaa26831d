/*
 * Tests dayTicksFor, which maps the real time of day onto 24000 ticks with 06:00 at 0 and 1000
 * ticks per hour, and alignFullTime, which keeps a world's day count.
 */
package dev.rtw.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import org.junit.jupiter.api.Test;

class RealTimeConverterTest {

    private static long ticksAt(int hour, int minute, int second) {
        return RealTimeConverter.dayTicksFor(ZonedDateTime.of(2026, 3, 1, hour, minute, second, 0, ZoneOffset.UTC));
    }

    @Test
    void realHoursMapOntoTheMinecraftDay() {
        assertEquals(18000, ticksAt(0, 0, 0));
        assertEquals(0, ticksAt(6, 0, 0));
        assertEquals(6000, ticksAt(12, 0, 0));
        assertEquals(12000, ticksAt(18, 0, 0));
        // 17h59m59s after 06:00 is 17999.72 ticks, and the test expects 18000.
        assertEquals(18000, ticksAt(23, 59, 59));
    }

    @Test
    void alignFullTimeKeepsTheDayCount() {
        assertEquals(48000 + 6000, RealTimeConverter.alignFullTime(50000, 6000));
        // -5 lies in day -1, which starts at -24000, so the day is counted by floor and not by
        // truncation.
        assertEquals(-24000 + 100, RealTimeConverter.alignFullTime(-5, 100));
    }
}
