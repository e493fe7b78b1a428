/*
 * Declares the backend HTTP calls as a Retrofit service interface. The calls cover accounts,
 * homework and question queries, the wrong-question notebook, exams, competitions, textbooks,
 * orders and payments, listening training and live classes. Retrofit turns each abstract method
 * into a request whose relative path resolves against the base URL of the Retrofit instance that
 * builds the proxy. Most methods POST a caller-built Map as a JSON body and return an RxJava 1
 * Observable of HttpBaseRespons, so nothing is sent until something subscribes. A few methods
 * instead return a typed Call, send a multipart upload, or GET a raw ResponseBody from an
 * arbitrary URL.
 */
package garrirex.etcom.com.garrirex.module.Interface;

import garrirex.etcom.com.garrirex.bean.BuyTollBean;
import garrirex.etcom.com.garrirex.bean.DetectVersionBean;
import garrirex.etcom.com.garrirex.bean.Discuss;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.common.http.response.EtResponse;
import garrirex.etcom.com.garrirex.common.http.response.HttpBaseRespons;
import garrirex.etcom.com.garrirex.common.http.response.HttpRespons;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit.create builds a proxy for this interface and parses each method's annotations the first
 * time it is used. A method whose annotations or return type Retrofit cannot turn into a request
 * throws at that point. Observable return types need an RxJava 1 call adapter registered on the
 * Retrofit builder. Call return types need no adapter, but each Call instance can be executed or
 * enqueued once only; clone it to retry. Path strings, including their numeric suffixes, are sent
 * exactly as written, so editing one changes which server route is hit.
 */
public interface ServerAPIService {
    /**
     * 注册
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/user_register_1_3_1")
    Observable<HttpBaseRespons> register(@Body Map data);

    /**
     * 登录
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/user_login_1_3_1")
    Observable<HttpBaseRespons> login(@Body Map data);

    /**
     * 发送验证码
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/send_pin_1_3_1")
    Observable<HttpBaseRespons> validate(@Body Map data);

    /**
     * Posts the caller's map as JSON to sys/fine_homework_1_3_1 and emits the reply parsed into
     * HttpBaseRespons. The Map is raw-typed, so the compiler checks neither keys nor value types;
     * the server receives whatever the registered converter makes of the entries. Retrofit refuses
     * a null map with an IllegalArgumentException when it builds the request. With an Observable
     * this surfaces through onError after subscribing, not at the call site.
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/fine_homework_1_3_1")
    Observable<HttpBaseRespons> fine(@Body Map data);

    /**
     * Same shape as the call above, but posts to sys/fine_problem_1_3_1. The returned Observable
     * is cold and replays nothing, so subscribing to it twice sends two separate POSTs. Callers
     * that want a single request shared by several observers must cache or share the result
     * themselves.
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/fine_problem_1_3_1")
    Observable<HttpBaseRespons> fine_problem(@Body Map data);


    /**
     * 忘记密码
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/user_forgot_passwd_1_3_1")
    Observable<HttpBaseRespons> enter(@Body Map data);

    /**
     * 设置新密码
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/set_passwd_1_3_1")
    Observable<HttpBaseRespons> setPasswd(@Body Map data);


    /**
     * 查询通知列表
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/history_notice_1_3_1")
    Observable<HttpBaseRespons> get_class_news(@Body Map data);

    /**
     * 今日练习
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_nd_hwk_1_3_1")
    Observable<HttpBaseRespons> getClassBean(@Body Map data);

    /**
     * 教材目录
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/get_course_list_1_3_1")
    Observable<HttpBaseRespons> getCourseList(@Body Map data);

    /**
     * 指定作业
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_class_hwk_1_3_1")
    Observable<HttpBaseRespons> getClassWork(@Body Map data);

    /**
     * 上传离线作业文件
     */
    @Multipart
    @POST("sys/file_upload")
    Observable<HttpBaseRespons> uploadOffline(@PartMap Map<String, RequestBody> data, @QueryMap Map<String, String> tt);

