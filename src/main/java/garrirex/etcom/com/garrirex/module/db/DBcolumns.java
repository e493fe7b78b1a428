/*
 * Holds the names of the local database's tables and columns as public static String constants,
 * grouped by table under header comments. The class has no methods and no state other than these
 * values. Many constants in different groups share one string value, such as "content", "_id",
 * "type", "time", "score", "idUserNo" and "sLoginName", so a value names a column only together
 * with the table it is used with. The table names themselves are all distinct strings. Some
 * constants are final and others are not.
 */
package garrirex.etcom.com.garrirex.module.db;

public class DBcolumns {

    /**
     * TABLE_SUBJECTE names a table, while the six constants after it are column names that sit
     * outside any of the table headings below.
     */
    public static String TABLE_SUBJECTE="table_subData"; //评分标准
    public static String SERIAL ="serial"; //序号
    public static String SUBID ="subId"; //题id
    public static String GTID ="gtId";  //gt id
    public static String SUBIDS ="subIds"; // 试卷ID
    public static String ISWORK ="isWork"; //是否为作业
    public static String ATTACHID = "attachId"; //附件id
    public static String SUBDATA_REALTYPE = "realType";//附件格式

    //表名
    public static String TABLE_NAME = "new_friend";
    public static final String TABLE_USER_LOGIN = "LoginUserInfo";
    public static final String TABLE_MSG = "table_msg";
    public static final String TABLE_CLASSNEWS = "classNews";
    public static final String TABLE_SYSTEMNEWS = "systemNews";
    public static final String TABLE_TEXTBOOKINFO = "textbookInfo";
    public static final String TABLE_COURSE_MSG = "courseMsg";
    public static final String TABLE_MATERIAL = "table_material";
    public static final String TABLE_SESSION = "table_session";
    public static final String TABLE_CLASS = "table_class";
    public static String TABLE_WORK = "table_work";
    public static final String USER_WORK = "user_work";
    public static final String TABLE_PROBLEM = "table_problem";
    public static final String TABLE_ARTANALYSIS = "ArtAnalysis";
    public static final String TABLE_ANSWER = "table_answer";
    public static final String TABLE_MATER = "table_mater";
    public static final String TABLE_COURSESPASSEDGATE = "CoursePassGate";
    public static String TABLE_WORK_PACKAGE = "table_workPackage";

    //用户表和好友表
    public static String IDDESTUSERNO="idDestuserNo";    //DestuserNo
    public static String SLOGINNAME="sLoginName";

    public static String SICONPORTRAIT = "sIconPortrait";		//中等头像Url路径
    public static String SNICKNAME = "sNickName";		//昵称
    public static String CHUSERGENDER = "chUserGender";		//性別
    public static String SSCHOOLNAME = "sSchoolName";	//学校名
    public static String SAREACODE = "sAreaCode";	//地区码
    public static String SUSERMOBILE = "sUserMobile";	//手机
    public static String SUSERNOTE = "sUserNote";	//备注名
    public static String SUSERMEMO = "sUserMemo";	//空间动态
    public static String SUSERTAG = "sUserTag";		//标签
    public static String SUSERDESC = "sUserDesc";		//备注
    public static String SIDMSGUSERNAME = "sidMsgUsername";		//消息用户名
    public static String FIRSTLETTER = "firstLetter";		//首字母
    /**
     * FLAG and ADD_FLAG carry the same comment but hold different column names, "flag" and
     * "add_flag", so use the constant whose string the table actually contains.
     */
    public static String FLAG = "flag";//是否已经审核
    public static String ADD_FLAG = "add_flag";//是否已经审核
    public static String MSGCONTXT = "msgContxt";//添加留言

    //班级表
    public static String IDUSERNO = "idUserNo";// 用户id
    public static String CLASSE_CLASSNAME = "className";//班级名称
    public static String CLASSE_CLASSIMG = "classImg";//班级图片

