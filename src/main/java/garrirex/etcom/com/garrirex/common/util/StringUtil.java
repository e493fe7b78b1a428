/*
 * Text helpers for the study screens. They cover emptiness and equality checks, phone-number and
 * special-character checks, number and grade conversion, request signing, HTML clean-up of answer
 * text, clipboard reading, time formatting, filtering overdue homework and parsing reference
 * answers. The SpannableString builders color or resize ranges through the shared setColor and
 * clamp. Each range is first cut to the text, and an empty result adds no span. No method keeps
 * state between calls.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import garrirex.etcom.com.garrirex.bean.ReferAnswersBean;
import garrirex.etcom.com.garrirex.bean.WorkBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * Key appended to the timestamp before it is digested into a request's sign (getSign).
     */
    private static final String SIGN_KEY = "garrirex_sign";

    /**
     * Grade names by grade number 1..12.
     */
    private static final String[] GRADES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
            "初一", "初二", "初三", "高一", "高二", "高三"};

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * 两个字符串是否相同（null 与 null 相同）
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 是否含有特殊字符
     */
    public static boolean stringFilter(String str) {
        if (str == null) {
            return false;
        }
        // Lists ASCII and full-width punctuation plus whitespace and the hyphen, and find makes
        // one such character anywhere enough. For example, ab_c gives false because the underscore
        // is not listed, while "a b" gives true.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\\\\\"\\s-]";
        return Pattern.compile(regEx).matcher(str).find();
    }

    /**
     * 手机号：1开头，第二位3-9，共11位
     */
    public static boolean isPhoneNumber(String phone) {
        // Stricter than isPhoneNumberValid: 12345678901 fails here because its second digit is 2,
        // but passes there.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 手机号是否有效：1开头的11位数字
     */
    public static boolean isPhoneNumberValid(String phone) {
        return phone != null && phone.matches("^1\\d{10}$");
    }

    public static String createJsonString(Object value) {
        return ReadFileUtil.createJsonString(value);
    }

    /**
     * 字符串转int，非数字为0
     */
    public static int toInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            // Surrounding spaces are allowed, so " 42 " gives 42. Decimals such as 1.5 and values
            // beyond int range give 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 请求签名：时间戳加密钥的MD5
     */
    public static String getSign(String timestamp) {
        // Concatenates the timestamp with SIGN_KEY and returns its MD5 hex. A null timestamp
        // becomes the text null in the concatenation.
        return MD5.md5(timestamp + SIGN_KEY);
    }

    /**
     * 以逗号连接
     */
    public static String listToString(List<?> list) {
        // Elements are appended by their string value, so a null element shows as null. For
        // example, [1, 2, 3] gives 1,2,3, and an empty list gives an empty string.
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * 去掉重复项，保持顺序
     */
    public static List<String> getNewList(List<String> list) {
        if (list == null) {
            return null;
        }
        // LinkedHashSet keeps the first occurrence of each value, so [a, b, a, c] gives [a, b, c];
        // a null entry is kept once.
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    /**
     * 去掉选项答案外层的段落标签，使其与选项字母显示在同一行
     */
    public static String getRemove(String str) {
        if (str == null) {
            return "";
        }
        // The first pattern removes opening and closing p tags in any case, with or without
        // attributes; the second removes a run of br tags at the very end. For example, <p>A.
        // cat</p><br/> gives A. cat.
        return str.replaceAll("(?i)</?p(\\s[^>]*)?>", "").replaceAll("(?i)(<br\\s*/?>\\s*)+$", "").trim();
    }

    /**
     * 连续的空格换成 &amp;nbsp;，使填空的空白在 Html.fromHtml 后保留宽度
     */
    public static String spaceRunsToNbsp(String str) {
        if (str == null) {
            return "";
        }
        // Single spaces are left alone, and every space in a run of two or more becomes one
        // &nbsp;, so three spaces give three entities.
        Matcher m = Pattern.compile(" {2,}").matcher(str);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            StringBuilder spaces = new StringBuilder();
            for (int i = 0; i < m.group().length(); i++) {
                spaces.append("&nbsp;");
            }
            m.appendReplacement(sb, spaces.toString());
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * 全角转半角
     */
    public static String ToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the ideographic space, and 65281 to 65374 are the full-width forms of ASCII
            // 33 to 126, shifted by 65248. For example, full-width A (65313) becomes A (65).
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 剪贴板中的文字，没有时为空串
     */
    public static String pasteData(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first clip item is read, and coerceToText yields text even for clips that are
        // not plain text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    /**
     * 年级号（1-12）转名称，超出范围时返回数字本身
     */
    public static String integerToGrade(int grade) {
        // For example, 7 gives 初一, and 13 gives 13.
        if (grade >= 1 && grade <= GRADES.length) {
            return GRADES[grade - 1];
        }
        return String.valueOf(grade);
    }

    /**
     * 年级名称转年级号，未知名称为0
     */
    public static int stringToGrade(String grade) {
        for (int i = 0; i < GRADES.length; i++) {
            if (GRADES[i].equals(grade)) {
                return i + 1;
            }
        }
        // Falls back to parsing digits, so the out-of-range output of integerToGrade round-trips
        // ("13" gives 13); other unknown names give 0.
        return toInt(grade);
    }

    /**
     * 毫秒转 mm:ss，满一小时为 HH:mm:ss
     */
    public static String getFormatTime(long millis) {
        // Negative input counts as 0. For example, 3725000 ms is 3725 s and gives 01:02:05, while
        // 65000 ms gives 01:05.
        long totalSeconds = Math.max(0, millis / 1000);
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * 删除已过期（截止时间早于现在）的作业；没有截止时间的保留
     */
    public static List<WorkBean> deleteTimeOutWork(List<WorkBean> works) {
        if (works == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        List<WorkBean> result = new ArrayList<>();
        for (WorkBean work : works) {
            if (work == null) {
                continue;
            }
            // Only a parsed end time above 0 and before now drops the work; a result of 0 or less
            // keeps it.
            if (isNotEmpty(work.getEndTime())) {
                long end = TimeUtils.getStringToDate(work.getEndTime());
                if (end > 0 && end < now) {
                    continue;
                }
            }
            result.add(work);
        }
        return result;
    }

    /**
     * 解析参考答案：服务器给的列表或其JSON字符串，格式不对时返回null
     */
    public static List<ReferAnswersBean> parsingReferAnswer(Object referAnswers) {
        if (referAnswers == null) {
            return null;
        }
        Gson gson = new Gson();
        // A value that is not a string, such as a list Gson already built as maps, is serialized
        // back to JSON so it can be re-read with the bean type.
        String json = referAnswers instanceof String ? (String) referAnswers : gson.toJson(referAnswers);
        if (isEmpty(json)) {
            return null;
        }
        try {
            // The anonymous TypeToken subclass captures List<ReferAnswersBean>, so Gson builds
            // beans rather than maps.
            return gson.fromJson(json, new TypeToken<List<ReferAnswersBean>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * 给 [start, end) 的文字着色
     */
    public static SpannableString SpannableTextViewString(Context context, int colorRes, int start, int end, String text) {
        // A null text becomes empty, and clamp then drops any range.
        SpannableString sp = new SpannableString(text == null ? "" : text);
        setColor(context, sp, colorRes, start, end);
        return sp;
    }

    /**
     * 给 [start, end) 的文字着色并设字号（dip）
     */
    public static SpannableString SpannableTextViewString(Context context, int colorRes, int start, int end, String text, int textSize) {
        return SpannableTextViewString(context, colorRes, start, end, text, textSize, true);
    }

    /**
     * 给 [start, end) 的文字着色并设字号；dip 为 false 时字号为像素
     */
    public static SpannableString SpannableTextViewString(Context context, int colorRes, int start, int end, String text, int textSize, boolean dip) {
        SpannableString sp = SpannableTextViewString(context, colorRes, start, end, text);
        // The size span uses the same clamped range as the color, so start -2 and end 4 on the
        // text abc cover 0 to 3.
        int[] range = clamp(sp, start, end);
        if (range != null) {
            sp.setSpan(new AbsoluteSizeSpan(textSize, dip), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * 多段着色：colors、starts、ends 按下标对应
     */
    public static SpannableString SpannableTextViewString(Context context, List<Integer> colors, List<Integer> starts, List<Integer> ends, String text) {
        SpannableString sp = new SpannableString(text == null ? "" : text);
        // Only indexes present in all three lists are used; extra entries in a longer list are
        // ignored.
        int n = Math.min(colors.size(), Math.min(starts.size(), ends.size()));
        for (int i = 0; i < n; i++) {
            setColor(context, sp, colors.get(i), starts.get(i), ends.get(i));
        }
        return sp;
    }

    /**
     * 多段设字号：sizes、starts、ends 按下标对应；dip 为 false 时字号为像素
     */
    public static SpannableString SpannabeTextSize(Context context, List<Integer> sizes, List<Integer> starts, List<Integer> ends, String text, boolean dip) {
        SpannableString sp = new SpannableString(text == null ? "" : text);
        int n = Math.min(sizes.size(), Math.min(starts.size(), ends.size()));
        for (int i = 0; i < n; i++) {
            int[] range = clamp(sp, starts.get(i), ends.get(i));
            if (range != null) {
                sp.setSpan(new AbsoluteSizeSpan(sizes.get(i), dip), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sp;
    }

    /**
     * 多段着色并设字号：colors、sizes、starts、ends 按下标对应
     */
    public static SpannableString SpannabeTextSize(Context context, List<Integer> colors, List<Integer> sizes, List<Integer> starts, List<Integer> ends, String text, boolean dip) {
        // Sizes and colors are counted separately, so a shorter sizes list still lets every range
        // that has a color be colored.
        SpannableString sp = SpannabeTextSize(context, sizes, starts, ends, text, dip);
        int n = Math.min(colors.size(), Math.min(starts.size(), ends.size()));
        for (int i = 0; i < n; i++) {
            setColor(context, sp, colors.get(i), starts.get(i), ends.get(i));
        }
        return sp;
    }

    private static void setColor(Context context, SpannableString sp, int colorRes, int start, int end) {
        int[] range = clamp(sp, start, end);
        if (range != null) {
            // colorRes is a color resource id resolved through ContextCompat, not a color value.
            sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), range[0], range[1],
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The range cut to the text, or null when nothing of it is left.
     */
    private static int[] clamp(SpannableString sp, int start, int end) {
        // For example, start 2 and end 10 on a 5-character text give [2, 5], while start 5 and end
        // 3 give null.
        int s = Math.max(0, start);
        int e = Math.min(sp.length(), end);
        return s < e ? new int[]{s, e} : null;
    }
}
