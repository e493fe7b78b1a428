/*
 * Holds process-wide static state for the one homework being worked on. doHomework first runs
 * clear, then records the work JSON, user, class, work id, work type and share flag. saveHomeWork
 * and getHomeWork move objWork to and from OnlineHomeworkDAO, keyed by user number, class id and
 * work id. Those three values must be set, normally by doHomework, before either persistence call.
 * The integer constants name work kinds, question kinds and message types for other classes.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

import android.content.Context;

import org.json.JSONObject;

public class HomeWorkManager {
    public static int workType = 0;
    public static final int UNKNOWN_WORK = 0;
    public static final int OLINE_HOMEWORK = 1;
    public static final int OFFLINE_HOMEWORK = 2;
    public static final int OLINE_PRACTICEWORK = 3;
    public static final int ONLINE_GATEWORK = 4;
    public static final int ONLINE_EXAMWORK = 5;
    public static final int ONLINE_WRONGWORK = 6;


    /**
     * Question type codes; MaterialSubject builds a GeneralSubject child only for 1, 2, 3, 4, 6
     * and 7, so a code of 5 or an unknown code is skipped there.
     */
    public static final int TYPE_UNKNOWN_SUB = 0;
    public static final int TYPE_FILLBLANK_SUB = 1;
    public static final int TYPE_RADIO_SELECT_SUB = 2;
    public static final int TYPE_MULTI_SELECT_SUB = 3;
    public static final int TYPE_ANALYSIS_SUB = 4;
    public static final int TYPE_MATERIAL_SUB = 5;
    public static final int TYPE_WRITING_SUB = 6;
    public static final int TYPE_JUDGE_SUB = 7;

    public static Context context = null;

    public static int subCount = 0;
    public static int idUserNo = 0;
    public static boolean shareProblem = false;
    public static JSONObject objWork = null;

    public static int curOutLineSeq = -1;
    public static int curSeq = -1;

    public static int curClassId = -1;


    public static int workId = 0;


    public static void doHomework(Context con,
                                  JSONObject jsonWork,
                                  int userNo,
                                  int classId,
                                  int id,
                                  int type,
                                  boolean share
    ) {
        clear();
        workType = type;
        idUserNo = userNo;
        shareProblem = share;
        objWork = jsonWork;
        curClassId = classId;
        workId = id;
        switch (workType) {
            case OLINE_HOMEWORK:
            case OLINE_PRACTICEWORK:
            case OFFLINE_HOMEWORK:
            case ONLINE_EXAMWORK:
            case ONLINE_GATEWORK:
            case ONLINE_WRONGWORK:
            default:
                break;
        }
    }

    /**
     * Resets type, context, user, share flag, work JSON and class id. It leaves workId, subCount,
     * curOutLineSeq and curSeq as they were.
     */
    public static void clear() {
        workType = UNKNOWN_WORK;
        context = null;
        idUserNo = 0;
        shareProblem = false;
        objWork = null;
        curClassId = -1;
    }

    /**
     * Does nothing when no work is loaded; otherwise stores objWork under the current user, class
     * and work id.
     */
    public static void saveHomeWork() {
        if (objWork != null) {
            OnlineHomeworkDAO ohDao = new OnlineHomeworkDAO();
            ohDao.saveHomework(idUserNo, curClassId, workId, objWork);
        }
    }

    /**
     * Always overwrites objWork with the DAO result, so a failed lookup also discards the work
     * held in memory. Returns whether a stored work was found.
     */
    public static boolean getHomeWork() {
        OnlineHomeworkDAO ohDao = new OnlineHomeworkDAO();
        objWork = ohDao.getHomework(idUserNo, curClassId, workId);
        if (objWork != null)
            return true;
        return false;
    }

    /**
     * MSG_TYPE_JUDGE_RIGHT and MSG_TYPE_SHOW_SEQ both equal 1, so a receiver can tell them apart
     * only by context.
     */
    public static final int MSG_TYPE_JUDGE_RIGHT = 1;
    public static final int MSG_TYPE_JUDGE_WRONG = 2;
    public static final int MSG_TYPE_JUDGE_CHANGED = 3;

    public static final int MSG_TYPE_SHOW_SEQ = 1;
}
