/*
 * Reads, appends and bulk-updates rows of the classNews table through a DBHelper kept in a static
 * field. Every data method is static and depends on that field, so getInstance must be called with
 * a Context before any of them; until then dbHelper is null. Each method opens the database with
 * openDataBase and releases it with closeDataBase before returning.
 */
package garrirex.etcom.com.garrirex.module.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import garrirex.etcom.com.garrirex.bean.SystemNewsBean;
import garrirex.etcom.com.garrirex.module.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class ClassNewsDao {
    /**
     * Overwritten on every getInstance call. The ClassNewsDao object itself carries no state.
     */
    private static DBHelper dbHelper;

    public static class SystemNewsDaoHolder {
        /**
         * The JVM creates this instance lazily and thread-safely the first time the holder class
         * is accessed.
         */
        public final static ClassNewsDao classNewsDao = new ClassNewsDao();
    }

    public static ClassNewsDao getInstance(Context context) {
        dbHelper = DBHelper.getInstance(context);
        return SystemNewsDaoHolder.classNewsDao;
    }

    public static List<SystemNewsBean> getAllClassNews() {
        List<SystemNewsBean> systemNewsList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.openDataBase();
        String sql = "select * from classNews";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            SystemNewsBean systemNews = new SystemNewsBean();
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String content = cursor.getString(cursor.getColumnIndex("newsContent"));
            String time = cursor.getString(cursor.getColumnIndex("newsTime"));
            systemNews.setId(id);
            systemNews.setNewsContent(content);
            systemNews.setTime(time);
            systemNewsList.add(systemNews);
        }
        cursor.close();
        // Runs only after the cursor is closed, because the cursor reads from the open database.
        dbHelper.closeDataBase();
        return systemNewsList;
    }

    public static void addSystemNews(SystemNewsBean systemNews) {
        SQLiteDatabase db = dbHelper.openDataBase();
        ContentValues values = new ContentValues();
        values.put("newsContent", systemNews.getNewsContent());
        values.put("newsTime", systemNews.getTime());
        db.insert("classNews", null, values);
        dbHelper.closeDataBase();
    }

    public static void updateNewsNum(SystemNewsBean systemNews) {
        SQLiteDatabase db = dbHelper.openDataBase();
        ContentValues values = new ContentValues();
        values.put("newsCount", systemNews.getNewsCount());
        // With both the where clause and its arguments null, the update touches every row in
        // classNews, so all rows end up with the same newsCount.
        db.update("classNews", values, null, null);
        dbHelper.closeDataBase();
    }
}
