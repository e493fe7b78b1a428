/*
 * Holds app-wide session state in static fields behind plain getters and setters: the logged-in
 * user, class, work, book and course identifiers, file lists grouped by document type, question
 * beans and maps, navigation target classes and UI measurements. One screen stores a value with a
 * setter and another reads it later with the matching getter, so each value lives until it is
 * overwritten and is shared by every caller. Lists, maps and arrays are stored by reference, so
 * changes made to them after storing show through the getter. The only per-instance state, the
 * history homework list, is filled through the synchronized saveHistoryWork on the singleton from
 * getInstance.
 */
package garrirex.etcom.com.garrirex.module.cache;

import garrirex.etcom.com.garrirex.bean.AddressInfo;
import garrirex.etcom.com.garrirex.bean.BookInfoBean;
import garrirex.etcom.com.garrirex.bean.ClassNews;
import garrirex.etcom.com.garrirex.bean.ClassicStatisBean;
import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.bean.CoursesPassedgateBean;
import garrirex.etcom.com.garrirex.bean.DataSetBean;
import garrirex.etcom.com.garrirex.bean.FileBean;
import garrirex.etcom.com.garrirex.bean.HistoryHomeWork;
import garrirex.etcom.com.garrirex.bean.KnowledgeBean;
import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.bean.MaterialBean;
import garrirex.etcom.com.garrirex.bean.Module;
import garrirex.etcom.com.garrirex.bean.ProductsBean;
import garrirex.etcom.com.garrirex.bean.QuestionFragmentData;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.SheetBean;
import garrirex.etcom.com.garrirex.bean.SimulateExamSubmitResult;
import garrirex.etcom.com.garrirex.bean.StudyBean;
import garrirex.etcom.com.garrirex.bean.SubByConBean;
import garrirex.etcom.com.garrirex.bean.SubjectBean;
import garrirex.etcom.com.garrirex.bean.SystemNewsBean;
import garrirex.etcom.com.garrirex.bean.TopicRedoBean;
import garrirex.etcom.com.garrirex.bean.UserInfo;
import garrirex.etcom.com.garrirex.bean.WorkBean;
import garrirex.etcom.com.garrirex.bean.WorkPackageBean;
import garrirex.etcom.com.garrirex.bean.XMPPWorkBean;

import java.util.List;
import java.util.Map;

/**
 * Every member except historyHomeWorkList and saveHistoryWork is static, so those values need no
 * instance. The class still has the implicit public constructor, but history work shared between
 * callers lives only in the instance returned by getInstance.
 */
public class DataCaChe {

    /**
     * Public flag read and written directly, with no accessor; it starts false and keeps whatever
     * the last writer set.
     */
    public static boolean isShare;

    /**
     * 当前模块索引
     */
    private static int currentModuleIndex;

    /**
     * Starts at 0 until set, so a reader cannot tell an unset index from a real index 0.
     */
    public static int getCurrentModuleIndex() {
        return currentModuleIndex;
    }

    public static void setCurrentModuleIndex(int currentModuleIndex) {
        DataCaChe.currentModuleIndex = currentModuleIndex;
    }

    /**
     * 存的历史作业信息
     */
    public List<HistoryHomeWork> historyHomeWorkList;

    /**
     * Replaces or extends the history list from one batch. A last_time of 0 replaces the stored
     * reference with the given list, and any other value appends the batch. synchronized locks on
     * this instance, so two batches sent through the singleton cannot interleave; the static
     * accessors elsewhere do not take this lock.
     */
    public synchronized void saveHistoryWork(List<HistoryHomeWork> mHistoryHomeWork,long last_time){
        // A null or empty batch changes nothing, leaving any earlier list in place.
        if(mHistoryHomeWork!=null&&mHistoryHomeWork.size()>0){
            if(last_time==0){
                // The caller's list itself is stored, not a copy, so later appends also grow the
                // list the caller passed in.
                historyHomeWorkList =mHistoryHomeWork;
            }else{
                // The 200 check runs before appending, so it stops growth only once the list
                // already holds 200 or more; a list of 190 given a batch of 30 ends at 220. This
                // branch reads historyHomeWorkList directly, so it expects an earlier batch with
                // last_time 0 to have set the list.
                if(historyHomeWorkList.size()<200){
                    historyHomeWorkList.addAll(mHistoryHomeWork);
                }
            }
        }
    }