    /**
     * Unlike the camel-case names around it, this value uses an underscore, "exam_id".
     */
    public static final String EXAMID = "exam_id";//服务器返回的id（exam_id）
    public static final String CORRECTING = "correcting";//服务器返回的correcting(key)
    public static final String USERANSWER="userAnswer";
    //试卷表
    public static final String WORKID="workId"; //在线作业id
    public static final String ATTACH="attach";//试卷附件
    public static final String OUTLINESEQ="outlineSeq"; //知识点脉络图
    /**
     * The constant PPTCONT holds the value "pptcnt", so match stored columns by value rather than
     * by the constant's spelling.
     */
    public static final String VCNT="vcnt"; //视屏数量
    public static final String PPTCONT="pptcnt"; //ppt数量
    public static final String ATXT="atxt";//讲义数量
    public static final String PLCNT="plcnt";//关联知识点数量
    //问题表
    public static final String PROBLEM_BRANCHNO="branchNo";//问题课题号
    public static final String PROBLEM_ATTACHSEQ="attachSeq"; //问题附件id
    public static final String PROBLEM_DIFF="diff"; //问题难度
    public static final String PROBLEM_SUITBLES="suitbles"; //课程阶段
    public static final String PROBLEM_KNPOINTS="knpoints"; //知识点
    public static final String PROBLEM_TRUNK="trunk"; //问题题干
    public static final String PROBLEM_ANALYSIS="analysis"; //问题分析
    public static final String PROBLEM_REFERANSWERS="referAnswers"; //问题参考答案
    public static final String PROBLEM_ISCHILD="isChild"; //是否是子作业
    //艺术赏析表
    public static final String ARTANALYSIS_CONTENT="content";    //内容
    public static final String ARTANALYSIS_TITLE="title"; //标题
    public static final String ARTANALYSIS_RECORDID="recordId"; //记录id
    public static final String ARTANALYSIS_ARTTYPE="artType";    //类型
    //答案表
    public static final String ANSWER_CONTENT="content";	//内容
    public static final String ANSWER_TAG="tag";	//键值
    public static final String ANSWER_SEQ="seq";	//序列
    public static final String ANSWER_ISSELECT="isSelect";	//选择

    /**
     * These three are not final, like TABLE_WORK_PACKAGE above.
     */
    public static String PACKAGE_PKNAME = "pkName";//试题包名字
    public static String PACKAGE_PKID = "pkId";// 试题包id
    public static String PACKAGE_PKSEQ = "pkSeq";// 试题包附件id

    //登录用户表
    public static final String LOGINUSER_STATE="state"; //0或者1  0 1 表示登陆成功，0 0表示自动登录，1 0表示主动登录
    public static final String LOGINUSER_LOGINTICKET="sLoginTicket";		//登录票据
    public static final String LOGINUSER_IDUSERNO = "idUserNo";		//用户id
    public static final String LOGINUSER_SLOGINNAME = "sLoginName";		//登录名字或者手机
    public static final String LOGINUSER_BLOGINNAME = "bLoginName";
    public static final String LOGINUSER_LOG = "log";		//登录密码
    public static final String LOGINUSER_NXMPPSERVERPORT = "nXmppServerport";		//端口
    public static final String LOGINUSER_SXMPPSERVERADDR = "sXmppServeraddr";		//服务器地址
    public static final String LOGINUSER_SMSGLOGPASSWD = "sMsgLogpasswd";		//密码
    public static final String LOGINUSER_SIDMSGUSERNAME = "sidMsgUsername";		//ID消息
    public static final String LOGINUSER_CHUSEROLETYPE = "chUseroleType";		//用户类型
    public static final String LOGINUSER_CHANNELID = "channelId";		//渠道ID
    public static final String LOGINUSER_CHUSERTYPE = "chUserType";		//用户种类
    public static final String LOGINUSER_SNICKNAME = "sNickName";		//用户名字
    public static final String LOGINUSER_SICONPORTRAIT = "sIconPortrait";		//头像
    public static final String LOGINUSER_DTUSERBIRTHDAY = "dtUserBirthday";		//生日
    /**
     * The login group spells some columns differently from the friend group: "schoolName" here
     * against SSCHOOLNAME's "sSchoolName", and "areaCode" below against SAREACODE's "sAreaCode".
     * LOGINUSER_SCORE equals SCORE ("score").
     */
    public static final String LOGINUSER_SCHOOLNAME = "schoolName";		//学校
    public static final String LOGINUSER_SUSERMOBILE = "sUserMobile";		//手机
    public static final String LOGINUSER_AREACODE = "areaCode";		//地区码
    public static final String LOGINUSER_AREACODENUM = "areaCodeNum";		//邮政编码
    public static final String LOGINUSER_GRADE = "grade";		//年级
    public static final String LOGINUSER_CHTITLESTATUS = "chTitleStatus";		//页面状态
    public static final String LOGINUSER_CHUSERGENDER = "chUserGender";		//性别
    public static final String LOGINUSER_SCORE = "score";		//积分
    public static final String LOGINUSER_IDTXTBOOKNO = "idTxtbookNo";		//课本id
    public static final String LOGINUSER_SUSERCODE = "sUserCode";		//学号
    public static final String LOGINUSER_STXTBOOKNAME = "sTxtbookName";		//课本名
    public static final String LOGINUSER_NEWVER = "newver";		//用户新版
    public static final String LOGINUSER_URL = "url";		//更新版本的地址
    public static final String LOGINUSER_UPDATE = "version_update";		//更新版本
    public static final String LOGINUSER_EDITIONNO = "editionNo";		//版本文件id
    public static final String LOGINUSER_NREMAINCREDIT = "nRemainCredit";		//学分
    public static final String LOGINUSER_STXTBOOKPICPATH = "sTxtbookpicPath";		//课本图片

