/*
 * Stores and loads a homework's JSON data in the tiyw_homework table, keyed on user, class and
 * work id. Both methods get the database from the DBHelper singleton and run their work inside a
 * transaction. In finally they end the transaction and then close the database, so each call opens
 * and closes it on its own.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.db.DBHelper;

import org.json.JSONObject;

public class OnlineHomeworkDAO {


	/**
	 * 功能描述：保存作业课件
	 */
	public void saveHomework(int userId, int classId, int workId,
			JSONObject workData){
		DBHelper dataDBHelper=DBHelper.getInstance(UIUtils.getmContext());
		SQLiteDatabase sqLiteDatabase=dataDBHelper.openDataBase();

		sqLiteDatabase.beginTransaction();
		try {
			ContentValues mValues = new ContentValues();
			mValues.put("nUserId", userId);
			mValues.put("nClassId", classId);
			mValues.put("nWorkId", workId);
			mValues.put("cWorkData",workData.toString());
			// Insert or replace: a row that clashes with a unique or primary key on the table is
			// replaced. If this throws, setTransactionSuccessful is skipped, so endTransaction
			// rolls the insert back.
			sqLiteDatabase.replaceOrThrow("tiyw_homework", "cWorkData", mValues);
			sqLiteDatabase.setTransactionSuccessful();
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(sqLiteDatabase!=null){
				sqLiteDatabase.endTransaction();
			}
			if(dataDBHelper!=null){
				dataDBHelper.closeDataBase();
			}
		}
	}

	/**
	 * 功能描述：取得作业课件
	 */
	public JSONObject getHomework(int userId, int classId, int workId) {
		JSONObject jsonObject=null;
		DBHelper dataDBHelper=null;
		SQLiteDatabase sqLiteDatabase=null;
		Cursor cursor=null;
		try {
			dataDBHelper=DBHelper.getInstance(UIUtils.getmContext());
			sqLiteDatabase=dataDBHelper.openDataBase();
			sqLiteDatabase.beginTransaction();
			String sql = "nUserId = ? and nClassId = ? and nWorkId = ?";
			String[] bindArgs = { "" + userId, "" + classId, "" + workId };
			cursor = sqLiteDatabase.query("tiyw_homework", null, sql,bindArgs, null, null, null);
			// When several rows match, each is parsed in turn and the last one wins. With no
			// match, or a parse failure on the first row, null is returned.
			while (cursor.moveToNext()) {
				jsonObject = new JSONObject(cursor.getString(cursor.getColumnIndex("cWorkData")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
			if(sqLiteDatabase!=null){
				sqLiteDatabase.endTransaction();
			}
			if(dataDBHelper!=null){
				dataDBHelper.closeDataBase();
			}
		}
		return jsonObject;
	}

}