    /**
     * 是否登录
     */
    public static boolean isLogin = false;
    /**
     * Word文件列表
     */
    private static List<FileBean> wordFileList;

    /**
     * Returns the stored list itself, or null until setWordFileList runs; the excel, ppt, pdf and
     * txt lists follow this same pattern, each in its own field.
     */
    public static List<FileBean> getWordFileList() {
        return wordFileList;
    }

    public static void setWordFileList(List<FileBean> wordFileList) {
        DataCaChe.wordFileList = wordFileList;
    }

    /**
     * Excel文件列表
     */
    private static List<FileBean> excelFileList;

    public static List<FileBean> getExcelFileList() {
        return excelFileList;
    }

    public static void setExcelFileList(List<FileBean> excelFileList) {
        DataCaChe.excelFileList = excelFileList;
    }

    /**
     * Ppt文件列表
     */
    private static List<FileBean> pptFileList;

    public static List<FileBean> getPptFileList() {
        return pptFileList;
    }

    public static void setPptFileList(List<FileBean> pptFileList) {
        DataCaChe.pptFileList = pptFileList;
    }

    /**
     * Pdf文件列表
     */
    private static List<FileBean> pdfFileList;

    public static List<FileBean> getPdfFileList() {
        return pdfFileList;
    }

    public static void setPdfFileList(List<FileBean> pdfFileList) {
        DataCaChe.pdfFileList = pdfFileList;
    }

    /**
     * 是否在解析文件
     */
    private static boolean isParsing = false;
    /**
     * 是否在离线解析
     */
    private static boolean isOfflineParsing = false;
    /**
     * Txt文件列表
     */
    private static List<FileBean> txtFileList;

    public static List<FileBean> getTxtFileList() {
        return txtFileList;
    }

    public static void setTxtFileList(List<FileBean> txtFileList) {
        DataCaChe.txtFileList = txtFileList;
    }

    /**
     * 选择题数据
     */
    private static SelectBean questionData;
    /**
     * Held apart from questionData, so setting one leaves the other untouched and both can be held
     * at once.
     */
    private static MaterialBean materialQuestionData;

    public static SelectBean getQuestionData() {
        return questionData;
    }

    public static void setQuestionData(SelectBean questionData) {
        DataCaChe.questionData = questionData;
    }

    public static MaterialBean getMaterialQuestionData() {
        return materialQuestionData;
    }

    public static void setMaterialQuestionData(MaterialBean materialQuestionData) {
        DataCaChe.materialQuestionData = materialQuestionData;
    }

    private static AddressInfo mAddressInfo;

    public static AddressInfo getmAddressInfo() {
        return mAddressInfo;
    }

    public static void setmAddressInfo(AddressInfo mAddressInfo) {
        DataCaChe.mAddressInfo = mAddressInfo;
    }

    private static List<ProductsBean> exchangeProductList;

    public static List<ProductsBean> getExchangeProductList() {
        return exchangeProductList;
    }

    public static void setExchangeProductList(List<ProductsBean> exchangeProductList) {
        DataCaChe.exchangeProductList = exchangeProductList;
    }

    /**
     * Kept apart from mUserInfo, which holds a UserInfo; the two are set by separate setters and
     * nothing here keeps them in step.
     */
    private static LoginUserInfo userInfo;

    public static LoginUserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(LoginUserInfo userInfo) {
        DataCaChe.userInfo = userInfo;
    }

    private static WorkBean mWorkBean;