    /**
     * 提交离线作业
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/submit_offline_work_1_3_1")
    Observable<HttpBaseRespons> pushOfflineWork(@Body Map data);

    /**
     * 查询已批改的离线作业
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_marked_offlinework_1_3_1")
    Observable<HttpBaseRespons> qryMarkOfflineWork(@Body Map data);

    /**
     * 查询题目
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_sub_1_3_1")
    Observable<HttpBaseRespons> qrySub(@Body Map data);

    /**
     * 提交作业
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/submit_works_1_3_1")
    Observable<HttpBaseRespons> submitProblem(@Body Map data);

    /**
     * 生成试卷
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_gen_paper_1_3_1")
    Observable<HttpBaseRespons> qryGenPaper(@Body Map data);

    /**
     * 查询题目状态
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_sub_status_1_3_1")
    Observable<HttpBaseRespons> getSubStatu(@Body Map data);

    /**
     * Posts to user/qry_select_sub_1_3_1 and emits an HttpBaseRespons. The sibling queries for
     * fill-in, judge, write and analysis questions end in _1_3_0, while this one and the material
     * query end in _1_3_1. The suffix therefore varies from method to method and must be kept
     * exactly as written for each route.
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_select_sub_1_3_1")
    Observable<HttpBaseRespons> getSelectSub(@Body Map data);

    /**
     * Posts to user/qry_fill_sub_1_3_0 and emits an HttpBaseRespons. Compare getSubmitFillBlank
     * further down: it targets user/qry_fill_markd_sub and returns a Call typed on
     * EtResponse<SelectBean>. That method sends its request only on execute or enqueue, whereas
     * this one sends on subscription. Swapping one for the other therefore changes both the route
     * and how the caller drives the request.
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_fill_sub_1_3_0")
    Observable<HttpBaseRespons> getFillSub(@Body Map data);

    @Headers({"Content-Type: application/json"})
    @POST("user/qry_judge_sub_1_3_0")
    Observable<HttpBaseRespons> getJudgeSub(@Body Map data);


    /**
     * 获取题目
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_write_sub_1_3_0")
    Observable<HttpBaseRespons> getWriteSub(@Body Map data);

    /**
     * Posts to user/qry_analysis_sub_1_3_0 and emits an HttpBaseRespons. Calling the method alone
     * sends nothing; the POST starts when the Observable is subscribed. Unsubscribing before the
     * reply arrives cancels the underlying OkHttp call, so a screen that drops its subscription
     * early receives neither a result nor an error. The marked-analysis query getSubmitAnalyse
     * uses the unsuffixed path user/qry_analysis_mark_sub and a typed Call instead.
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_analysis_sub_1_3_0")
    Observable<HttpBaseRespons> getAnalysisSub(@Body Map data);

    /**
     * Posts to user/qry_material_sub_1_3_1. This is the _1_3_1 material query, while its
     * submitted-answer counterpart getMaterialSubmitSub below ends in _1_3_0. Callers that move
     * between the two views must therefore use two distinct routes rather than one path with a
     * flag in the map.
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_material_sub_1_3_1")
    Observable<HttpBaseRespons> getMaterialSub(@Body Map data);

    /**
     * 查询已提交题目
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_submit_sub_1_3_1")
    Observable<HttpBaseRespons> qrySubmitSub(@Body Map data);

    /**
     * Reads the submitted-answer view of select questions from user/qry_select_submit_sub_1_3_0;
     * the unsubmitted view is getSelectSub, whose path ends in _1_3_1. Like every path here, this
     * one has no leading slash, so Retrofit appends it after the base URL's last segment. Retrofit
     * requires that base URL to end in a slash. Adding a leading slash here would instead drop any
     * path the base URL carries and resolve from the host root.
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_select_submit_sub_1_3_0")
    Observable<HttpBaseRespons> getSelectSubmitSub(@Body Map data);

    /**
     * Reads submitted fill-in answers from user/qry_fill_submit_sub_1_3_0 and emits an
     * HttpBaseRespons. Its request body is the same kind of raw Map as the unsubmitted query
     * getFillSub. The interface does not enforce which keys either route expects, so a map built
     * for one can be passed to the other without any compile error.
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_fill_submit_sub_1_3_0")
    Observable<HttpBaseRespons> getFillSubmitSub(@Body Map data);

    /**
     * Reads submitted judge answers from user/qry_judge_submit_sub_1_3_0 and emits an
     * HttpBaseRespons. Errors such as a failed connection or an unreadable reply body reach the
     * subscriber through onError. Whether a non-2xx HTTP status also arrives as an error depends
     * on the RxJava adapter, because the return type is the body type rather than a Response
     * wrapper.
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_judge_submit_sub_1_3_0")
    Observable<HttpBaseRespons> getJudgeSubmitSub(@Body Map data);

    /**
     * Reads submitted material answers from user/qry_material_submit_sub_1_3_0. This is the last
     * of the four submitted-answer queries, all of which end in _1_3_0 and emit the same
     * HttpBaseRespons type. A subscriber therefore cannot tell from the element type alone which
     * of the four routes produced a given reply.
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_material_submit_sub_1_3_0")
    Observable<HttpBaseRespons> getMaterialSubmitSub(@Body Map data);

    /**
     * 学习统计
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_study_statis_1_3_1")
    Observable<HttpBaseRespons> getStudyStatis(@Body Map data);

    /**
     * 学习统计
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_extStudy_Statistics_1_3_1")
    Observable<HttpBaseRespons> qryStatistic(@Body Map data);

    /**
     * 查询获取我错的题
     */
    @Headers({"Content-Type: application/json"})
    @POST("notebook/qry_problem_list_1_3_1")
    Observable<HttpBaseRespons> qryProblemList(@Body Map data);

