/*
 * Receives Baidu push SDK callbacks and turns selected notification payloads into locally stored
 * news items. After a successful bind it caches the channel id and, if a login ticket is stored,
 * reports it to the server. When a notification arrives, its custom JSON is parsed and the type
 * string picks one of three save paths. Each path inserts a record through a DAO, updates
 * DataCaChe and increments a counter kept in SPTool. The counters are read once in the constructor
 * and written back after each saved message.
 */
package garrirex.etcom.com.garrirex.baiduPush;

import android.content.Context;
import android.util.Log;

import garrirex.etcom.com.garrirex.bean.ClassNews;
import garrirex.etcom.com.garrirex.bean.SystemNewsBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.DAO.ClassNewsDao;
import garrirex.etcom.com.garrirex.module.DAO.SystemNewsDao;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 这个类是推送的接收类
 */
public class MyNewsPushReceiver extends PushMessageReceiver {
    /**
     * In-memory copy of the count stored under "system_news"; both class-join paths (types "15"
     * and "16") increment it and write it back.
     */
    private int systemNewsCount;
    /**
     * In-memory copy of the count stored under "class_news"; only the type "20" path increments
     * it.
     */
    private int classNewsCount;

    /**
     * The counters are loaded once per instance, with 0 when nothing is stored, and later saves
     * count up from these values, so a change made elsewhere after construction is overwritten by
     * this instance's next save.
     */
    public MyNewsPushReceiver() {
        super();
        systemNewsCount = SPTool.getInt("system_news", 0);
        classNewsCount = SPTool.getInt("class_news", 0);
    }

