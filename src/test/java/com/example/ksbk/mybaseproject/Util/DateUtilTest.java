/*
 * Checks DateUtil against the live clock and fixed inputs: relative times by day, fixed-date
 * formats, Unix seconds and the hourly slot list.
 */
package com.example.ksbk.mybaseproject.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtilTest {

    @Test
    public void relativeTimeShowsTheClockTodayThenYesterdayThenTheDate() {
        long now = System.currentTimeMillis() / 1000;
        // Now formats as a clock time, two digits each for hours and minutes.
        assertTrue(DateUtil.formatRelativeTime(String.valueOf(now)).matches("\\d\\d:\\d\\d"));
        assertEquals("昨天", DateUtil.formatRelativeTime(String.valueOf(now - 86400)));
        // the day starts at midnight in UTC+8, whatever the hour in UTC
        long midnight = java.time.LocalDate.now(java.time.ZoneOffset.ofHours(8)).atStartOfDay(java.time.ZoneOffset.ofHours(8)).toEpochSecond();
        // midnight - 60 is 23:59 yesterday and midnight + 60 is 00:01 today, both in UTC+8.
        assertEquals("昨天", DateUtil.formatRelativeTime(String.valueOf(midnight - 60)));
        assertTrue(DateUtil.formatRelativeTime(String.valueOf(midnight + 60)).matches("\\d\\d:\\d\\d"));
        // Three days back gives month-day; forty days back, below, adds the year.
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date((now - 3 * 86400) * 1000)),
                DateUtil.formatRelativeTime(String.valueOf(now - 3 * 86400)));
        long old = now - 40L * 86400;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(old * 1000)),
                DateUtil.formatRelativeTime(String.valueOf(old)));
    }

    @Test
    public void monthsCountFromOneAndUnixTimesAreSeconds() {
        assertEquals("2024-03-05", DateUtil.formatDate(2024, 3, 5, "yyyy-MM-dd"));
        // Read as milliseconds, 1700000000 would be under twenty days after the epoch, so getting
        // 2023 shows the argument is taken as seconds.
        assertEquals("2023", DateUtil.formatUnixTime("1700000000", "yyyy"));
        // A non-numeric string yields an empty string, not an exception.
        assertEquals("", DateUtil.formatUnixTime("soon", "yyyy"));
    }

    @Test
    public void slotsRunOnTheHourFromSevenToNine() {
        // 7 through 21 inclusive: 21 - 7 + 1 = 15 slots, with no leading zero on the hour.
        assertEquals(15, DateUtil.getTimeSlots(false).size());
        assertEquals("7:00", DateUtil.getTimeSlots(false).get(0));
        assertEquals("21:00", DateUtil.getTimeSlots(false).get(14));
    }
}
