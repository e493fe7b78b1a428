/*
 * File-system helpers for deleting databases, files and directory trees, copying a stream into a
 * file, measuring and formatting sizes, classifying documents by extension and listing documents
 * from the media store. getSpecificTypeOfFile ties several of them together. It queries the
 * external files table by path suffix and skips rows whose file is gone. It then fills each
 * FileBean with a size text from FormetFileSize, a type from getFileType and a formatted
 * modification time. No helper keeps state between calls.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import garrirex.etcom.com.garrirex.bean.FileBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * 删除应用的某个数据库
     */
    public static boolean cleanDatabaseByName(Context context, String dbName) {
        return context.deleteDatabase(dbName);
    }

    /**
     * 删除文件或目录（连同其内容）
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        // File.delete fails on a non-empty directory, so its contents go first. The result
        // reflects only the final delete of path itself.
        if (file.isDirectory()) {
            deleteAllFiles(file);
        }
        return file.delete();
    }

    /**
     * 删除目录下的所有文件和子目录（目录本身保留）
     */
    public static void deleteAllFiles(File root) {
        if (root == null) {
            return;
        }
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Children are emptied before their own delete, since a directory must be empty to be
            // removed. A failed single delete is ignored and leaves that entry in place.
            if (f.isDirectory()) {
                deleteAllFiles(f);
            }
            f.delete();
        }
    }

    /**
     * 把流写入文件（先建目录），写完关闭流
     */
    public static File writeFile(String path, InputStream in) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            // The method owns in, so it is closed even when the target cannot be opened. Its close
            // error is dropped so that the open error is the one thrown.
            try {
                in.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * SD卡已挂载时为其根目录，否则为null
     */
    public static String isSDCardMounted() {
        if (Utils.hasSdcard()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }

    /**
     * 文件或目录的大小（字节）
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        // For a directory, its entries are summed recursively. A directory whose listFiles returns
        // null counts as 0.
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFileSize(f);
            }
        }
        return size;
    }

    /**
     * 字节数转 B/KB/MB/GB
     */
    public static String FormetFileSize(long size) {
        // Uses 1024-based units with two decimals. For example, 1536 bytes is 1536/1024 = 1.5,
        // formatted as 1.50KB, and 1048576 falls to the MB branch as 1.00MB.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }

    /**
     * 按文件名（或扩展名、或类型名）给出类型：WORD、EXCEL、PPT、PDF、TXT，其它为空串
     */
    public static String getFileType(String name) {
        if (name == null) {
            return "";
        }
        // With no dot, lastIndexOf gives -1 and the whole string is taken, which is how bare type
        // names like word or excel match. A path such as /a/b.DOCX yields docx.
        String ext = name.substring(name.lastIndexOf('.') + 1).trim().toLowerCase(Locale.US);
        switch (ext) {
            case "doc":
            case "docx":
            case "word":
                return "WORD";
            case "xls":
            case "xlsx":
            case "excel":
                return "EXCEL";
            case "ppt":
            case "pptx":
                return "PPT";
            case "pdf":
                return "PDF";
            case "txt":
                return "TXT";
            default:
                return "";
        }
    }

    /**
     * 在媒体库中查找扩展名为 extensions 之一的文件
     */
    public static List<FileBean> getSpecificTypeOfFile(Context context, String[] extensions) {
        List<FileBean> result = new ArrayList<>();
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED};
        StringBuilder selection = new StringBuilder();
        // Each extension becomes one LIKE ? clause on the DATA column, joined by OR, with the
        // argument %.ext. For example, {pdf, txt} gives two clauses with arguments %.pdf and
        // %.txt.
        String[] args = new String[extensions.length];
        for (int i = 0; i < extensions.length; i++) {
            if (i > 0) {
                selection.append(" OR ");
            }
            selection.append(MediaStore.Files.FileColumns.DATA).append(" LIKE ?");
            args[i] = "%." + extensions[i];
        }
        Cursor cursor = context.getContentResolver().query(uri, projection, selection.toString(), args,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return result;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // The media store can keep rows for files already deleted, so each path is checked
                // on disk before it is listed.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                FileBean bean = new FileBean();
                bean.setFilePath(path);
                bean.setFileName(new File(path).getName());
                bean.setFileSize(FormetFileSize(cursor.getLong(1)));
                bean.setFileType(getFileType(path));
                // DATE_MODIFIED is in seconds, hence the scaling to milliseconds for Date.
                bean.setFileDate(sdf.format(new Date(cursor.getLong(2) * 1000L)));
                result.add(bean);
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