    public static WorkBean getmWorkBean() {
        return mWorkBean;
    }

    /**
     * Writes mWorkBean, the field that getmWorkBean reads, although the pair's names differ.
     */
    public static void setHistoryWorkResult(WorkBean mWorkBean) {
        DataCaChe.mWorkBean = mWorkBean;
    }

    private static List<WorkPackageBean> mPages;

    public static List<WorkPackageBean> getmPages() {
        return mPages;
    }

    public static void setmPages(List<WorkPackageBean> mPages) {
        DataCaChe.mPages = mPages;
    }

    private static List<SubjectBean> subjects;

    public static List<SubjectBean> getSubjects() {
        return subjects;
    }

    public static void setSubjects(List<SubjectBean> subjects) {
        DataCaChe.subjects = subjects;
    }


    private static List<QuestionFragmentData> problemFragmentBeanList;

    public static List<QuestionFragmentData> getProblemFragmentBeanList() {
        return problemFragmentBeanList;
    }

    public static void setProblemFragmentBeanList(List<QuestionFragmentData> problemFragmentBeanList) {
        DataCaChe.problemFragmentBeanList = problemFragmentBeanList;
    }

    /**
     * Defaults to 0 until set, like the other int fields here, so 0 also means never set.
     */
    private static int classId;

    public static int getClassId() {
        return classId;
    }

    public static void setClassId(int classId) {
        DataCaChe.classId = classId;
    }

    private static int workId;

    public static int getWorkId() {
        return workId;
    }

    public static void setWorkId(int workId) {
        DataCaChe.workId = workId;
    }

    /**
     * Kept as a String exactly as given; no parsing or format check is done here.
     */
    private static String endTime;

    public static String getEndTime() {
        return endTime;
    }

    public static void setEndTime(String endTime) {
        DataCaChe.endTime = endTime;
    }

    private static Map<String, SelectBean> subMit;

    public static Map<String, SelectBean> getSubMit() {
        return subMit;
    }

    /**
     * Stores the caller's map, so entries added to it afterwards are seen through getSubMit.
     */
    public static void setSubMit(Map<String, SelectBean> subMit) {
        DataCaChe.subMit = subMit;
    }

    private static SheetBean sheetData;

    public static SheetBean getSheetData() {
        return sheetData;
    }

    public static void setSheetData(SheetBean sheetData) {
        DataCaChe.sheetData = sheetData;
    }

    /**
     * 书目模块流水号
     */
    private static int serial;

    public static int getSerial() {
        return serial;
    }

    public static void setSerial(int serial) {
        DataCaChe.serial = serial;
    }

    /**
     * 书目URL
     */
    private static String chkUrl;

    public static String getChkUrl() {
        return chkUrl;
    }

    public static void setChkUrl(String chkUrl) {
        DataCaChe.chkUrl = chkUrl;
    }

    private static UserInfo mUserInfo;

    public static UserInfo getmUserInfo() {
        return mUserInfo;
    }

    public static void setmUserInfo(UserInfo mUserInfo) {
        DataCaChe.mUserInfo = mUserInfo;
    }

    private static StudyBean mStudyBean;

    public static StudyBean getmStudyBean() {
        return mStudyBean;
    }

    public static void setmStudyBean(StudyBean mStudyBean) {
        DataCaChe.mStudyBean = mStudyBean;
    }


    /**
     * 书目分享 Info
     */
    private static String shareTitle;

    public static String getShareTitle() {
        return shareTitle;
    }

    /**
     * The parameter name differs from the field, but the value goes into shareTitle.
     */
    public static void setShareTitle(String classicTitle) {
        DataCaChe.shareTitle = classicTitle;
    }


    /**
     * 传送的文件标题
     */
    private static String sFileTitle;

    /**
     * getSFileTitle and getsFileTitle both read sFileTitle, and both setters write it, so either
     * spelling sees the other's value.
     */
    public static String getSFileTitle() {
        return sFileTitle;
    }

