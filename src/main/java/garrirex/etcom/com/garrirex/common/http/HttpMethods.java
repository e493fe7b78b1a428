/*
 * Wraps each call on the ServerAPIService endpoint interface in a public method that prepares the
 * parameters, attaches a response mapper and hands the result to a caller-supplied RxJava 1
 * Subscriber. Most methods pass the caller's map through getreQuestMap, which fills in the stored
 * login ticket when the map lacks one and packs the JSON-encoded map into a flag/data pair,
 * compressing it above a size threshold. The service Observable is then mapped through HttpResult
 * or HttpNotDataResult, built from the expected bean class. toSubscribe runs the request on the io
 * scheduler and delivers results on the Android main thread. Two download methods write the
 * response body to a file instead, and a few upload and push methods build their request
 * themselves.
 */
package garrirex.etcom.com.garrirex.common.http;

import garrirex.etcom.com.garrirex.bean.AnswerSheet;
import garrirex.etcom.com.garrirex.bean.AppBanner;
import garrirex.etcom.com.garrirex.bean.ArticleRecordBean;
import garrirex.etcom.com.garrirex.bean.ArticleResult;
import garrirex.etcom.com.garrirex.bean.ArticlesListBean;
import garrirex.etcom.com.garrirex.bean.BookBean;
import garrirex.etcom.com.garrirex.bean.BooksBen;
import garrirex.etcom.com.garrirex.bean.BuyProductsBean;
import garrirex.etcom.com.garrirex.bean.BuyTollBean;
import garrirex.etcom.com.garrirex.bean.ClassInformationBean;
import garrirex.etcom.com.garrirex.bean.ClassNewsBean;
import garrirex.etcom.com.garrirex.bean.ClasseBean;
import garrirex.etcom.com.garrirex.bean.ClassicBean;
import garrirex.etcom.com.garrirex.bean.ClassicStatisBean;
import garrirex.etcom.com.garrirex.bean.CompRankInfo;
import garrirex.etcom.com.garrirex.bean.CompRecordInfo;
import garrirex.etcom.com.garrirex.bean.CompWinnerBean;
import garrirex.etcom.com.garrirex.bean.CourseBean;
import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.bean.CourseListBean;
import garrirex.etcom.com.garrirex.bean.CoursesPassedgateBean;
import garrirex.etcom.com.garrirex.bean.Discinfo;
import garrirex.etcom.com.garrirex.bean.Discuss;
import garrirex.etcom.com.garrirex.bean.ExamQuestions;
import garrirex.etcom.com.garrirex.bean.ExamRecordBean;
import garrirex.etcom.com.garrirex.bean.ExaminationBean;
import garrirex.etcom.com.garrirex.bean.ExchangeBean;
import garrirex.etcom.com.garrirex.bean.ExploreBean;
import garrirex.etcom.com.garrirex.bean.FineInfo;
import garrirex.etcom.com.garrirex.bean.GateBean;
import garrirex.etcom.com.garrirex.bean.HistoryHomeWork;
import garrirex.etcom.com.garrirex.bean.KnowLedgeCourse;
import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.bean.MessageListBean;
import garrirex.etcom.com.garrirex.bean.MonthSetBean;
import garrirex.etcom.com.garrirex.bean.MyCourseBean;
import garrirex.etcom.com.garrirex.bean.NavigationImg;
import garrirex.etcom.com.garrirex.bean.NewWrongTopicBean;
import garrirex.etcom.com.garrirex.bean.OfflineWorkBean;
import garrirex.etcom.com.garrirex.bean.OfflineWorkPushBean;
import garrirex.etcom.com.garrirex.bean.OpenClassBean;
import garrirex.etcom.com.garrirex.bean.OrderAddrBean;
import garrirex.etcom.com.garrirex.bean.PassedGatesBean;
import garrirex.etcom.com.garrirex.bean.PayInfo;
import garrirex.etcom.com.garrirex.bean.PayResultBean;
import garrirex.etcom.com.garrirex.bean.PinInfo;
import garrirex.etcom.com.garrirex.bean.ProductsBean;
import garrirex.etcom.com.garrirex.bean.PxCookInfo;
import garrirex.etcom.com.garrirex.bean.RedoRecordBean;
import garrirex.etcom.com.garrirex.bean.ReplayInfo;
import garrirex.etcom.com.garrirex.bean.SearchBaseBean;
import garrirex.etcom.com.garrirex.bean.SearchDataBean;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.SetBookInfo;
import garrirex.etcom.com.garrirex.bean.SheetBean;
import garrirex.etcom.com.garrirex.bean.SimulateExamSubmitResult;
import garrirex.etcom.com.garrirex.bean.StartRecord;
import garrirex.etcom.com.garrirex.bean.StatisticBean;
import garrirex.etcom.com.garrirex.bean.StoreBean;
import garrirex.etcom.com.garrirex.bean.StudyBean;
import garrirex.etcom.com.garrirex.bean.StudyHistoryBean;
import garrirex.etcom.com.garrirex.bean.SubByConBean;
import garrirex.etcom.com.garrirex.bean.SubStatuBean;
import garrirex.etcom.com.garrirex.bean.SysCourse;
import garrirex.etcom.com.garrirex.bean.TeachMaterialInfo;
import garrirex.etcom.com.garrirex.bean.TestPriceBean;
import garrirex.etcom.com.garrirex.bean.TopicBean;
import garrirex.etcom.com.garrirex.bean.TopicDetailBean;
import garrirex.etcom.com.garrirex.bean.TopicRedoBean;
import garrirex.etcom.com.garrirex.bean.TradeBean;
import garrirex.etcom.com.garrirex.bean.TrainDetailBean;
import garrirex.etcom.com.garrirex.bean.TrainListBean;
import garrirex.etcom.com.garrirex.bean.UserInfo;
import garrirex.etcom.com.garrirex.bean.VideoInfo;
import garrirex.etcom.com.garrirex.bean.WorkBean;
import garrirex.etcom.com.garrirex.bean.WriteInfoBean;
import garrirex.etcom.com.garrirex.bean.WrongTopicBean;
import garrirex.etcom.com.garrirex.bean.request.OrderBean;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.http.response.EtResponse;
import garrirex.etcom.com.garrirex.common.util.FileUtil;
import garrirex.etcom.com.garrirex.common.util.GsonUtil;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringCompressUtil;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.Utils;
import garrirex.etcom.com.garrirex.module.Interface.ServerAPIService;
import garrirex.etcom.com.garrirex.module.listener.DownloadProgressListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HttpMethods {
    /**
     * Client obtained from HttpRestService and used by every request method of this instance. It
     * is set once in a constructor and never reassigned, so all calls through one HttpMethods
     * share the same service object and the options chosen when it was built.
     */
    private ServerAPIService service;

    public HttpMethods() {
        // Passes only the boolean option, so instances built here, including the shared singleton,
        // carry no DownloadProgressListener. What the true argument selects is decided inside
        // HttpRestService.
        service = HttpRestService.getInstance().getRetrofitService(true);
    }

    public HttpMethods(DownloadProgressListener mProgressListener) {
        // Same service lookup with a progress listener added. This is the only path by which a
        // listener reaches HttpRestService, so it is the constructor that download calls needing
        // that listener must go through.
        service = HttpRestService.getInstance().getRetrofitService(true, mProgressListener);

    }

    /**
     * Holder idiom: INSTANCE is created when SingletonHolder is first initialized, which happens
     * on the first getInstance() call. JVM class initialization guarantees that concurrent first
     * calls still see a single instance, without any locking in this class.
     */
    private static class SingletonHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    /**
     * Every caller of this overload shares the one listener-free instance, so none of them can
     * attach a progress listener to it.
     */
    public static HttpMethods getInstance() {
        return HttpMethods.SingletonHolder.INSTANCE;
    }

    /**
     * Unlike the no-argument overload, this builds a new HttpMethods on every call and caches
     * nothing. Each caller gets its own service tied to its own listener, and the shared singleton
     * is left untouched.
     */
    public static HttpMethods getInstance(DownloadProgressListener mProgressListener) {
        return new HttpMethods(mProgressListener);
    }

    /**
     * 组装请求参数，参数较长时压缩
     */
    public Map getreQuestMap(Map map) {
        // The returned map holds only two keys, flag and data. The caller's entries are not sent
        // as separate fields; they travel encoded inside data.
        Map requestMap = new HashMap();
        // The threshold uses the map's toString length before any ticket is added. For example,
        // {id=7} is 6 characters, which gives flag 0 and plain JSON. A map whose toString exceeds
        // 50 characters gives flag 1 and a compressed string. A null map fails here with a
        // NullPointerException.
        int flag = 0;
        if (map.toString().length() > 50) {
            flag = 1;
        }
        // The cast assumes any sLoginTicket entry already present is a String; another value type
        // would throw ClassCastException. When the entry is empty and a ticket is stored, the
        // stored value is written into the caller's own map. That map is therefore changed as a
        // side effect, and reusing it later carries the ticket along.
        String sLoginTicket = (String) map.get("sLoginTicket");
        if (StringUtil.isEmpty(sLoginTicket) && StringUtil.isNotEmpty(SPTool.getString("sLoginTicket", ""))) {
            map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        }
        requestMap.put("flag", flag);
        // 日志中不输出登录票据
        Map logMap = new HashMap(map);
        // The copy is shallow and only the copy loses the key. The ticket still goes into the
        // encoded data below, while the log line omits it.
        logMap.remove("sLoginTicket");
        L.i("请求参数==>" + GsonUtil.toJson(logMap));
        // The full map, ticket included, is serialized with GsonUtil and then compressed or sent
        // as is, according to flag. The receiving side must read flag to know how to decode data.
        requestMap.put("data", flag > 0 ? StringCompressUtil.compress(GsonUtil.toJson(map)) : GsonUtil.toJson(map));
        return requestMap;
    }

    /**
     * 统一处理Http相关费学院便于 线程调度
     */
    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        // Order matters. subscribeOn moves the request onto the io scheduler, and unsubscribeOn
        // keeps teardown there too. observeOn switches delivery so the subscriber's onNext,
        // onError and onCompleted run on the Android main thread and may touch views. In RxJava 1
        // a Subscriber stays unsubscribed once it has been, so each request needs a fresh
        // Subscriber instance.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    //提交反馈
    public void submitErr(Subscriber subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Pattern followed by most methods below. The prepared flag/data map goes to the matching
        // service call, the Observable is mapped through HttpResult built with the bean class
        // expected back, and toSubscribe schedules it. Observable is used as a raw type, so a
        // subscriber type that differs from the mapper's class compiles with only an unchecked
        // warning.
        Observable observable = service.submitErr(requestMap)
                .map(new HttpResult<Object>(Object.class));
        toSubscribe(observable, subscriber);
    }

    //问答详情
    public void getDiscusss(Subscriber<Discuss> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // The service method keeps the same triple-s spelling as this wrapper, and the single
        // Discuss bean reaches onNext through HttpResult<Discuss>.
        Observable observable = service.getDiscusss(requestMap)
                .map(new HttpResult<Discuss>(Discuss.class));
        toSubscribe(observable, subscriber);
    }

    //查看历史诸多统计 的界面
    public void getStatistic(Subscriber<List<StatisticBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Calls service.qryStatistic, not a method named getStatistic. The subscriber expects
        // List<StatisticBean>, while HttpResult gets only StatisticBean.class. Whether a list or a
        // single bean reaches onNext is decided inside HttpResult, and the same pairing recurs in
        // every list-returning method here.
        Observable observable = service.qryStatistic(requestMap)
                .map(new HttpResult<StatisticBean>(StatisticBean.class));
        toSubscribe(observable, subscriber);
    }

    //获取配置
    public void buyTollGate(Subscriber<BuyTollBean> subscriber, Map map) {
        // Unlike its neighbours, this call skips getreQuestMap. The caller's map goes out with no
        // flag/data wrapping and no stored ticket filled in, so the caller must supply every field
        // the endpoint needs, in the form it expects.
        Observable observable = service.getTollGate(map)
                .map(new HttpResult<BuyTollBean>(BuyTollBean.class));
        toSubscribe(observable, subscriber);
    }

    //获取月的配置
    public void monthSet(Subscriber<List<MonthSetBean>> subscriber,Map map) {
        Map requestMap =getreQuestMap(map);
        // Goes to service.getMonthSet; the subscriber takes a list of MonthSetBean while the
        // mapper is given the element class.
        Observable observable=service.getMonthSet(requestMap)
                .map(new HttpResult<MonthSetBean>(MonthSetBean.class));
        toSubscribe(observable,subscriber);
    }

    //获取教材列表
    public void qryBook(Subscriber<List<BookBean>> subscriber,Map map){
        Map requestMap =getreQuestMap(map);
        // qryBook and searchLearning both deliver lists of BookBean through the same element
        // mapper, so one adapter type can display either result.
        Observable observable =service.qryBook(requestMap)
                .map(new HttpResult<BookBean>(BookBean.class));
        toSubscribe(observable,subscriber);
    }

    //获取学习统计
    public void getDayInformation(Subscriber<StudyBean> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Calls service.getStudyStatis, so the endpoint name and this wrapper's name differ; the
        // result is a single StudyBean.
        Observable observable = service.getStudyStatis(requestMap)
                .map(new HttpResult<StudyBean>(StudyBean.class));
        toSubscribe(observable, subscriber);
    }

    //获取课程信息
    public void getCourseInfo(Subscriber<List<CourseInfo>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.getCourseInfo(requestMap)
                .map(new HttpResult<CourseInfo>(CourseInfo.class));
        toSubscribe(observable, subscriber);
    }

    //公开问答点赞数量
    public void csliked(Subscriber subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // A raw Subscriber is paired with HttpResult<Object>. No bean class is bound to the
        // payload, so whatever HttpResult produces for Object.class reaches onNext untyped, and
        // the caller must cast it if it reads the value.
        Observable observable = service.csliked(requestMap)
                .map(new HttpResult<Object>(Object.class));
        toSubscribe(observable, subscriber);
    }

    //保存到收藏夹
    public void saveFolder(Subscriber subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Calls service.saveFolde; the service method is spelled without the final r, so a search
        // for saveFolder in ServerAPIService finds nothing.
        Observable observable = service.saveFolde(requestMap)
                .map(new HttpResult<Object>(Object.class));
        toSubscribe(observable, subscriber);
    }

    //获取全部的测试试题
    public void getExamRecords(Subscriber<List<ExamRecordBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // getExamRecords lists ExamRecordBean entries, and getExamRecordProblems below uses
        // SearchDataBean for the problems of a record. The two requests are independent and
        // neither reads the other's result.
        Observable observable = service.getExamRecords(requestMap)
                .map(new HttpResult<ExamRecordBean>(ExamRecordBean.class));
        toSubscribe(observable, subscriber);
    }

    //考试知识点
    public void getExamRecordProblems(Subscriber<List<SearchDataBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.getExamRecordProblems(requestMap)
                .map(new HttpResult<SearchDataBean>(SearchDataBean.class));
        toSubscribe(observable, subscriber);
    }

    //发布评论
    public void sendComment(Subscriber<Discinfo> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // The endpoint called is DiscussReply, so the wrapper name and the service name differ.
        // The reply comes back as a single Discinfo.
        Observable observable = service.DiscussReply(requestMap)
                .map(new HttpResult<Discinfo>(Discinfo.class));
        toSubscribe(observable, subscriber);
    }

    //绑定设备Id
    public void bindChannelId(Subscriber subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Like the other Object-mapped calls, the subscriber is raw. Only success or failure and
        // an untyped value come back.
        Observable observable = service.bindChannelId(requestMap)
                .map(new HttpResult<Object>(Object.class));
        toSubscribe(observable, subscriber);
    }

    //查询已购课程信息
    public void queryCourses(Subscriber<List<CoursesPassedgateBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.queryCourses(requestMap)
                .map(new HttpResult<CoursesPassedgateBean>(CoursesPassedgateBean.class));
        toSubscribe(observable, subscriber);
    }

    //获取个人作业历史
    public void qryCoursePraticePaper(Subscriber<WorkBean> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // qryCoursePraticePaper, qrySubAnalysi and qryOneHomeWork all deliver a single WorkBean,
        // while getClassWork asks for a list of the same class.
        Observable observable = service.qryCoursePraticePaper(requestMap)
                .map(new HttpResult<WorkBean>(WorkBean.class));
        toSubscribe(observable, subscriber);
    }

    // 作业提交状态
    public void getSubStatu(Subscriber<SubStatuBean> subscriber,Map map){
        Map requestMap =getreQuestMap(map);
        // Submission status is a single SubStatuBean; the request map must carry whatever
        // identifies the work, since nothing is added here beyond the ticket.
        Observable observable =service.getSubStatu(requestMap)
                .map(new HttpResult<SubStatuBean>(SubStatuBean.class));
        toSubscribe(observable,subscriber);
    }

    //查看填空题提交答案
    public void getFillSub(Subscriber<SelectBean> subscriber,Map map){
        Map requestMap =getreQuestMap(map);
        Observable observable =service.getFillSub(requestMap)
                .map(new HttpResult<SelectBean>(SelectBean.class));
        toSubscribe(observable,subscriber);
    }

    //填空题提交答案
    public void getFillSubmitSub(Subscriber<SelectBean> subscriber,Map map){
        Map requestMap = getreQuestMap(map);
        // The fill-in, choice, judge, analysis, essay and material queries and submissions all map
        // to SelectBean. One bean class therefore carries the answer data of every question type,
        // and the endpoint alone decides which fields are filled.
        Observable observable = service.getFillSubmitSub(requestMap)
                .map(new HttpResult<SelectBean>(SelectBean.class));
        toSubscribe(observable,subscriber);
    }

    //查看选择题提交的答案
    public void getSelectSub(Subscriber<SelectBean> subscriber,Map map){
        Map requestMap =getreQuestMap(map);
        Observable observable =service.getSelectSub(requestMap)
                .map(new HttpResult<SelectBean>(SelectBean.class));
        toSubscribe(observable,subscriber);
    }

    //选择题提交答案
    public void getSelectSubmitSub(Subscriber<SelectBean> subscriber,Map map){
        Map requestMap =getreQuestMap(map);
        Observable observable =service.getSelectSubmitSub(requestMap)
                .map(new HttpResult<SelectBean>(SelectBean.class));
        toSubscribe(observable,subscriber);
    }

    //查看判断题提交的答案
    public void getJudgeSub(Subscriber<SelectBean> subscriber,Map map){
        Map requestMap =getreQuestMap(map);
        Observable observable =service.getJudgeSub(requestMap)
                .map(new HttpResult<SelectBean>(SelectBean.class));
        toSubscribe(observable,subscriber);
    }

    //查看第一页题目和答案
    public void qrySub(Subscriber<SelectBean> subscriber,Map map){
        Map requestMap =getreQuestMap(map);
        // qrySub and qrySubmitSub also map to SelectBean, so callers distinguish first-page data
        // from submit-time data by which method they called, not by the result type.
        Observable observable =service.qrySub(requestMap)
                .map(new HttpResult<SelectBean>(SelectBean.class));
        toSubscribe(observable,subscriber);
    }

    //判断题提交答案
    public void getJudgeSubmitSub(Subscriber<SelectBean> subscriber,Map map){
        Map requestMap =getreQuestMap(map);
        Observable observable =service.getJudgeSubmitSub(requestMap)
                .map(new HttpResult<SelectBean>(SelectBean.class));
        toSubscribe(observable,subscriber);
    }

    //查看分析题提交的答案
    public void getAnalysisSub(Subscriber<SelectBean> subscriber,Map map){
        Map requestMap =getreQuestMap(map);
        Observable observable =service.getAnalysisSub(requestMap)
                .map(new HttpResult<SelectBean>(SelectBean.class));
        toSubscribe(observable,subscriber);
    }

    //查看问答题提交的答案
    public void getWriteSub(Subscriber<SelectBean> subscriber,Map map){
        Map requestMap =getreQuestMap(map);
        Observable observable =service.getWriteSub(requestMap)
                .map(new HttpResult<SelectBean>(SelectBean.class));
        toSubscribe(observable,subscriber);
    }

    //查看材料题提交的答案
    public void getMaterialSub(Subscriber<SelectBean> subscriber,Map map){
        Map requestMap =getreQuestMap(map);
        Observable observable =service.getMaterialSub(requestMap)
                .map(new HttpResult<SelectBean>(SelectBean.class));
        toSubscribe(observable,subscriber);
    }

    //材料题提交答案
    public void getMaterialSubmitSub(Subscriber<SelectBean> subscriber,Map map){
        Map requestMap =getreQuestMap(map);
        Observable observable =service.getMaterialSubmitSub(requestMap)
                .map(new HttpResult<SelectBean>(SelectBean.class));
        toSubscribe(observable,subscriber);
    }

    //开始提交可以获取对应题目类型的答案
    public void qrySubmitSub(Subscriber<SelectBean> subscriber,Map map){
        Map requestMap =getreQuestMap(map);
        Observable observable =service.qrySubmitSub(requestMap)
                .map(new HttpResult<SelectBean>(SelectBean.class));
        toSubscribe(observable,subscriber);
    }

    //开始提交之前获取答案
    public void qrySubmitgtAnswers(Subscriber<List<SelectBean>> subscriber,
                                                              Map map){
        Map requestMap =getreQuestMap(map);
        // Uses the same HttpResult<SelectBean> mapper as qrySubmitSub, but the subscriber is typed
        // List<SelectBean>. The service method called is qryGtAnswers.
        Observable observable =service.qryGtAnswers(requestMap)
                .map(new HttpResult<SelectBean>(SelectBean.class));
        toSubscribe(observable,subscriber);
    }

    // 经典模块
    public void qryPassed(Subscriber<List<ClassicBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Calls service.qryPassed and expects a list of ClassicBean. gatPassedGates further down
        // reaches a different endpoint with a different bean.
        Observable observable = service.qryPassed(requestMap)
                .map(new HttpResult<ClassicBean>(ClassicBean.class));
        toSubscribe(observable, subscriber);
    }

    //获取学习历史列表
    public void queryHistory(Subscriber<List<StudyHistoryBean>> subscriber,Map map){
        Map requestMap = getreQuestMap(map);
        Observable observable =service.queryHistory(requestMap)
                .map(new HttpResult<StudyHistoryBean>(StudyHistoryBean.class));
        toSubscribe(observable,subscriber);
    }

    //教材列表
    public void getBook(Subscriber<TeachMaterialInfo> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Calls service.myBook. service.getBook is called by getTextBook, not by this getBook
        // wrapper, so the two names are crossed between layers.
        Observable observable = service.myBook(requestMap)
                .map(new HttpResult<TeachMaterialInfo>(TeachMaterialInfo.class));
        toSubscribe(observable, subscriber);
    }

    //搜索学习报告
    public void searchLearning(Subscriber<List<BookBean>> subscriber,Map map){
        Map requestMap =getreQuestMap(map);
        Observable observable =service.searchLearning(requestMap)
                .map(new HttpResult<BookBean>(BookBean.class));
        toSubscribe(observable, subscriber);
    }

    //所有题目提交接口
    public void submitProblem(Subscriber<SheetBean> subscriber,Map map){
        Map requestMap =getreQuestMap(map);
        // submitProblem and qryWrkAnswer both produce a SheetBean, so a submitted sheet and a
        // fetched answer sheet share one shape.
        Observable observable =service.submitProblem(requestMap)
                .map(new HttpResult<SheetBean>(SheetBean.class));
        toSubscribe(observable, subscriber);
    }

    //接口登录
    public void accountLogin(Subscriber<LoginUserInfo> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // getreQuestMap runs here too. A stored ticket is added to the login request whenever one
        // is saved and the map has none. The endpoint is service.login.
        Observable observable = service.login(requestMap)
                .map(new HttpResult<LoginUserInfo>(LoginUserInfo.class));
        toSubscribe(observable, subscriber);
    }




    /**
     * 启动页导图接口
     *
     * @param subscriber Subscriber
     * @param map        导图 info
     */
    public void startNavigation(Subscriber<NavigationImg> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // The startup image request goes through the same flag/data packing as every other call;
        // the result is a single NavigationImg.
        Observable observable = service.startNavigation(requestMap)
                .map(new HttpResult<NavigationImg>(NavigationImg.class));
        toSubscribe(observable, subscriber);
    }

    /**
     * 请求用户信息
     */
    public void getUserInfo(Subscriber<UserInfo> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.getUserInfo(requestMap)
                .map(new HttpResult<UserInfo>(UserInfo.class));
        toSubscribe(observable, subscriber);
    }


    public void syncCourse(Subscriber<SysCourse> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // syncCourse has no doc comment; it sends the packed map to service.syncCourse and
        // delivers one SysCourse.
        Observable observable = service.syncCourse(requestMap)
                .map(new HttpResult<SysCourse>(SysCourse.class));
        toSubscribe(observable, subscriber);
    }

    /**
     * 离线作业 响应内容为列表
     */
    public void materProblem(Subscriber subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // The subscriber is raw while the mapper is HttpResult<SelectBean>. Whatever shape
        // HttpResult emits, list or single bean, is accepted without any compile-time check, and
        // the caller must cast accordingly.
        Observable observable = service.materProblem(requestMap)
                .map(new HttpResult<SelectBean>(SelectBean.class));
        toSubscribe(observable, subscriber);
    }

    /**
     * 离线作业 请求
     */
    public void selectProblem(Subscriber<SelectBean> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Same mapper class as materProblem, but here the subscriber is typed as a single
        // SelectBean.
        Observable observable = service.selectProblem(requestMap)
                .map(new HttpResult<SelectBean>(SelectBean.class));
        toSubscribe(observable, subscriber);
    }

    /**
     * 请求用户已完成题目
     */
    public void redoRecord(Subscriber<RedoRecordBean> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // The redo record is a single RedoRecordBean. submitRedoProblem, which sends redo answers,
        // builds its request differently.
        Observable observable = service.redoRecord(requestMap)
                .map(new HttpResult<RedoRecordBean>(RedoRecordBean.class));
        toSubscribe(observable, subscriber);
    }

    /**
     * 请求所有教材列表
     */
    public void getTextBook(Subscriber<List<BooksBen>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Calls service.getBook, the method whose name matches the getBook wrapper above. The
        // result is a list of BooksBen.
        Observable observable = service.getBook(requestMap)
                .map(new HttpResult<BooksBen>(BooksBen.class));
        toSubscribe(observable, subscriber);
    }


    /**
     * 设置用户教材
     */
    public void setUserBook(Subscriber<SetBookInfo> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Calls service.setBook and returns a SetBookInfo, unlike bandBook, which uses
        // HttpNotDataResult and no bean.
        Observable observable = service.setBook(requestMap)
                .map(new HttpResult<SetBookInfo>(SetBookInfo.class));
        toSubscribe(observable, subscriber);
    }

    /**
     * 修改用户信息
     */
    public void setUserInfo(Subscriber subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Profile updates return no bean; the raw subscriber gets whatever HttpResult yields for
        // Object.class.
        Observable observable = service.setUserInfo(requestMap)
                .map(new HttpResult<Object>(Object.class));
        toSubscribe(observable, subscriber);
    }

    /**
     * 离线作业推送服务器
     */
    public void pushOfflineWork(Subscriber subscriber, OfflineWorkPushBean pushBean) {
        // The whole push bean is serialized and compressed unconditionally, so flag is fixed at 1
        // whatever the size. Unlike getreQuestMap, nothing is logged and no stored ticket is
        // added, so pushBean must already carry any ticket the server needs.
        String data = StringCompressUtil.compress(GsonUtil.toJson(pushBean));
        Map map = new HashMap();
        map.put("flag", 1);
        map.put("data", data);
        Observable observable = service.pushOfflineWork(map).map(new HttpResult<Object>(Object.class));
        toSubscribe(observable, subscriber);
    }

    /**
     * 上传离线作业答案
     */
    public void uploadOffline(Subscriber<List<String>> subscriber, Map requestMap, Map dataMap) {
        // Both maps go straight to the service with no flag/data packing and no ticket fill-in;
        // they are used exactly as the caller built them. Each String the server returns reaches a
        // List<String> subscriber through HttpResult<String>.
        Observable observable = service.uploadOffline(requestMap, dataMap).
                map(new HttpResult<String>(String.class));
        toSubscribe(observable, subscriber);
    }

    //回复评论的地方上传图片
    public void uploadImg(Subscriber<EtResponse> subscriber, Map map) {
        // No response mapper is attached, so onNext gets the EtResponse as the service emits it,
        // and the caller must inspect it itself. The ticket is read from storage on every call and
        // passed as its own argument; an empty string is passed when none is stored.
        Observable observable = service.uploadImg(map, SPTool.getString("sLoginTicket", ""));
        toSubscribe(observable, subscriber);
    }


    //多图上传
    public void sendFile(Subscriber subscriber, List<MultipartBody.Part> parts) {
        // The parts are sent exactly as given, with no ticket, no flag/data map and no mapper. The
        // raw subscriber receives whatever service.sendFile emits.
        Observable observable = service.sendFile(parts);
        toSubscribe(observable, subscriber);
    }

    //获取老师评阅历史作业
    public void qryMarkOfflineWork(Subscriber<OfflineWorkBean> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Teacher-reviewed offline work comes back as one OfflineWorkBean. This is separate from
        // the pushOfflineWork and uploadOffline paths, which send data.
        Observable observable = service.qryMarkOfflineWork(requestMap)
                .map(new HttpResult<OfflineWorkBean>(OfflineWorkBean.class));
        toSubscribe(observable, subscriber);
    }

    //查看积分详情
    public void queryTradeDetail(Subscriber<List<ExchangeBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Points detail is a list of ExchangeBean, while userTrades and getIntegralRecord use
        // TradeBean for their lists.
        Observable observable = service.queryTradeDetail(requestMap)
                .map(new HttpResult<ExchangeBean>(ExchangeBean.class));
        toSubscribe(observable, subscriber);
    }

    //请求课程信息
    public void courseInfo(Subscriber<CourseBean> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.courseInfo(requestMap)
                .map(new HttpResult<CourseBean>(CourseBean.class));
        toSubscribe(observable, subscriber);
    }

    //作业分析
    public void qrySubAnalysi(Subscriber<WorkBean> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.qrySubAnalysi(requestMap)
                .map(new HttpResult<WorkBean>(WorkBean.class));
        toSubscribe(observable, subscriber);
    }

    //错题本分析
    public void qryProblemList(Subscriber<List<WrongTopicBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // The wrong-topic list uses WrongTopicBean, while qryCnt below uses NewWrongTopicBean. The
        // two wrong-topic requests are therefore not interchangeable for a caller.
        Observable observable = service.qryProblemList(requestMap)
                .map(new HttpResult<WrongTopicBean>(WrongTopicBean.class));
        toSubscribe(observable, subscriber);
    }

    //获取课程错题
    public void qryCnt(Subscriber<NewWrongTopicBean> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.qryCnt(requestMap)
                .map(new HttpResult<NewWrongTopicBean>(NewWrongTopicBean.class));
        toSubscribe(observable, subscriber);
    }

    //删除记录
    public void delProblem(Subscriber subscriber,Map map){
        Map requestMap = getreQuestMap(map);
        // Deletion returns no bean. As with deleteHistoryHomeWork and deleteCollection, only
        // completion or error matters to the raw subscriber.
        Observable observable = service.delProblem(requestMap)
                .map(new HttpResult<Object>(Object.class));
        toSubscribe(observable,subscriber);
    }

    //课程详情-继续作答
    public void doFromPosition(Subscriber<List<TopicRedoBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // doFromPosition and newPosition hit different endpoints, one continuing and one
        // restarting, but both deliver a list of TopicRedoBean, so the same consumer can handle
        // either.
        Observable observable = service.doFromPosition(requestMap)
                .map(new HttpResult<TopicRedoBean>(TopicRedoBean.class));
        toSubscribe(observable, subscriber);
    }

    //课程详情—重新作答
    public void newPosition(Subscriber<List<TopicRedoBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.newPosition(requestMap)
                .map(new HttpResult<TopicRedoBean>(TopicRedoBean.class));
        toSubscribe(observable, subscriber);
    }

    //作业列表
    public void getClassBean(Subscriber<ArrayList<ClasseBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // The subscriber is typed ArrayList<ClasseBean> where other list methods use List. Because
        // the Observable is raw, this is not checked at compile time, so onNext works only if the
        // emitted value is an ArrayList.
        Observable observable = service.getClassBean(requestMap)
                .map(new HttpResult<ClasseBean>(ClasseBean.class));
        toSubscribe(observable, subscriber);
    }

    public void getClassWork(Subscriber<List<WorkBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Same WorkBean mapper as qryCoursePraticePaper and qrySubAnalysi, but the subscriber
        // takes List<WorkBean>.
        Observable observable = service.getClassWork(requestMap)
                .map(new HttpResult<WorkBean>(WorkBean.class));
        toSubscribe(observable, subscriber);
    }

    //请求作业提交详情
    public void qryOneHomeWork(Subscriber<WorkBean> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.qryOneHomeWork(requestMap)
                .map(new HttpResult<WorkBean>(WorkBean.class));
        toSubscribe(observable, subscriber);
    }

    //课堂作业
    public void qryOneNdHomeWork(Subscriber<List<ClasseBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Returns List<ClasseBean> with the same mapper class as getClassBean, but typed as List
        // rather than ArrayList.
        Observable observable = service.qryOneNdHomeWork(requestMap)
                .map(new HttpResult<ClasseBean>(ClasseBean.class));
        toSubscribe(observable, subscriber);
    }

    public void submitRedoProblem(Subscriber subscriber, Map redoProblem) {
        // redoProblem is sent as given, without getreQuestMap. It is neither packed into flag/data
        // nor given the stored ticket, so the caller builds the final request body.
        Observable observable = service.submitRedoProblem(redoProblem)
                .map(new HttpResult<Object>(Object.class));
        toSubscribe(observable, subscriber);
    }

    public void userTrades(Subscriber<List<TradeBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // userTrades and getIntegralRecord reach different endpoints but both deliver lists of
        // TradeBean.
        Observable observable = service.userTrades(requestMap)
                .map(new HttpResult<TradeBean>(TradeBean.class));
        toSubscribe(observable, subscriber);
    }

    //密码重置时发送验证码
    public void validate(Subscriber<PinInfo> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // The code request returns a PinInfo bean through the usual packing and mapper.
        Observable observable = service.validate(requestMap)
                .map(new HttpResult<PinInfo>(PinInfo.class));
        toSubscribe(observable, subscriber);
    }

    public void updateMobile(Subscriber subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // No mapper is attached. The subscriber gets whatever type service.updateMobile declares,
        // not a value passed through HttpResult.
        Observable observable = service.updateMobile(requestMap);
        toSubscribe(observable, subscriber);
    }

    // 注册QQ账号
    public void enter(Subscriber subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // enter, register, setPasswd, bandBook, compSubmit, compMinusTimes and uni_exp_open_class
        // map through HttpNotDataResult instead of HttpResult. The subscriber is raw or
        // Object-typed, and no bean class is requested from these responses.
        Observable observable = service.enter(requestMap)
                .map(new HttpNotDataResult<Object>(Object.class));
        toSubscribe(observable, subscriber);
    }

    //账号注册
    public void register(Subscriber subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.register(requestMap)
                .map(new HttpNotDataResult<Object>(Object.class));
        toSubscribe(observable, subscriber);
    }

    //历史公告
    public void historyNotice(Subscriber<List<ClassNewsBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // The endpoint is service.get_class_news; each notice is a ClassNewsBean.
        Observable observable = service.get_class_news(requestMap)
                .map(new HttpResult<ClassNewsBean>(ClassNewsBean.class));
        toSubscribe(observable, subscriber);
    }

    //课程列表-我的课程 - 已购买
    public void getCourseList(Subscriber<List<CourseListBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Purchased courses come back as CourseListBean entries, distinct from the MyCourseBean
        // lists of stuCourse and myTopic.
        Observable observable = service.getCourseList(requestMap)
                .map(new HttpResult<CourseListBean>(CourseListBean.class));
        toSubscribe(observable, subscriber);

    }

    //老师点评 -  长按可以删除
    public void deleteHistoryHomeWork(Subscriber subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.deleteHistoryHomeWork(requestMap)
                .map(new HttpResult<Object>(Object.class));
        toSubscribe(observable, subscriber);
    }

    public void fine(Subscriber<FineInfo> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // fine returns one FineInfo, and fineProblem below returns the AnswerSheet list for it.
        // The two are separate requests that the caller must issue and pair itself.
        Observable observable = service.fine(requestMap)
                .map(new HttpResult<FineInfo>(FineInfo.class));
        toSubscribe(observable, subscriber);

    }

    //精批详情的题目
    public void fineProblem(Subscriber<List<AnswerSheet>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Calls service.fine_problem with the packed map.
        Observable observable = service.fine_problem(requestMap)
                .map(new HttpResult<AnswerSheet>(AnswerSheet.class));
        toSubscribe(observable, subscriber);
    }


    //积分兑换
    public void getIntegralRecord(Subscriber<List<TradeBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.getIntegralRecord(requestMap)
                .map(new HttpResult<TradeBean>(TradeBean.class));
        toSubscribe(observable, subscriber);

    }


    //已通过的关卡记录
    public void gatPassedGates(Subscriber<List<PassedGatesBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Calls service.gatPassedGates, spelled the same as this wrapper, and returns
        // PassedGatesBean entries.
        Observable observable = service.gatPassedGates(requestMap)
                .map(new HttpResult<PassedGatesBean>(PassedGatesBean.class));
        toSubscribe(observable, subscriber);
    }

    //修改密码,忘记密码
    public void setPasswd(Subscriber subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.setPasswd(requestMap)
                .map(new HttpNotDataResult<Object>(Object.class));
        toSubscribe(observable, subscriber);
    }

    //课程列表 -- 某一课程收藏问答
    public void SubByCon(Subscriber<List<SubByConBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // The public method starts with a capital S but calls service.subByCon.
        Observable observable = service.subByCon(requestMap)
                .map(new HttpResult<SubByConBean>(SubByConBean.class));
        toSubscribe(observable, subscriber);
    }

    //产品
    public void queryProduct(Subscriber<List<ProductsBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Products are a list of ProductsBean; buying goes through buyProduct, which returns a
        // BuyProductsBean rather than PayInfo.
        Observable observable = service.queryProduct(requestMap)
                .map(new HttpResult<ProductsBean>(ProductsBean.class));
        toSubscribe(observable, subscriber);
    }

    //留言信息-老师信息
    public void friendTeacher(Subscriber<List<MessageListBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.friendTeacher(requestMap)
                .map(new HttpResult<MessageListBean>(MessageListBean.class));
        toSubscribe(observable, subscriber);
    }

    //获取优秀作文
    public void goodArticle(Subscriber<List<ArticlesListBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // goodArticle and searchArticle both return ArticlesListBean lists, so search results and
        // the featured list share one item type.
        Observable observable = service.goodArticle(requestMap)
                .map(new HttpResult<ArticlesListBean>(ArticlesListBean.class));
        toSubscribe(observable, subscriber);
    }

    //搜索作文
    public void searchArticle(Subscriber<List<ArticlesListBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.searchArticle(requestMap)
                .map(new HttpResult<ArticlesListBean>(ArticlesListBean.class));
        toSubscribe(observable, subscriber);
    }

    //获取作业答案
    public void qryWrkAnswer(Subscriber<SheetBean> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.qryWrkAnswer(requestMap)
                .map(new HttpResult<SheetBean>(SheetBean.class));
        toSubscribe(observable, subscriber);

    }

    //购买商品
    public void buyProduct(Subscriber<BuyProductsBean> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.buyProduct(requestMap)
                .map(new HttpResult<BuyProductsBean>(BuyProductsBean.class));
        toSubscribe(observable, subscriber);
    }

    //点击搜索之后
    public void searchMain(Subscriber<ExploreBean> subscribe, Map map) {
        Map requestMap = getreQuestMap(map);
        // The parameter here is named subscribe rather than subscriber, as in the next four
        // methods, but it is passed to toSubscribe in the same way.
        Observable observable = service.searchMain(requestMap)
                .map(new HttpResult<ExploreBean>(ExploreBean.class));
        toSubscribe(observable, subscribe);
    }

    //获取关卡试题
    public void qryGateSubs(Subscriber<GateBean> subscribe, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.qryGateSubs(requestMap)
                .map(new HttpResult<GateBean>(GateBean.class));
        toSubscribe(observable, subscribe);
    }

    //提交关卡答案
    public void submitGtAnswer(Subscriber<ClassicStatisBean> subscribe, Map map) {
        Map requestMap = getreQuestMap(map);
        // submitGtAnswer and submitStuAnswer call different endpoints yet both return
        // ClassicStatisBean.
        Observable observable = service.submitGtAnswer(requestMap)
                .map(new HttpResult<ClassicStatisBean>(ClassicStatisBean.class));
        toSubscribe(observable, subscribe);
    }

    //提交
    public void submitStuAnswer(Subscriber<ClassicStatisBean> subscribe, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.submitStuAnswer(requestMap)
                .map(new HttpResult<ClassicStatisBean>(ClassicStatisBean.class));
        toSubscribe(observable, subscribe);
    }

    //类型
    public void searchType(Subscriber<SearchBaseBean> subscribe, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.searchType(requestMap)
                .map(new HttpResult<SearchBaseBean>(SearchBaseBean.class));
        toSubscribe(observable, subscribe);
    }

    //知识点
    public void getKnowledge(Subscriber<KnowLedgeCourse> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.getKnowledge(requestMap)
                .map(new HttpResult<KnowLedgeCourse>(KnowLedgeCourse.class));
        toSubscribe(observable, subscriber);
    }

    //请求模拟试题
    public void simulateExam(Subscriber<ExamQuestions> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // simulateExam and qryGenPaper both map to ExamQuestions. qryGenPaper takes a raw
        // subscriber, so its onNext value is unchecked.
        Observable observable = service.simulateExam(requestMap)
                .map(new HttpResult<ExamQuestions>(ExamQuestions.class));
        toSubscribe(observable, subscriber);
    }

    //加载历史作业提交
    public void qryHisWorks(Subscriber<List<HistoryHomeWork>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.qryHisWorks(requestMap)
                .map(new HttpResult<HistoryHomeWork>(HistoryHomeWork.class));
        toSubscribe(observable, subscriber);
    }

    //提交答案请求成绩
    public void submitExamAnswer(Subscriber<SimulateExamSubmitResult> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Submitting exam answers yields a SimulateExamSubmitResult; the answers travel inside the
        // packed data string like any other map entry.
        Observable observable = service.submitExamAnswer(requestMap)
                .map(new HttpResult<SimulateExamSubmitResult>(SimulateExamSubmitResult.class));
        toSubscribe(observable, subscriber);
    }

    //获取年级套卷可选课程
    public void searchVolume(Subscriber<List<ExaminationBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.searchVolume(requestMap)
                .map(new HttpResult<ExaminationBean>(ExaminationBean.class));
        toSubscribe(observable, subscriber);
    }

    //请求课程测试卷
    public void qryGenPaper(Subscriber subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.qryGenPaper(requestMap)
                .map(new HttpResult<ExamQuestions>(ExamQuestions.class));
        toSubscribe(observable, subscriber);
    }

    //请求班级信息
    public void searchClass(Subscriber<ClassInformationBean> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.searchClass(requestMap)
                .map(new HttpResult<ClassInformationBean>(ClassInformationBean.class));
        toSubscribe(observable, subscriber);
    }

    //添加课程班级信息
    public void addClass(Subscriber subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Adding a class returns no bean, only what HttpResult yields for Object.class.
        Observable observable = service.addClass(requestMap)
                .map(new HttpResult<Object>(Object.class));
        toSubscribe(observable, subscriber);
    }

    //收藏列表信息
    public void folderLists(Subscriber<List<StoreBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.folderLists(requestMap)
                .map(new HttpResult<StoreBean>(StoreBean.class));
        toSubscribe(observable, subscriber);
    }

    //获取写作内容
    public void getWriteContent(Subscriber<WriteInfoBean> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // The writing content arrives as a WriteInfoBean, distinct from the ArticleResult used by
        // submitArticle, qryArticle and compArtTest.
        Observable observable = service.getWriteContent(requestMap)
                .map(new HttpResult<WriteInfoBean>(WriteInfoBean.class));
        toSubscribe(observable, subscriber);
    }

    //删除收藏的文件夹
    public void deleteCollection(Subscriber subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.deleteCollection(requestMap)
                .map(new HttpResult<Object>(Object.class));
        toSubscribe(observable, subscriber);
    }

    public void getTrainList(Subscriber<List<TrainListBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // getTrainList and my_train_list use different endpoints but the same TrainListBean item
        // type.
        Observable observable = service.getTrainList(requestMap)
                .map(new HttpResult<TrainListBean>(TrainListBean.class));
        toSubscribe(observable, subscriber);
    }

    //获取培训课程详情
    public void getTrainDetails(Subscriber<TrainDetailBean> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.getTrainDetails(requestMap)
                .map(new HttpResult<TrainDetailBean>(TrainDetailBean.class));
        toSubscribe(observable, subscriber);
    }

    //用户开始观看视频
    public void startPlay(Subscriber<StartRecord> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // startPlay returns a StartRecord, while stopPlay returns only an untyped value. The two
        // are independent requests, and this class keeps no state between them.
        Observable observable = service.startPlay(requestMap)
                .map(new HttpResult<StartRecord>(StartRecord.class));
        toSubscribe(observable, subscriber);
    }


    //课程视频详情
    public void videoDetail(Subscriber<VideoInfo> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.videoDetail(requestMap)
                .map(new HttpResult<VideoInfo>(VideoInfo.class));
        toSubscribe(observable, subscriber);
    }

    //用户观看视频结束
    public void stopPlay(Subscriber subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.stopPlay(requestMap)
                .map(new HttpResult<Object>(Object.class));
        toSubscribe(observable, subscriber);
    }

    //所选城市所有快递地址
    public void qryAddress(Subscriber<OrderAddrBean> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // qryAddress and saveAddr both return OrderAddrBean.
        Observable observable = service.qryAddress(requestMap)
                .map(new HttpResult<OrderAddrBean>(OrderAddrBean.class));
        toSubscribe(observable, subscriber);
    }

    //保存收货地址
    public void saveAddr(Subscriber<OrderAddrBean> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.saveAddr(requestMap)
                .map(new HttpResult<OrderAddrBean>(OrderAddrBean.class));
        toSubscribe(observable, subscriber);
    }

    //购买教材
    public void buyBook(Subscriber<PayInfo> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // buyBook, buyOutline, buyArticle, pay_order, pay_exp_order, com_sign_up and
        // uni_buy_exp_class all map to PayInfo, so every payment-starting call hands back the same
        // bean type.
        Observable observable = service.buyBook(requestMap)
                .map(new HttpResult<PayInfo>(PayInfo.class));
        toSubscribe(observable, subscriber);
    }

    /**
     * 购买教材(没地址)
     */
    public void buyOutline(Subscriber<PayInfo> subscriber, Map map) {
        Map map1 = getreQuestMap(map);
        // Same flow as buyBook, with a different endpoint and the local map named map1.
        Observable observable = service.buyOutline(map1)
                .map(new HttpResult<PayInfo>(PayInfo.class));
        toSubscribe(observable, subscriber);
    }

    //购买写作
    public void buyArticle(Subscriber subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // The subscriber is raw although the mapper builds PayInfo, so the caller must cast
        // onNext's value itself.
        Observable observable = service.buyArticle(requestMap)
                .map(new HttpResult<PayInfo>(PayInfo.class));
        toSubscribe(observable, subscriber);
    }

    //提交写作
    public void submitArticle(Subscriber<ArticleResult> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.submitArticle(requestMap)
                .map(new HttpResult<ArticleResult>(ArticleResult.class));
        toSubscribe(observable, subscriber);
    }

    //获取历史写作
    public void articleRecord(Subscriber<List<ArticleRecordBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.articleRecord(requestMap)
                .map(new HttpResult<ArticleRecordBean>(ArticleRecordBean.class));
        toSubscribe(observable, subscriber);
    }

    //绑定教材
    public void bandBook(Subscriber<Object> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Binding a book sends the packed map and uses HttpNotDataResult, unlike setUserBook,
        // which returns a SetBookInfo.
        Observable observable = service.bandBook(requestMap)
                .map(new HttpNotDataResult<Object>(Object.class));
        toSubscribe(observable, subscriber);
    }

    //订单支付结果
    public void orderQuery(Subscriber<PayResultBean> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.orderQuery(requestMap)
                .map(new HttpResult<PayResultBean>(PayResultBean.class));
        toSubscribe(observable, subscriber);
    }

    //检查是否有待支付订单
    public void qryOrders(Subscriber<List<OrderBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // OrderBean comes from the bean.request package rather than bean, yet here it is used as
        // the element type of a response list.
        Observable observable = service.qryOrders(requestMap)
                .map(new HttpResult<OrderBean>(OrderBean.class));
        toSubscribe(observable, subscriber);
    }

    public void qryArticle(Subscriber<ArticleResult> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.qryArticle(requestMap)
                .map(new HttpResult<ArticleResult>(ArticleResult.class));
        toSubscribe(observable, subscriber);
    }

    //获取是否有测试
    public void qryTestPrice(Subscriber<TestPriceBean> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.qryTestPrice(requestMap)
                .map(new HttpResult<TestPriceBean>(TestPriceBean.class));
        toSubscribe(observable, subscriber);
    }

    //比赛测评题目
    public void compArtTest(Subscriber<ArticleResult> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.compArtTest(requestMap)
                .map(new HttpResult<ArticleResult>(ArticleResult.class));
        toSubscribe(observable, subscriber);
    }


    //比赛测评提交
    public void compSubmit(Subscriber<Object> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.compSubmit(requestMap)
                .map(new HttpNotDataResult<Object>(Object.class));
        toSubscribe(observable, subscriber);
    }

    //参赛次数相减
    public void compMinusTimes(Subscriber<Object> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // The service method is compMinusTime, without the final s used by this wrapper.
        Observable observable = service.compMinusTime(requestMap)
                .map(new HttpNotDataResult<Object>(Object.class));
        toSubscribe(observable, subscriber);
    }

    //判断是否分享
    public void shareAdd(Subscriber subscriber, Map map) {
        Map map1 = getreQuestMap(map);
        // The Object mapper and raw subscriber make this a status-only call like the other
        // Object-mapped requests.
        Observable observable = service.shareAdd(map1).map(new HttpResult<Object>(Object.class));
        toSubscribe(observable, subscriber);
    }

    //检查是否已接口体验
    public void openClass(Subscriber<OpenClassBean> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // The open-class check returns an OpenClassBean, while uni_exp_open_class and
        // uni_buy_exp_class below perform the related actions.
        Observable observable = service.openClass(requestMap).map(new HttpResult<OpenClassBean>(OpenClassBean.class));
        toSubscribe(observable, subscriber);
    }

    public void stuTopics(Subscriber<List<TopicBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // stuTopics lists TopicBean items, and orderDetail further down returns a single
        // TopicBean.
        Observable observable = service.stuTopics(requestMap).map(new HttpResult<TopicBean>(TopicBean.class));
        toSubscribe(observable, subscriber);
    }

    public void topicDetail(Subscriber<TopicDetailBean> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.topicDetail(requestMap).map(new HttpResult<TopicDetailBean>(TopicDetailBean.class));
        toSubscribe(observable, subscriber);
    }

    public void stuCourse(Subscriber<List<MyCourseBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // stuCourse and myTopic reach different endpoints but share the MyCourseBean item type.
        Observable observable = service.stuCourse(requestMap).map(new HttpResult<MyCourseBean>(MyCourseBean.class));
        toSubscribe(observable, subscriber);
    }

    public void stuReplay(Subscriber<List<ReplayInfo>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.stuReplay(requestMap).map(new HttpResult<ReplayInfo>(ReplayInfo.class));
        toSubscribe(observable, subscriber);
    }

    //我的题目列表
    public void myTopic(Subscriber<List<MyCourseBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.myTopic(requestMap).map(new HttpResult<MyCourseBean>(MyCourseBean.class));
        toSubscribe(observable, subscriber);
    }


    //我的培训课程列表
    public void my_train_list(Subscriber<List<TrainListBean>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Calls service.my_train, not a method named my_train_list.
        Observable observable = service.my_train(requestMap).map(new HttpResult<TrainListBean>(TrainListBean.class));
        toSubscribe(observable, subscriber);
    }

    /**
     * Downloads url and saves the body under the app directory, emitting the saved File. No
     * getreQuestMap or HttpResult is involved. The ResponseBody is converted inside this map,
     * before toSubscribe's observeOn, so the disk write happens ahead of the switch to the main
     * thread.
     */
    public void downloadFile(Subscriber<File> subscriber, String url, final String fileName) {

        Observable observable = service.download(url)
                .map(new Func1<ResponseBody, File>() {
                    @Override
                    public File call(ResponseBody responseBody) {
                        // The path is a plain string concatenation of Utils.getAppDir(...) and
                        // fileName. fileName must supply any separator the directory string lacks,
                        // and any subdirectories it names must already exist for the file to be
                        // opened.
                        File file = new File(Utils.getAppDir(UIUtils.getmContext()) + fileName);
                        BufferedSink bufferedSink = null;
                        try {
                            // Okio.sink(file) opens a FileOutputStream, which creates the file or
                            // truncates an existing one. A previous file with the same name is
                            // therefore lost as soon as this line runs, before any byte of the new
                            // body is read.
                            bufferedSink = Okio.buffer(Okio.sink(file));
                            bufferedSink.writeAll(responseBody.source());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The partly written file is removed before rethrowing, and the
                            // exception is wrapped in RuntimeException because Func1.call cannot
                            // declare checked exceptions.
                            file.delete();
                            throw new RuntimeException(e);
                        } finally {
                            if (bufferedSink != null) {
                                try {
                                    // close also flushes whatever remains in the buffer. A failure
                                    // here is printed and passed on as an error.
                                    bufferedSink.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    file.delete();
                                    throw new RuntimeException(e);
                                }
                            }
                        }
                        // Returned only when the write succeeded. A failed write is deleted,
                        // so no later exists() check takes it for a download, and is rethrown
                        // above to reach the subscriber's onError.
                        return file;

                    }
                });
        toSubscribe(observable, subscriber);
    }

    /**
     * Saves a download into Constants.ET_PATH_PDF. It schedules its own chain instead of using
     * toSubscribe because the write is moved to the computation scheduler between the io request
     * and main-thread delivery. The raw subscriber receives the InputStream, not a File.
     */
    public void downloadFileToPdfDir(Subscriber subscriber, String url, final String fileName) {

        service.download(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, InputStream>() {
                    @Override
                    public InputStream call(ResponseBody responseBody) {
                        // Only the stream is taken from the body and nothing is read here. The
                        // actual transfer from the network happens later, inside
                        // FileUtil.writeFile on the computation thread.
                        return responseBody.byteStream();
                    }
                })
                .observeOn(Schedulers.computation())//指定doOnNext发生的线程
                .doOnNext(new Action1<InputStream>() {
                    @Override
                    public void call(InputStream inputStream) {
                        try {
                            // The target path is Constants.ET_PATH_PDF joined directly with
                            // fileName. An IOException is printed, the partial file deleted and
                            // the error rethrown, so a failed write reaches the subscriber's
                            // onError instead of onNext.
                            // onNext receives this same InputStream object after writeFile has
                            // been called with it.
                            FileUtil.writeFile(Constants.ET_PATH_PDF + fileName, inputStream);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // The path is rebuilt from the same two strings, so the file removed
                            // is exactly the one writeFile was given.
                            new File(Constants.ET_PATH_PDF + fileName).delete();
                            throw new RuntimeException(e);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()) //指定下边的onNext发生的线程
                .subscribe(subscriber);
    }

    //某个题目详情
    public void orderDetail(Subscriber<TopicBean> subscriber, Map map) {
        Map map1 = getreQuestMap(map);
        // A single TopicBean comes back, the same type that stuTopics returns in list form.
        Observable observable = service.orderDetail(map1).map(new HttpResult<TopicBean>(TopicBean.class));
        toSubscribe(observable, subscriber);
    }

    //已提交等订单支付接口
    public void pay_order(Subscriber<PayInfo> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.pay_order(requestMap).
                map(new HttpResult<PayInfo>(PayInfo.class));
        toSubscribe(observable, subscriber);
    }

    public void pay_exp_order(Subscriber<PayInfo> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Same PayInfo mapping and packing as pay_order; only the endpoint differs.
        Observable observable = service.pay_exp_order(requestMap).
                map(new HttpResult<PayInfo>(PayInfo.class));
        toSubscribe(observable, subscriber);
    }

    //比赛报名
    public void com_sign_up(Subscriber<PayInfo> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.com_sign_up(requestMap).map(new HttpResult<PayInfo>(PayInfo.class));
        toSubscribe(observable, subscriber);
    }

    public void comp_list(Subscriber<List<PxCookInfo>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // comp_list and comp_record reach different endpoints but both return lists of PxCookInfo.
        Observable observable = service.comp_list(requestMap)
                .map(new HttpResult<PxCookInfo>(PxCookInfo.class));
        toSubscribe(observable, subscriber);
    }

    public void comp_record(Subscriber<List<PxCookInfo>> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.comp_record(requestMap)
                .map(new HttpResult<PxCookInfo>(PxCookInfo.class));
        toSubscribe(observable, subscriber);
    }

    public void comp_rank(Subscriber<CompRankInfo> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Ranking data is a single CompRankInfo, and comp_record_info below returns one
        // CompRecordInfo, both through the usual packing.
        Observable observable = service.comp_rank(requestMap)
                .map(new HttpResult<CompRankInfo>(CompRankInfo.class));
        toSubscribe(observable, subscriber);
    }

    public void comp_record_info(Subscriber<CompRecordInfo> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        Observable observable = service.comp_record_info(requestMap)
                .map(new HttpResult<CompRecordInfo>(CompRecordInfo.class));
        toSubscribe(observable, subscriber);
    }

    public void app_banner(Subscriber<AppBanner> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // The banner request returns a single AppBanner through the same packing and mapper as the
        // other requests.
        Observable observable = service.app_banner(requestMap)
                .map(new HttpResult<AppBanner>(AppBanner.class));
        toSubscribe(observable, subscriber);
    }

    //获奖名单   comp_winner
    public void comp_winner(Subscriber<CompWinnerBean> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Winners come back as one CompWinnerBean rather than a list.
        Observable observable = service.comp_winner(requestMap)
                .map(new HttpResult<CompWinnerBean>(CompWinnerBean.class));
        toSubscribe(observable, subscriber);
    }

    //老师确认体验
    public void uni_exp_open_class(Subscriber subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // The HttpNotDataResult mapper and raw subscriber mean the caller learns only success or
        // failure from this call.
        Observable observable = service.uni_exp_open_class(requestMap)
                .map(new HttpNotDataResult<Object>(Object.class));
        toSubscribe(observable, subscriber);
    }

    //购课体验
    public void uni_buy_exp_class(Subscriber<PayInfo> subscriber, Map map) {
        Map requestMap = getreQuestMap(map);
        // Starts a trial purchase and returns PayInfo, the same bean the other payment calls use.
        Observable observable = service.uni_buy_exp_class(requestMap).map(new HttpResult<PayInfo>(PayInfo.class));
        toSubscribe(observable, subscriber);
    }
}
