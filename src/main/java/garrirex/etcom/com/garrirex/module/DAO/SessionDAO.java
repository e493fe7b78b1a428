package garrirex.etcom.com.garrirex.module.DAO;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import garrirex.etcom.com.garrirex.bean.Session;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class SessionDAO {

	/**
	 * True when at least one session row has this session_from and session_to.
	 */
	public static boolean isContent(String from, String to) {
		boolean result = false;
		DBHelper instance = DBHelper.getInstance(UIUtils.getmContext());
		SQLiteDatabase db = instance.openDataBase();
		String[] columns = new String[] {
			"*"
		};
		String selection = "session_from = ? and session_to = ?";
		String[] selectionArgs = new String[] {
			from,
			to
		};
		Cursor cursor = db.query("table_session", columns,
				selection, selectionArgs, null, null, null);
		while (cursor.moveToNext()) {
			result = true;
		}
		cursor.close();
		instance.closeDataBase();
		return result;

	}

	/**
	 * 插入会话列表数据
	 * 
	 * @param session
	 * @return
	 */
	public static long insertSession(Session session) {
		//房间号和user_id相等，过滤
		if (session.getTo().equals(session.getFrom())) {
			// A session whose target equals its sender is not stored, and 0 is returned in place
			// of a row id. getTo() must not be null.
			return 0;
		}
		ContentValues values = new ContentValues();
		values.put("session_from", session.getFrom());
		values.put("session_time", session.getTime());
		values.put("session_content", session.getContent());
		values.put("session_to", session.getTo());
		values.put("session_type", session.getType());
		values.put("session_imgpath", session.getImgPath());
		values.put("session_isdispose", session.getIsdispose());
		values.put("session_nickname",session.getNickName());
		DBHelper instance = DBHelper.getInstance(UIUtils.getmContext());
		SQLiteDatabase db = instance.openDataBase();
		// Row id of the new session, or -1 if the insert fails.
		long id = db.insert("table_session", null, values);
		instance.closeDataBase();
		return id;
	}

	/**
	 * 通过房间号、user_id找到相应的sesssion 更新
	 * 
	 * @param session
	 * @return
	 */
	public static long updateSession(Session session) {
		// Only type, time, content and nickname change; imgpath and isdispose keep their stored
		// values. Returns the number of matched rows.
		ContentValues values = new ContentValues();
		values.put("session_type", session.getType());
		values.put("session_time", session.getTime());
		values.put("session_content", session.getContent());
		values.put("session_nickname",session.getNickName());
		DBHelper instance = DBHelper.getInstance(UIUtils.getmContext());
		SQLiteDatabase db = instance.openDataBase();
		long update = db.update("table_session", values,
				"session_from = ? and session_to = ?", new String[] {
						session.getFrom(), session.getTo() });
		instance.closeDataBase();
		return update;
	}

	/**
	 * 查询通过目标对象获取会话列表所有信息
	 * 
	 * @return
	 */
	public static List<Session> queryAllSessions(String user_id) {
		List<Session> sessions = new ArrayList<Session>();
		DBHelper instance = DBHelper.getInstance(UIUtils.getmContext());
		SQLiteDatabase db = instance.openDataBase();
		// The ordering travels inside the selection text, so sessions come back with the latest
		// session_time first.
		String selection = "session_to = ? order by session_time desc";
		String[] sellectionArgs = { user_id };
		String[] columns = new String[] {
			"*"
		};
		// 查询所有session
		Cursor cursor = db.query("table_session", columns,
				selection, sellectionArgs,    null, null, null);

		while (cursor.moveToNext()) {
			Session session = new Session();
			String id = "" + cursor.getInt(cursor.getColumnIndex("session_id"));// 获取主键id
			String from = cursor.getString(cursor
					.getColumnIndex("session_from"));// 获取发送者
			String time = cursor.getString(cursor
					.getColumnIndex("session_time"));// 获取发送时间
			String content = cursor.getString(cursor
					.getColumnIndex("session_content"));// 获取内容
			String type = cursor.getString(cursor
					.getColumnIndex("session_type"));// 获取类型
			String to = cursor.getString(cursor
					.getColumnIndex("session_to"));// 目标用户或群号
			String isdispose = cursor.getString(cursor
					.getColumnIndex("session_isdispose"));// 是否展示
			String imgpath = cursor.getString(cursor
					.getColumnIndex("session_imgpath"));// 展示头像路径
			
			String nickname=cursor.getString(cursor
					.getColumnIndex("session_nickname"));// 读取展示昵称
			
			
			// Unread count for this session: messages from the session's sender to user_id with
			// msg_isreaded = 0. Stays "0" if the count query gives no row.
			String countsrting = "0";
			Cursor countcursor = instance.openDataBase().rawQuery(
					"select count(*) from table_msg where msg_from = ? and msg_isreaded = 0 AND msg_to = ?",
					new String[] {
					from, user_id });
			if (countcursor.moveToFirst()) {
				int count = countcursor.getInt(0);
				countsrting = "" + count;
			}
			countcursor.close();
			// 给session设置属性
			session.setId(id);
			session.setNotReadCount(countsrting);
			session.setFrom(from);
			session.setTime(time);
			session.setContent(content);
			session.setTo(to);
			session.setType(type);
			session.setIsdispose(isdispose);
			session.setImgPath(imgpath);
			session.setNickName(nickname);
			sessions.add(session);
		}
		cursor.close();
		instance.closeDataBase();
		return sessions;

	}

}