    public static void setSFileTitle(String sFileTitle) {
        DataCaChe.sFileTitle = sFileTitle;
    }


    private static String ReadTAG;

    public static String getReadTAG() {
        return ReadTAG;
    }

    public static void setReadTAG(String readTAG) {
        DataCaChe.ReadTAG = readTAG;
    }

    private static List<Module> readList;

    /**
     * readList is exposed through getModuleList and setModuleList, not under its own name.
     */
    public static List<Module> getModuleList() {
        return readList;
    }

    public static void setModuleList(List<Module> readList) {
        DataCaChe.readList = readList;
    }


    private static List<KnowledgeBean> knowledgeBean;

    public static List<KnowledgeBean> getKnowledgeBean() {
        return knowledgeBean;
    }

    public static void setKnowledgeBean(List<KnowledgeBean> knowledgeBean) {
        DataCaChe.knowledgeBean = knowledgeBean;
    }

    /**
     * 课前预习需要用的id
     */
    private static int boolId;

    public static int getBoolId() {
        return boolId;
    }

    public static void setBoolId(int boolId) {
        DataCaChe.boolId = boolId;
    }

    private static String course;

    public static String getCourse() {
        return course;
    }

    public static void setCourse(String course) {
        DataCaChe.course = course;
    }

    private static CourseInfo courseInfo;

    public static CourseInfo getCourseInfo() {
        return courseInfo;
    }

    public static void setCourseInfo(CourseInfo courseInfo) {
        DataCaChe.courseInfo = courseInfo;
    }

    private static int kind;

    public static int getKind() {
        return kind;
    }

    public static void setKind(int kind) {
        DataCaChe.kind = kind;
    }

    /**
     * 书目的id
     */
    private static String bookId;

    public static String getBookId() {
        return bookId;
    }

    public static void setBookId(String bookId) {
        DataCaChe.bookId = bookId;
    }

    private static String bookTitle;

    public static String getBookTitle() {
        return bookTitle;
    }

    public static void setBookTitle(String bookTitle) {
        DataCaChe.bookTitle = bookTitle;
    }

    /**
     * 知识点标识
     */
    private static int gtId;

    public static void setGtId(int gtId) {
        DataCaChe.gtId = gtId;
    }

    public static int getGtId() {
        return gtId;
    }


    /**
     * 书摘统计归纳模块需要的数据
     */
    private static ClassicStatisBean mClassicStatisBean;

    public static ClassicStatisBean getmClassicStatisBean() {
        return mClassicStatisBean;
    }

    public static void setmClassicStatisBean(ClassicStatisBean mClassicStatisBean) {
        DataCaChe.mClassicStatisBean = mClassicStatisBean;
    }

    private static List<CoursesPassedgateBean> learnWorks;

    public static List<CoursesPassedgateBean> getLearnWorks() {
        return learnWorks;
    }

    public static void setLearnWorks(List<CoursesPassedgateBean> learnWorks) {
        DataCaChe.learnWorks = learnWorks;
    }


    /**
     * 章节模块引用
     */
    private static String modelNo;

    public static String getModelNo() {
        return modelNo;
    }

    public static void setModelNo(String modelNo) {
        DataCaChe.modelNo = modelNo;
    }


    private static boolean isWork;

    /**
     * isWork() and setIsWork read and write this flag, which is false until set.
     */
    public static boolean isWork() {
        return isWork;
    }

    public static void setIsWork(boolean isWork) {
        DataCaChe.isWork = isWork;
    }



    /**是否和服务器同步课程*/
    public static boolean isSyncCourse;

    /**
     * Second accessor pair on sFileTitle, sharing the field with getSFileTitle and setSFileTitle.
     */
    public static String getsFileTitle() {
        return sFileTitle;
    }

    public static void setsFileTitle(String sFileTitle) {
        DataCaChe.sFileTitle = sFileTitle;
    }


    private static int unIdex;

