/*
 * Stores and reads two kinds of messages in a local SQLite database: course messages in courseMsg
 * and chat messages in table_msg. Every method is static and asks the DBHelper singleton for the
 * database, runs its query, and calls closeDataBase before it returns. Course messages belong to
 * the current user, whose id is read from SPTool under "idUserNo". Chat rows are identified and
 * ordered by msg_id, and insert uses that order to report the new row's id. Some methods wrap
 * their work in a transaction that catches and prints exceptions; the others let exceptions reach
 * the caller.
 */
package garrirex.etcom.com.garrirex.module.DAO;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import garrirex.etcom.com.garrirex.bean.CourseMsg;
import garrirex.etcom.com.garrirex.bean.Msg;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Function：课程消息与聊天消息的数据库操作
 */

public class MsgDAO {

    /* 添加消息列表 */
    public static void insertCourseMsg(CourseMsg msg) {
        // DBHelper hands out one shared instance. Each openDataBase here is matched by a
        // closeDataBase in the finally block, so the database is released on both the success path
        // and the failure path.
        DBHelper db = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase mSQLiteDatabase = db.openDataBase();

        try {
            // The write is committed only if setTransactionSuccessful is reached. If an exception
            // is thrown first, endTransaction rolls the row back.
            mSQLiteDatabase.beginTransaction();
            ContentValues mValues = new ContentValues();
            // Ties the row to the logged-in account by reading the "idUserNo" preference, or 0 if
            // it was never stored. qryCourseMsg filters on the same value, so each account sees
            // only its own rows.
            mValues.put("user_id", SPTool.getInt("idUserNo", 0));
            mValues.put("msgid", msg.getMsgid());
            mValues.put("type", msg.getType());
            mValues.put("idx", msg.getIdx());
            mValues.put("content", msg.getContent());
            mValues.put("time", msg.getTime());

            // With REPLACE semantics, a row that conflicts with an existing one on a unique or
            // primary key is overwritten rather than added again. A constraint error throws here
            // and is caught below, so the transaction is never marked successful.
            mSQLiteDatabase.replaceOrThrow("courseMsg", null, mValues);
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Calling endTransaction on a closed database would throw inside finally. The isOpen
            // check prevents that, and closeDataBase still runs afterwards.
            if (mSQLiteDatabase.isOpen()) {
                mSQLiteDatabase.endTransaction();
            }
            db.closeDataBase();
        }
    }