    /**
     * 查询错题本客观题
     */
    @Headers({"Content-Type: application/json"})
    @POST("notebook/qry_objective_sub_1_3_1")
    Observable<HttpBaseRespons> materProblem(@Body Map data);

    /**
     * 复习记录
     */
    @Headers({"Content-Type: application/json"})
    @POST("notebook/qry_redo_record_1_3_1")
    Observable<HttpBaseRespons> redoRecord(@Body Map data);

    /**
     * 删除错题
     */
    @Headers({"Content-Type: application/json"})
    @POST("notebook/del_problem_1_3_1")
    Observable<HttpBaseRespons> delProblem(@Body Map data);

    /**
     * 提交复习记录
     */
    @Headers({"Content-Type: application/json"})
    @POST("notebook/submit_redo_problem_1_3_1")
    Observable<HttpBaseRespons> submitRedoProblem(@Body Map data);

    /**
     * 从以前的作答位置开始
     */
    @Headers({"Content-Type: application/json"})
    @POST("notebook/do_from_position_1_3_1")
    Observable<HttpBaseRespons> doFromPosition(@Body Map data);

    /**
     * 重新作答
     */
    @Headers({"Content-Type: application/json"})
    @POST("notebook/do_from_new_1_3_1")
    Observable<HttpBaseRespons> newPosition(@Body Map data);

    /**
     * 选择题目
     */
    @Headers({"Content-Type: application/json"})
    @POST("notebook/qry_objective_sub_1_3_1")
    Observable<HttpBaseRespons> selectProblem(@Body Map data);

    /**
     * 查询数量
     */
    @Headers({"Content-Type: application/json"})
    @POST("notebook/qry_cnt_1_3_1")
    Observable<HttpBaseRespons> qryCnt(@Body Map data);

