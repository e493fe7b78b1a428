/*
 * Caches a user's course gate records in the CoursePassGate table and tags each row with the user
 * id read from SPTool key "idUserNo", which defaults to 0. insertCourses feeds a list through
 * insertCoursePass one record at a time. queryCoursePassed reads back the current user's rows, and
 * updataCoursePass rewrites the purchase flag, score, rate and credit for one of that user's
 * gates. Each method gets the DBHelper from UIUtils.getmContext() and wraps its work in its own
 * transaction. Any exception is printed and swallowed, not passed to the caller.
 */
package garrirex.etcom.com.garrirex.module.DAO;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import garrirex.etcom.com.garrirex.bean.CoursesPassedgateBean;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.db.DBHelper;
import garrirex.etcom.com.garrirex.module.db.DBcolumns;

import java.util.ArrayList;
import java.util.List;

public class CoursePassGateDao {
    /**
     * @Description: 将列表中的课程信息存入数据库
     */
    public static void insertCourses(List<CoursesPassedgateBean> mPassedgateBenen) {
        // A null list does nothing. Each element gets its own transaction and open/close cycle, so
        // a failure on one record does not undo the records already inserted.
        if (mPassedgateBenen != null) {
            for (CoursesPassedgateBean cp : mPassedgateBenen) {
                insertCoursePass(cp);
            }
        }
    }

    /**
     * @param mPassedgateBean
     * @Description: 数据库中插入单个课程数据
     */
    public static void insertCoursePass(CoursesPassedgateBean mPassedgateBean) {
        DBHelper helper = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase db = helper.openDataBase();
        db.beginTransaction();
        try {
            ContentValues mValues = new ContentValues();
            // The row is assigned to whichever user id is stored in preferences at call time, not
            // to any id inside the bean.
            mValues.put("user_id", SPTool.getInt("idUserNo", 0));
            mValues.put("isBuy", mPassedgateBean.getIsBuy());
            mValues.put("rrate", mPassedgateBean.getRrate());
            mValues.put("diff", mPassedgateBean.getDiff());
            mValues.put("subSum", mPassedgateBean.getSubSum());
            mValues.put("needCredit", mPassedgateBean.getNeedCredit());
            mValues.put("score", mPassedgateBean.getScore());
            mValues.put("gtName", mPassedgateBean.getGtName());
            mValues.put("maxCredit", mPassedgateBean.getMaxCredit());
            mValues.put(DBcolumns.GTID, mPassedgateBean.getGtId());
            mValues.put("time", mPassedgateBean.getTime());
            mValues.put(DBcolumns.CREDIT, mPassedgateBean.getCredit());
            mValues.put("submitStatus", mPassedgateBean.getSubmitStatus());
            mValues.put("seq", mPassedgateBean.getSeq());
            // replaceOrThrow removes any row that clashes on a unique or primary key before
            // inserting, if the table declares one. The "user_id" argument only names the column
            // used if the values were empty.
            db.replaceOrThrow("CoursePassGate", "user_id", mValues);
            // If replaceOrThrow throws, this line is skipped, so endTransaction rolls the insert
            // back and the caller gets nothing beyond the stack trace.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        helper.closeDataBase();
    }

    /**
     * @Description: 数据库查询课程列表
     */
    public static List<CoursesPassedgateBean> queryCoursePassed() {
        // Stays null, not empty, when the user has no rows or the query fails, so callers must
        // check for null.
        List<CoursesPassedgateBean> mPassedgateBeen = null;
        DBHelper helper = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase db = helper.openDataBase();
        db.beginTransaction();
        Cursor query = null;
        try {
            String selection = "user_id= ?";
            // The id is turned into a String because selection arguments are bound as strings.
            // With no stored id it is "0", which selects the rows saved while no user id was set.
            String[] selectionArgs = new String[]{SPTool.getInt("idUserNo", 0) + ""};
            query = db.query("CoursePassGate", null, selection, selectionArgs, null, null, null);
            while (query.moveToNext()) {
                CoursesPassedgateBean mCoursesPass = new CoursesPassedgateBean();
                mCoursesPass.setIsBuy(query.getInt(query.getColumnIndex("isBuy")));
                mCoursesPass.setRrate(query.getInt(query.getColumnIndex("rrate")));
                mCoursesPass.setDiff(query.getInt(query.getColumnIndex("diff")));
                mCoursesPass.setSubSum(query.getInt(query.getColumnIndex("subSum")));
                mCoursesPass.setNeedCredit(query.getInt(query.getColumnIndex("needCredit")));
                mCoursesPass.setScore(query.getString(query.getColumnIndex("score")));
                mCoursesPass.setGtName(query.getString(query.getColumnIndex("gtName")));
                mCoursesPass.setMaxCredit(query.getInt(query.getColumnIndex("maxCredit")));
                mCoursesPass.setGtId(query.getInt(query.getColumnIndex(DBcolumns.GTID)));
                mCoursesPass.setTime(query.getString(query.getColumnIndex("time")));
                mCoursesPass.setCredit(query.getInt(query.getColumnIndex(DBcolumns.CREDIT)));
                mCoursesPass.setSubmitStatus(query.getInt(query.getColumnIndex("submitStatus")));
                mCoursesPass.setSeq(query.getInt(query.getColumnIndex("seq")));
                if (mPassedgateBeen == null) {
                    mPassedgateBeen = new ArrayList<CoursesPassedgateBean>();
                }
                mPassedgateBeen.add(mCoursesPass);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
            db.endTransaction();
        }


        return mPassedgateBeen;
    }

    /**
     * @Description: 更新数据库
     */
    public static void updataCoursePass(int flag, String score, int rrate, int credit, int gtId) {
        DBHelper helper = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase db = helper.openDataBase();
        db.beginTransaction();
        try {
            ContentValues mValuse = new ContentValues();
            mValuse.put("isBuy", flag);
            mValuse.put("score", score);
            mValuse.put("rrate", rrate);

            mValuse.put(DBcolumns.CREDIT, credit);
            // Matching both the user and the gate id means only the current user's row for gtId
            // changes. Columns such as diff, seq and time keep their values, and nothing is
            // inserted when no row matches.
            String whereClause = "user_id= ? and " + DBcolumns.GTID + "= ?";
            String[] whereArgs = new String[]{SPTool.getInt("idUserNo", 0) + "", gtId + ""};
            db.update("CoursePassGate", mValuse, whereClause, whereArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        helper.closeDataBase();
    }

}
