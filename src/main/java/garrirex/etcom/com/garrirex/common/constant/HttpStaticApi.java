/*
 * Holds the string constants a client of one remote HTTP service works from: a base URL, relative
 * endpoint paths grouped by prefixes such as sys/, user/, pay/, train/, openclass/, comp/ and
 * notebook/, and the request parameter key names. BASE_URL is built from DOMAIN_URL and URL_PATH,
 * and none of the relative paths begins with a slash, so BASE_URL followed by any of them forms a
 * URL with a single separator. Every field is a static final String set from a literal or a
 * concatenation of literals, so each is a compile-time constant that the Java compiler copies into
 * any class that reads it. A changed value only reaches code compiled against it after that code
 * is rebuilt. There is no mutable state and no call order to respect.
 */
package garrirex.etcom.com.garrirex.common.constant;

/**
 * Only static final fields are declared, so nothing here depends on an instance, although the
 * implicit public constructor still lets one be created.
 */
public class HttpStaticApi {
    /**
     * 域名
     */
    public static final String DOMAIN_URL = "https://www.study-portal.example/";
    /**
     * Has no leading slash because DOMAIN_URL already ends with one, and it keeps a trailing slash
     * so the relative paths below can be appended directly; dropping either slash would merge two
     * path segments, and adding a leading one would produce a double slash.
     */
    public static final String URL_PATH = "isvc/";
    /**
     * Built from two constants, so the compiler folds it into one literal and copies it into
     * readers. For example, BASE_URL followed by LOGIN gives the domain, then
     * isvc/sys/user_login_1_3_1, with exactly one slash between each segment.
     */
    public static final String BASE_URL = DOMAIN_URL + URL_PATH;

    /**
     * 版本检测
     */
    public static final String VERSION_DETECT = "sys/check_update";

    /**
     * 注册
     */
    public static final String REGISTER = "sys/user_register_1_3_1";

    /**
     * 发送验证码
     */
    public static final String VALIDATE = "sys/send_pin_1_3_1";

    /**
     * 登录
     */
    public static final String LOGIN = "sys/user_login_1_3_1";

    /**
     * 忘记密码
     */
    public static final String FORGET_PWD = "sys/user_forgot_passwd_1_3_1";

    /**
     * 知识树
     */
    public static final String KNOWLEDGE = "sys/knowledge_1_3_1";

    /**
     * 搜索知识树
     */
    public static final String SEARCH_MAIN = "sys/search_main_1_3_1";


    /**
     * 获取课程
     */
    public static final String COURSE = "sys/get_course_1_3_1";

    /**
     * 获取课程列表
     */
    public static final String COURSELIST = "sys/get_course_list_1_3_1";

    /**
     * 课程是否点赞
     */
    public static final String CSLIKED = "sys/set_csliked_1_3_1";


    /**
     * 课程详情
     */
    public static final String COURSE_INFO = "sys/get_course_info_1_3_1";

    /**
     * 课程信息同步
     */
    public static final String SYNCCOURSE = "sys/syncCourse_1_3_1";

    //讨论问答
    public static final String DISCUSS_REPLY = "sys/discuss_reply_1_3_1";

    /**
     * 获取讨论区
     */
    public static final String GET_DISCUSS = "sys/get_discuss_1_3_1";

    /**
     * 返回适合本人的教材列表
     */
    public static final String QRY_MONTH_SETS = "user/qry_month_sets_1_3_1";

    /**
     * 批量设置用户最喜欢的教材
     */
    public static final String SET_BOOK = "sys/set_user_textbook_1_3_1";

    /**
     * 根据条件搜索书籍
     */
    public static final String GET_BOOK = "sys/get_textbooks_1_3_1";

    /**
     * 搜索章和节
     */
    public static final String SEARCH_BY_TYPE = "sys/search_by_type_1_3_1";

    /**
     * 根据问题类型检索问题
     */
    public static final String SEARCH_PROBLEM = "user/qry_bas_subsbycons_1_3_1_1";

    /**
     * 获取书籍列表
     */
    public static final String BOOK_LIST = "ext/qry_ext_books_1_3_1";

