/*
 * Gives the app a random identifier that stays the same across launches. On first use, id writes a
 * random UUID as UTF-8 text to a file in the app's internal files folder. It then reads that file
 * back and caches the text in a static field, so later calls in the same process never touch the
 * disk. The method is synchronized so two concurrent first calls cannot both create the file.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * 设备信息
 */
public class SystemUtils {
    private static final String INSTALLATION = "INSTALLATION";
    /**
     * Cached id; it stays null until a call to id succeeds.
     */
    private static String sID = null;

    private SystemUtils() {
    }

    /**
     * 设备的唯一标识：首次调用时生成并保存在应用目录中，之后不变
     */
    public static synchronized String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                sID = readInstallationFile(installation);
            } catch (IOException e) {
                // I/O failures become unchecked exceptions, and sID stays null, so the next call
                // tries the file again.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        try {
            // The whole file is read, with its long length cast to int for the buffer size.
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes, "UTF-8");
        } finally {
            f.close();
        }
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        try {
            out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
