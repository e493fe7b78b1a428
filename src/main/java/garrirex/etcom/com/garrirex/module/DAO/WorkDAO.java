/*
 * Caches a user's classes, works and work packages in the local SQLite database and reads them
 * back as beans. Every method gets the shared DBHelper, opens the database and begins a
 * transaction. It commits only if no exception is thrown, ends the transaction, and then calls
 * closeDataBase. Rows are scoped to the user id stored under "idUserNo" in SPTool, which defaults
 * to 0. Work packages are also scoped to the exam id stored under Constants.EXAM_WORKID. Writes
 * and reads cascade: homework to works, packages to problems through ProblemDAO, and a work read
 * to its packages and their problems.
 */
package garrirex.etcom.com.garrirex.module.DAO;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import garrirex.etcom.com.garrirex.bean.ClasseBean;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.WorkBean;
import garrirex.etcom.com.garrirex.bean.WorkPackageBean;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.MySort;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.db.DBHelper;
import garrirex.etcom.com.garrirex.module.db.DBcolumns;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业对外访问的数据库操作类
 */
public class WorkDAO {
    /**
     * Writes each class row, then hands every work of that class to insertWork under the class's
     * id. Exceptions are printed and swallowed, so callers never learn of a failure; an empty list
     * just commits nothing.
     */
    public static void insertHomeWork(List<ClasseBean> mDatas) {
        // Read once before the loop, so every class row in this batch gets the same user id.
        int idUserNo = SPTool.getInt("idUserNo", 0);
        DBHelper dbHelper = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase mDatabase = null;
        try {
            mDatabase = dbHelper.openDataBase();
            mDatabase.beginTransaction();
            for (ClasseBean mData : mDatas) {
                ContentValues mValues = new ContentValues();
                mValues.put("classId", mData.getClassId());
                mValues.put("user_id", idUserNo);
                mValues.put(DBcolumns.CLASSE_CLASSNAME, mData.getClassName());
                mValues.put(DBcolumns.CLASSE_CLASSIMG, mData.getClassImg());
                // replaceOrThrow swaps out any row that clashes with a unique constraint of
                // table_class instead of failing; "user_id" is only the null-column hack used when
                // the values are empty.
                mDatabase.replaceOrThrow("table_class", "user_id", mValues);
                List<WorkBean> mWorks = mData.getWorks();
                for (WorkBean mWork : mWorks) {
                    // insertWork opens and commits its own transaction, begun while this one is
                    // still active.
                    insertWork(mWork, mWork.getWorkId(), mData.getClassId());
                }
            }
            // Skipped when anything above throws, so endTransaction then rolls back what this
            // transaction wrote.
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only ends the transaction if the database was actually opened; if openDataBase
            // threw, there is nothing to end.
            if (mDatabase != null && mDatabase.isOpen()) {
                mDatabase.endTransaction();
            }
        }
        dbHelper.closeDataBase();
    }


