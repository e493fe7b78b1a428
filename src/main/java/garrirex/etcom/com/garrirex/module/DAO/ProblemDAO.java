/*
 * Stores homework problems, their answer rows and their art-analysis rows in the SQLite tables
 * table_problem, table_answer and ArtAnalysis, and rebuilds SelectBean trees from them. Each
 * method takes the DBHelper singleton, opens the database, works inside its own transaction, ends
 * that transaction and closes the helper. Almost every row is scoped by the logged-in user id read
 * from SPTool "idUserNo" (0 when unset) plus a class id and a work id, which come either from the
 * arguments or from DataCaChe. The insert methods write a problem row, then its sub-questions
 * (isChild 1) or its answers and analysis. The queryProblem overloads read those rows back, and
 * the delete methods remove them by gtId and then clear the answers left without a problem.
 */
package garrirex.etcom.com.garrirex.module.DAO;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import garrirex.etcom.com.garrirex.bean.AnswerBean;
import garrirex.etcom.com.garrirex.bean.ArtAnalysisBean;
import garrirex.etcom.com.garrirex.bean.MarksBean;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.common.util.GsonUtil;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.MySort;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.db.DBHelper;
import garrirex.etcom.com.garrirex.module.db.DBcolumns;

import java.util.ArrayList;
import java.util.List;

/**
 * 试题操作相关类
 */
public class ProblemDAO {
    /**
     * Loads the problems of one subId and attachId for the current user, class and work, each with
     * its reference answers (user_work 0) sorted by seq. Fields such as seq, attachId, myanswers
     * and artAnalysis are not filled here, unlike in the int overloads. Returns null when no row
     * matches or when an exception hits before the first row is added.
     */
    public static List<SelectBean> queryProblem(String subId, String attachId) {
        List<SelectBean> results = null;
        DBHelper mDbHelper = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase db = mDbHelper.openDataBase();
        try {
            db.beginTransaction();
            String sql = "SELECT * FROM table_problem where " + DBcolumns.SUBID + " = ? and "
                    + DBcolumns.ATTACHID + "= ? and user_id=? and classId=? and workId=? ;";
            // The user id defaults to 0 when SPTool has no "idUserNo", so rows written without a
            // login share user_id 0. The class and work come from DataCaChe, so they must still
            // hold the values that were current when the rows were written.
            Cursor cursor = db.rawQuery(sql, new String[]{subId, attachId, String.valueOf(SPTool.getInt("idUserNo", 0)), String.valueOf(DataCaChe.getClassId()), DataCaChe.getWorkId() + ""});
            while (cursor.moveToNext()) {
                SelectBean mData = new SelectBean();
                mData.setType(cursor.getString(cursor.getColumnIndex("type")));
                mData.setTrunk(cursor.getString(cursor.getColumnIndex("trunk")));
                mData.setDiff(cursor.getString(cursor.getColumnIndex("diff")));
                mData.setSubId(cursor.getInt(cursor.getColumnIndex(DBcolumns.SUBID)));
                mData.setSerial(cursor.getInt(cursor.getColumnIndex(DBcolumns.SERIAL)));
                mData.setIsWork(cursor.getInt(cursor.getColumnIndex(DBcolumns.ISWORK)));
                mData.setScore(cursor.getInt(cursor.getColumnIndex("score")));
                mData.setOutlineSeq(cursor.getInt(cursor.getColumnIndex("outlineSeq")));
                mData.setVcnt(cursor.getInt(cursor.getColumnIndex("vcnt")));
                mData.setPlcnt(cursor.getInt(cursor.getColumnIndex("plcnt")));
                mData.setBranchNo(cursor.getInt(cursor.getColumnIndex("branchNo")));
                mData.setPptcnt(cursor.getInt(cursor.getColumnIndex("pptcnt")));
                mData.setUserAnswer(cursor.getString(cursor.getColumnIndex("userAnswer")));
                mData.setAttachSeq(cursor.getInt(cursor.getColumnIndex("attachSeq")));
                mData.setImage(cursor.getString(cursor.getColumnIndex("image")));
                mData.setCorrecting(cursor.getString(cursor.getColumnIndex("correcting")));
                mData.setReferAnswers(cursor.getString(cursor.getColumnIndex("referAnswers")));
                // The three list columns are read back by splitting on commas. A stored "" comes
                // back as a one-element list holding "" because String.split returns [""] for an
                // empty string. Trailing empty pieces are dropped, so "a,b,," gives [a, b].
                String suitbles = cursor.getString(cursor.getColumnIndex("suitbles"));
                String[] mSuitbles = suitbles.split(",");
                ArrayList<String> mSuitblesList = new ArrayList<>();
                for (String s : mSuitbles) {
                    mSuitblesList.add(s);
                }
                mData.setSuitbles(mSuitblesList);

                String knpoints = cursor.getString(cursor.getColumnIndex("knpoints"));
                String[] mKnpoints = knpoints.split(",");
                ArrayList<String> mKnpointsList = new ArrayList<>();
                for (String s : mKnpoints) {
                    mKnpointsList.add(s);
                }
                mData.setKnpoints(mKnpointsList);

                String analysis = cursor.getString(cursor.getColumnIndex("analysis"));
                String[] mAnalysis = analysis.split(",");
                ArrayList<String> mAnalysisList = new ArrayList<>();
                for (String s : mAnalysis) {
                    mAnalysisList.add(s);
                }
                mData.setAnalysis(mAnalysisList);

                // The attachId passed in is used as received for the answer lookup, because this
                // method never reads the row's own ATTACHID column.
                ArrayList<AnswerBean> answers = queryAnswer(mData.getSubId() + "", attachId, 0);
                MySort.sortList(answers, "seq", "ASC");
                mData.setAnswers(answers);

                // The list is created only on the first row, so callers must handle a null result
                // instead of an empty list.
                if (results == null) {
                    results = new ArrayList<SelectBean>();
                }
                results.add(mData);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db.isOpen()) {
                db.endTransaction();
            }
        }
        mDbHelper.closeDataBase();
        return results;
    }