    /* 查询消息列表 */
    public static List<CourseMsg> qryCourseMsg() {
        // The list is created only when the first row arrives. The caller gets null, not an empty
        // list, when the user has no course messages or when the query throws.
        List<CourseMsg> result = null;
        DBHelper db = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase mSQLiteDatabase = db.openDataBase();

        try {
            // This transaction only surrounds a read. It is marked successful after the cursor has
            // been read and closed.
            mSQLiteDatabase.beginTransaction();
            String sql = "SELECT * FROM courseMsg where user_id=? ;";
            // The numeric user id is bound as text; for example, 42 becomes "42".
            String[] bindValues = {SPTool.getInt("idUserNo", 0) + ""};
            Cursor mCursor = mSQLiteDatabase.rawQuery(sql, bindValues);
            while (mCursor.moveToNext()) {
                CourseMsg msg = new CourseMsg();
                msg.setContent(mCursor.getString(mCursor.getColumnIndex("content")));
                msg.setMsgid(mCursor.getString(mCursor.getColumnIndex("msgid")));
                msg.setType(mCursor.getInt(mCursor.getColumnIndex("type")));
                msg.setIdx(mCursor.getInt(mCursor.getColumnIndex("idx")));
                msg.setTime(mCursor.getString(mCursor.getColumnIndex("time")));
                if (result == null) {
                    result = new ArrayList<CourseMsg>();
                }
                result.add(msg);
            }
            mCursor.close();
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mSQLiteDatabase.isOpen()) {
                mSQLiteDatabase.endTransaction();
            }
            db.closeDataBase();
        }
        return result;
    }


    /* 添加消息 */
    public static int insert(Msg msg) {
        // Opens the database for a single insert into table_msg. The new id is not taken from
        // insert's return value; it is read back afterwards through queryTheLastMsgId.
        DBHelper db = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase mSQLiteDatabase = db.openDataBase();

        try {
            mSQLiteDatabase.beginTransaction();
            ContentValues mValues = new ContentValues();
            mValues.put("msg_from", msg.getFromUser());
            mValues.put("msg_to", msg.getToUser());
            mValues.put("msg_type", msg.getType());
            mValues.put("msg_content", msg.getContent());
            mValues.put("msg_iscoming", msg.getIsComing());
            mValues.put("msg_date", msg.getDate());
            mValues.put("msg_isreaded", msg.getIsReaded());
            mValues.put("msg_imgpath", msg.getImgPath());
            mValues.put("msg_nickname", msg.getNickName());
            mValues.put("msg_bak1", msg.getBak1());
            mValues.put("msg_bak2", msg.getBak2());
            mValues.put("msg_bak3", msg.getBak3());
            mValues.put("msg_bak4", msg.getBak4());
            mValues.put("msg_bak5", msg.getBak5());
            mValues.put("msg_bak6", msg.getBak6());
            // SQLiteDatabase.insert signals a rejected row by returning -1 instead of throwing.
            // Either way, execution continues to setTransactionSuccessful.
            mSQLiteDatabase.insert("table_msg", null, mValues);
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mSQLiteDatabase.isOpen()) {
                mSQLiteDatabase.endTransaction();
            }
            db.closeDataBase();
        }

        // Runs after the database has been closed and opens it again. It returns the largest
        // msg_id in the table. After a successful insert, that is normally the new row; if nothing
        // was written, it is the previous largest id, or -1 when the table is empty.
        return queryTheLastMsgId();

    }

    // 删除指定id的聊天
    public static long deleteMsgById(int msgid) {
        DBHelper db = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase mSQLiteDatabase = db.openDataBase();
        // Returns the number of rows removed, which is 0 when no row has that msg_id. No try block
        // or transaction is used, so an exception from delete reaches the caller.
        long result = mSQLiteDatabase.delete("table_msg", "msg_id = ?",
                new String[]{msgid + ""});
        db.closeDataBase();
        return result;
    }

    /**
     * 查询消息列表
     *
     * @param fromUser 用户名
     * @param userName 好友
     * @param page     偏移量
     */
    public static ArrayList<Msg> queryMsg(String fromUser, String userName, int page) {
        ArrayList<Msg> msgs = new ArrayList<Msg>();
        DBHelper db = DBHelper.getInstance(UIUtils.getmContext());
        // The first placeholder is a row offset, not a page number, and the second fixes the batch
        // size at 15. For example, page = 30 skips the 30 newest matching rows and returns the
        // next 15.
        String sql = "select * from table_msg"
                + " where msg_from=? and msg_to=? order by msg_id desc limit ?,?";
        // Only messages stored with msg_from = fromUser and msg_to = userName are matched. Rows
        // stored the other way round are not included.
        String[] bindValues = new String[]{fromUser, userName,
                String.valueOf(page), "15"};
        SQLiteDatabase mSQLiteDatabase = db.openDataBase();
        Cursor cursor = mSQLiteDatabase.rawQuery(sql, bindValues);
        while (cursor.moveToNext()) {
            Msg msg = new Msg();
            msg.setMsgId(cursor.getInt(cursor.getColumnIndex("msg_id")));
            msg.setFromUser(cursor.getString(cursor.getColumnIndex("msg_from")));
            msg.setToUser(cursor.getString(cursor.getColumnIndex("msg_to")));
            msg.setType(cursor.getString(cursor.getColumnIndex("msg_type")));
            msg.setContent(cursor.getString(cursor.getColumnIndex("msg_content")));
            msg.setIsComing(cursor.getInt(cursor.getColumnIndex("msg_iscoming")));
            msg.setDate(cursor.getLong(cursor.getColumnIndex("msg_date")));
            msg.setIsReaded(cursor.getString(cursor.getColumnIndex("msg_isreaded")));
            msg.setImgPath(cursor.getString(cursor.getColumnIndex("msg_imgpath")));
            msg.setNickName(cursor.getString(cursor.getColumnIndex("msg_nickname")));
            msg.setBak1(cursor.getString(cursor.getColumnIndex("msg_bak1")));
            msg.setBak2(cursor.getString(cursor.getColumnIndex("msg_bak2")));
            msg.setBak3(cursor.getString(cursor.getColumnIndex("msg_bak3")));
            msg.setBak4(cursor.getString(cursor.getColumnIndex("msg_bak4")));
            msg.setBak5(cursor.getString(cursor.getColumnIndex("msg_bak5")));
            msg.setBak6(cursor.getString(cursor.getColumnIndex("msg_bak6")));
            // The query returns newest first, and adding each row at index 0 reverses that order.
            // If rows arrive with ids 50, 49, 48, the list ends up as [48, 49, 50], oldest first,
            // ready to display.
            msgs.add(0, msg);
        }
        cursor.close();
        db.closeDataBase();
        // Returns an empty list, never null, when no rows match.
        return msgs;
    }

    /**
     * 查询最后一条消息
     */
    public static Msg queryTheLastMsg() {
        Msg msg = null;
        DBHelper db = DBHelper.getInstance(UIUtils.getmContext());
        // Takes the row with the highest msg_id across all conversations. Because of limit 1, the
        // loop runs at most once, and msg stays null when the table is empty.
        String sql = "select * from table_msg order by msg_id desc limit 1";
        String[] bindValues = new String[]{};
        SQLiteDatabase mSQLiteDatabase = db.openDataBase();
        Cursor cursor = mSQLiteDatabase.rawQuery(sql, bindValues);
        while (cursor.moveToNext()) {
            msg = new Msg();
            msg.setMsgId(cursor.getInt(cursor.getColumnIndex("msg_id")));
            msg.setFromUser(cursor.getString(cursor.getColumnIndex("msg_from")));
            msg.setToUser(cursor.getString(cursor.getColumnIndex("msg_to")));
            msg.setType(cursor.getString(cursor.getColumnIndex("msg_type")));
            msg.setContent(cursor.getString(cursor.getColumnIndex("msg_content")));
            msg.setIsComing(cursor.getInt(cursor.getColumnIndex("msg_iscoming")));
            msg.setDate(cursor.getLong(cursor.getColumnIndex("msg_date")));
            msg.setIsReaded(cursor.getString(cursor.getColumnIndex("msg_isreaded")));
            msg.setImgPath(cursor.getString(cursor.getColumnIndex("msg_imgpath")));
            msg.setNickName(cursor.getString(cursor.getColumnIndex("msg_nickname")));
            msg.setBak1(cursor.getString(cursor.getColumnIndex("msg_bak1")));
            msg.setBak2(cursor.getString(cursor.getColumnIndex("msg_bak2")));
            msg.setBak3(cursor.getString(cursor.getColumnIndex("msg_bak3")));
            msg.setBak4(cursor.getString(cursor.getColumnIndex("msg_bak4")));
            msg.setBak5(cursor.getString(cursor.getColumnIndex("msg_bak5")));
            msg.setBak6(cursor.getString(cursor.getColumnIndex("msg_bak6")));
        }
        cursor.close();
        db.closeDataBase();
        return msg;
    }

    /* 查询最后一条消息的id，没有消息时返回-1 */
    public static int queryTheLastMsgId() {
        DBHelper db = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase mSQLiteDatabase = db.openDataBase();
        // The starting value 0 is what the caller gets if beginTransaction or rawQuery throws,
        // since result is set to -1 only after the query has run.
        int result = 0;

        try {
            mSQLiteDatabase.beginTransaction();

            String sql = "select msg_id from table_msg order by msg_id desc limit 1";
            String[] bindValues = new String[]{};
            Cursor cursor = mSQLiteDatabase.rawQuery(sql, bindValues);
            // If the cursor has no rows, -1 is left as the result and returned for an empty table.
            // Otherwise the single row's msg_id replaces it.
            result = -1;
            while (cursor.moveToNext()) {
                result = cursor.getInt(cursor.getColumnIndex("msg_id"));
            }
            cursor.close();

            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mSQLiteDatabase.isOpen()) {
                mSQLiteDatabase.endTransaction();
            }
            db.closeDataBase();
        }

        return result;

    }

    /**
     * 查询未读消息列表
     *
     */
    public static List<Msg> getNewMessage() {
        List<Msg> msgs = new ArrayList<Msg>();
        DBHelper db = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase mSQLiteDatabase = db.openDataBase();
        String sql;
        // If the database is not open, the query and closeDataBase are both skipped and an empty
        // list is returned.
        if (mSQLiteDatabase.isOpen()) {
            // Matches every row whose msg_isreaded equals '1', whatever its sender or receiver.
            // The value is written as a text literal here, while getNewMessageCount compares
            // against the number 1.
            sql = "select * from table_msg"
                    + " where msg_isreaded='1';";
            Cursor cursor = mSQLiteDatabase.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                Msg msg = new Msg();
                msg.setMsgId(cursor.getInt(cursor.getColumnIndex("msg_id")));
                msg.setFromUser(cursor.getString(cursor.getColumnIndex("msg_from")));
                msg.setToUser(cursor.getString(cursor.getColumnIndex("msg_to")));
                msg.setType(cursor.getString(cursor.getColumnIndex("msg_type")));
                msg.setContent(cursor.getString(cursor.getColumnIndex("msg_content")));
                msg.setIsComing(cursor.getInt(cursor.getColumnIndex("msg_iscoming")));
                msg.setDate(cursor.getLong(cursor.getColumnIndex("msg_date")));
                msg.setIsReaded(cursor.getString(cursor.getColumnIndex("msg_isreaded")));
                msg.setImgPath(cursor.getString(cursor.getColumnIndex("msg_imgpath")));
                msg.setNickName(cursor.getString(cursor.getColumnIndex("msg_nickname")));
                msg.setBak1(cursor.getString(cursor.getColumnIndex("msg_bak1")));
                msg.setBak2(cursor.getString(cursor.getColumnIndex("msg_bak2")));
                msg.setBak3(cursor.getString(cursor.getColumnIndex("msg_bak3")));
                msg.setBak4(cursor.getString(cursor.getColumnIndex("msg_bak4")));
                msg.setBak5(cursor.getString(cursor.getColumnIndex("msg_bak5")));
                msg.setBak6(cursor.getString(cursor.getColumnIndex("msg_bak6")));
                msgs.add(msg);
            }
            cursor.close();
            db.closeDataBase();
        }
        return msgs;
    }

    public static boolean isHasNewMessage() {
        // Builds a full Msg object for every matching row just to test whether the list is empty.
        List<Msg> newMsgs = getNewMessage();
        if (newMsgs.size() > 0)
            return true;
        return false;
    }

    /**
     * 查询两人之间的最后一条消息
     *
     */
    public static Msg getTheLastMsg(String userId, String user) {
        Msg msg = null;
        DBHelper db = DBHelper.getInstance(UIUtils.getmContext());
        // Matches only rows from userId to user, newest msg_id first, and returns null when there
        // are none.
        String sql = "select * from table_msg where msg_from=? and msg_to=? order by msg_id desc limit 1";
        // String.valueOf on a null String yields the text "null". A null argument is therefore
        // bound as that word, so it matches only rows literally storing "null" and does not cause
        // a bind error.
        String[] bindValues = new String[]{String.valueOf(userId), String.valueOf(user)};
        SQLiteDatabase mSQLiteDatabase = db.openDataBase();
        Cursor cursor = mSQLiteDatabase.rawQuery(sql, bindValues);
        while (cursor.moveToNext()) {
            msg = new Msg();
            msg.setMsgId(cursor.getInt(cursor.getColumnIndex("msg_id")));
            msg.setFromUser(cursor.getString(cursor.getColumnIndex("msg_from")));
            msg.setToUser(cursor.getString(cursor.getColumnIndex("msg_to")));
            msg.setType(cursor.getString(cursor.getColumnIndex("msg_type")));
            msg.setContent(cursor.getString(cursor.getColumnIndex("msg_content")));
            msg.setIsComing(cursor.getInt(cursor.getColumnIndex("msg_iscoming")));
            msg.setDate(cursor.getLong(cursor.getColumnIndex("msg_date")));
            msg.setIsReaded(cursor.getString(cursor.getColumnIndex("msg_isreaded")));
            msg.setImgPath(cursor.getString(cursor.getColumnIndex("msg_imgpath")));
            msg.setNickName(cursor.getString(cursor.getColumnIndex("msg_nickname")));
            msg.setBak1(cursor.getString(cursor.getColumnIndex("msg_bak1")));
            msg.setBak2(cursor.getString(cursor.getColumnIndex("msg_bak2")));
            msg.setBak3(cursor.getString(cursor.getColumnIndex("msg_bak3")));
            msg.setBak4(cursor.getString(cursor.getColumnIndex("msg_bak4")));
            msg.setBak5(cursor.getString(cursor.getColumnIndex("msg_bak5")));
            msg.setBak6(cursor.getString(cursor.getColumnIndex("msg_bak6")));
        }
        cursor.close();
        db.closeDataBase();
        return msg;
    }


    /**
     * 查询未读消息数
     *
     */
    public static int getNewMessageCount(String fromUser, String toUser) {
        // The count is the size of a list of fully built Msg objects, so every matching row is
        // read and copied before it is counted.
        List<Msg> msgs = new ArrayList<Msg>();
        DBHelper db = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase mSQLiteDatabase = db.openDataBase();
        String sql;
        if (mSQLiteDatabase.isOpen()) {
            sql = "select * from table_msg"
                    + " where msg_from=? and msg_to=? and msg_isreaded = 1;";
            Cursor cursor = mSQLiteDatabase.rawQuery(sql,
                    new String[]{String.valueOf(fromUser), String.valueOf(toUser)});
            while (cursor.moveToNext()) {
                Msg msg = new Msg();
                msg.setMsgId(cursor.getInt(cursor.getColumnIndex("msg_id")));
                msg.setFromUser(cursor.getString(cursor.getColumnIndex("msg_from")));
                msg.setToUser(cursor.getString(cursor.getColumnIndex("msg_to")));
                msg.setType(cursor.getString(cursor.getColumnIndex("msg_type")));
                msg.setContent(cursor.getString(cursor.getColumnIndex("msg_content")));
                msg.setIsComing(cursor.getInt(cursor.getColumnIndex("msg_iscoming")));
                msg.setDate(cursor.getLong(cursor.getColumnIndex("msg_date")));
                msg.setIsReaded(cursor.getString(cursor.getColumnIndex("msg_isreaded")));
                msg.setImgPath(cursor.getString(cursor.getColumnIndex("msg_imgpath")));
                msg.setNickName(cursor.getString(cursor.getColumnIndex("msg_nickname")));
                msg.setBak1(cursor.getString(cursor.getColumnIndex("msg_bak1")));
                msg.setBak2(cursor.getString(cursor.getColumnIndex("msg_bak2")));
                msg.setBak3(cursor.getString(cursor.getColumnIndex("msg_bak3")));
                msg.setBak4(cursor.getString(cursor.getColumnIndex("msg_bak4")));
                msg.setBak5(cursor.getString(cursor.getColumnIndex("msg_bak5")));
                msg.setBak6(cursor.getString(cursor.getColumnIndex("msg_bak6")));
                msgs.add(msg);
            }
            cursor.close();
            db.closeDataBase();
        }
        return msgs.size();
    }

    /**
     * 获取与某个人的聊天记录
     *
     */
    public static List<Msg> getMessagebyFromUser(String fromuser, String touser) {
        List<Msg> msgs = new ArrayList<Msg>();
        DBHelper db = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase mSQLiteDatabase = db.openDataBase();
        String sql;
        if (mSQLiteDatabase.isOpen()) {
            // Without an ORDER BY, the rows come back in whatever order SQLite scans them, and
            // only the fromuser to touser direction is included.
            sql = "select * from table_msg where msg_from=? and msg_to=?;";
            Cursor cursor = mSQLiteDatabase.rawQuery(sql,
                    new String[]{String.valueOf(fromuser), String.valueOf(touser)});
            while (cursor.moveToNext()) {
                Msg msg = new Msg();
                msg.setMsgId(cursor.getInt(cursor.getColumnIndex("msg_id")));
                msg.setFromUser(cursor.getString(cursor.getColumnIndex("msg_from")));
                msg.setToUser(cursor.getString(cursor.getColumnIndex("msg_to")));
                msg.setType(cursor.getString(cursor.getColumnIndex("msg_type")));
                msg.setContent(cursor.getString(cursor.getColumnIndex("msg_content")));
                msg.setIsComing(cursor.getInt(cursor.getColumnIndex("msg_iscoming")));
                msg.setDate(cursor.getLong(cursor.getColumnIndex("msg_date")));
                msg.setIsReaded(cursor.getString(cursor.getColumnIndex("msg_isreaded")));
                msg.setImgPath(cursor.getString(cursor.getColumnIndex("msg_imgpath")));
                msg.setNickName(cursor.getString(cursor.getColumnIndex("msg_nickname")));
                msg.setBak1(cursor.getString(cursor.getColumnIndex("msg_bak1")));
                msg.setBak2(cursor.getString(cursor.getColumnIndex("msg_bak2")));
                msg.setBak3(cursor.getString(cursor.getColumnIndex("msg_bak3")));
                msg.setBak4(cursor.getString(cursor.getColumnIndex("msg_bak4")));
                msg.setBak5(cursor.getString(cursor.getColumnIndex("msg_bak5")));
                msg.setBak6(cursor.getString(cursor.getColumnIndex("msg_bak6")));
                msgs.add(msg);
            }
            cursor.close();
            db.closeDataBase();
        }
        return msgs;
    }

    /**
     * 更新某人消息的图片路径
     */
    public static void updateImgePathByFromUser(String formuser, String imgePath) {
        DBHelper db = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase mSQLiteDatabase = db.openDataBase();
        String sql;
        if (mSQLiteDatabase.isOpen()) {
            // Changes the image path only on rows from this sender that have msg_iscoming = 0.
            // Both values are bound as parameters rather than written into the SQL text.
            sql = "update table_msg set msg_imgpath=? where msg_from=? and msg_iscoming = 0;";
            mSQLiteDatabase.execSQL(sql, new Object[]{String.valueOf(imgePath), String.valueOf(formuser)});
            db.closeDataBase();
        }
    }

    /**
     * 更新某人消息的已读状态
     *
     */
    public static void updateReadedByFromUser(String formuser, int isReaded) {
        DBHelper db = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase mSQLiteDatabase = db.openDataBase();
        String sql;
        if (mSQLiteDatabase.isOpen()) {
            // isReaded is an int, so concatenating it inserts only a number; for example, 0
            // produces "msg_isreaded= 0". The sender is still bound. Only rows with msg_iscoming =
            // 0 from that sender change.
            sql = "update table_msg set msg_isreaded= " + isReaded + " where msg_from=? and msg_iscoming = 0;";
            mSQLiteDatabase.execSQL(sql, new Object[]{String.valueOf(formuser)});
            db.closeDataBase();
        }
    }

    /* 删除表中所有消息记录 */
    public static void deleteTableData() {
        DBHelper db = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase mSQLiteDatabase = db.openDataBase();
        // A null where clause deletes every row in table_msg. The courseMsg table is left
        // untouched, and the return count is ignored.
        mSQLiteDatabase.delete("table_msg", null, null);
        db.closeDataBase();
    }
}