    /**
     * 可答卷书籍列表
     */
    public static final String QRY_COURSE_PRATICE_PAPER = "user/qry_course_pratice_paper_1_3_1";

    /**
     * 生成试卷
     */
    public static final String GEN_PAPER = "user/qry_gen_paper_1_3_1";

    /**
     * 获取我的教材
     */
    public static final String GET_MY_BOOK = "user/my_textbook_1_3_1";

    /**
     * 搜索书籍
     */
    public static final String SRCH_FAM_BKS = "user/srch_fam_bks_1_3_1";

    /**
     * 随堂作业
     */
    public static final String CLASS_WORK = "user/qry_class_hwk_1_3_1";

    /**
     * 课外作业
     */
    public static final String HOME_WORK = "user/qry_nd_hwk_1_3_1";

    /**
     * 单次课外作业
     */
    public static final String QRY_ONE_HOMEWORK = "user/qry_one_homework_1_3_1";

    /**
     * 单次课外作业已完成的作业
     */
    public static final String QRY_ONEND_HOMEWORK = "user/qry_onend_hwk_1_3_1";


    /**
     * Follows the usual group/name plus _1_3_1 suffix shape under sys/. It is documented only by
     * the trailing note, with no Javadoc block like its neighbours.
     */
    public static final String QRY_TEST_PRICE = "sys/get_test_price_1_3_1";//部分费用

    /**
     * Lives in the sys/ group, like the knowledge-tree and search paths near the top of the class,
     * not in the user/ group.
     */
    public static final String SEARCH_TSTFILE = "sys/search_tstfile_1_3_1";//根据用户的知识树，返回适合本人的试卷列表


    /**
     * 历史讲评列表
     */
    public static final String SEND_FILE = "user/send_file_1_3_1";
    /**
     * Shares the Javadoc block placed above SEND_FILE. Its own literal puts it in the user/ group
     * with the _1_3_1 suffix.
     */
    public static final String HIS_WORK = "user/qry_his_works_1_3_1";

    /**
     * 提交线下作业
     */
    public static final String SUB_OFFLINE_WORK = "user/submit_offline_work_1_3_1";

    /**
     * 通知列表
     */
    public static final String CLASS_NEWS = "user/history_notice_1_3_1";

    /**
     * 首页轮播图
     */
    public static final String APP_BANNER = "main/app_banner_1_3_1";


    /**
     * 用户产品
     */
    public static final String QUERY_PRODUCTS = "user/query_products_1_3_1";

    /**
     * 用户交易
     */
    public static final String USER_TRADES = "user/query_user_trades_1_3_1";

    /**
     * 产品交易详情
     */
    public static final String TRADE_DETAIL = "user/query_trade_detail_1_3_1";

    /**
     * 购买发现班
     */
    public static final String BUY_OUTLINE = "app/buy_open_class_1_3_1";

    /**
     * 加班
     */
    public static final String ADD_CLASS = "user/add_class_1_3_1";

    /**
     * 调班
     */
    public static final String SEARCH_CLASS = "user/search_class_1_3_1";

    /**
     * 考试成绩列表
     */
    public static final String EXAM_RECORDS = "user/qry_exam_records_1_3_1";

    /**
     * 考试题目
     */
    public static final String EXAM_RECORDS_PROBLEMS = "user/qry_exam_problems_1_3_1";

    /**
     * 考试汇报
     */
    public static final String EXAM_TEST = "sys/exam_test_1_3_1";

    /**
     * 作业纠错 ERROR
     */
    public static final String SUBERROR = "app/submit_err_1_3_1";

    /**
     * 精选作业
     */
    public static final String FINE = "sys/fine_homework_1_3_1";

    /**
     * 精选题目
     */
    public static final String FINE_PROBLEM = "sys/fine_problem_1_3_1";

    /**
     * 优秀文章
     */
    public static final String GOOD_ARTICLES = "sys/good_article_1_3_1";

    /**
     * 搜索优秀文章
     */
    public static final String GOOD_SEARCHARTICLES = "sys/search_good_article_1_3_1";