    // 查询对应题目的答案或具体学生答案
    public static ArrayList<AnswerBean> queryAnswer(String subId, String attachid, int isUserWork) {
        ArrayList<AnswerBean> results = null;
        DBHelper mDbHelper = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase db = mDbHelper.openDataBase();
        try {
            db.beginTransaction();
            // The filter uses every key of an answer row except seq. The result therefore holds
            // all options of one problem for one user_work value.
            String sql = "SELECT * FROM table_answer where " + DBcolumns.SUBID + " = ? and "
                    + DBcolumns.ATTACHID + "= ? and workId=? and user_work=? and classId = ? and user_id=? ;";
            // isUserWork selects the list. Value 0 returns rows written from SelectBean.getAnswers
            // and value 1 returns rows written from getMyanswers, as insertProblem stores them.
            Cursor cursor = db.rawQuery(sql, new String[]{subId, attachid, DataCaChe.getWorkId() + "", isUserWork + "", DataCaChe.getClassId() + "", SPTool.getInt("idUserNo", 0) + ""});
            while (cursor.moveToNext()) {
                AnswerBean mData = new AnswerBean();
                mData.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
                mData.setFlag(cursor.getInt(cursor.getColumnIndex(DBcolumns.FLAG)));
                mData.setTag(cursor.getString(cursor.getColumnIndex("tag")));
                mData.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
                mData.setContent(cursor.getString(cursor.getColumnIndex("content")));
                // isSelect is written from a boolean by insertAnswer and stored as 1 or 0, so any
                // positive value reads back as true.
                mData.setSelect(cursor.getInt(cursor.getColumnIndex("isSelect")) > 0);
                mData.setUserAnswer(cursor.getString(cursor.getColumnIndex("userAnswer")));
                if (results == null) {
                    results = new ArrayList<AnswerBean>();
                }
                results.add(mData);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db.isOpen()) {
                db.endTransaction();
            }
            mDbHelper.closeDataBase();
        }
        return results;
    }


