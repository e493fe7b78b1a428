/*
 * Normalises a date string into a chosen pattern by trying a fixed list of input layouts in turn,
 * or by reading a long digit run as epoch milliseconds.
 */
package garrirex.etcom.com.garrirex.birthwheelview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式转换
 */
public class DateUtils {

    /** 可以读入的日期写法，依次尝试 */
    private static final String[] INPUT_PATTERNS = {
            "yyyy-M-d H:m:s", "yyyy-M-d H:m", "yyyy-M-d", "yyyy/M/d H:m:s", "yyyy/M/d", "yyyyMMdd"
    };

    /**
     * 把日期文字转成 pattern 格式，例如 ("2005-3-7", "yyyy-MM-dd") 得到 "2005-03-07"。
     * 纯数字超过 8 位时按毫秒时间戳读。读不出时原样返回。
     */
    public static String formateStringH(String time, String pattern) {
        if (time == null) {
            return "";
        }
        String text = time.trim();
        Date date = null;
        // Nine or more digits are a millisecond timestamp; eight-digit text such as 20050307 is
        // not, and can still match the last layout, yyyyMMdd.
        if (text.matches("\\d{9,}")) {
            date = new Date(Long.parseLong(text));
        } else {
            // Longer layouts come first because parse only needs a matching prefix, so "yyyy-M-d"
            // would accept "2005-3-7 8:30" and drop the time.
            for (String inputPattern : INPUT_PATTERNS) {
                SimpleDateFormat parser = new SimpleDateFormat(inputPattern, Locale.getDefault());
                // Strict parsing makes "2005-13-40" fail instead of rolling over, so the next
                // layout is tried.
                parser.setLenient(false);
                try {
                    date = parser.parse(text);
                    break;
                } catch (ParseException e) {
                    // 换下一种写法
                }
            }
        }
        if (date == null) {
            // Unreadable input comes back exactly as passed, untrimmed.
            return time;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