    /**
     * 体验课程
     */
    public static final String EXP_OPEN_CLASS = "user/uni_exp_open_class_1_3_1";

    /**
     * 修改密码
     */
    public static final String SET_PASSWD = "sys/set_passwd_1_3_1";

    /**
     * 获取用户信息
     */
    public static final String GET_USER_INFO = "user/get_info_1_3_1";

    /**
     * 设置用户信息
     */
    public static final String SET_INFO = "user/set_info_1_3_1";

    /**
     * 设置头像
     */
    public static final String SET_ICON = "user/set_icon_1_3_1";

    /**
     * 修改移动电话
     */
    public static final String UPDATE_MOBILE = "user/update_mobile_1_3_1";

    /**
     * 查询收货地址
     */
    public static final String QRY_ADDRESS = "user/qry_addr_1_3_1";

    /**
     * 保存收货地址
     */
    public static final String SAVE_ADDR = "user/save_addr_1_3_1";

    /**
     * 请求订单支付
     */
    public static final String PAY_ORDER = "pay/pay_order_1_3_1";

    /**
     * 支付少量体验费
     */
    public static final String PAY_EXP_ORDER = "pay/pay_exp_order_1_3_1";

    /**
     * 查询订单结果
     */
    public static final String ORDER_QUERY = "pay/order_query_1_3_1";

    /**
     * 查询订单内细节
     */
    public static final String ORDER_DETAIL = "pay/order_detail_1_3_1";


    /**
     * 查询用户通过的词
     */
    public static final String PASSED_GATES = "user/qry_passed_gates_1_3_1";


    /**
     * 查询用户订单
     */
    //用户订单
    public static final String QRY_ORDERS = "user/qry_orders_1_3_1";

    /**
     * 通过产品id购买体验课程
     */
    public static final String BUY_PRODUCTS = "user/buy_products_1_3_1";

    /**
     * 教材内课程通过
     */
    public static final String PASSEDGATES = "user/qry_book_passedGates_1_3_1";

    /**
     * 判断课程通过情况
     */
    public static final String COURSES_PASSEDGATE = "user/qry_courses_passedGate_1_3_1";

    /**
     * 闯关新接口
     */
    public static final String QRY_GATE_SUBS = "user/qry_gate_subs_1_3_1";


    /**
     * 获取学生学习统计明细
     */
    public static final String STUDY_STATIS = "user/qry_study_statis_1_3_1";


    /**
     * 火炬计划
     */
    public static final String COMP_SUBMIT = "user/comp_submit_1_3_1";

    /**
     * 比赛报名
     */
    public static final String SIGN_UP = "user/comp_sign_up_1_3_1";

    /**
     * 比赛扣减次数
     */
    public static final String COMP_MINUS_TIME = "user/comp_minus_times_1_3_1";

    /**
     * 比赛获奖者
     */
    public static final String COMP_WINNERS = "user/comp_winners_1_3_1";

    /**
     * 比赛列表
     */
    public static final String COMP_LIST = "comp/comp_list_1_3_1";

    /**
     * 比赛排名
     */
    public static final String COMP_RANK = "comp/comp_rank_1_3_1";

    /**
     * 比赛记录
     */
    public static final String COMP_RECORD = "comp/comp_record_1_3_1";

    /**
     * 比赛记录详情
     */
    public static final String COMP_RECORD_INFO = "comp/comp_record_detail_1_3_1";

    /**
     * 获取学生学习历史
     */
    public static final String STUDY_HISTORY = "user/qry_study_history_1_3_1";


    /**
     * 获取学生外接学习统计明细
     */
    public static final String EXTSTUDY_STATISTICS = "user/qry_extStudy_Statistics_1_3_1";


    /**
     * 磨耳朵接口
     */
    public static final String TRAIN_LIST = "train/train_list_1_3_1";
    /**
     * 用户选择播放书籍主页接口
     */
    public static final String BAND_BOOK = "train/band_book_1_3_1";
    /**
     * 单个用户设置播放开始时间
     */
    public static final String START_PLAY = "train/start_play_1_3_1";

    /**
     * 单个用户设置播放结束时间
     */
    public static final String STOP_PLAY = "train/stop_play_1_3_1";

