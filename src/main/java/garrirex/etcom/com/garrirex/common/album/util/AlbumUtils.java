package garrirex.etcom.com.garrirex.common.album.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 相册工具
 */
public class AlbumUtils {

    /**
     * 按给定格式返回当前时间，例如 "yyyyMMdd_HHmmssSSS" 得到 "20180101_120000000"，用作文件名
     */
    public static String getNowDateTime(String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        return formatter.format(new Date());
    }
}