    // 插入试题或是大题
    public static void insertProblem(SelectBean mData, int pkId, int workId, int classId, int gtId, int isChild) {
        DBHelper mDbHelper = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase db = mDbHelper.openDataBase();
        try {
            db.beginTransaction();
            String suitbles = "";
            String knpoints = "";
            String analysis = "";
            // Null or empty lists are stored as "". On reading, such a column yields a list with
            // one empty string rather than an empty list.
            if (mData.getSuitbles() != null && mData.getSuitbles().size() > 0) {
                suitbles = StringUtil.listToString(mData.getSuitbles());
            }

            if (mData.getKnpoints() != null && mData.getKnpoints().size() > 0) {
                knpoints = StringUtil.listToString(mData.getKnpoints());
            }

            if (mData.getAnalysis() != null && mData.getAnalysis().size() > 0) {
                analysis = StringUtil.listToString(mData.getAnalysis()); //分析
            }


            // classId and workId come from the arguments here. The answer rows written below take
            // theirs from DataCaChe instead, so both must agree for queryAnswer to find the
            // answers of this problem.
            ContentValues mValues = new ContentValues();
            mValues.put("trunk", mData.getTrunk());
            mValues.put("diff", mData.getDiff());
            mValues.put("type", mData.getType());
            mValues.put(DBcolumns.SERIAL, mData.getSerial());
            mValues.put("score", mData.getScore());
            mValues.put("vcnt", mData.getVcnt());
            mValues.put(DBcolumns.GTID, gtId);
            mValues.put("isChild", isChild);
            mValues.put("seq", mData.getSeq());
            mValues.put("plcnt", mData.getPlcnt());
            mValues.put("pptcnt", mData.getPptcnt());
            mValues.put(DBcolumns.PACKAGE_PKID, pkId);
            mValues.put(DBcolumns.ATTACHID, mData.getAttachId());
            mValues.put(DBcolumns.SUBID, mData.getSubId());
            mValues.put("suitbles", suitbles);
            mValues.put("knpoints", knpoints);
            mValues.put("attachSeq", mData.getAttachSeq());
            mValues.put("branchNo", mData.getBranchNo());
            mValues.put("outlineSeq", mData.getOutlineSeq());
            mValues.put("userAnswer", mData.getUserAnswer());
            mValues.put("analysis", analysis);
            // referAnswers is stored as the JSON that GsonUtil makes from the bean value. The
            // query methods hand the stored string back to setReferAnswers without parsing it.
            mValues.put("referAnswers", GsonUtil.toJson(mData.getReferAnswers()));
            mValues.put("image", mData.getImage());
            mValues.put("user_id", SPTool.getInt("idUserNo", 0));
            mValues.put("classId", classId);
            mValues.put("workId", workId);

            // replaceOrThrow raises an SQLException on failure instead of returning -1. The catch
            // below then aborts the whole call.
            db.replaceOrThrow("table_problem", null, mValues);


            // A problem with a non-null subjects list is stored only as a parent. Its own answers,
            // student answers and art analysis are not written; only its children carry them.
            List<SelectBean> subjects = mData.getSubjects();
            if (subjects != null) {
                for (SelectBean son : subjects) {
                    // Each child takes its parent's outlineSeq on the passed bean and is stored
                    // with isChild 1. The six-argument queryProblem finds children by this
                    // outlineSeq and by an ATTACHID equal to the parent's subId. A child bean's
                    // attachId must therefore already hold its parent's subId.
                    son.setOutlineSeq(mData.getOutlineSeq());
                    insertProblem(son, pkId, workId, classId, gtId, 1);
                }
            } else {
                ArtAnalysisBean artAnalysis = mData.getArtAnalysis();
                if (artAnalysis != null) {
                    // insertArtAnalysis catches its own errors, so a failed analysis insert does
                    // not stop the problem insert.
                    insertArtAnalysis(artAnalysis, pkId, mData.getSubId(), workId, classId, gtId);
                }
                if (mData.getAnswers() != null) {
                    for (int i = 0; i < mData.getAnswers().size(); i++) {
                        AnswerBean mSonData = mData.getAnswers().get(i);
                        // The seq is rewritten to the 1-based list position on the caller's bean.
                        // Answers [A, B, C] get seq 1, 2 and 3, which is the order MySort restores
                        // on reading and the key updataAnswer matches on.
                        mSonData.setSeq(i + 1);
                        insertAnswer(mSonData, mData.getSubId(), mData.getAttachId(), 0);
                    }
                }

                // Student answers are written with user_work 1 and numbered from 1 in the same
                // way. A student answer and a reference answer can therefore share a seq.
                if (mData.getMyanswers() != null) {
                    for (int i = 0; i < mData.getMyanswers().size(); i++) {
                        AnswerBean mSonData = mData.getMyanswers().get(i);
                        mSonData.setSeq(i + 1);
                        insertAnswer(mSonData, mData.getSubId(), mData.getAttachId(), 1);
                    }
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // The error is rethrown unchecked, so this transaction ends without success. In a
            // recursive call for a child, the failure also propagates up through each parent call
            // to the first caller.
            throw new RuntimeException(e);
        } finally {
            if (db.isOpen()) {
                db.endTransaction();
            }
            mDbHelper.closeDataBase();
        }
    }

    /**
     * Updates title, artType and content of the ArtAnalysis rows for this subId, the current user
     * and DataCaChe's class and work. pkId and gtId are not in the filter, so rows of every
     * package and gtId with that subId change. No row is inserted when none match, and errors are
     * only printed.
     */
    public static void updateArtAnalysis(ArtAnalysisBean artAnalysis, int subId) {
        DBHelper mDbHelper = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase db = mDbHelper.openDataBase();
        try {
            db.beginTransaction();
            String where = "user_id =? and classId =? and workId =? and " + DBcolumns.SUBID + "=?";
            ContentValues mValues = new ContentValues();
            mValues.put("title", artAnalysis.getTitle());
            mValues.put("artType", artAnalysis.getArtType());
            mValues.put("content", artAnalysis.getContent());
            db.update("ArtAnalysis", mValues, where, new String[]{SPTool.getInt("idUserNo", 0) + "", DataCaChe.getClassId() + "", DataCaChe.getWorkId() + "", subId + ""});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db.isOpen()) {
                db.endTransaction();
            }
            mDbHelper.closeDataBase();
        }
    }

    //查询艺术性问题解析
    public static ArtAnalysisBean qryArtAnalysis(int pkId, int subId, int workId, int classId, int gtId) {
        // When several rows match, each pass of the loop replaces result, so the last row read
        // wins. When none match, null is returned.
        ArtAnalysisBean result = null;
        DBHelper mDbHelper = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase db = mDbHelper.openDataBase();
        try {
            db.beginTransaction();
            String sql = "SELECT * FROM ArtAnalysis where " + DBcolumns.PACKAGE_PKID + " = ? and "
                    + DBcolumns.SUBID + "= ? and workId=? and " + DBcolumns.GTID + "=? and classId = ? and user_id=? ;";
            Cursor cursor = db.rawQuery(sql, new String[]{pkId + "", subId + "", workId + "", gtId + "", classId + "", SPTool.getInt("idUserNo", 0) + ""});
            while (cursor.moveToNext()) {
                result = new ArtAnalysisBean();
                result.setContent(cursor.getString(cursor.getColumnIndex("content")));
                result.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                result.setArtType(cursor.getString(cursor.getColumnIndex("artType")));
                result.setRecordId(cursor.getInt(cursor.getColumnIndex("recordId")));
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db.isOpen()) {
                db.endTransaction();
            }
            mDbHelper.closeDataBase();
        }
        return result;
    }


    /**
     * Writes one ArtAnalysis row keyed by the given pkId, subId, workId, classId and gtId plus the
     * current user. Errors are printed and swallowed, so callers cannot tell whether the row was
     * stored.
     */
    public static void insertArtAnalysis(ArtAnalysisBean artAnalysis, int pkId, int subId, int workId, int classId, int gtId) {
        DBHelper mDbHelper = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase db = mDbHelper.openDataBase();
        try {
            db.beginTransaction();
            ContentValues mValues = new ContentValues();
            mValues.put("user_id", SPTool.getInt("idUserNo", 0));
            mValues.put("workId", workId);
            mValues.put(DBcolumns.GTID, gtId);
            mValues.put("classId", classId);
            mValues.put(DBcolumns.PACKAGE_PKID, pkId);
            mValues.put(DBcolumns.SUBID, subId);
            mValues.put("content", artAnalysis.getContent());
            mValues.put("title", artAnalysis.getTitle());
            mValues.put("artType", artAnalysis.getArtType());
            mValues.put("recordId", artAnalysis.getRecordId());
            db.replaceOrThrow("ArtAnalysis", null, mValues);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db.isOpen()) {
                db.endTransaction();
            }
            mDbHelper.closeDataBase();
        }
    }


