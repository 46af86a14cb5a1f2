/*
 * Formats dates and Unix timestamps for display and builds lists of hourly time slots, using
 * Calendar and SimpleDateFormat in the device's default time zone and locale, except where
 * formatRelativeTime applies a fixed offset. Timestamps are passed as strings of whole seconds,
 * and a string that fails to parse gives an empty result rather than an exception.
 */
package com.example.ksbk.mybaseproject.Util;

import com.gartarex.ksbk.baseprojectlib.util.BaseDateUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtil extends BaseDateUtil {
    public static String getDateAfterDays(int date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");//设置日期格式
        Date dt = new Date();// 获取当前
        Calendar cal = Calendar.getInstance();//使用默认时区和语言环境获得一个日历。
        cal.setTime(dt);
        // Calendar is lenient by default, so a day past the end of the month rolls over: 30
        // January plus 3 days becomes 2 February.
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + date);//将当前时间推后指定天数
        Date dt2 = null;
        try {
            // Parsing the formatted text drops the year, but formatting it again gives back the
            // same month-and-day string.
            dt2 = sdf.parse(sdf.format(cal.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(dt2);
    }
    /**
     * 按指定格式格式化年月日
     */
    public static String formatDate(int year, int monthOfYear,
                                    int dayOfMonth, String format) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, so the 1-based month is shifted down; the hour and minute
        // keep the current time's values.
        calendar.set(year, monthOfYear - 1, dayOfMonth);
        Date datepick = calendar.getTime();
        return new SimpleDateFormat(format).format(datepick);
    }
    /**
     * 格式化Unix时间戳
     *
     * @param tsmp   时间戳
     * @param format 格式
     */
    public static String formatUnixTime(String tsmp, String format) {
        SimpleDateFormat dateFormat;
        String ret = "";
        try {
            // The timestamp is in seconds, so it is scaled to milliseconds.
            Date time = new Date(Long.parseLong(tsmp) * 1000);
            dateFormat = new SimpleDateFormat(format);
            ret = dateFormat.format(time.getTime());
            return ret;

        } catch (NumberFormatException e) {
            return ret;
        }
    }

    /**
     * @param getToday 能否取到今日时间
     */
    //获取7:00至21:00的整点时间段
    public static List<String> getTimeSlots(boolean getToday) {
        Calendar calendar = Calendar.getInstance();
        List list_time = new ArrayList();
        int date = 0;
        int minute = 0;
        date = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        // At 9:25 the list starts at 10:00 and ends at 21:00, twelve entries; at 21:30 the start
        // becomes 22 and the list is empty. Without getToday, all fifteen slots from 7:00 to 21:00
        // are returned.
        if (getToday) {
            if (date <= 7 || date > 21) {
                return list_time;
            } else if (minute > 20)
                date += 1;
            for (int i = date; i <= 21; i++) {
                list_time.add(i + ":" + "00");
            }
        } else {
            for (int i = 7; i <= 21; ++i) {
                list_time.add(i + ":" + "00");
            }
        }

        return list_time;
    }

    /**
     * 格式化时间戳到正常可读时间格式
     */
    public static String formatRelativeTime(String tsmp) {
        SimpleDateFormat dateFormat;
        String ret = "";
        Date now = new Date();
        // Subtracting the remainder of the shifted time modulo one day leaves the most recent
        // midnight at that offset.
        long today = now.getTime() - (now.getTime() + 28800000) % 86400000L; // 本日0点时刻 (UTC+8)
        long time = 0;
        try {
            time = Long.valueOf(tsmp) * 1000L;
        } catch (NumberFormatException e) {
            ToastUtil.handleException(e);
            return ret;
        }
        if (time > today) {
            dateFormat = new SimpleDateFormat("HH:mm");
            ret = dateFormat.format(time);
        } else if (time + 86400000L > today) {
            ret = "昨天";
        } else if (time + 1471228928L > today) { // 约17天内只显示月日
            dateFormat = new SimpleDateFormat("MM-dd");
            ret = dateFormat.format(time);
        } else {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            ret = dateFormat.format(time);
        }
        return ret;
    }
}