    /**
     * workId and classId come from the arguments, not from the bean, so a caller can file a work
     * under any class id.
     */
    public static void insertWork(WorkBean mData, int workId, int classId) {
        DBHelper mHelper = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase mDatabase = null;
        try {
            mDatabase = mHelper.openDataBase();
            mDatabase.beginTransaction();
            ContentValues mValues = new ContentValues();
            mValues.put("user_id", SPTool.getInt("idUserNo", 0));
            mValues.put("workId", workId);
            mValues.put("classId", classId);
            // Work rows are always saved with GTID 0, which matches the gtId of 0 that qryWork
            // later uses to load the work's packages.
            mValues.put(DBcolumns.GTID, 0);
            mValues.put(DBcolumns.WORK_ENDTIME, mData.getEndTime());
            mValues.put(DBcolumns.WORK_WORKNAME, mData.getWorkName());
            mValues.put(DBcolumns.CREDIT, mData.getCredit());
            mValues.put(DBcolumns.WORK_SUBCOUNT, mData.getSubCount());
            mValues.put(DBcolumns.WORK_SUBMIT, mData.getSubmit());
            mValues.put(DBcolumns.WORK_TOTALCOUNT, mData.getTotalCount());
            mValues.put(DBcolumns.WORK_IDTSTFILENO, mData.getIdTstFileNo());
            mValues.put(DBcolumns.WORK_STATUS, mData.getStatus());
            mValues.put(DBcolumns.WORK_OFFLINE_WORK,mData.getOfflineWork());
            // Replaces an existing row that clashes on a unique key, so repeated syncs of the same
            // work overwrite it rather than fail.
            mDatabase.replaceOrThrow(DBcolumns.TABLE_WORK, "workId", mValues);
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mDatabase != null && mDatabase.isOpen()) {
                mDatabase.endTransaction();
            }
        }
        mHelper.closeDataBase();
    }

    /**
     * Returns null when no row matches the current user, work and class, or when an exception is
     * swallowed. A read-only query still runs inside a transaction, like the other methods.
     */
    public static WorkBean qryWork(int workId, int classId) {
        WorkBean mWork = null;
        DBHelper mHelper = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase mDatabase = null;
        try {
            mDatabase = mHelper.openDataBase();
            mDatabase.beginTransaction();
            String selection = "user_id= ? and workId=? and classId=?";
            String[] selectionArgs = new String[]{"" + SPTool.getInt("idUserNo", 0), "" + workId,
                    "" + classId};
            Cursor mCursor = mDatabase.query(DBcolumns.TABLE_WORK, null, selection,
                    selectionArgs, null, null, null);
            // Each matching row overwrites the same bean, so with several matches the last row
            // read wins.
            while (mCursor.moveToNext()) {
                if (mWork == null) {
                    mWork = new WorkBean();
                }
                mWork.setEndTime(mCursor.getString(mCursor.getColumnIndex(DBcolumns.WORK_ENDTIME)));
                mWork.setWorkName(mCursor
                        .getString(mCursor.getColumnIndex(DBcolumns.WORK_WORKNAME)));
                mWork.setCredit(mCursor.getInt(mCursor
                        .getColumnIndex(DBcolumns.CREDIT)));
                mWork.setSubCount(mCursor.getInt(mCursor
                        .getColumnIndex(DBcolumns.WORK_SUBCOUNT)));
                mWork.setSubmit(mCursor.getInt(mCursor
                        .getColumnIndex(DBcolumns.WORK_SUBMIT)));
                mWork.setTotalCount(mCursor.getInt(mCursor
                        .getColumnIndex(DBcolumns.WORK_TOTALCOUNT)));
                mWork.setIdTstFileNo(mCursor.getInt(mCursor
                        .getColumnIndex(DBcolumns.WORK_IDTSTFILENO)));
                mWork.setStatus(mCursor.getInt(mCursor
                        .getColumnIndex(DBcolumns.WORK_STATUS)));
                mWork.setOfflineWork(mCursor.getInt(mCursor.getColumnIndex(DBcolumns.WORK_OFFLINE_WORK)));
                // The packages are queried once per matching row with gtId 0. The result may be
                // null when the work has no packages for the current exam id.
                List<WorkPackageBean> workPackages = qryWorkPackages(classId, workId, 0);
                mWork.setPkgs(workPackages);
            }
            // Not reached if a column read throws, in which case the cursor is left open.
            mCursor.close();
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mDatabase != null && mDatabase.isOpen()) {
                mDatabase.endTransaction();
            }
        }
        mHelper.closeDataBase();
        return mWork;
    }


    /**
     * Saves one package under the given class, work and gtId, then saves each of its subjects
     * through ProblemDAO with the package id and a final argument of 0.
     */
    public static void inserWorkPackage(WorkPackageBean workPackageBean, int classId, int workId,
                                        int gtId) {
        DBHelper helper = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase database = null;
        try {
            database = helper.openDataBase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("workId", workId);
            values.put("classId", classId);
            values.put("user_id", SPTool.getInt("idUserNo", 0));
            values.put(DBcolumns.PACKAGE_PKNAME, workPackageBean.getPkName());
            values.put(DBcolumns.PACKAGE_PKID, workPackageBean.getPkId());
            values.put(DBcolumns.PACKAGE_PKSEQ, workPackageBean.getPkSeq());
            // The exam id in effect at insert time is stored, and qryWorkPackages filters on the
            // current value. A package saved under another exam id is therefore not returned
            // later.
            values.put("exam_id", SPTool.getInt(Constants.EXAM_WORKID, 0));
            values.put(DBcolumns.GTID, gtId);
            // row is the row id returned by the replace. replaceOrThrow throws instead of
            // returning -1, so a failure skips the logging and the commit.
            long row = database.replaceOrThrow(DBcolumns.TABLE_WORK_PACKAGE, "workId", values);
            L.e("inserWorkPackage ==>", "添加WorkPackage成功 数量:" + row);
            List<SelectBean> subjects = workPackageBean.getSubjects();
            // A package with no subject list is stored without problems rather than failing.
            if (subjects != null) {
                for (int i = 0; i < subjects.size(); i++) {
                    ProblemDAO.insertProblem(subjects.get(i), workPackageBean.getPkId(), workId,
                            classId, gtId, 0);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null && database.isOpen()) {
                database.endTransaction();
            }
        }
        helper.closeDataBase();

    }

    /**
     * Deletes the current user's packages for the class, work and gtId, whatever their exam id,
     * then asks ProblemDAO to delete the problems for the same class, work and gtId.
     */
    public static void deleteWorkPackages(int classId, int workId, int gtId) {
        DBHelper helper = null;
        SQLiteDatabase database = null;
        try {
            helper = DBHelper.getInstance(UIUtils.getmContext());
            database = helper.openDataBase();
            database.beginTransaction();
            String[] args = new String[]{"" + classId, "" + workId, "" + gtId,
                    "" + SPTool.getInt("idUserNo", 0)};
            String where = "classId=? and workId=? and "
                    + DBcolumns.GTID + "=? and user_id=?";
            int num = database.delete(DBcolumns.TABLE_WORK_PACKAGE, where, args);
            // Zero matching rows is not an error; it only suppresses the log line.
            if (num > 0) {
                L.e("deleteWorkPackages ==>", "删除WorkPackage成功 数量:" + num);
            }
            ProblemDAO.deteteProblem(classId, workId, gtId);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null && database.isOpen()) {
                database.endTransaction();
            }
        }
        // helper stays null only if getInstance itself threw, and then there is nothing to close.
        if (helper != null) {
            helper.closeDataBase();
        }
    }

    /**
     * Returns null, not an empty list, when no package matches, so callers must check for null.
     * Each package is filled with its problems from ProblemDAO, looked up by the package's own
     * pkId.
     */
    public static List<WorkPackageBean> qryWorkPackages(int classId, int workId, int gtId) {
        List<WorkPackageBean> mWorkPackages = null;
        DBHelper helper = null;
        SQLiteDatabase database = null;
        try {
            helper = DBHelper.getInstance(UIUtils.getmContext());
            database = helper.openDataBase();
            database.beginTransaction();
            // All five conditions must match, so a package saved with a different gtId or exam id
            // is invisible to this query.
            String where = "classId=? and workId=? and user_id=? and " + DBcolumns.GTID
                    + "=? and exam_id=?";
            String[] args = new String[]{"" + classId, "" + workId,
                    "" + SPTool.getInt("idUserNo", 0), "" + gtId,
                    "" + SPTool.getInt(Constants.EXAM_WORKID, 0)};
            Cursor cursor = database.query(DBcolumns.TABLE_WORK_PACKAGE, null, where, args,
                    null, null, null);
            while (cursor.moveToNext()) {
                WorkPackageBean mWorkPackage = new WorkPackageBean();
                mWorkPackage.setPkName(cursor.getString(cursor
                        .getColumnIndex(DBcolumns.PACKAGE_PKNAME)));
                mWorkPackage.setBranchNo(cursor.getInt(cursor.getColumnIndex("branchNo")));
                mWorkPackage.setPkId(cursor.getInt(cursor.getColumnIndex(DBcolumns.PACKAGE_PKID)));
                mWorkPackage
                        .setPkSeq(cursor.getInt(cursor.getColumnIndex(DBcolumns.PACKAGE_PKSEQ)));
                ArrayList<SelectBean> problems = ProblemDAO.queryProblem(classId, workId,
                        mWorkPackage.getPkId(), gtId);
                // Problems are ordered by their outlineSeq field in ascending order before being
                // attached, so subjects come back in outline order regardless of insert order.
                MySort.sortList(problems, "outlineSeq", "ASC");
                mWorkPackage.setSubjects(problems);
                // Created only when the first row arrives, which is why an empty result stays
                // null.
                if (mWorkPackages == null) {
                    mWorkPackages = new ArrayList<WorkPackageBean>();
                }
                mWorkPackages.add(mWorkPackage);
            }
            cursor.close();
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null && database.isOpen()) {
                database.endTransaction();
            }
        }
        if (helper != null) {
            helper.closeDataBase();
        }
        return mWorkPackages;
    }

}