    /**
     * Flat variant of insertProblem. It always stores isChild 0 and PACKAGE_PKID 0, and takes
     * classId and workId from DataCaChe. It writes the answers and student answers but neither
     * subjects nor art analysis. The answers' seq values are kept as given rather than renumbered.
     */
    public static void insertProblem(SelectBean mData, int gtId) {
        DBHelper mDbHelper = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase db = mDbHelper.openDataBase();
        try {
            db.beginTransaction();
            String suitbles = "";
            String knpoints = "";
            String analysis = "";
            if (mData.getSuitbles() != null && mData.getSuitbles().size() > 0) {
                suitbles = StringUtil.listToString(mData.getSuitbles());
            }

            if (mData.getKnpoints() != null && mData.getKnpoints().size() > 0) {
                knpoints = StringUtil.listToString(mData.getKnpoints());
            }

            if (mData.getAnalysis() != null && mData.getAnalysis().size() > 0) {
                analysis = StringUtil.listToString(mData.getAnalysis()); //分析
            }


            ContentValues mValues = new ContentValues();
            mValues.put("trunk", mData.getTrunk());
            mValues.put("diff", mData.getDiff());
            mValues.put("type", mData.getType());
            mValues.put(DBcolumns.SERIAL, mData.getSerial());
            mValues.put("score", mData.getScore());
            mValues.put("vcnt", mData.getVcnt());
            mValues.put("seq", mData.getSeq());
            mValues.put("plcnt", mData.getPlcnt());
            mValues.put("pptcnt", mData.getPptcnt());
            mValues.put(DBcolumns.ATTACHID, mData.getAttachId());
            mValues.put(DBcolumns.GTID, gtId);
            mValues.put(DBcolumns.SUBID, mData.getSubId());
            mValues.put("suitbles", suitbles);
            mValues.put("knpoints", knpoints);
            mValues.put("attachSeq", mData.getAttachSeq());
            mValues.put("branchNo", mData.getBranchNo());
            mValues.put("outlineSeq", mData.getOutlineSeq());
            mValues.put("userAnswer", mData.getUserAnswer());
            mValues.put("analysis", analysis);
            mValues.put("referAnswers", GsonUtil.toJson(mData.getReferAnswers()));
            mValues.put("image", mData.getImage());
            mValues.put("user_id", SPTool.getInt("idUserNo", 0));
            mValues.put("classId", DataCaChe.getClassId());
            mValues.put("workId", DataCaChe.getWorkId());
            mValues.put("isChild", 0);
            // Because the package id is fixed at 0, the four-argument queryProblem returns these
            // rows only when called with pkId 0.
            mValues.put(DBcolumns.PACKAGE_PKID, 0);

            // The answer rows are written before the problem row, each in its own insertAnswer
            // call. An exception in any of them skips the problem insert.
            if (mData.getAnswers() != null) {
                for (int i = 0; i < mData.getAnswers().size(); i++) {
                    AnswerBean mSonData = mData.getAnswers().get(i);
                    insertAnswer(mSonData, mData.getSubId(), mData.getAttachId(), 0);
                }
            }

            if (mData.getMyanswers() != null) {
                for (int i = 0; i < mData.getMyanswers().size(); i++) {
                    AnswerBean mSonData = mData.getMyanswers().get(i);
                    insertAnswer(mSonData, mData.getSubId(), mData.getAttachId(), 1);
                }
            }
            db.replaceOrThrow("table_problem", null, mValues);
            // There is no catch here. Any failure propagates after the finally block ends the
            // transaction without success.
            db.setTransactionSuccessful();
        } finally {
            if (db.isOpen()) {
                db.endTransaction();
            }
            mDbHelper.closeDataBase();
        }
    }