    /**
     * 获取收藏夹列表
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/folder_list_1_3_1")
    Observable<HttpBaseRespons> folderLists(@Body Map data);

    /**
     * 新增收藏夹
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/save_folder_1_3_1")
    Observable<HttpBaseRespons> saveFolde(@Body Map data);

    /**
     * 删除收藏夹
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/del_my_folder_1_3_1")
    Observable<HttpBaseRespons> deleteCollection(@Body Map data);

    /**
     * 获取历史作业
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_his_works_1_3_1")
    Observable<HttpBaseRespons> qryHisWorks(@Body Map data);

    /**
     * 删除历史作业
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/del_my_homework_1_3_1")
    Observable<HttpBaseRespons> deleteHistoryHomeWork(@Body Map data);

    /**
     * 查询单个历史作业
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_one_homework_1_3_1")
    Observable<HttpBaseRespons> qryOneHomeWork(@Body Map data);

    /**
     * Posts to user/qry_onend_hwk_1_3_1 and emits an HttpBaseRespons. The neighbouring
     * qryOneHomeWork posts to user/qry_one_homework_1_3_1, so the two similarly named methods
     * reach different routes. Renaming either method leaves its route unchanged, but editing
     * either path string would point it at a different server handler.
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_onend_hwk_1_3_1")
    Observable<HttpBaseRespons> qryOneNdHomeWork(@Body Map data);


    //考试 record

    /**
     * qryExamProblems
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_exam_problems_1_3_1")
    Observable<HttpBaseRespons> getExamRecordProblems(@Body Map data);

    /**
     * qryExamRecords
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_exam_records_1_3_1")
    Observable<HttpBaseRespons> getExamRecords(@Body Map data);

    /**
     * 地址编辑
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/save_addr_1_3_1")
    Observable<HttpBaseRespons> saveAddr(@Body Map data);

    /**
     * 查询地址
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_addr_1_3_1")
    Observable<HttpBaseRespons> qryAddress(@Body Map data);

    /**
     * 查询获取试卷
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_month_sets_1_3_1")
    Observable<HttpBaseRespons> getMonthSet(@Body Map data);

    /**
     * 模拟考试
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/exam_test_1_3_1")
    Observable<HttpBaseRespons> simulateExam(@Body Map data);

    /**
     * 根据不同业务场景获取不同TESTFILE
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/search_tstfile_1_3_1")
    Observable<HttpBaseRespons> searchVolume(@Body Map data);

    /**
     * 获取某套试卷包含题目列表  (选择题)
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_select_marked_sub")
    Call<EtResponse<SelectBean>> getSubmitSelection(@Body Map data);

    /**
     * 获取某套试卷包含题目列表  (分析题)
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_analysis_mark_sub")
    Call<EtResponse<SelectBean>> getSubmitAnalyse(@Body Map data);

    /**
     * 获取某套试卷包含题目列表  (判断题)
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_judge_markd_sub")
    Call<EtResponse<SelectBean>> getSubmitJudge(@Body Map data);

    /**
     * 获取某套试卷包含题目列表  (填空题)
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_fill_markd_sub")
    Call<EtResponse<SelectBean>> getSubmitFillBlank(@Body Map data);

    /**
     * 获取某套试卷包含题目列表  (主观题)
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_write_markedsub")
    Call<EtResponse<SelectBean>> getSubmitWrite(@Body Map data);

    /**
     * 提交试卷
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/submit_exam_answer_1_3_1")
    Observable<HttpBaseRespons> submitExamAnswer(@Body Map data);

    /**
     * 获取知识点
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/knowledge_1_3_1")
    Observable<HttpBaseRespons> getKnowledge(@Body Map data);

    /**
     * 提交答案并进入下一题
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/submit_gt_answer_1_3_1")
    Observable<HttpBaseRespons> submitGtAnswer(@Body Map data);

    /**
     * 提交答案并进入下一题
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/submit_stuGt_answer_1_3_1")
    Observable<HttpBaseRespons> submitStuAnswer(@Body Map data);

    /**
     * 查询作答答案
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_wrk_answers_1_3_1")
    Observable<HttpBaseRespons> qryWrkAnswer(@Body Map data);

    @GET
    Observable<ResponseBody> download(@Url String url);

    /**
     * 获取顾问信息
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/friend_teacher_1_3_1")
    Observable<HttpBaseRespons> friendTeacher(@Body Map data);

    /**
     * 查询已通过关卡
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_passed_gates_1_3_1")
    Observable<HttpBaseRespons> qryPassed(@Body Map data);

    /**
     * 查询学习历史
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_study_history_1_3_1")
    Observable<HttpBaseRespons> queryHistory(@Body Map data);

    /**
     * 根据ID获取课程信息
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/get_course_1_3_1")
    Observable<HttpBaseRespons> getCourseInfo(@Body Map data);

    /**
     * 获取写作内容
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/get_course_1_3_1")
    Observable<HttpBaseRespons> getWriteContent(@Body Map data);

    /**
     * 获取讨论区信息
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/get_discuss_1_3_1")
    Call<EtResponse<Discuss>> getDiscuss(@Body Map data);

    /**
     * 获取讨论区信息
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/get_discuss_1_3_1")
    Observable<HttpBaseRespons> getDiscusss(@Body Map data);

    /**
     * 回复讨论区信息
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/discuss_reply_1_3_1")
    Observable<HttpBaseRespons> DiscussReply(@Body Map data);

    /**
     * 添加课堂
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/add_class_1_3_1")
    Observable<HttpBaseRespons> addClass(@Body Map data);

    /**
     * 搜索课堂
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/search_class_1_3_1")
    Observable<HttpBaseRespons> searchClass(@Body Map data);

    /**
     * 获取作业提交结果
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_submit_gt_answers_1_3_1")
    Observable<HttpBaseRespons> qryGtAnswers(@Body Map data);

    //激活码
    /**
     * 查询 卷/书信息
     */
    @Headers({"Content-Type: application/json"})
    @POST("ext/qry_ext_books_1_3_1")
    Observable<HttpBaseRespons> qryBook(@Body Map data);