    /**
     * 单个用户我的列表接口
     */
    public static final String MY_TRAIN = "train/my_train_list_1_3_1";

    /**
     * 获取听力详情接口
     */
    public static final String TRAIN_DETAILS = "train/train_details_1_3_1";

    /**
     * 获取磨耳朵视频详情国家
     */
    public static final String VIDEO_DETAIL = "train/video_details_1_3_1";

    /**
     * 分享加时长
     */
    public static final String SHARE_ADD_TIME = "train/share_add_time_1_3_1";


    /**
     * 进入直播讲评
     */
    public static final String OPENCLASS = "openclass/stu_openclass_1_3_1";
    /**
     * 历史直播
     */
    public static final String STU_REPLAY = "openclass/stu_replay_1_3_1";

    /**
     * 直播讨论历史
     */
    public static final String STU_TOPICS = "openclass/stu_topic_1_3_1";

    /**
     * 课程安排
     */
    public static final String STU_COURSE = "openclass/stu_course_1_3_1";


    /**
     * 我的宝藏
     **/
    public static final String MY_TOPIC = "openclass/stu_my_topics_1_3_1";

    /*
    直播讨论——详情
     */
    public static final String TOPICS_DETAIL = "openclass/stu_topics_details_1_3_1";

    /**
     * 领取产品
     */
    public static final String BUY_BOOK = "user/buy_book_1_3_1";
    /**
     * 购买考试
     */
    public static final String BUY_ARTICLE = "user/buy_article_test_1_3_1";
    /**
     * 我的考试记录
     */
    public static final String QRY_ARTICLE = "user/qry_article_test_res_1_3_1";

    /**
     * 判断考试会话
     */
    public static final String COMP_ART_TEST = "user/comp_art_test_1_3_1";

    /**
     * 提交考试数据
     */
    public static final String SUBMIT_ARTICLE = "user/submit_article_test_1_3_1";

    /**
     * 记录领取次数
     */
    public static final String ARTICLE_RECORD = "user/article_test_record_1_3_1";

    /**
     * 上传文件
     */
    public static final String UPLOAD = "sys/file_upload";

    /**
     * Has neither a group prefix nor the _1_3_1 suffix that the endpoint paths carry, and nothing
     * in this class says how it is used. Its literal alone fixes its meaning, so editing it
     * changes whatever string its readers send or compare.
     */
    public static final String CENSUS = "census";

    /**
     * A deletion path in the user/ group. It sits apart from the notebook/ deletion path
     * DEL_PROBLEM, which has a different prefix.
     */
    public static final String DELETE_COLLECTION = "user/del_my_folder_1_3_1";

    /**
     * Another user/ deletion path. The constant name is used as written, and only the literal
     * reaches the service.
     */
    public static final String DELETE_HOSTORYHOMEWORK = "user/del_my_homework_1_3_1";

    /*
    新版
     */
    public static final String QRY_WRITTING_COLLECT = "sys/get_course_1_3_1";//新版写字集

    /**
     * Like the keys that follow, this is a bare name with no slash, so it is not meant to be
     * appended to BASE_URL.
     */
    public static final String FLAG = "flag";

