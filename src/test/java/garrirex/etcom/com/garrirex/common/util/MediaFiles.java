package garrirex.etcom.com.garrirex.common.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The device's media index (MediaStore), which the album and the file picker query: stands in for
 * it in tests with the files at the top of the external storage, images for the image table and,
 * for the file table, those whose name ends as a selection argument ("%.pdf") says.
 */
public class MediaFiles extends ContentProvider {

    /** Mounts the external storage and installs the index. */
    public static File install() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaFiles.class, MediaStore.AUTHORITY);
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        return dir;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        File[] files = Environment.getExternalStorageDirectory().listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.isFile() && matches(uri, f.getName(), args)) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    if (MediaStore.MediaColumns.DATA.equals(projection[i])) {
                        row[i] = f.getAbsolutePath();
                    } else if (MediaStore.MediaColumns.SIZE.equals(projection[i])) {
                        row[i] = f.length();
                    } else if (MediaStore.MediaColumns.DATE_MODIFIED.equals(projection[i])) {
                        row[i] = f.lastModified() / 1000;
                    }
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    private static boolean matches(Uri uri, String name, String[] args) {
        if (uri.getPath().contains("/images/")) {
            return name.endsWith(".png") || name.endsWith(".jpg");
        }
        for (String a : args == null ? new String[0] : args) {
            if (name.endsWith(a.replace("%", ""))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