    /**
     * 绑定卷/书信息
     */
    @Headers({"Content-Type: application/json"})
    @POST("train/band_book_1_3_1")
    Observable<HttpBaseRespons> bandBook(@Body Map data);

    /**
     * 获取我的旧书、整卷练习
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_book_passedGates_1_3_1")
    Observable<HttpBaseRespons> gatPassedGates(@Body Map data);

    /**
     * 查询课程已通过关卡
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_courses_passedGate_1_3_1")
    Observable<HttpBaseRespons> queryCourses(@Body Map data);

    /**
     * 查询关卡题目
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_gate_subs_1_3_1")
    Observable<HttpBaseRespons> qryGateSubs(@Body Map data);

    /**
     * 打折后的费用
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/get_test_price_1_3_1")
    Observable<HttpBaseRespons> qryTestPrice(@Body Map data);


    /**
     * 关卡购买
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/buy_toll_gate")
    Observable<HttpRespons<BuyTollBean>> getTollGate(@Body Map data);

    /**
     * 根据题目 id  seq 查询所有的题目
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_bas_subsbycons_1_3_1_1")
    Observable<HttpBaseRespons> subByCon(@Body Map data);

    /**
     * 查订单
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_orders_1_3_1")
    Observable<HttpBaseRespons> qryOrders(@Body Map data);

    /**
     * 查询课程练习试卷
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_course_pratice_paper_1_3_1")
    Observable<HttpBaseRespons> qryCoursePraticePaper(@Body Map data);

    /**
     * Posts to pay/pay_order_1_3_1 and emits an HttpBaseRespons. It is one of the few routes under
     * the pay/ prefix; the others are pay_exp_order, order_query and order_detail. Each
     * subscription issues its own POST, so resubscribing to the returned Observable, for example
     * through a retry operator, sends the order request to the server again.
     */
    @Headers({"Content-Type: application/json"})
    @POST("pay/pay_order_1_3_1")
    Observable<HttpBaseRespons> pay_order(@Body Map data);