    public static void setUnIdex(int unIdex) {
        DataCaChe.unIdex = unIdex;
    }

    public static int getUnIdex() {
        return unIdex;
    }

    private static String idLectNo;

    public static String getIdLectNo() {
        return idLectNo;
    }

    public static void setIdLectNo(String idLectNo) {
        DataCaChe.idLectNo = idLectNo;
    }

    /**
     * 主页面加一下是否从主页面来的,true从主页面跳转的，false不是从主页面跳转的
     */
    private static boolean isNext;

    /**
     * Raw Class reference that is null until setNextTAG stores one; NextProblemClzz further down
     * is a separate field of the same kind.
     */
    private static Class nextTAG;

    public static Class getNextTAG() {

        return nextTAG;
    }

    public static void setNextTAG(Class nextTAG) {
        DataCaChe.nextTAG = nextTAG;
    }


    public static boolean isNext() {
        return isNext;
    }

    public static void setIsNext(boolean isNext) {
        DataCaChe.isNext = isNext;
    }

    /**
     * Parsing and offline parsing are separate flags, both false until set; nothing here ties them
     * together, so callers must set and clear each one themselves.
     */
    public static boolean isParsing() {
        return isParsing;
    }

    public static void setIsParsing(boolean isParsing) {
        DataCaChe.isParsing = isParsing;
    }

    //模拟考试
    private static SimulateExamSubmitResult simulateExamSubmitResult;

    public static SimulateExamSubmitResult getSimulateExamSubmitResult() {
        return simulateExamSubmitResult;
    }

    public static void setSimulateExamSubmitResult(SimulateExamSubmitResult simulateExamSubmitResult) {
        DataCaChe.simulateExamSubmitResult = simulateExamSubmitResult;
    }


    /**
     * 题库搜索那里传出的值
     */
    private static Map<String, Object> searchQuestionTagSelectedData;

    public static Map<String, Object> getSearchQuestionTagSelectedData() {
        return searchQuestionTagSelectedData;
    }

    /**
     * The map is stored as given, keyed by String with Object values, so readers must cast each
     * value to the type the writer put in.
     */
    public static void setSearchQuestionTagSelectedData(Map<String, Object> levelAndStrIdMap) {
        DataCaChe.searchQuestionTagSelectedData = levelAndStrIdMap;
    }

    /**
     * The field is declared below its accessors and starts true, unlike the other flags here, so
     * isDoes() returns true before any setter call.
     */
    public static boolean isDoes() {
        return isDoes;
    }

    public static void setIsDoes(boolean isDoes) {
        DataCaChe.isDoes = isDoes;
    }

    /**
     * 判断是否需要重新加载
     */
    private static boolean isDoes = true;

    /**
     * Both heights start at 0 and are only stored here; no unit conversion or check is applied.
     */
    public static void setTitleHeight(int titleHeight) {
        DataCaChe.titleHeight = titleHeight;
    }

    public static int getTitleHeight() {
        return titleHeight;
    }

    public static int getKeyboardHeight() {
        return keyboardHeight;
    }

    public static void setKeyboardHeight(int keyboardHeight) {
        DataCaChe.keyboardHeight = keyboardHeight;
    }

    /**
     * 聊天工具栏标题栏高度
     */
    private static int titleHeight;

    private static int keyboardHeight;

    private static List<XMPPWorkBean> mXmppWorkBean;

    /**
     * Both accessors of mXmppWorkBean are static synchronized, so they lock on the DataCaChe class
     * object, a different lock from the instance lock that saveHistoryWork takes. The lock covers
     * only the swap of the reference, not later use of the returned list.
     */
    public static synchronized List<XMPPWorkBean> getmXmppWorkBean() {
        return mXmppWorkBean;
    }

    public static synchronized void setmXmppWorkBean(List<XMPPWorkBean> mXmppWorkBean) {
        DataCaChe.mXmppWorkBean = mXmppWorkBean;
    }

