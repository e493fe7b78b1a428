/*
 * Appends timestamped lines to a log file under Constants.ET_PATH_LOG, and does so only while
 * isDebug is true. The file name comes from the first 15 characters of the current timestamp
 * string, so all writes that share that prefix go to the same file. The method is synchronized, so
 * calls within this class do not interleave their writes.
 */
package garrirex.etcom.com.garrirex.common.util;

import garrirex.etcom.com.garrirex.common.constant.Constants;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 日志工具类
 */
public class WriteUtil {

    /**
     * When false, writeLog writes nothing and returns false.
     */
    public static boolean isDebug = true;

    /**
     * 此方法用来 向文件追加内容
     *
     * @param content
     */
    public static synchronized boolean writeLog(String content) {
        // The result stays false unless the write finishes. Because the return sits in finally,
        // every exception is absorbed and callers see only the boolean.
        boolean bRet = false;
        try {
            if (isDebug) {
                // If the timestamp string is shorter than 15 characters, substring throws. The
                // catch turns that into a false result.
                String dateStr = TimeUtils.getCurrentTimestampForString().substring(0, 15);
                String logfilePath =
                        Constants.ET_PATH_LOG
                                + "/log_"
                                + dateStr
                                + ".txt";
                File logPath = new File(Constants.ET_PATH_LOG);
                if (!logPath.exists()) {
                    logPath.mkdirs();
                }
                File logfile = new File(logfilePath);
                FileOutputStream fs = null;
                // A new file is opened without append, while an existing file is opened in append
                // mode, so earlier lines are kept.
                if (!logfile.exists()) {
                    logfile.createNewFile();
                    fs = new FileOutputStream(logfilePath);
                } else {
                    fs = new FileOutputStream(logfilePath, true);
                }
                byte[] bytes =
                        (TimeUtils.getCurrentTimestampForString() + " " + content + "\r\n")
                                .getBytes();
                try {
                    fs.write(bytes, 0, bytes.length);
                } finally {
                    fs.close();
                }
                // After the file is closed, the written buffer is overwritten with zeros, one byte
                // at a time.
                byte[] emptyBytes = new byte[bytes.length];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = emptyBytes[i];
                }
                bRet = true;
            }
        } catch (Exception e) {
            L.e("***writeLog**","写日志异常");
            e.printStackTrace();
            bRet = false;
        } finally {
            // 任何错误都不向外抛出，只返回结果
            return bRet;
        }
    }
}