    /**
     * Posts to pay/pay_exp_order_1_3_1, a separate route from pay_order_1_3_1 above, though both
     * take a raw JSON map and emit HttpBaseRespons. The two signatures are identical, so the
     * compiler will not catch a caller that invokes one where the other was meant. The method name
     * is the only thing distinguishing them.
     */
    @Headers({"Content-Type: application/json"})
    @POST("pay/pay_exp_order_1_3_1")
    Observable<HttpBaseRespons> pay_exp_order(@Body Map data);

    /**
     * Posts to user/query_user_trades_1_3_1. The userTrades method further down targets the same
     * path with the same body and return types, so the two methods issue identical requests.
     * Changing this path string would split them onto different routes.
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/query_user_trades_1_3_1")
    Observable<HttpBaseRespons> getIntegralRecord(@Body Map data);


    /**
     * 上传文件
     */
    @Multipart
    @POST("user/send_file_1_3_1")
    Observable<EtResponse> sendFile(@Part List<MultipartBody.Part> parts);


    /**
     * 上传图片
     */
    @Multipart
    @POST("sys/file_upload")
    Observable<EtResponse> uploadImg(@PartMap Map<String, RequestBody> data, @Query("sLoginTicket") String sLoginTicket);


    /**
     * 获取课程详细信息（新）
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/uni_exp_open_class_1_3_1")
    Observable<HttpBaseRespons> uni_exp_open_class(@Body Map data);

    /**
     * 购买体验课程
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/uni_buy_exp_class_1_3_1")
    Observable<HttpBaseRespons> uni_buy_exp_class(@Body Map data);

    /**
     * 我的订单
     */
    @Headers({"Content-Type: application/json"})
    @POST("pay/order_query_1_3_1")
    Observable<HttpBaseRespons> orderQuery(@Body Map data);

    /**
     * 订单详情
     */
    @Headers({"Content-Type: application/json"})
    @POST("pay/order_detail_1_3_1")
    Observable<HttpBaseRespons> orderDetail(@Body Map data);

    /**
     * 修改手机号
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/update_mobile_1_3_1")
    Observable<HttpBaseRespons> updateMobile(@Body Map data);

    /**
     * 同步课程
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/syncCourse_1_3_1")
    Observable<HttpBaseRespons> syncCourse(@Body Map data);

    /**
     * 点赞
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/set_csliked_1_3_1")
    Observable<HttpBaseRespons> csliked(@Body Map data);

    /**
     * 检查是否参赛
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/comp_sign_up_1_3_1")
    Observable<HttpBaseRespons> com_sign_up(@Body Map data);

    /**
     * 获取比赛列表
     */
    @Headers({"Content-Type: application/json"})
    @POST("comp/comp_list_1_3_1")
    Observable<HttpBaseRespons> comp_list(@Body Map data);

    /**
     * 比赛排名
     */
    @Headers({"Content-Type: application/json"})
    @POST("comp/comp_rank_1_3_1")
    Observable<HttpBaseRespons> comp_rank(@Body Map data);

    /**
     * comp 比赛记录
     */
    @Headers({"Content-Type: application/json"})
    @POST("comp/comp_record_1_3_1")
    Observable<HttpBaseRespons> comp_record(@Body Map data);

    /**
     * comp 比赛记录详情
     */
    @Headers({"Content-Type: application/json"})
    @POST("comp/comp_record_detail_1_3_1")
    Observable<HttpBaseRespons> comp_record_info(@Body Map data);