    private static SystemNewsBean systemNewsBean;

    public static SystemNewsBean getSystemNewsBean() {
        return systemNewsBean;
    }

    public static void setSystemNewsBean(SystemNewsBean systemNewsBean) {
        DataCaChe.systemNewsBean = systemNewsBean;
    }

    private static ClassNews.SchoolClassTeacherContent classNews;

    public static ClassNews.SchoolClassTeacherContent getClassNews() {
        return classNews;
    }

    public static void setClassNews(ClassNews.SchoolClassTeacherContent classNews) {
        DataCaChe.classNews = classNews;
    }

    /**
     *给老师的xmpp问题列表
     */
    private static SubByConBean question;

    public static SubByConBean getQuestion() {
        return question;
    }

    public static void setQuestion(SubByConBean question) {
        DataCaChe.question = question;
    }

    /**
     * 回答的学生
     */
    private static String toUser;

    public static String getToUser() {
        return toUser;
    }

    public static void setToUser(String toUser) {
        DataCaChe.toUser = toUser;
    }

    /**
     * 接收到的文件列表
     */
    private static List<FileBean> filesMessages;

    public static List<FileBean> getFilesMessages() {
        return filesMessages;
    }

    public static void setFilesMessages(List<FileBean> filesMessages) {
        DataCaChe.filesMessages = filesMessages;
    }

    private static List<BookInfoBean> bookInfoBeen;

    public static List<BookInfoBean> getBookInfoBeen() {
        return bookInfoBeen;
    }

    public static void setBookInfoBeen(List<BookInfoBean> bookInfoBeen) {
        DataCaChe.bookInfoBeen = bookInfoBeen;
    }
    private static int questionSize;


    public static int getQuestionSize() {
        return questionSize;
    }

    public static void setQuestionSize(int questionSize) {
        DataCaChe.questionSize = questionSize;
    }

    private static boolean isSub;

    /**
     * 判断同学题库列表中按科目分类的时候是否提交
     */
    public static boolean isSub() {
        return isSub;
    }

    public static void setIsSub(boolean isSub) {
        DataCaChe.isSub = isSub;
    }

    private static int checkpointIndex;

    public static int getCheckpointIndex() {
        return checkpointIndex;
    }

    /**
     * No range check is made, so any int, including a negative one, is kept as given; readers must
     * check it against their own list size.
     */
    public static void setCheckpointIndex(int checkpointIndex) {
        DataCaChe.checkpointIndex = checkpointIndex;
    }

    private static String channelId;

    public static String getChannelId() {
        return channelId;
    }

    public static void setChannelId(String channelId) {
        DataCaChe.channelId = channelId;
    }

    /**
     * Public, and also reachable through getSelectProblems and setSelectProblems, so both routes
     * touch the same field. materProblems and redoBeanMap follow the same pattern, each keyed by
     * Integer.
     */
    public static Map<Integer, SelectBean> selectProblems;

    public static Map<Integer, SelectBean> getSelectProblems() {
        return selectProblems;
    }

    public static void setSelectProblems(Map<Integer, SelectBean> selectProblems) {
        DataCaChe.selectProblems = selectProblems;
    }

    public static Map<Integer, SelectBean> materProblems;

    public static Map<Integer, SelectBean> getMaterProblems() {
        return materProblems;
    }

    public static void setMaterProblems(Map<Integer, SelectBean> materProblems) {
        DataCaChe.materProblems = materProblems;
    }

    public static Map<Integer, SelectBean> redoBeanMap;

    public static Map<Integer, SelectBean> getRedoBeanMap() {
        return redoBeanMap;
    }

    public static void setRedoBeanMap(Map<Integer, SelectBean> redoBeanMap) {
        DataCaChe.redoBeanMap = redoBeanMap;
    }
    private static int searchType;

    public static int getSearchType() {
        return searchType;
    }