    //批改完成后，更新作业批改信息
    public static void updateProblem(String classId, String workId, String studentId, MarksBean marksBean) {
        // studentId is used as the user_id filter instead of the logged-in user, so this can write
        // another student's rows. The whole MarksBean is stored as JSON in correcting for every
        // row with its subId, whatever the attachId.
        DBHelper mDbHelper = DBHelper.getInstance(UIUtils.getmContext());
        String marks = GsonUtil.toJson(marksBean);
        SQLiteDatabase db = mDbHelper.openDataBase();
        try {
            db.beginTransaction();
            ContentValues mValues = new ContentValues();
            mValues.put("correcting", marks);
            String where = "workId=? and classId =? and user_id =? and "
                    + DBcolumns.SUBID + " =?";
            db.update("table_problem", mValues, where, new String[]{workId, classId, studentId, String.valueOf(marksBean.getSubId())});

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db.isOpen()) {
                db.endTransaction();
            }
        }
        mDbHelper.closeDataBase();
    }

    /**
     * Writes one answer row for the current user and DataCaChe's class and work. user_work is
     * isUserWork: 0 for a reference answer and 1 for the student's own. Exceptions propagate to
     * the caller.
     */
    public static void insertAnswer(AnswerBean mData, int subId, int attachId, int isUserWork) {
        DBHelper mDbHelper = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase db = mDbHelper.openDataBase();
        try {
            db.beginTransaction();
            ContentValues mValues = new ContentValues();
            mValues.put("seq", mData.getSeq());
            mValues.put(DBcolumns.FLAG, mData.getFlag());
            // Tag, answer, userAnswer and content are stored as "" whenever StringUtil.isEmpty
            // judges them empty, so null is never written to these columns.
            mValues.put("tag", StringUtil.isEmpty(mData.getTag()) ? "" : mData.getTag());
            mValues.put("isSelect", mData.isSelect());
            mValues.put("answer", StringUtil.isEmpty(mData.getAnswer()) ? "" : mData.getAnswer());
            mValues.put("userAnswer", StringUtil.isEmpty(mData.getUserAnswer()) ? "" : mData.getUserAnswer());
            mValues.put("user_id", SPTool.getInt("idUserNo", 0));
            mValues.put("user_work", isUserWork);
            mValues.put("classId", DataCaChe.getClassId());
            mValues.put("workId", DataCaChe.getWorkId());
            mValues.put(DBcolumns.SUBID, subId);
            mValues.put(DBcolumns.ATTACHID, attachId);
            mValues.put("content", StringUtil.isEmpty(mData.getContent()) ? "" : mData.getContent());
            db.replaceOrThrow("table_answer", null, mValues);
            db.setTransactionSuccessful();
        } finally {
            if (db.isOpen()) {
                db.endTransaction();
            }
            mDbHelper.closeDataBase();
        }
    }


    /**
     * Saves a student's progress on one problem. It updates userAnswer and ISWORK on the row
     * matched by user, DataCaChe class and work, subId and attachId. It then updates the art
     * analysis and each answer's userAnswer, each in its own call, and any error is only printed.
     */
    public static void updataProblem(SelectBean selectBean) {
        DBHelper mHelper = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase mDb = mHelper.openDataBase();
        try {
            mDb.beginTransaction();
            ContentValues mValues = new ContentValues();
            mValues.put("userAnswer", selectBean.getUserAnswer());
            // A null image leaves the stored image unchanged. A null userAnswer is still written
            // and replaces the stored value.
            if (selectBean.getImage() != null) {
                mValues.put("image", selectBean.getImage());
            }
            mValues.put(DBcolumns.ISWORK, selectBean.getIsWork());
            String where = "user_id =? and classId =? and workId =? and "
                    + DBcolumns.SUBID + "=? and " + DBcolumns.ATTACHID + " =?";
            mDb.update("table_problem", mValues, where, new String[]{SPTool.getInt("idUserNo", 0) + "", DataCaChe.getClassId() + "", DataCaChe.getWorkId() + "", selectBean.getSubId() + "", selectBean.getAttachId() + ""});

            ArtAnalysisBean artAnalysis = selectBean.getArtAnalysis();
            if (artAnalysis != null) {
                updateArtAnalysis(artAnalysis, selectBean.getSubId());
            }

            // Each answer is matched on its seq, so the beans must carry the seq values they were
            // stored with, which insertProblem numbers from 1.
            List<AnswerBean> answers = selectBean.getAnswers();
            if (answers != null && answers.size() > 0) {
                for (int i = 0; i < answers.size(); i++) {
                    updataAnswer(answers.get(i), selectBean.getSubId() + "", selectBean.getAttachId());
                }
            }
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mDb.isOpen()) {
                mDb.endTransaction();
            }
        }
        mHelper.closeDataBase();

    }


    /**
     * Writes the userAnswer of one answer row, matched by user, DataCaChe class and work, subId,
     * attachId and seq. user_work is not in the filter, so a reference row and a student row with
     * the same seq both receive the value. For seq 2, both rows with seq 2 change.
     */
    public static void updataAnswer(AnswerBean mData, String subId, int attachId) {
        DBHelper mHelper = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase mDb = mHelper.openDataBase();
        try {
            mDb.beginTransaction();
            ContentValues mValues = new ContentValues();
            mValues.put("userAnswer", StringUtil.isEmpty(mData.getUserAnswer()) ? "" : mData.getUserAnswer());
            String where = "user_id =? and classId =? and workId =? and " + DBcolumns.SUBID + "=? and " + DBcolumns.ATTACHID + " =? and seq=? ";
            mDb.update("table_answer", mValues, where, new String[]{SPTool.getInt("idUserNo", 0) + "", DataCaChe.getClassId() + "", DataCaChe.getWorkId() + "", subId, attachId + "", mData.getSeq() + ""});
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mDb.isOpen()) {
                mDb.endTransaction();
            }
        }
        mHelper.closeDataBase();
    }


    /**
     * Rebuilds the top-level problems (isChild 0) of one class, work, package and gtId for the
     * current user. Each comes with either its children or its answers and analysis. Returns null
     * when nothing matches.
     */
    public static ArrayList<SelectBean> queryProblem(int classId, int workId, int pkId, int gtId) {
        ArrayList<SelectBean> results = null;
        DBHelper mDbHelper = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase db = mDbHelper.openDataBase();
        try {
            db.beginTransaction();
            String sql = "SELECT * FROM table_problem where classId = ?"
                    + " and workId= ? and user_id=? and " + DBcolumns.PACKAGE_PKID + "=? and " + DBcolumns.GTID + "=? and isChild=? ;";
            Cursor cursor = db.rawQuery(sql, new String[]{classId + "", workId + "", String.valueOf(SPTool.getInt("idUserNo", 0)), pkId + "", gtId + "", 0 + ""});
            while (cursor.moveToNext()) {
                SelectBean mData = new SelectBean();
                mData.setType(cursor.getString(cursor.getColumnIndex("type")));
                mData.setTrunk(cursor.getString(cursor.getColumnIndex("trunk")));
                mData.setDiff(cursor.getString(cursor.getColumnIndex("diff")));
                mData.setAttachId(cursor.getInt(cursor.getColumnIndex(DBcolumns.ATTACHID)));
                mData.setSubId(cursor.getInt(cursor.getColumnIndex(DBcolumns.SUBID)));
                mData.setOutlineSeq(cursor.getInt(cursor.getColumnIndex("outlineSeq")));
                mData.setSerial(cursor.getInt(cursor.getColumnIndex(DBcolumns.SERIAL)));
                mData.setIsWork(cursor.getInt(cursor.getColumnIndex(DBcolumns.ISWORK)));
                mData.setScore(cursor.getInt(cursor.getColumnIndex("score")));
                mData.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
                mData.setVcnt(cursor.getInt(cursor.getColumnIndex("vcnt")));
                mData.setPlcnt(cursor.getInt(cursor.getColumnIndex("plcnt")));
                mData.setBranchNo(cursor.getInt(cursor.getColumnIndex("branchNo")));
                mData.setPptcnt(cursor.getInt(cursor.getColumnIndex("pptcnt")));
                mData.setUserAnswer(cursor.getString(cursor.getColumnIndex("userAnswer")));
                mData.setAttachSeq(cursor.getInt(cursor.getColumnIndex("attachSeq")));
                mData.setImage(cursor.getString(cursor.getColumnIndex("image")));
                mData.setCorrecting(cursor.getString(cursor.getColumnIndex("correcting")));

                String suitbles = cursor.getString(cursor.getColumnIndex("suitbles"));
                String[] mSuitbles = suitbles.split(",");
                ArrayList<String> mSuitblesList = new ArrayList<>();
                for (String s : mSuitbles) {
                    mSuitblesList.add(s);
                }
                mData.setSuitbles(mSuitblesList);

                String knpoints = cursor.getString(cursor.getColumnIndex("knpoints"));
                String[] mKnpoints = knpoints.split(",");
                ArrayList<String> mKnpointsList = new ArrayList<>();
                for (String s : mKnpoints) {
                    mKnpointsList.add(s);
                }
                mData.setKnpoints(mKnpointsList);

                String analysis = cursor.getString(cursor.getColumnIndex("analysis"));
                String[] mAnalysis = analysis.split(",");
                ArrayList<String> mAnalysisList = new ArrayList<>();
                for (String s : mAnalysis) {
                    mAnalysisList.add(s);
                }
                mData.setAnalysis(mAnalysisList);

                mData.setReferAnswers(cursor.getString(cursor.getColumnIndex("referAnswers")));

                // Type "5" marks a parent with sub-questions, matching the parents that
                // insertProblem stores without answers.
                if (StringUtil.isEqual("5", mData.getType())) {//含小题的大题
                    // The parent's subId is passed in the attachId position, so children are found
                    // by ATTACHID equal to the parent's subId and by the same outlineSeq. A parent
                    // with no stored children gets null subjects.
                    ArrayList<SelectBean> selectBeens = queryProblem(classId, workId, pkId, mData.getSubId(), mData.getOutlineSeq(), gtId);
                    if (selectBeens != null) {
                        for (SelectBean son : selectBeens) {
                            son.setOutlineSeq(mData.getOutlineSeq());
                        }
                    }
                    mData.setSubjects(selectBeens);
                } else {
                    // Other types load their art analysis and both answer lists. The answers are
                    // keyed by subId and attachId with user_work 0 and 1, and each list is sorted
                    // by seq.
                    ArtAnalysisBean artAnalysisBean = qryArtAnalysis(pkId, mData.getSubId(), workId, classId, gtId);
                    mData.setArtAnalysis(artAnalysisBean);

                    ArrayList<AnswerBean> answers = queryAnswer(mData.getSubId() + "", mData.getAttachId() + "", 0);
                    MySort.sortList(answers, "seq", "ASC");
                    mData.setAnswers(answers);

                    ArrayList<AnswerBean> myanswers = queryAnswer(mData.getSubId() + "", mData.getAttachId() + "", 1);
                    MySort.sortList(myanswers, "seq", "ASC");
                    mData.setMyanswers(myanswers);
                }

                if (results == null) {
                    results = new ArrayList<SelectBean>();
                }
                results.add(mData);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db.isOpen()) {
                db.endTransaction();
            }
            mDbHelper.closeDataBase();
        }
        return results;
    }


    /**
     * @param outline  小题大题时的排序
     */
    public static ArrayList<SelectBean> queryProblem(int classId, int workId, int pkId, int attachId, int outline, int gtId) {
        ArrayList<SelectBean> results = null;
        DBHelper mDbHelper = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase db = mDbHelper.openDataBase();
        try {
            db.beginTransaction();
            // Returns the children (isChild 1) whose ATTACHID equals the attachId argument, which
            // holds the parent's subId when called from the four-argument overload. Children are
            // not checked for type "5" here, so reading goes only one level below the top.
            String sql = "SELECT * FROM table_problem where classId = ?"
                    + " and workId= ? and user_id=? and " + DBcolumns.PACKAGE_PKID + "=? and "
                    + DBcolumns.ATTACHID + "=? and " + DBcolumns.GTID + "=? and outlineSeq=? and isChild=? ;";
            Cursor cursor = db.rawQuery(sql, new String[]{classId + "", workId + "", String.valueOf(SPTool.getInt("idUserNo", 0)), pkId + "", attachId + "", gtId + "", outline + "", 1 + ""});
            while (cursor.moveToNext()) {
                SelectBean mData = new SelectBean();
                mData.setType(cursor.getString(cursor.getColumnIndex("type")));
                mData.setTrunk(cursor.getString(cursor.getColumnIndex("trunk")));
                mData.setDiff(cursor.getString(cursor.getColumnIndex("diff")));
                mData.setAttachId(cursor.getInt(cursor.getColumnIndex(DBcolumns.ATTACHID)));
                mData.setSubId(cursor.getInt(cursor.getColumnIndex(DBcolumns.SUBID)));
                mData.setOutlineSeq(cursor.getInt(cursor.getColumnIndex("outlineSeq")));
                mData.setSerial(cursor.getInt(cursor.getColumnIndex(DBcolumns.SERIAL)));
                mData.setIsWork(cursor.getInt(cursor.getColumnIndex(DBcolumns.ISWORK)));
                mData.setScore(cursor.getInt(cursor.getColumnIndex("score")));
                mData.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
                mData.setVcnt(cursor.getInt(cursor.getColumnIndex("vcnt")));
                mData.setPlcnt(cursor.getInt(cursor.getColumnIndex("plcnt")));
                mData.setBranchNo(cursor.getInt(cursor.getColumnIndex("branchNo")));
                mData.setPptcnt(cursor.getInt(cursor.getColumnIndex("pptcnt")));
                mData.setUserAnswer(cursor.getString(cursor.getColumnIndex("userAnswer")));
                mData.setAttachSeq(cursor.getInt(cursor.getColumnIndex("attachSeq")));
                mData.setImage(cursor.getString(cursor.getColumnIndex("image")));
                mData.setCorrecting(cursor.getString(cursor.getColumnIndex("correcting")));

                String suitbles = cursor.getString(cursor.getColumnIndex("suitbles"));
                String[] mSuitbles = suitbles.split(",");
                ArrayList<String> mSuitblesList = new ArrayList<>();
                for (String s : mSuitbles) {
                    mSuitblesList.add(s);
                }
                mData.setSuitbles(mSuitblesList);

                String knpoints = cursor.getString(cursor.getColumnIndex("knpoints"));
                String[] mKnpoints = knpoints.split(",");
                ArrayList<String> mKnpointsList = new ArrayList<>();
                for (String s : mKnpoints) {
                    mKnpointsList.add(s);
                }
                mData.setKnpoints(mKnpointsList);

                String analysis = cursor.getString(cursor.getColumnIndex("analysis"));
                String[] mAnalysis = analysis.split(",");
                ArrayList<String> mAnalysisList = new ArrayList<>();
                for (String s : mAnalysis) {
                    mAnalysisList.add(s);
                }
                mData.setAnalysis(mAnalysisList);

                mData.setReferAnswers(cursor.getString(cursor.getColumnIndex("referAnswers")));

                // Each child gets its own reference and student answers and its own art analysis,
                // looked up by the child's subId with the parent's pkId and gtId.
                ArrayList<AnswerBean> answers = queryAnswer(mData.getSubId() + "", mData.getAttachId() + "", 0);
                MySort.sortList(answers, "seq", "ASC");
                mData.setAnswers(answers);

                ArrayList<AnswerBean> myanswers = queryAnswer(mData.getSubId() + "", mData.getAttachId() + "", 1);
                MySort.sortList(myanswers, "seq", "ASC");
                mData.setMyanswers(myanswers);

                ArtAnalysisBean artAnalysisBean = qryArtAnalysis(pkId, mData.getSubId(), workId, classId, gtId);
                mData.setArtAnalysis(artAnalysisBean);

                // As in the other readers, the list exists only once a row is found, so no
                // matching child gives null.
                if (results == null) {
                    results = new ArrayList<SelectBean>();
                }
                results.add(mData);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db.isOpen()) {
                db.endTransaction();
            }
            mDbHelper.closeDataBase();
        }
        return results;
    }


    /**
     * Problem rows are removed only for this gtId, then deleteAnswer clears the answers whose
     * problem is gone, so the answers of other gtIds of this class and work stay. ArtAnalysis rows
     * are left in place.
     */
    public static void deteteProblem(int classId, int workId, int gtId) {
        // The helper and database start as null so the finally block and the close below stay
        // guarded when getInstance or openDataBase throws.
        DBHelper mDbHelper = null;
        SQLiteDatabase db = null;
        try {
            mDbHelper = DBHelper.getInstance(UIUtils.getmContext());
            db = mDbHelper.openDataBase();
            db.beginTransaction();
            String[] whereArgs = new String[]{classId + "", "" + workId, gtId + "", SPTool.getInt("idUserNo", 0) + ""};
            String whereClause = "classId=? and workId=? and " + DBcolumns.GTID + "=? and user_id=?";
            int delete = db.delete("table_problem", whereClause, whereArgs);
            if (delete > 0) {
                L.e("deteteProblem ==>", "删除Problem成功 数量:" + delete);
            }
            // deleteAnswer must run after the problem delete so its subquery no longer sees the
            // removed subIds. With problems 10 (gtId 1) and 11 (gtId 2), deleting gtId 1 leaves
            // answers only for 11.
            deleteAnswer(classId, workId);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.endTransaction();
            }

        }
        // The helper is closed after the finally block rather than inside it. This still runs on
        // failure, because the catch above swallows the exception.
        if (mDbHelper != null) {
            mDbHelper.closeDataBase();
        }

    }

    /**
     * Removes both reference and student answers (either user_work value) of the logged-in user
     * for this class and work whose subId no longer has a problem row of that user, class and work.
     */
    public static void deleteAnswer(int classId, int workId) {
        DBHelper mDbHelper = null;
        SQLiteDatabase db = null;
        try {
            mDbHelper = DBHelper.getInstance(UIUtils.getmContext());
            db = mDbHelper.openDataBase();
            db.beginTransaction();
            // The class, work and user values appear twice because the outer filter and the
            // subquery each have their own three placeholders, bound in order.
            String[] whereArgs = new String[]{classId + "", workId + "", SPTool.getInt("idUserNo", 0) + "",
                    classId + "", workId + "", SPTool.getInt("idUserNo", 0) + ""};
            // An answer is kept only while some problem row of the same user, class and work has
            // its subId, whatever that row's gtId or attachId.
            String whereClause = "classId=? and workId=? and user_id=? and " + DBcolumns.SUBID
                    + " not in (select " + DBcolumns.SUBID
                    + " from table_problem where classId=? and workId=? and user_id=?)";
            // The count of removed rows is logged only when it is positive. Zero matches is not an
            // error, and the transaction is still marked successful.
            int delete = db.delete("table_answer", whereClause, whereArgs);
            if (delete > 0) {
                L.e("deleteAnswer ==>", "删除Answer成功 数量:" + delete);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.endTransaction();
            }
        }
        if (mDbHelper != null) {
            mDbHelper.closeDataBase();
        }

    }
}
