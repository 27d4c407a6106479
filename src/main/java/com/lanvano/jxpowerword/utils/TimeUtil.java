/*
 * Static helpers built on SimpleDateFormat and Calendar. They format and parse dates, compare two
 * dates and shift the current time by a unit. They also count calendar days between dates and turn
 * a millisecond span into a Chinese hours-minutes-seconds string. Every formatter except the
 * shared FORMAT is created per call.
 */
package com.lanvano.jxpowerword.utils;

import android.support.annotation.IntRange;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeUtil {

    /**
     * Used only by compare, so both dates are rendered at second precision.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String getTime(String user_time) {
        // Formats the current moment with the caller's pattern; for example, "yyyy-MM-dd" gives
        // today's date only.
        String re_time = null;
        Date d;
        SimpleDateFormat sd = new SimpleDateFormat(user_time);
        d = new Date();
        re_time = sd.format(d);
        return re_time;
    }

    /**
     * 返回一个默认格式的日期
     */
    public static Date timeFormat(String time) {
        return timeFormat(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * @param time   yyyy-MM-dd
     * @param format 格式
     * @return SimpleDateFormat默认转换格式 yyyy-MM-dd HH:mm:ss
     */
    public static Date timeFormat(String time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            // On a parse failure the stack trace is printed and null is returned, so callers must
            // handle null.
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * @return SimpleDateFormat默认转换格式 yyyy-MM-dd
     */
    public static String dateFormat(Date date) {
        return timeFormat(date, "yyyy-MM-dd");
    }

    /**
     * @param time Date
     * @return SimpleDateFormat默认转换格式 yyyy-MM-dd HH:mm:ss
     */
    public static String timeFormat(Date time) {
        return timeFormat(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 将Date类型的格式化成自定义的字符串
     *
     * @param time   yyyy-MM-dd
     * @param format 格式
     * @return SimpleDateFormat String
     */
    public static String timeFormat(Date time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String datestr = sdf.format(time);
        return datestr;
    }

    /**
     * 比较两个时间大小
     */
    public static int compare(Date start, Date end) {
        // With four-digit years every field has a fixed width, so string order matches time order.
        // Milliseconds are dropped, and only the sign of the result carries meaning.
        String s_time = FORMAT.format(start);
        String e_time = FORMAT.format(end);
        int res = s_time.compareTo(e_time);
        return res;
    }

    /**
     * 计算时间
     *
     * @param format String YEAR MONTH WEEK DAY
     * @param num    数量
     * @return Date
     */
    public static Date calculateTime(String format, int num) {
        int temp = 0;
        if (format.equals("YEAR")) {
            temp = Calendar.YEAR;
        } else if (format.equals("MONTH")) {
            temp = Calendar.MONTH;
        } else if (format.equals("WEEK")) {
            temp = Calendar.WEEK_OF_YEAR;
        } else if (format.equals("DAY")) {
            temp = Calendar.DAY_OF_MONTH;
        }
        // The shift is applied to the current time, and num may be negative; for example, ("DAY",
        // -7) returns this moment one week ago.
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(new Date());
        gc.add(temp, num);
        return gc.getTime();
    }

    /**
     * 计算两个日期的差额天数
     */
    public static int differentDays(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        int timeDistance = 0;
        // Compares calendar days, not 24-hour spans, so the time of day is ignored.
        if (year1 != year2) // 不同年
        {
            if (year1 > year2) {
                return -differentDays(date2, date1);
            }
            // Adds the length of each whole year from year1 up to year2, then corrects by the
            // day-of-year difference. For example, 2019-12-31 (day 365) to 2020-01-02 (day 2)
            // gives 365 + (2 - 365) = 2.
            for (int i = year1; i < year2; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) // 闰年
                {
                    timeDistance += 366;
                } else // 不是闰年
                {
                    timeDistance += 365;
                }
            }
            return timeDistance + (day2 - day1);
        } else // 同年
        {
            return day2 - day1;
        }
    }

    /**
     * 根据一个long型的时间毫秒转化为字符串的
     */
    public static String tmpToHourMinSec(@IntRange(from = 0) long tmp) {
        // Zero or negative input gives "0秒" rather than an empty string.
        if (tmp <= 0) {
            return "0秒";
        }
        StringBuilder hms = new StringBuilder();
        long hour = tmp / (1000 * 60 * 60);
        long min = (tmp % (1000 * 60 * 60)) / (1000 * 60);
        // sec holds the milliseconds left within the current minute and is rounded up to whole
        // seconds, and zero parts are left out. For example, 3,725,500 ms gives 1 hour, 2 minutes
        // and 5,500 ms, printed as 1小时2分钟6秒.
        long sec = tmp % (1000 * 60);
        if (hour > 0) {
            hms.append(hour).append("小时");
        }
        if (min > 0) {
            hms.append(min).append("分钟");
        }
        if (sec > 0) {
            //向上取整
            hms.append((int) Math.ceil((sec / 1000.0))).append("秒");
        }
        return hms.toString();
    }

}