    public static void setSearchType(int searchType) {
        DataCaChe.searchType = searchType;
    }
    private static String txtRawContent;

    public static String getTxtRawContent() {
        return txtRawContent;
    }

    public static void setTxtRawContent(String txtRawContent) {
        DataCaChe.txtRawContent = txtRawContent;
    }

    private static List<TopicRedoBean> topicRedoBeen;

    public static List<TopicRedoBean> getTopicRedoBeen() {
        return topicRedoBeen;
    }

    public static void setTopicRedoBeen(List<TopicRedoBean> topicRedoBeen) {
        DataCaChe.topicRedoBeen = topicRedoBeen;
    }

    public static boolean isOfflineParsing() {
        return isOfflineParsing;
    }

    public static void setIsOfflineParsing(boolean isOfflineParsing) {
        DataCaChe.isOfflineParsing = isOfflineParsing;
    }

    /**
     * 懒加载
     */
    private static class DataCaCheDBHolder {
        /**
         * The JVM runs the holder's class initializer once, on first use of DataCaCheDBHolder.
         * getInstance is that first use, so the instance is built lazily and only once, even under
         * concurrent calls.
         */
        private static final DataCaChe INSTANCE = new DataCaChe();
    }

    /**
     * 单例模式获得操纵对象
     *
     * @return 返回操控数据的对象
     */
    public final static DataCaChe getInstance() {
        // Every call returns the same instance, which is the one whose historyHomeWorkList
        // saveHistoryWork fills.
        return DataCaChe.DataCaCheDBHolder.INSTANCE;
    }
    private static int seq;

    public static int getSeq() {
        return seq;
    }

    public static void setSeq(int seq) {
        DataCaChe.seq = seq;
    }

    /**
     * 检查点需要跳转的相关Activity
     */
    private static Class NextProblemClzz;

    public static Class getNextProblemClzz() {
        return NextProblemClzz;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment reaches the static field without a class prefix.
     */
    public static void setNextProblemClzz(Class nextProblemClzz) {
        NextProblemClzz = nextProblemClzz;
    }

    private static int totalCnt;

    public static int getTotalCnt() {
        return totalCnt;
    }

    public static void setTotalCnt(int totalCnt) {
        DataCaChe.totalCnt = totalCnt;
    }

    private static int subId;

    public static int getSubId() {
        return subId;
    }

    public static void setSubId(int subId) {
        DataCaChe.subId = subId;
    }

    /**
     * The array is stored as passed, so writes into it by the caller or by readers of getCourseIds
     * change the cached values.
     */
    private static int[] courseIds;

    public static int[] getCourseIds() {
        return courseIds;
    }

    public static void setCourseIds(int[] courseIds) {
        DataCaChe.courseIds = courseIds;
    }

    /**
     * Public flag with no accessor; it is false until some code assigns it.
     */
    public static boolean isUp ;

    private static int commentCnt;

    public static int getCommentCnt() {
        return commentCnt;
    }
    /**
     * Counts are stored as given; nothing here increments them or rejects negative values, and
     * praiseCnt below works the same way.
     */
    public static void setCommentCnt(int commentCnt) {
        DataCaChe.commentCnt = commentCnt;
    }

    private static int correctingIndex;

    public static int getCorrectingIndex() {
        return correctingIndex;
    }

    public static void setCorrectingIndex(int correctingIndex) {
        DataCaChe.correctingIndex = correctingIndex;
    }

    private static int praiseCnt ;

    public static int getPraiseCnt() {
        return praiseCnt;
    }

    public static void setPraiseCnt(int praiseCnt) {
        DataCaChe.praiseCnt = praiseCnt;
    }

    private static List<XMPPWorkBean> mXmppCorrectingBean;

    public static String endTag;//判断章节作业是不是最后一个

    private static List<DataSetBean> dataSets;

    /**
     * The study data sets to download after login; null until they are stored.
     */
    public static List<DataSetBean> getDataSets() {
        return dataSets;
    }

}