    /**
     * comp 获奖名单
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/comp_winners_1_3_1")
    Observable<HttpBaseRespons> comp_winner(@Body Map data);

    /**
     * comp 友谊赛参赛
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/comp_art_test_1_3_1")
    Observable<HttpBaseRespons> compArtTest(@Body Map data);

    /**
     * comp 友谊赛 提交
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/comp_submit_1_3_1")
    Observable<HttpBaseRespons> compSubmit(@Body Map data);

    /**
     * comp 友谊赛 减少一次参赛
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/comp_minus_times_1_3_1")
    Observable<HttpBaseRespons> compMinusTime(@Body Map data);

    /**
     * 个人 订单信息
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/query_user_trades_1_3_1")
    Observable<HttpBaseRespons> userTrades(@Body Map data);

    /**
     * 上传分享信息
     */
    @Headers({"Content-Type: application/json"})
    @POST("train/share_add_time_1_3_1")
    Observable<HttpBaseRespons> shareAdd(@Body Map data);

    /**
     * 获取教材列表
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/get_textbooks_1_3_1")
    Observable<HttpBaseRespons> getBook(@Body Map data);

    /**
     * 设置用户教材
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/set_user_textbook_1_3_1")
    Observable<HttpBaseRespons> setBook(@Body Map data);

    /**
     * 我的教材
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/my_textbook_1_3_1")
    Observable<HttpBaseRespons> myBook(@Body Map data);

    /**
     * 购买教材
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/buy_book_1_3_1")
    Observable<HttpBaseRespons> buyBook(@Body Map data);

    /**
     * 搜索学习书籍
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/srch_fam_bks_1_3_1")
    Observable<HttpBaseRespons> searchLearning(@Body Map data);

    /**
     * 获取用户信息
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/get_info_1_3_1")
    Observable<HttpBaseRespons> getUserInfo(@Body Map data);

    /**
     * 设置用户信息
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/set_info_1_3_1")
    Observable<HttpBaseRespons> setUserInfo(@Body Map data);

    /**
     * 主页搜索
     * sys/search_main_1_3_1
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/search_main_1_3_1")
    Observable<HttpBaseRespons> searchMain(@Body Map data);

    /**
     * 按类型搜索
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/search_by_type_1_3_1")
    Observable<HttpBaseRespons> searchType(@Body Map data);

    /**
     * 优秀文章
     * sys/good_article
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/good_article_1_3_1")
    Observable<HttpBaseRespons> goodArticle(@Body Map data);

    /**
     * 主页 banner
     */
    @Headers({"Content-Type: application/json"})
    @POST("main/app_banner_1_3_1")
    Observable<HttpBaseRespons> app_banner(@Body Map data);

    /**
     * 测试阅读保存
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/article_test_record_1_3_1")
    Observable<HttpBaseRespons> articleRecord(@Body Map data);

    /**
     * 购买阅读
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/buy_article_test_1_3_1")
    Observable<HttpBaseRespons> buyArticle(@Body Map data);

    /**
     * 查询阅读
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/qry_article_test_res_1_3_1")
    Observable<HttpBaseRespons> qryArticle(@Body Map data);

    /**
     * 提交阅读
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/submit_article_test_1_3_1")
    Observable<HttpBaseRespons> submitArticle(@Body Map data);

    /**
     * 启动导航
     */
    @Headers({"Content-Type: application/json"})
    @POST("start/get_start_navigation_1_3_1")
    Observable<HttpBaseRespons> startNavigation(@Body Map data);