    /**
     * 调用PushManager.startWork后，sdk将对push
     * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。 如果您需要用单播推送，需要把这里获取的channel
     * id和user id上传到应用server中，再调用server接口用channel id和user id给单个手机或者用户推送。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id。errorCode非0时为null
     * @param userId    应用user id。errorCode非0时为null
     * @param channelId 应用channel id。errorCode非0时为null
     * @param requestId 向服务端发起的请求id。在追查问题时有用；
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {

        // 缓存channel id，并在已登录时上传到服务端
        if (errorCode != 0) {
            // A failed bind leaves the cached channel id unchanged and sends nothing to the
            // server.
            return;
        }
        // The id is cached before the upload attempt, so it is kept even when no user is logged in
        // and nothing is sent.
        DataCaChe.setChannelId(channelId);
        bindChannelId(channelId);
    }

    /**
     * Does nothing unless a non-empty "sLoginTicket" is stored.
     */
    private void bindChannelId(String channelId) {
        Map map = new HashMap();
        String loginTicket = SPTool.getString("sLoginTicket", "");
        if (StringUtil.isNotEmpty(loginTicket)) {
            map.put("sLoginTicket", loginTicket);
            // The request carries three keys: the stored ticket, online_status set to "1", and the
            // channel id.
            map.put("online_status", "1");
            map.put("channelId", channelId);
            // Both listener callbacks are empty, so the server response and any error are dropped,
            // with no retry or logging.
            HttpMethods.getInstance().bindChannelId(new ProgressSubscriber<>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object response) {
                }

                @Override
                public void onError(Throwable e) {
                }
            }, UIUtils.getmContext(), false), map);
        }
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {

    }

    /**
     * setTags() 的回调函数。
     *
     * @param context       上下文
     * @param errorCode     错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * @param sucessTags    设置成功的tag
     * @param failTags      设置失败的tag
     * @param requestId     分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {

    }

    /**
     * delTags() 的回调函数。
     *
     * @param context       上下文
     * @param errorCode     错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * @param sucessTags    成功删除的tag
     * @param failTags      删除失败的tag
     * @param requestId     分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
                          String requestId) {

    }

    /**
     * listTags() 的回调函数。
     *
     * @param context    上下文
     * @param errorCode  错误码。0表示列举tag成功；非0表示失败。
     * @param tags       当前应用设置的所有tag。
     * @param requestId  分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {

    }

    /**
     * 接收透传消息的函数。
     *
     * @param context               上下文
     * @param message               推送的消息
     * @param customContentString   自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {


    }

    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {

    }

    /**
     * 接收通知到达的函数
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        // String.valueOf logs a null payload as the text "null".
        Log.e("Tag", String.valueOf(customContentString));

        // A malformed payload makes fromJson throw, and nothing in this method catches it.
        SystemNewsBean systemNewsBean = new Gson().fromJson(customContentString, SystemNewsBean.class);
        // Payloads that parse to null, or that carry no type, stop here, before the switch, which
        // would throw on a null string.
        if (systemNewsBean == null || systemNewsBean.getType() == null) {
            return;
        }
        // Only "15", "16" and "20" are handled; any other type is parsed but nothing is stored.
        switch (systemNewsBean.getType()) {
            //15 和 16 是同意加入班级和拒绝加入班级
            case "15":
                saveAgreeAddClassMessage(systemNewsBean);
                break;
            case "16":
                saveDisagressAddClassMessage(systemNewsBean);
                break;
            case "20":
                    //学校作业通知
                ClassNews classNews = new Gson().fromJson(customContentString,ClassNews.class);
                saveClassNews(classNews);
                break;
        }


    }

    /**
     * description: 学校作业通知保存到数据库
     */
    private void saveClassNews(ClassNews classNews) {
        // Reads content.getContent().getTitle(), so both nested content levels must be present;
        // the stored record keeps only that title and the local arrival time in milliseconds, as a
        // decimal string.
        ClassNews.SchoolClassTeacherContent content = classNews.getContent();
        SystemNewsBean systemNews = new SystemNewsBean();
        systemNews.setNewsContent(content.getContent().getTitle());
        systemNews.setTime(String.valueOf(System.currentTimeMillis()));
        // The returned instance is discarded; the call is made with the application context before
        // the static insert below.
        ClassNewsDao.getInstance(UIUtils.getmContext());
        ClassNewsDao.addSystemNews(systemNews);//保存到数据库
        // The cache gets the whole nested content object, while the database gets only the derived
        // SystemNewsBean.
        DataCaChe.setClassNews(content);
        // The pre-increment saves the new value: with 3 loaded at construction, the first type
        // "20" message saves 4 and the next saves 5.
        SPTool.saveInt("class_news",++classNewsCount);
    }

    /**
     * description: 拒绝加入班级
     */
    private void saveDisagressAddClassMessage(SystemNewsBean systemNewsBean) {
        // Only the teacher name is taken from the incoming content; the stored text is a fixed
        // sentence, built here, saying that teacher refused the join.
        SystemNewsBean.ContentBean content_disagree = systemNewsBean.getContent();
        SystemNewsBean systemNews_disagree = new SystemNewsBean();
        systemNews_disagree.setNewsContent(content_disagree.getTeacherName()+"老师拒绝你加入班级！");
        systemNews_disagree.setTime(String.valueOf(System.currentTimeMillis()));
        SystemNewsDao.getInstance(UIUtils.getmContext());
        SystemNewsDao.addSystemNews(systemNews_disagree);//保存到数据库
        DataCaChe.setSystemNewsBean(systemNews_disagree);
        // Shares the "system_news" counter with the agree path, so one accept and one refuse
        // together raise it by 2.
        SPTool.saveInt("system_news",++systemNewsCount);
    }

    /**
     * description: 同意加入班级
     */
    private void saveAgreeAddClassMessage(SystemNewsBean systemNewsBean) {
        // Differs from the refuse path only in the sentence built around the teacher name; the
        // DAO, cache and counter steps are the same.
        SystemNewsBean.ContentBean content_agree = systemNewsBean.getContent();
        SystemNewsBean systemNews_agree = new SystemNewsBean();
        systemNews_agree.setNewsContent("你已被"+content_agree.getTeacherName()+"老师加入班级！");
        systemNews_agree.setTime(String.valueOf(System.currentTimeMillis()));
        SystemNewsDao.getInstance(UIUtils.getmContext());
        SystemNewsDao.addSystemNews(systemNews_agree);//保存到数据库
        DataCaChe.setSystemNewsBean(systemNews_agree);
        SPTool.saveInt("system_news",++systemNewsCount);
    }

}