    /**
     * Starts a block of parameter key names. Each literal is case-sensitive in Java string
     * comparison and map lookup, so the exact camelCase spelling must be kept.
     */
    public static final String USERID = "userId";
    /**
     * The literal carries a leading lower-case s that the constant name does not, so reproducing
     * the key from the name would give a different string.
     */
    public static final String LOGINTICKET = "sLoginTicket";
    /**
     * Value is the camelCase key homeworkId, which differs from the underscore split in the
     * constant name.
     */
    public static final String HOME_WORKID = "homeworkId";
    public static final String CLASSID = "classId";
    /**
     * Paired with PAGESIZE on the next line. The two are separate keys, and one does not imply the
     * other.
     */
    public static final String PAGE = "page";
    public static final String PAGESIZE = "pageSize";
    /**
     * Its key is a single lower-case word, like type, page and status in this block.
     */
    public static final String SERIAL = "serial";
    public static final String TYPE = "type";
    /**
     * Singular key subId. SUBIDS further down is a different key, subIds, that differs only by a
     * trailing s, so choosing the wrong constant silently sends another key.
     */
    public static final String SUBID = "subId";
    public static final String PICS = "pics";
    public static final String ANSWERS = "answers";
    /**
     * Value begins with id followed by capitalised words. TSTFILENO uses the same id prefix
     * pattern.
     */
    public static final String IDRECORDNO = "idRecordNo";
    public static final String WORK_ID = "workId";
    /**
     * The value is gtId, not a form of the constant name, so search for the literal rather than
     * the name when matching it with other code.
     */
    public static final String HOME_GT_ID = "gtId";
    /**
     * Its key attachId ends in Id like userId, classId and workId.
     */
    public static final String ATTACHID = "attachId";
    public static final String SUBJECTS = "subjects";
    public static final String CORRECTED = "corrected";
    public static final String STATUS = "status";
    /**
     * Plural counterpart of SUBID. The two literals are distinct, and each map or form lookup
     * matches only its own spelling.
     */
    public static final String SUBIDS = "subIds";
    /**
     * The value idTstFileNo does not follow the constant name, which drops the id prefix and the
     * capitals.
     */
    public static final String TSTFILENO = "idTstFileNo";

    /**
     * 查询状态
     */
    public static final String QUERY_SUB_STATUS = "user/qry_sub_status_1_3_1";


    /**
     * 教材内课程记录提交
     */
    public static final String SUBMIT_ANSWER = "user/submit_gt_answer_1_3_1";
    /**
     * Stays in the user/ group like SUBMIT_ANSWER just above, but its name segment contains the
     * capitalised stuGt. The case must be kept because URL paths are compared by the server as
     * given.
     */
    public static final String SUBMIT_STUGT = "user/submit_stuGt_answer_1_3_1";
    /**
     * Unlike the two submit paths above, this one sits under sys/, not user/.
     */
    public static final String SUBMIT_EXAM_ANSWER = "sys/submit_exam_answer_1_3_1";

/**
 *教师布置的课外作业提交
 */
    public static final String SUBMIT_WORKS = "user/submit_works_1_3_1";

    /**
     * 教材内课程记录
     */
    public static final String WRK_ANSWERS = "user/qry_wrk_answers_1_3_1";
    /**
     * 往期回顾 已批改作业
     */
    public static final String MARK_OFFLINEWORK = "user/qry_marked_offlinework_1_3_1";

    /**
     * 教材内课程作业
     */
    public static final String QRY_SUBMIT_GT_ANSWERS = "user/qry_submit_gt_answers_1_3_1";

    /**
     * 做课外作业
     */
    public static final String QRY_SUBMIT_SUB = "user/qry_submit_sub_1_3_1";


    /**
     * 提交作业获取学生答案分析
     */
    public static final String QRY_WORK_SUBS_ANALYSIS = "usr/qry_work_subs_analysis_1_3_1";

    /**
     * 做课外作业
     */
    public static final String QRY_SUB = "user/qry_sub_1_3_1";


    /**
     * 交卷后获取提交作业内容
     */
    public static final String MATERIAL_SUBMIT_SUB = "user/qry_material_submit_sub_1_3_0";

    /**
     * 各题型题目及交卷后的提交内容
     */
    public static final String SELECT_SUB = "user/qry_select_sub_1_3_1";
    /**
     * Ends in _1_3_0, while SELECT_SUB just above ends in _1_3_1. The suffix is part of the
     * literal, so the two fetch paths in this pair differ in more than the submit segment.
     */
    public static final String SELECT_SUBMIT_SUB = "user/qry_select_submit_sub_1_3_0";
    /**
     * Judge questions follow the same fetch-then-submitted pair layout as selection, and here both
     * members end in _1_3_0.
     */
    public static final String JUDGE_SUB = "user/qry_judge_sub_1_3_0";
    /**
     * Submitted-content partner of JUDGE_SUB. The two literals differ only by the inserted submit_
     * segment.
     */
    public static final String JUDGE_SUBMIT_SUB = "user/qry_judge_submit_sub_1_3_0";
    /**
     * Fill-in-the-blank fetch path, the third pair in this block to share the _1_3_0 suffix.
     */
    public static final String FILL_SUB = "user/qry_fill_sub_1_3_0";
    /**
     * Partner of FILL_SUB, built with the same submit_ insertion as the select and judge pairs.
     */
    public static final String FILL_SUBMIT_SUB = "user/qry_fill_submit_sub_1_3_0";
    /**
     * Has no submit_ partner in this block, unlike the select, judge and fill paths.
     */
    public static final String ANALYSIS_SUB = "user/qry_analysis_sub_1_3_0";
    /**
     * Also stands alone here. The related marked-question paths further down carry no suffix at
     * all.
     */
    public static final String WRITE_SUB = "user/qry_write_sub_1_3_0";

