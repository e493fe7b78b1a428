/*
 * A single shared SQLiteOpenHelper defines the app's local SQLite schema as SQL strings and builds
 * every table and unique index the first time the database file is created. getInstance hands out
 * the one helper. openDataBase and closeDataBase share a single writable connection through a
 * reference count, so the connection is opened by the first caller and closed only when the last
 * caller releases it. closeDB closes the helper's connection and drops the singleton, so the next
 * getInstance builds a new helper. tabIsExist queries sqlite_master and is used while creating the
 * schema.
 */
package garrirex.etcom.com.garrirex.module.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.module.DAO.HistoryContentDAO;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Created lazily by getInstance and reset to null by closeDB; every caller shares this object
     * until that reset.
     */
    private static DBHelper instance;
    /**
     * Number of openDataBase calls not yet matched by closeDataBase; it is read and changed only
     * inside the synchronized methods of this object.
     */
    private int COUNTER = 0;
    /**
     * The connection handed to every openDataBase caller; it is opened when the count rises from 0
     * and closed when it returns to 0.
     */
    private SQLiteDatabase mDatabase;
    private DBHelper(Context context) {
        // Schema version 1 with the default cursor factory. SQLiteOpenHelper runs onCreate only
        // when the database file has no version yet, and calls onUpgrade only if this number is
        // raised above the stored one.
        super(context, Constants.DATABASE_NAME, null, 1);
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Only the friend table is created behind a tabIsExist check; its statement, unlike most
        // of the others, has no IF NOT EXISTS, so running it over an existing table would throw.
        if (!tabIsExist(CREATE_NEWFRIEND, sqLiteDatabase))
            sqLiteDatabase.execSQL(CREATE_NEWFRIEND);
        // SQLiteOpenHelper runs onCreate inside a transaction, so any statement that throws rolls
        // back all earlier ones and leaves the version unset, and the next open tries the whole
        // schema again.
        sqLiteDatabase.execSQL(CREATE_MSG);
        sqLiteDatabase.execSQL(CREATE_SESSION);
        sqLiteDatabase.execSQL(CREATE_CLASS);
        sqLiteDatabase.execSQL(CREATE_WORK);
        sqLiteDatabase.execSQL(CREATE_TABLE_PACKAGE);
        // Each unique index comes after the CREATE of its table, because an index on a missing
        // table fails. The index statements have no IF NOT EXISTS and depend on onCreate running
        // once for a new file.
        sqLiteDatabase.execSQL(PACKAGE_UNIQUE_INDEX);
        sqLiteDatabase.execSQL(CREATE_COURSE_TABLE);
        sqLiteDatabase.execSQL(COURSE_UNIQUE_INDEX);
        sqLiteDatabase.execSQL(CREATE_LOGIN_USER);
        sqLiteDatabase.execSQL(LOGIN_USER_INFO_UNIQUE_INDEX);
        sqLiteDatabase.execSQL(CREATE_ANSWER);
        sqLiteDatabase.execSQL(CREATE_SUBDATA);
        sqLiteDatabase.execSQL(CREATE_PROBLEM);
        sqLiteDatabase.execSQL(CREATE_MATERIAL);
        sqLiteDatabase.execSQL(MATERIAL_UNIQUE_INDEX);
        // The class, work, subject, problem and answer indexes are grouped here because all their
        // tables have been created by the statements above.
        sqLiteDatabase.execSQL(CLASS_UNIQUE_INDEX);
        sqLiteDatabase.execSQL(WORK_UNIQUE_INDEX);
        sqLiteDatabase.execSQL(SUBJECTE_UNIQUE_INDEX);
        sqLiteDatabase.execSQL(PROBLEM_UNIQUE_INDEX);
        sqLiteDatabase.execSQL(ANSWER_UNIQUE_INDEX);
        sqLiteDatabase.execSQL(ADDRESSINFO);
        // Like the friend table, this statement has no IF NOT EXISTS, but no existence check is
        // made for it.
        sqLiteDatabase.execSQL(CREATE_HISTORY_CONTENT);
        sqLiteDatabase.execSQL(TEXTBOOKINFO);
        sqLiteDatabase.execSQL(SYSTEMNEWS);
        sqLiteDatabase.execSQL(CLASSNEWS);
        sqLiteDatabase.execSQL(COURSE_MSG);
        sqLiteDatabase.execSQL(ARTANALYSIS);
        sqLiteDatabase.execSQL(CREATE_HOMEWORKTABLE);
        sqLiteDatabase.execSQL(CREATE_HOMEWORKTABLE_UNIQUE_INDEX);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Only logs the old and new version numbers. No table is altered or dropped, so a database
        // that already exists keeps the schema it had.
        L.e("数据库更新oldVersion = " + oldVersion+"|| newVersion = "+newVersion);
    }

    public static synchronized DBHelper getInstance(Context context) {
        // The application context keeps the long-lived singleton from holding on to an Activity.
        // Once the instance exists, the context passed in later calls is ignored.
        if (instance == null)
            instance = new DBHelper(context.getApplicationContext());
        return instance;
    }

    public synchronized SQLiteDatabase openDataBase() {
        // Example: the first call finds 0, opens the connection and raises the count to 1. A
        // second call skips the open, raises the count to 2 and returns the same object.
        if (COUNTER == 0)
            mDatabase = getWritableDatabase();
        COUNTER++;
        return mDatabase;
    }

    public synchronized void closeDataBase() {
        // Continuing the example: the first closeDataBase takes the count from 2 to 1 and leaves
        // the connection open. The second takes it to 0 and closes the connection, so the next
        // openDataBase opens a fresh one.
        COUNTER--;
        if (COUNTER == 0) {
            mDatabase.close();
            COUNTER = 0;
        }
    }

    public void closeDB() {
        if (instance != null) {
            try {
                // getWritableDatabase returns the connection the helper already holds, or opens
                // one, so this closes the live connection. COUNTER and mDatabase are left
                // unchanged.
                SQLiteDatabase db = instance.getWritableDatabase();
                db.close();
            } catch (Exception e) {
                // A failure while opening or closing is printed, and the singleton is still
                // cleared below.
                e.printStackTrace();
            }
            // Clearing the static reference makes the next getInstance construct a new helper with
            // a counter of 0.
            instance = null;
        }
    }

    /**
     * Returns true only when sqlite_master lists a table with exactly the trimmed name. A null
     * name, an empty result or any exception returns false.
     */
    public boolean tabIsExist(String tabName, SQLiteDatabase db) {
        boolean result = false;
        if (tabName == null) {
            return false;
        }
        try {
            // The type filter leaves indexes and views with the same name uncounted. The name is
            // bound as a parameter, not spliced into the SQL text.
            String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
            // trim() means " table_msg " and "table_msg" match the same entry.
            Cursor cursor = db.rawQuery(sql, new String[]{tabName.trim()});
            try {
                // count(*) yields one row even when nothing matches, so the count, not the
                // presence of a row, decides the result.
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        result = true;
                    }
                }
            } finally {
                // The finally closes the cursor even when reading the count throws; the outer
                // catch then turns that failure into false.
                cursor.close();
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Names and columns come from DBcolumns. There is no declared primary key, so rows are told
     * apart only by SQLite's implicit rowid.
     */
    private static final String CREATE_NEWFRIEND = "CREATE TABLE " + DBcolumns.TABLE_NAME + "(" + DBcolumns.IDDESTUSERNO
            + " TEXT," + DBcolumns.SLOGINNAME + " TEXT ," + DBcolumns.SICONPORTRAIT + " TEXT," + DBcolumns.SNICKNAME
            + " TEXT ," + DBcolumns.CHUSERGENDER + " TEXT ," + DBcolumns.SSCHOOLNAME + " TEXT ," + DBcolumns.SAREACODE
            + " TEXT," + DBcolumns.SUSERMOBILE + " TEXT," + DBcolumns.SUSERNOTE + " TEXT," + DBcolumns.SUSERMEMO
            + " TEXT ," + DBcolumns.SUSERTAG + " TEXT," + DBcolumns.SIDMSGUSERNAME + " TEXT," + DBcolumns.FIRSTLETTER
            + " TEXT," + DBcolumns.FLAG + " INTEGER," + DBcolumns.ADD_FLAG + " INTEGER," + DBcolumns.MSGCONTXT
            + " TEXT," + DBcolumns.IDUSERNO + " TEXT," + DBcolumns.SUSERDESC + " TEXT)";
    /**
     * With AUTOINCREMENT, SQLite never reuses a msg_id, even after the row with the highest id is
     * deleted.
     */
    private static final String CREATE_MSG = "CREATE TABLE IF NOT EXISTS table_msg(msg_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "msg_from TEXT,msg_to TEXT,msg_type TEXT,msg_content TEXT,msg_iscoming INTEGER,msg_date TEXT,"
            + "msg_isreaded TEXT,msg_nickname TEXT,msg_imgpath TEXT,msg_bak1 TEXT,msg_bak2 TEXT,msg_bak3 TEXT,"
            + "msg_bak4 TEXT,msg_bak5 TEXT,msg_bak6 TEXT" +
            ");";
    /**
     * Session rows get the same never-reused ids, and every column apart from the key is stored as
     * text.
     */
    private static final String CREATE_SESSION = "Create table IF NOT EXISTS table_session(session_id integer primary key AUTOINCREMENT,"
            + "session_from text,session_type text,session_time text,session_to text,session_imgpath text,"
            + "session_content text,session_nickname text,session_isdispose text" +
            ");";
    /**
     * Course gate records. The unique index below is on the gate id column alone, not paired with
     * user_id.
     */
    private static final String CREATE_COURSE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + "CoursePassGate"
            + "(" +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "user_id INTEGER,"
            + "isBuy TEXT,"
            + "rrate INTEGER,"
            + "diff INTEGER,"
            + "subSum INTEGER,"
            + "needCredit INTEGER,"
            + "score TEXT,"
            + "gtName TEXT,"
            + "maxCredit INTEGER,"
            + DBcolumns.GTID + " INTEGER,"
            + "time TEXT,"
            + DBcolumns.CREDIT + " INTEGER,"
            + "submitStatus TEXT,"
            + "seq INTEGER); ";
    /**
     * At most one CoursePassGate row per non-null gate id. SQLite treats NULLs as distinct, so
     * rows without a gate id never collide.
     */
    private static final String COURSE_UNIQUE_INDEX = "CREATE UNIQUE INDEX index_table_course_gtid ON "
            + "CoursePassGate" + " (" + DBcolumns.GTID + ")";

    private static final String CREATE_CLASS = "CREATE TABLE IF NOT EXISTS "
            + "table_class"
            + "(" +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "classId INTEGER,"
            + "user_id INTEGER,"
            + DBcolumns.CLASSE_CLASSNAME + " TEXT,"
            + DBcolumns.CLASSE_CLASSIMG + " TEXT); ";
    /**
     * One class row per (user_id, classId) pair; a second insert of the same pair fails with a
     * constraint error unless the statement names a conflict policy.
     */
    private static final String CLASS_UNIQUE_INDEX = "CREATE UNIQUE INDEX index_table_class_userid_classId ON "
            + "table_class" + " (user_id,classId)";

    /**
     * Login profile rows. The credit and flag columns take their names from DBcolumns, while the
     * other names are written here.
     */
    private static final String CREATE_LOGIN_USER = "CREATE TABLE IF NOT EXISTS "
            + "LoginUserInfo"
            + "(" +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "sLoginTicket TEXT,"
            + "idUserNo INTEGER,"
            + "channelId TEXT,"
            + "sUserCode TEXT,"
            + "chUseroleType TEXT,"
            + "idTxtbookNo TEXT,"
            + "grade TEXT,"
            + "sXmppServeraddr TEXT,"
            + "nXmppServerport INTEGER,"
            + "score INTEGER,"
            + "sidMsgUsername TEXT,"
            + "sMsgLogpasswd TEXT,"
            + "chUserType TEXT,"
            + "sTxtbookpicPath TEXT,"
            + "bLoginName TEXT,"
            + "log TEXT,"
            + "areaCodeNum TEXT,"
            + "sIconPortrait TEXT,"
            + "sUserMobile TEXT,"
            + "chTitleStatus TEXT,"
            + "sTxtbookName TEXT,"
            + "dtUserBirthday TEXT,"
            + "sLoginName TEXT,"
            + "schoolName TEXT,"
            + "sNickName TEXT,"
            + "url TEXT,"
            + "areaCode TEXT,"
            + "chUserGender TEXT,"
            + "newver TEXT,"
            + DBcolumns.FLAG + " TEXT,"
            + DBcolumns.CREDIT + " INTEGER,"
            + "nRemainCredit INTEGER,"
            + "state INTEGER,"
            + "version_update INTEGER,"
            + "editionNo INTEGER"
            +")";
    /**
     * Allows one LoginUserInfo row per idUserNo.
     */
    private static final String LOGIN_USER_INFO_UNIQUE_INDEX = "CREATE UNIQUE INDEX index_table_LoginUserInfo_idUserNo ON "
            + "LoginUserInfo" + " (idUserNo)";

    private static final String CREATE_WORK = "CREATE TABLE IF NOT EXISTS "
            + DBcolumns.TABLE_WORK
            + "(" +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "user_id INTEGER,"
            + "workId INTEGER,"
            + DBcolumns.GTID + " INTEGER,"
            + "classId INTEGER,"
            + DBcolumns.WORK_ENDTIME + " TEXT,"
            + DBcolumns.WORK_WORKNAME + " TEXT,"
            + DBcolumns.CREDIT + " INTEGER,"
            + DBcolumns.WORK_SUBCOUNT + " INTEGER,"
            + DBcolumns.WORK_SUBMIT + " INTEGER,"
            + DBcolumns.WORK_TOTALCOUNT + " INTEGER,"
            + DBcolumns.WORK_IDTSTFILENO + " INTEGER,"
            + DBcolumns.WORK_STATUS + " INTEGER,"
            + DBcolumns.WORK_OFFLINE_WORK + " TEXT)";
    /**
     * A work row is unique per user, class, gate id and workId together, so the same workId can
     * appear under another class or gate.
     */
    private static final String WORK_UNIQUE_INDEX = "CREATE UNIQUE INDEX index_table_work_userid_classId_gtId_workId ON "
            + DBcolumns.TABLE_WORK + " (user_id,classId,"+ DBcolumns.GTID + ",workId)";

    private static final String CREATE_TABLE_PACKAGE = "CREATE TABLE IF NOT EXISTS "
            + DBcolumns.TABLE_WORK_PACKAGE + "(" +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "workId INTEGER,"
            + "classId INTEGER,"
            + "branchNo INTEGER,"
            + "user_id INTEGER,"
            + "exam_id INTEGER,"
            + DBcolumns.PACKAGE_PKNAME + " TEXT,"
            + DBcolumns.PACKAGE_PKID + " INTEGER,"
            + DBcolumns.GTID + " INTEGER,"
            + DBcolumns.PACKAGE_PKSEQ + " INTEGER)";
    /**
     * Packages are unique on name, package id, user, work and exam id together; classId and
     * branchNo are not part of the key.
     */
    private static final String PACKAGE_UNIQUE_INDEX = "CREATE UNIQUE INDEX index_table_package_pkName_pkId_userId_wotkId_examId ON "
            + DBcolumns.TABLE_WORK_PACKAGE + " (" + DBcolumns.PACKAGE_PKNAME + "," + DBcolumns.PACKAGE_PKID + ",user_id,workId,exam_id)";

    private static final String CREATE_SUBDATA = "CREATE TABLE IF NOT EXISTS "
            + DBcolumns.TABLE_SUBJECTE + "(" +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + DBcolumns.SUBID + " TEXT,"
            + DBcolumns.SERIAL + " INTEGER,"
            + "type INTEGER,"
            + DBcolumns.ISWORK + " INTEGER,"
            + DBcolumns.SUBIDS + " TEXT,"
            + "classId INTEGER,"
            + DBcolumns.PACKAGE_PKID + " INTEGER,"
            + "branchNo INTEGER,"
            + "user_id INTEGER,"
            + DBcolumns.ATTACHID + " INTEGER,"
            + "attachSeq INTEGER,"
            + DBcolumns.SUBDATA_REALTYPE + " TEXT,"
            + "workId INTEGER)";
    /**
     * The index covers six columns: subject id, attach id, user, work, class and package id.
     */
    private static final String SUBJECTE_UNIQUE_INDEX = "CREATE UNIQUE INDEX index_table_subdata_subId_userId_attachId_workId_pkId ON "
            + DBcolumns.TABLE_SUBJECTE + " (" + DBcolumns.SUBID + "," + DBcolumns.ATTACHID + ",user_id,workId,classId," + DBcolumns.PACKAGE_PKID + ");";

    private static final String CREATE_MATER = "CREATE TABLE IF NOT EXISTS "
            + "table_mater" + "(" +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "attach TEXT,"
            + "classId INTEGER,"
            + DBcolumns.ATTACHID + " INTEGER,"
            + "attachSeq INTEGER,"
            + DBcolumns.SUBID + " TEXT,"
            + "user_id INTEGER,"
            + "score INTEGER,"
            + "vcnt INTEGER,"
            + DBcolumns.SERIAL + " INTEGER,"
            + "plcnt INTEGER,"
            + "pptcnt INTEGER,"
            + "type TEXT);";
    private static final String MATER_UNIQUE_INDEX = "CREATE UNIQUE INDEX index_table_mater_subId_userId_attachId_attach ON "
            + "table_mater" + " (" + DBcolumns.SUBID + "," + DBcolumns.ATTACHID + ",user_id,attach,classId);";

    private static final String CREATE_PROBLEM = "CREATE TABLE IF NOT EXISTS "
            + "table_problem" + "(" +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "trunk TEXT,"
            + "diff TEXT,"
            + "type TEXT,"
            + "image TEXT,"
            + DBcolumns.SERIAL + " INTEGER,"
            + "isChild INTEGER,"
            + DBcolumns.ISWORK + " INTEGER,"
            + DBcolumns.PACKAGE_PKID + " INTEGER,"
            + "branchNo INTEGER,"
            + "attachSeq INTEGER,"
            + "outlineSeq INTEGER,"
            + "classId INTEGER,"
            + "score INTEGER,"
            + DBcolumns.GTID + " INTEGER,"
            + "seq INTEGER,"
            + "user_id INTEGER,"
            + "vcnt INTEGER,"
            + DBcolumns.SUBID + " INTEGER,"
            + "workId INTEGER,"
            + "plcnt INTEGER,"
            + "pptcnt INTEGER,"
            + "userAnswer TEXT,"//学生答案
            + "correcting TEXT,"
            + "atxt TEXT,"
            + DBcolumns.ATTACHID + " INTEGER,"
            + "suitbles TEXT,"
            + "knpoints TEXT,"//知识点考察
            + "referAnswers TEXT,"//参考答案
            + "analysis TEXT);";//题目解析
    /**
     * The index covers user, subject id, attach id, workId, classId and outlineSeq; trunk and seq
     * are not in it.
     */
    private static final String PROBLEM_UNIQUE_INDEX = "CREATE UNIQUE INDEX index_table_problem_userId_subId_attachId_seq_trunk_outlineSeq ON " + "table_problem"
            + " (user_id," + DBcolumns.SUBID + "," + DBcolumns.ATTACHID + ",workId,classId,outlineSeq);";

    private static final String CREATE_MATERIAL = "CREATE TABLE IF NOT EXISTS "
            + "table_material" + "(" +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "trunk TEXT,"
            + "diff TEXT,"
            + "type TEXT,"
            + "image TEXT,"
            + "atxt TEXT,"
            + DBcolumns.SERIAL + " INTEGER,"
            + DBcolumns.ISWORK + " INTEGER,"
            + DBcolumns.PACKAGE_PKID + " INTEGER,"
            + "branchNo INTEGER,"
            + "attachSeq INTEGER,"
            + "outlineSeq INTEGER,"
            + "classId INTEGER,"
            + "score INTEGER,"
            + "user_id INTEGER,"
            + "vcnt INTEGER,"
            + "workId INTEGER,"
            + "plcnt INTEGER,"
            + "pptcnt INTEGER,"
            + "userAnswer TEXT,"//学生答案
            + "correcting TEXT,"
            + DBcolumns.ATTACHID + " INTEGER,"
            + DBcolumns.SUBID + " TEXT,"
            + "suitbles TEXT,"
            + "knpoints TEXT,"
            + "referAnswers TEXT,"//参考答案
            + "analysis TEXT);";
    /**
     * The index covers user, subject id, attach id, workId, package id and classId; trunk is not
     * in it.
     */
    private static final String MATERIAL_UNIQUE_INDEX = "CREATE UNIQUE INDEX index_table_material_userId_subId_attachId_trunk_worrkId_pkId_classId ON "
            + "table_material" + " (user_id," + DBcolumns.SUBID + "," + DBcolumns.ATTACHID + ",workId," + DBcolumns.PACKAGE_PKID + ",classId);";

    private static final String CREATE_ANSWER = "CREATE TABLE IF NOT EXISTS "
            + "table_answer" + "(" +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "seq INTEGER,"
            + DBcolumns.FLAG + " INTEGER,"
            + "classId INTEGER,"
            + "user_id INTEGER,"
            + "tag INTEGER,"
            + "workId INTEGER,"
            + "user_work INTEGER,"
            + "isSelect INTEGER,"
            + DBcolumns.ATTACHID + " INTEGER,"
            + DBcolumns.SUBID + " TEXT,"
            + "userAnswer TEXT,"
            + "answer TEXT,"
            + "content TEXT,"
            + DBcolumns.SERIAL + " TEXT);";
    /**
     * Answers are unique over eight columns, including the answer and content text, so rows that
     * differ only in content can coexist.
     */
    private static final String ANSWER_UNIQUE_INDEX = "CREATE UNIQUE INDEX index_table_answer_userId_classId_workId_userWork_subId_answer_attachId_answerContent ON "
            + "table_answer" + " (user_id,classId,workId,user_work," + DBcolumns.SUBID + ",answer," + DBcolumns.ATTACHID + ",content);";

    // 本地地址簿信息
    private static final String ADDRESSINFO = "create table if not exists addressInfo ("
            + "_id Integer primary key autoincrement , address varchar, name varchar, phone varchar"
            + ")";
    /**
     * Public, unlike the other statements. It builds its names from HistoryContentDAO constants
     * and has no IF NOT EXISTS.
     */
    public static final String CREATE_HISTORY_CONTENT = "CREATE TABLE " + HistoryContentDAO.TABLE_NAME + " ("
            + HistoryContentDAO.ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + HistoryContentDAO.TYPE + " INTEGER,"
            + HistoryContentDAO.CONTENT + " TEXT );";
    // 教材信息表
    private static final String TEXTBOOKINFO = "CREATE TABLE IF NOT EXISTS "
            + "textbookInfo"
            + " (_id Integer primary key autoincrement , "
            + "txtbookNo varchar, "
            + "type varchar, "
            + "updateId varchar, "
            + "textBookUrl varchar,"
            + "userId varchar"
            + ")";
    // 系统通知表
    private static final String SYSTEMNEWS = "CREATE TABLE IF NOT EXISTS "
            + "systemNews"
            + " (_id Integer primary key autoincrement , "
            + "newsCount Integer, "
            + "newsTime varchar, "
            + "newsContent TEXT"
            + ")";

    // 班级通知表
    private static final String CLASSNEWS = "CREATE TABLE IF NOT EXISTS "
            + "classNews"
            + " (_id Integer primary key autoincrement , "
            + "newsCount Integer, "
            + "newsTime varchar, "
            + "newsContent TEXT"
            + ")";
    // 课程消息表
    private static final String COURSE_MSG = "CREATE TABLE IF NOT EXISTS "
            + "courseMsg"
            + " (id Integer primary key autoincrement , "
            + "msgid TEXT,"
            + "type INTEGER,"
            + "user_id INTEGER,"
            + "idx INTEGER,"
            + "time TEXT,"
            + "content TEXT"
            + ")";
    // 名著分析记录
    private static final String ARTANALYSIS = "CREATE TABLE IF NOT EXISTS "
            + "ArtAnalysis"
            + " (id Integer primary key autoincrement , "
            + "content TEXT, "
            + "title TEXT, "
            + "artType TEXT, "
            + "recordId Integer, "
            + "user_id INTEGER, "
            + "workId INTEGER, "
            + DBcolumns.GTID + " INTEGER, "
            + "classId INTEGER, "
            + DBcolumns.PACKAGE_PKID + " INTEGER,"
            + DBcolumns.SUBID + " TEXT"
            + ")";
// 作业缓存字段
    private static final String CREATE_HOMEWORKTABLE = "create table if not exists "
                + "tiyw_homework" + " ("+
                 " nId  Integer primary key autoincrement ," +
                 " nUserId  INTEGER ," +
                 " nClassId INTEGER ," +
                 " nWorkId INTEGER ,  " +
                 " cWorkData TEXT )";

    /**
     * One cached homework row per (nUserId, nClassId, nWorkId). The work data is held as text in
     * cWorkData.
     */
    private static final String CREATE_HOMEWORKTABLE_UNIQUE_INDEX = "CREATE UNIQUE INDEX index_tiyw_homework_uid_cid_wid ON tiyw_homework(nUserId,nClassId,nWorkId);";

}
