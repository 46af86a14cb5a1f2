/*
 * Checks the delivery-slot logic against a faked local clock. Instead of changing the system time,
 * each check sets a default time zone whose offset makes the current instant read as the wanted
 * hour and minute. It then compares DateUtil.getTimeSlots(true) and
 * ShippingTimeDialog.getNextDeliveryTime with the expected values, and restoreZone puts the JVM
 * default back afterwards.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import static org.junit.Assert.assertEquals;

import com.example.ksbk.mybaseproject.Util.DateUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** Today's delivery slots and the first slot offered, at given times of day (the zone moves the clock). */
@RunWith(RobolectricTestRunner.class)
public class DeliverySlotsTest {

    /**
     * Captured when the test instance is built, before any check changes the default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void todaysSlotsAndTheFirstOfferedFollowTheClock() {
        // Each row gives the clock time, the expected start of today's slots, the day offset (0
        // for today, 1 for tomorrow) and the first time offered.
        check(6, 30, Collections.emptyList(), 0, "07:00");
        check(7, 30, Collections.emptyList(), 0, "9:00");
        check(9, 10, Arrays.asList("9:00", "10:00"), 0, "10:00");
        check(9, 30, Arrays.asList("10:00", "11:00"), 0, "11:00");
        check(20, 30, Collections.singletonList("21:00"), 0, "21:00");
        check(21, 10, Collections.singletonList("21:00"), 1, "07:00");
        check(22, 10, Collections.emptyList(), 1, "07:00");
    }

    /** At hour:minute today, today's slots begin with these, and the first slot offered is that day's time. */
    private static void check(int hour, int minute, List<String> first, int day, String time) {
        // Minutes since midnight UTC of the current instant, from 0 to 1439.
        long now = System.currentTimeMillis() / 60000 % 1440;
        // The distance from that UTC time to the wanted local time, kept in 0..1439. For example,
        // now 02:00 UTC (120) with 6:30 wanted (390) gives 270, which makes the zone GMT+04:30.
        long offset = ((hour * 60 + minute - now) % 1440 + 1440) % 1440;
        // Offsets above 12 hours become negative so the zone stays within ±12:00. For example,
        // 22:10 (1330) at 120 gives 1210, then -230, which makes the zone GMT-03:50.
        offset = offset > 720 ? offset - 1440 : offset;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        List<String> slots = DateUtil.getTimeSlots(true);
        String at = hour + ":" + minute;
        assertEquals(at, first, slots.subList(0, Math.min(first.size(), slots.size())));
        // Slots run hourly up to 21:00, so the count is 22 minus the first hour. A first slot of
        // 9:00 gives 13, and no slot gives 0.
        assertEquals(at, first.isEmpty() ? 0 : 22 - Integer.parseInt(first.get(0).split(":")[0]), slots.size());
        // Built after the zone is set, as the slots above were.
        ShippingTimeDialog dialog = new ShippingTimeDialog(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, day);
        // The expected form is the zero-padded month and day, then #, then the time. Calendar.add
        // carries day 1 over month and year ends.
        assertEquals(at, String.format("%tm月%<td日#", date) + time, dialog.getNextDeliveryTime());
    }
}