    /**
     * 题集中新题
     */
    public static final String QUERY_SUBMIT_WRITE = "user/qry_write_markedsub";

    /**
     * 分析题集中新题
     */
    public static final String QUERY_SUBMIT_ANALYSE = "user/qry_analysis_mark_sub";

    /**
     * 单选题集中新题
     */
    public static final String QUERY_SUBMIT_SELECTION = "user/qry_select_marked_sub";

    /**
     * 判断题集中新题
     */
    public static final String QUERY_SUBMIT_JUDGE = "user/qry_judge_markd_sub";

    /**
     * 填空题集中新题
     */
    public static final String QUERY_SUBMIT_FILLBLANK = "user/qry_fill_markd_sub";


    /**
     * 加入作业集
     */
    public static final String FOLDER = "user/save_folder_1_3_1";

    /**
     * 作业集题目处理
     */
    public static final String FOLDER_LIST = "user/folder_list_1_3_1";

    /**
     * 新课程加班
     */
    public static final String BUY_EXP_CLASS = "user/uni_buy_exp_class_1_3_1";

    /**
     * 我的好友老师信息
     */
    public static final String FRIEND_TEACHER = "user/friend_teacher_1_3_1";

    /**
     * 绑定频道 id
     */
    public static final String BIND_CHANNEID = "sys/chg_online_channelid_1_3_1";

    /**
     * The only path in the class under the start/ prefix. Every other endpoint uses one of the
     * groups named in the class summary.
     */
    public static final String GET_NAVIGATION_IMAGE = "start/get_start_navigation_1_3_1";

    /**
     * 材料题题目信息
     */
    public static final String MATERIAL_SUB = "user/qry_material_sub_1_3_1";

    /**
     * Has no _1_3_1 suffix, like UPLOAD, VERSION_DETECT and the QUERY_SUBMIT paths, so it must not
     * be rebuilt by pattern from its neighbours.
     */
    public static final String BUY_TOLL_GATE = "user/buy_toll_gate";


    /**
     * 在线预览文档地址
     */
    public static final String PREVIEW_ONLINE = "https://view.officeapps.live.com/op/view.aspx?src=";

    /**
     * 错题本获取题目
     */
    public static final String QRY_PROBLEM_LIST = "notebook/qry_problem_list_1_3_1";

    /**
     * 错题本删除题目
     */
    public static final String DEL_PROBLEM = "notebook/del_problem_1_3_1";

    /**
     * 错题本统计数据
     */
    public static final String QRY_CNT = "notebook/qry_cnt_1_3_1";

    /**
     * 错题本复习记录
     */
    public static final String REDO_RECORD = "notebook/qry_redo_record_1_3_1";

    /**
     * 任意开卷复习提交及结果统计
     */
    public static final String SUBMIT_REDO_PROBLEM = "notebook/submit_redo_problem_1_3_1";

    /**
     * 错题本按位置开卷
     */
    public static final String DO_FROM_POSITION = "notebook/do_from_position_1_3_1";

    /**
     * 错题本任意开卷
     */
    public static final String DO_FROM_NEW = "notebook/do_from_new_1_3_1";


    /**
     * 题目搜索
     */
    public static final String QRY_OBJECTIVE_SUB = "notebook/qry_objective_sub_1_3_1";

}
