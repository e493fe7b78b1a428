/*
 * Converts between epoch milliseconds and display strings. getStringDate parses server text by
 * trying strict patterns, longest first, then a plain number. Every formatter is created per call
 * with the China locale in the device's default time zone, so no SimpleDateFormat is shared
 * between threads. showTime and the Calendar getters read their fields in that same default zone.
 */
package garrirex.etcom.com.garrirex.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具。The server's dates are "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd".
 */
public class TimeUtils {
    /**
     * Order matters: parse(String) need not consume all of the text, so trying "yyyy-MM-dd" first
     * would accept "2020-01-02 10:30" and silently drop the time.
     */
    private static final String[] SERVER_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private TimeUtils() {
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 服务器日期字符串转毫秒，无法解析时为0
     */
    public static long getStringDate(String date) {
        if (date == null) {
            return 0;
        }
        String text = date.trim();
        for (String pattern : SERVER_FORMATS) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them into the next year.
                sdf.setLenient(false);
                return sdf.parse(text).getTime();
            } catch (ParseException e) {
                // next pattern
            }
        }
        try {
            // Falls back to text that is already a millisecond count, such as "1500000000000"; any
            // other text, including an empty string, gives 0.
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 同 getStringDate
     */
    public static long getStringToDate(String date) {
        return getStringDate(date);
    }

    /**
     * 中文日期；style 7 为 "MM月dd日 HH:mm"，3 为 "yyyy年MM月dd日"，其余为 "yyyy年MM月dd日 HH:mm"
     */
    public static String getCHNDate(long millis, int style) {
        switch (style) {
            case 3:
                return format(millis, "yyyy年MM月dd日");
            case 7:
                return format(millis, "MM月dd日 HH:mm");
            default:
                return format(millis, "yyyy年MM月dd日 HH:mm");
        }
    }

    /**
     * "M月d日"
     */
    public static String getChineseDate(long millis) {
        return format(millis, "M月d日");
    }

    /**
     * "yyyy年MM月dd日"
     */
    public static String getCharactersDate(long millis) {
        return format(millis, "yyyy年MM月dd日");
    }

    /**
     * 今天 "yyyy-MM-dd"
     */
    public static String getCurrentDate() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /**
     * 现在 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getCurrentTimestampForString() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 消息时间：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd"
     */
    public static String showTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // Day-of-year is only compared within one calendar year: a time from 31 December seen
            // on 1 January falls through to "yyyy-MM-dd". A later day in the same year gives a
            // negative value and uses "MM-dd HH:mm".
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return format(millis, "HH:mm");
            } else if (days == 1) {
                return format(millis, "昨天 HH:mm");
            }
            return format(millis, "MM-dd HH:mm");
        }
        return format(millis, "yyyy-MM-dd");
    }

    /**
     * 相差的分钟数 (a - b)
     */
    public static int getGap(long a, long b) {
        // Truncates toward zero: a - b = 119,999 ms gives 1 minute.
        return (int) ((a - b) / 60000L);
    }

    /**
     * 毫秒转 "分:秒"
     */
    public static String getFenMiao(long millis) {
        long totalSeconds = Math.max(0, millis / 1000);
        // Seconds are not zero-padded: 65,000 ms gives "1:5".
        return (totalSeconds / 60) + ":" + (totalSeconds % 60);
    }

    /**
     * 上课倒计时 "m分s秒"；不在30分钟之内（或已过）时为null
     */
    public static String millisToString(long millis) {
        // Only values strictly between 0 and 30 minutes are shown. For example, 90,500 ms becomes
        // 90 s, which gives "1分30秒"; exactly 1,800,000 ms gives null.
        if (millis <= 0 || millis >= 30 * 60000L) {
            return null;
        }
        long totalSeconds = millis / 1000;
        return (totalSeconds / 60) + "分" + (totalSeconds % 60) + "秒";
    }

    /**
     * 秒数转 "mm:ss"，满一小时为 "HH:mm:ss"
     */
    public static String formaterTime(int seconds) {
        // The int is widened to long before multiplying, so large second counts do not overflow.
        return StringUtil.getFormatTime(seconds * 1000L);
    }

    public static String getYear(long millis) {
        return format(millis, "yyyy");
    }

    /**
     * 月份 1-12
     */
    public static int getyue(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Calendar months are zero-based, so January reads as 0 and is shifted to 1.
        return c.get(Calendar.MONTH) + 1;
    }

    public static int getDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.DAY_OF_MONTH);
    }
}
