/*
 * Reads and writes DataSetBean rows in the dataSetBean table. Each static method gets the DBHelper
 * singleton, opens the database, and does its work inside a transaction. It marks the transaction
 * successful only if no exception was thrown, ends it in finally, and then closes the database.
 * Exceptions are printed and swallowed, so callers see an empty or partial list, or a count of
 * zero, instead of an error.
 */
package garrirex.etcom.com.garrirex.module.DAO;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import garrirex.etcom.com.garrirex.bean.DataSetBean;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class StudyFileUrlsDao {
    /**
     * Returns one bean per row, in cursor order; the list is empty when the table has no rows or
     * the query fails at once.
     */
    public static List<DataSetBean> queryAllDataSetBean() {
        DataSetBean dataSetBean;
        List<DataSetBean> dataSetBeanList = new ArrayList<>();
        DBHelper dbHelper = DBHelper.getInstance(UIUtils.getContext());
        SQLiteDatabase db = dbHelper.openDataBase();
        db.beginTransaction();
        Cursor cursor = null;
        try {
            String sql = "select * from dataSetBean";
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                dataSetBean = new DataSetBean();
                // getColumnIndex gives -1 for a missing column, and reading at -1 throws. The
                // catch below then returns the rows read so far, without marking the transaction
                // successful.
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                int flag = cursor.getInt(cursor.getColumnIndex("flag"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String url = cursor.getString(cursor.getColumnIndex("url"));
                dataSetBean.setType(type);
                dataSetBean.setId(id);
                dataSetBean.setFlag(flag);
                dataSetBean.setName(name);
                dataSetBean.setUrl(url);
                dataSetBeanList.add(dataSetBean);
            }
            // Reached only after every row was read, so endTransaction commits rather than rolls
            // back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // endTransaction runs only while the database is still open, to avoid calling it on a
            // closed database.
            if (db.isOpen()){
                db.endTransaction();
            }
        }
        // Closing comes after the transaction has ended in finally, keeping the order open, begin,
        // end, close.
        dbHelper.closeDataBase();
        return dataSetBeanList;
    }
    /**
     * Returns the number of rows whose id matches the bean's id. That is 0 when no such row exists
     * or the update throws.
     */
    public static long upateDataSetBean(DataSetBean dataSetBean) {
        long count = 0;
        DBHelper dbHelper = DBHelper.getInstance(UIUtils.getContext());
        SQLiteDatabase db = dbHelper.openDataBase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("type", dataSetBean.getType());
            values.put("id", dataSetBean.getId());
            values.put("flag", dataSetBean.getFlag());
            values.put("name", dataSetBean.getName());
            values.put("url", dataSetBean.getUrl());
            // The id is passed as a bound string argument, and the row's own id column is
            // rewritten with the same value.
            count = db.update("dataSetBean", values, "id = ? ", new String[]{String.valueOf(dataSetBean.getId())});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db.isOpen()){
                db.endTransaction();
            }
        }
        dbHelper.closeDataBase();
        return count;
    }

    /**
     * A null where-clause deletes every row; the return value is how many were removed.
     */
    public static long deleteDataSetBean() {
        long count =0;
        DBHelper dbHelper = DBHelper.getInstance(UIUtils.getContext());
        SQLiteDatabase db = dbHelper.openDataBase();
        db.beginTransaction();
        try {
            count = db.delete("dataSetBean", null,null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db.isOpen()){
                db.endTransaction();
            }
        }
        dbHelper.closeDataBase();
        return count;
    }


    /**
     * Inserts one row built from the bean's five fields and reports nothing back to the caller.
     */
    public static void addDataSetBean(DataSetBean dataSetBean) {
        DBHelper dbHelper = DBHelper.getInstance(UIUtils.getContext());
        SQLiteDatabase db = dbHelper.openDataBase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("type", dataSetBean.getType());
            values.put("id", dataSetBean.getId());
            values.put("flag", dataSetBean.getFlag());
            values.put("name", dataSetBean.getName());
            values.put("url", dataSetBean.getUrl());
            db.insert("dataSetBean", null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db.isOpen()){
                db.endTransaction();
            }
        }
        dbHelper.closeDataBase();
    }
}
