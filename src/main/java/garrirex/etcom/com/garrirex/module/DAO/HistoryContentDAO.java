/*
 * Keeps a history of text entries in history_content, grouped by an integer type.
 * saveHistoryContent appends a row for non-empty content. getHistoryContents returns one type's
 * contents, highest id first, with repeated texts dropped. delHistoryContent clears all rows of
 * one type. Each method does its work only when the opened handle reports it is open.
 */
package garrirex.etcom.com.garrirex.module.DAO;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import garrirex.etcom.com.garrirex.bean.HistoryContent;
import garrirex.etcom.com.garrirex.module.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class HistoryContentDAO {
	public static String TABLE_NAME = "history_content";
	public static String ID = "id";
	public static String CONTENT = "content";
	public static String TYPE = "type";

	private DBHelper dbHelper;

	public HistoryContentDAO(Context context) {
		dbHelper = DBHelper.getInstance(context);
	}

	public List<HistoryContent> getHistoryContents(int type) {
		List<HistoryContent> contents = new ArrayList<HistoryContent>();
		String sql = "";
		SQLiteDatabase db = dbHelper.openDataBase();
		if (db.isOpen()) {
			// Descending id order combined with keeping only the first copy of each text means a
			// text saved several times appears once, at the place of its highest id. For example,
			// saves "a", "b", "a" with ids 1, 2, 3 read back as "a", "b".
			sql = "select * from " + TABLE_NAME + " where " + TYPE + "= " + type + " order by " + ID + " desc;";
			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				HistoryContent content = new HistoryContent();
				content.setContent(cursor.getString(cursor.getColumnIndex(CONTENT)));
				// skip entries whose content is already in the list
				boolean isRepeat = false;
				for (int i = 0; i < contents.size(); i++) {
					if (contents.get(i).getContent().equals(content.getContent())) {
						isRepeat = true;
						break;
					}
				}
				if (!isRepeat) {
					contents.add(content);
				}
			}
			cursor.close();
			dbHelper.closeDataBase();
		}
		return contents;
	}

	public void saveHistoryContent(HistoryContent content) {
		if (!TextUtils.isEmpty(content.getContent())) {
			String sql = "";
			SQLiteDatabase db = dbHelper.openDataBase();
			if (db.isOpen()) {
				sql = "insert into " + TABLE_NAME + " (" + CONTENT + "," + TYPE + ") values (?,"
						+ content.getType() + ") ;";
				// The content is bound through the ? placeholder, while the integer type is
				// written into the SQL text directly.
				db.execSQL(sql, new Object[]{content.getContent()});
				dbHelper.closeDataBase();
			}
		}
	}

	public void delHistoryContent(int type) {
		String sql = "";
		SQLiteDatabase db = dbHelper.openDataBase();
		if (db.isOpen()) {
			sql = "delete from " + TABLE_NAME + " where " + TYPE + "=" + type + ";";
			db.execSQL(sql);
			dbHelper.closeDataBase();
		}
	}

}