    /**
     * 搜索优秀文章
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/search_good_article_1_3_1")
    Observable<HttpBaseRespons> searchArticle(@Body Map data);

    /**
     * 应用启动时,检测是否有新的版本
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/check_update")
    Call<EtResponse<DetectVersionBean>> detectVersion(@Body Map data);

    /**
     * 绑定推送 channelId
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/chg_online_channelid_1_3_1")
    Observable<HttpBaseRespons> bindChannelId(@Body Map data);

    /**
     * 购买会员
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/buy_products_1_3_1")
    Observable<HttpBaseRespons> buyProduct(@Body Map data);

    /**
     * 查询会员产品
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/query_products_1_3_1")
    Observable<HttpBaseRespons> queryProduct(@Body Map data);

    /**
     * 查询交易详情
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/query_trade_detail_1_3_1")
    Observable<HttpBaseRespons> queryTradeDetail(@Body Map data);

    /**
     * 查询作业题目分析
     */
    @Headers({"Content-Type: application/json"})
    @POST("usr/qry_work_subs_analysis_1_3_1")
    Observable<HttpBaseRespons> qrySubAnalysi(@Body Map data);

    /**
     * sys /get_course_info
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/get_course_info_1_3_1")
    Observable<HttpBaseRespons> courseInfo(@Body Map data);

    //<editor-fold desc="听力训练">

    /**
     * 获取听力列表接口
     */
    @Headers({"Content-Type: application/json"})
    @POST("train/train_list_1_3_1")
    Observable<HttpBaseRespons> getTrainList(@Body Map data);

    /**
     * 获取听力详情接口
     */
    @Headers({"Content-Type: application/json"})
    @POST("train/train_details_1_3_1")
    Observable<HttpBaseRespons> getTrainDetails(@Body Map data);

    /**
     * 获取视频详情接口
     */
    @Headers({"Content-Type: application/json"})
    @POST("train/video_details_1_3_1")
    Observable<HttpBaseRespons> videoDetail(@Body Map data);


    /**
     * 我的听力
     */
    @Headers({"Content-Type: application/json"})
    @POST("train/my_train_list_1_3_1")
    Observable<HttpBaseRespons> my_train(@Body Map data);

    /**
     * 停止播放
     */
    @Headers({"Content-Type: application/json"})
    @POST("train/stop_play_1_3_1")
    Observable<HttpBaseRespons> stopPlay(@Body Map data);

    /**
     * 开始播放
     */
    @Headers({"Content-Type: application/json"})
    @POST("train/start_play_1_3_1")
    Observable<HttpBaseRespons> startPlay(@Body Map data);
    //</editor-fold desc="听力训练">

    /**
     * 获取直播课堂
     */
    @Headers({"Content-Type: application/json"})
    @POST("openclass/stu_openclass_1_3_1")
    Observable<HttpBaseRespons> openClass(@Body Map data);

    /**
     * 获取学生课程
     */
    @Headers({"Content-Type: application/json"})
    @POST("openclass/stu_course_1_3_1")
    Observable<HttpBaseRespons> stuCourse(@Body Map data);

    /**
     * 获取专题详情
     * openclass/stu_topics_details
     */
    @Headers({"Content-Type: application/json"})
    @POST("openclass/stu_topics_details_1_3_1")
    Observable<HttpBaseRespons> topicDetail(@Body Map data);

    /**
     * 预购课堂
     */
    @Headers({"Content-Type: application/json"})
    @POST("app/buy_open_class_1_3_1")
    Observable<HttpBaseRespons> buyOutline(@Body Map data);

    /**
     * 课程回放
     */
    @Headers({"Content-Type: application/json"})
    @POST("openclass/stu_replay_1_3_1")
    Observable<HttpBaseRespons> stuReplay(@Body Map data);

    /**
     * 我的课程
     */
    @Headers({"Content-Type: application/json"})
    @POST("openclass/stu_my_topics_1_3_1")
    Observable<HttpBaseRespons> myTopic(@Body Map data);

    /**
     * 课程专题
     */
    @Headers({"Content-Type: application/json"})
    @POST("openclass/stu_topic_1_3_1")
    Observable<HttpBaseRespons> stuTopics(@Body Map data);

    /**
     * 错误提交
     */
    @Headers({"Content-Type: application/json"})
    @POST("app/submit_err_1_3_1")
    Observable<HttpBaseRespons> submitErr(@Body Map data);

}