    //公共id和重复id
    public static final String ID="id";
    public static final String TYPE="type";
    public static final String SCORE="score";
    public static final String USERID="user_id";

    //信息表
    public static final String MSG_ID="msg_id";
    public static final String MSG_NICKNAME="msg_nickname";
    public static final String MSG_FROM="msg_from";
    public static final String MSG_TO="msg_to";
    public static final String MSG_DATE="msg_date";
    public static final String MSG_CONTENT="msg_content";
    public static final String MSG_TYPE="msg_type";
    public static final String MSG_ISCOMING="msg_iscoming";
    public static final String MSG_ISREADED="msg_isreaded";
    /**
     * Six extra columns, msg_bak1 to msg_bak6; this class gives them no meaning beyond their
     * names.
     */
    public static final String MSG_BAK1="msg_bak1";
    public static final String MSG_BAK2="msg_bak2";
    public static final String MSG_BAK3="msg_bak3";
    public static final String MSG_BAK4="msg_bak4";
    public static final String MSG_BAK5="msg_bak5";
    public static final String MSG_BAK6="msg_bak6";
    public static final String MSG_IMGPATH="msg_imgpath";

    //会话表
    public static final String SESSION_id="session_id";
    public static final String SESSION_FROM="session_from";
    public static final String SESSION_TO="session_to";
    public static final String SESSION_CONTENT="session_content";
    public static final String SESSION_TYPE="session_type";
    public static final String SESSION_TIME="session_time";
    public static final String SESSION_ISDISPOSE="session_isdispose";
    public static final String SESSION_NICKNAME="session_nickname";
    public static final String SESSION_IMGPATH="session_imgpath";

    /**
     * The system-news group below uses exactly the same four values, so the class-news and
     * system-news tables differ only by table name. "_id" is also the key name in the
     * textbook-info group.
     */
    public static final String CLASSNEWS_CONTENT="newsContent";
    public static final String CLASSNEWS_TIME="newsTime";
    public static final String CLASSNEWS_ID="_id";
    public static final String CLASSNEWS_COUNT="newsCount";

    public static final String TEXTBOOKINFO_ID="_id";
    public static final String TEXTBOOKINFO_USERID="userId";
    public static final String TEXTBOOKINFO_UPDATEID="updateId";
    public static final String TEXTBOOKINFO_TEXTBOOKNO ="txtbookNo";
    public static final String TEXTBOOKINFO_TEXTBOOKURL="textBookUrl";
    public static final String TEXTBOOKINFO_TYPE ="type";

    public static final String SYSTEMNEWS_CONTENT="newsContent";
    public static final String SYSTEMNEWS_TIME="newsTime";
    public static final String SYSTEMNEWS_ID="_id";
    public static final String SYSTEMNEWS_COUNT="newsCount";

    //课程消息表
    public static final String COURSE_MSG_ID = "msgid";
    public static final String COURSE_MSG_TYPE = "type";
    public static final String COURSE_MSG_IDX = "idx";
    public static final String COURSE_MSG_CONTENT = "content";
    public static final String COURSE_MSG_TIME = "time";
    public static final String COURSE_NEEDCREDIT="needCredit"; //需要积分
    public static final String COURSE_GTNAME="gtName"; //课题名
    public static final String COURSE_RRATE="rrate";
    public static final String COURSE_ISBUY="isBuy"; //是否已购买
    public static final String COURSE_MAXCREDIT="maxCredit"; //最大积分数
    public static final String COURSE_TIME = "time";
    public static final String COURSE_SUBMITSTATU="submitStatus";// 作业提交状态
    public static final String COURSE_SUBSUM="subSum";
    /**
     * CREDIT is not final, unlike the course constants above it.
     */
    public static String CREDIT="credit";// 积分
//作业表
public static String WORK_WORKNAME = "workName";//作业名字
    public static String WORK_TOTALCOUNT = "totalCount";//题目总数
    public static String WORK_SUBCOUNT = "subCount"; //子题的总数
    public static String WORK_STATUS = "status";//test 0   学生 2 老师 4
    public static String WORK_IDTSTFILENO = "idTstFileNo";// 习题包id
    public static String WORK_ENDTIME="endTime";//作业结束时间
    public static String WORK_SUBMIT = "submit";// 0是测试卷 1是习题卷
    public static String WORK_OFFLINE_WORK = "offlineWork";


    /**
     * ANSWER, IMAGE and CLASSID follow the work group without a table heading of their own.
     */
    public static final String ANSWER = "answer";
    public static final String IMAGE = "image";
    public static final String CLASSID = "classId";

}
