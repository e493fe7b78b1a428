/*
 * Attaches a message listener to every Smack chat and turns incoming JSON message bodies into
 * local records, counters and notifications. Each body that starts with "{" and ends with "}" is
 * parsed twice: once for its "content" field and once as a PushInfo, whose type picks a switch
 * case. Chat text, files and images are stored through MsgDAO and SessionDAO; class news and
 * system news go to their DAOs, DataCaChe and EventBus; work, course and live events become
 * Intents handed to the EtReceiverListener. Per-type and combined unread counters are kept in
 * SPTool preferences, and after each JSON message the main activity's badge is refreshed on the UI
 * thread.
 */
package garrirex.etcom.com.garrirex.module.listener;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.util.Log;

import garrirex.etcom.com.garrirex.bean.ClassNews;
import garrirex.etcom.com.garrirex.bean.CorrectingBean;
import garrirex.etcom.com.garrirex.bean.CourseMsg;
import garrirex.etcom.com.garrirex.bean.ImageFileBean;
import garrirex.etcom.com.garrirex.bean.LiveClass;
import garrirex.etcom.com.garrirex.bean.Msg;
import garrirex.etcom.com.garrirex.bean.PushInfo;
import garrirex.etcom.com.garrirex.bean.Session;
import garrirex.etcom.com.garrirex.bean.SystemNewsBean;
import garrirex.etcom.com.garrirex.bean.XMPPWorkBean;
import garrirex.etcom.com.garrirex.common.util.AsMackUtil;
import garrirex.etcom.com.garrirex.common.util.FriendUtil;
import garrirex.etcom.com.garrirex.common.util.GsonUtil;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.DAO.ClassNewsDao;
import garrirex.etcom.com.garrirex.module.DAO.MsgDAO;
import garrirex.etcom.com.garrirex.module.DAO.SessionDAO;
import garrirex.etcom.com.garrirex.module.DAO.SystemNewsDao;
import garrirex.etcom.com.garrirex.module.Interface.EtReceiverListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单聊类
 */

public class EtChatManagerListener implements ChatManagerListener {

    private Notification mNotification;
    private NotificationManager mNotificationManager;
    /**
     * Holds the "content" field of the most recent JSON message; every processMessage call
     * overwrites it and the switch cases read it, so all chats registered by this instance share
     * it.
     */
    private String mContent;

    /**
     * Static flag set to true on each incoming message; nothing in this class sets it back to
     * false.
     */
    public static boolean newMsg = false;
    /**
     * Receives the Intents built for types 11, 13, 21, 22 and 23, and one Intent per item from
     * setMsgs.
     */
    private EtReceiverListener mReceiverListener;

    /**
     * Both arguments are stored as given; the receiver listener is dereferenced without a null
     * check in several cases.
     */
    public EtChatManagerListener(NotificationManager _NotificationManager,
                                 EtReceiverListener mReceiverListener) {
        mNotificationManager = _NotificationManager;
        this.mReceiverListener = mReceiverListener;
    }

    /**
     * Smack calls this for each new chat, whether opened locally or by a remote peer; each chat
     * gets its own anonymous listener, but all of them write the same instance fields.
     */
    public void chatCreated(final Chat chat, final boolean createdLocally) {

        // 这里你可以为Chat创建一个消息监听器来监听消息并且处理它们
        chat.addMessageListener(new MessageListener() {
            public void processMessage(Chat _chat, Message msg) {
                newMsg = true;
                StringUtils.parseName(AsMackUtil.getInstance()
                        .getConnection().getUser());
                // The full sender address may include a resource part; case "1" reduces it to the
                // bare address before storing.
                String fullFrom = msg.getFrom();
                String body = msg.getBody();
                Log.e("EtChatManagerListener", "body " + body);
                L.i("发消息用户:====>" + fullFrom);

                // 文本为json格式
                boolean startsAsJson = body != null && body.startsWith("{");
                // Both checks include the null test, so a message with no body, or one not framed
                // as a JSON object, skips the whole try block and is only logged.
                boolean endsAsJson = body != null && body.endsWith("}");

                try {
                    if (startsAsJson && endsAsJson) {
                        // getString throws JSONException when "content" is missing; the catch
                        // below then drops the message, including the badge update.
                        JSONObject object = new JSONObject(body);
                        mContent = object.getString("content");
                        PushInfo push = GsonUtil.parseJson(body, PushInfo.class);
                        SimpleDateFormat sd = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        String time = sd.format(new Date());
                        // The stored "msg_name" preference becomes the session's recipient and the
                        // key, together with the sender, for the session lookup in case "1".
                        String to = SPTool.getString("msg_name", "");
                        Session session = new Session();
                        session.setTo(to);
                        session.setNotReadCount("");
                        session.setTime(time);
                        session.setImgPath(push.getImgPath());
                        session.setNickName(push.getName());
                        Log.e("XMPP消息接收===>", mContent);

                        // The type is concatenated with an empty string so it can be matched
                        // against text labels, e.g. type 1 becomes "1"; a type with no case, or
                        // with an empty case such as "3", changes nothing but still reaches the
                        // badge update.
                        switch (push.getType() + "") {
                            //文本消息
                            case "1":
                                // The per-type counter is incremented first; the same variable is
                                // then reused for the combined "chat_news" count, e.g. chat_news 4
                                // is saved back as 5 at the end of this case.
                                int MSG_TEXT_MESSAGE = SPTool.getInt("MSG_TEXT_MESSAGE",
                                        0);
                                SPTool.saveInt("MSG_TEXT_MESSAGE", MSG_TEXT_MESSAGE + 1);
                                MSG_TEXT_MESSAGE = SPTool.getInt("chat_news", 0);

                                // Smack's parseBareAddress strips the resource, so
                                // "name@host/phone" becomes "name@host".
                                String from = StringUtils.parseBareAddress(fullFrom);
                                Log.e("TAAG，", "push " + push.getType());
                                Msg msgs = new Msg();
                                msgs.setToUser(to);
                                msgs.setFromUser(from);
                                msgs.setIsComing(0);
                                msgs.setContent(mContent);
                                msgs.setIsReaded("1");
                                msgs.setDate(System.currentTimeMillis()); //设置消息的时间
                                msgs.setType(push.getType());
                                msgs.setImgPath(push.getImgPath());
                                msgs.setNickName(push.getName());
                                // Replaces the recipient set a few lines above, so the row is
                                // stored with the login name plus the fixed domain, not the
                                // "msg_name" value.
                                msgs.setToUser(SPTool.getString("loginName", "") + "@xmpp.example");
                                MsgDAO.insert(msgs);

                                session.setFrom(from);
                                session.setType(push.getType());
                                session.setContent(mContent);
                                // Updates the existing session for this sender and recipient pair
                                // or inserts a new one, keeping at most one row per pair from this
                                // path.
                                if (SessionDAO.isContent(from, to)) {
                                    SessionDAO.updateSession(session);
                                } else {
                                    SessionDAO.insertSession(session);
                                }
                                MSG_TEXT_MESSAGE += 1;
                                SPTool.saveInt("chat_news", MSG_TEXT_MESSAGE);
                                // 发送广播
                                Intent intent = new Intent("etcom.com.garrirex.msgoper");
                                String msgJson = StringUtil.createJsonString(msgs);
                                intent.putExtra("msgInfo", msgJson);
                                UIUtils.getmContext().sendBroadcast(intent);

                                break;
                            //文件消息
                            case "2":
                                int MSG_FILE_MESSAGE = SPTool.getInt("MSG_FILE_MESSAGE", 0);
                                SPTool.saveInt("MSG_FILE_MESSAGE", MSG_FILE_MESSAGE + 1);
                                MSG_FILE_MESSAGE = SPTool.getInt("chat_news", 0);
                                // A missing "sendMsgid" throws JSONException here, after the
                                // MSG_FILE_MESSAGE counter has already been saved but before
                                // chat_news is updated.
                                String sendMsgid = object.getString("sendMsgid");
                                // Gson re-reads the whole body to get the list of file entries
                                // that setMsgs turns into one row each.
                                ImageFileBean imageFileBean = new Gson().fromJson(body, ImageFileBean.class);
                                List<ImageFileBean.ImageContent> fileContent = imageFileBean.getContent();
                                setMsgs(push, to, fileContent, sendMsgid);
                                MSG_FILE_MESSAGE += 1;
                                SPTool.saveInt("chat_news", MSG_FILE_MESSAGE);

                                break;
                            case "3":
                                break;
                            //图片消息
                            case "4":
                                int MSG_PHOTO_MESSAGE = SPTool.getInt("MSG_PHOTO_MESSAGE", 0);
                                SPTool.saveInt("MSG_PHOTO_MESSAGE", MSG_PHOTO_MESSAGE + 1);
                                // Same counting pattern as files, but here chat_news is saved
                                // before setMsgs runs rather than after.
                                MSG_PHOTO_MESSAGE = SPTool.getInt("chat_news", 0);

                                sendMsgid = object.getString("sendMsgid");
                                ImageFileBean imageBean = new Gson().fromJson(body, ImageFileBean.class);
                                List<ImageFileBean.ImageContent> imgContent = imageBean.getContent();
                                Log.e("Tag", new Gson().toJson(imgContent) + "-------");
                                MSG_PHOTO_MESSAGE += 1;
                                SPTool.saveInt("chat_news", MSG_PHOTO_MESSAGE);
                                setMsgs(push, to, imgContent, sendMsgid);

                                break;
                            case "5":
                                break;
                            case "6":
                                //好友请求
                                int MSG_ADD_FRIENDS = SPTool.getInt("MSG_ADD_FRIENDS", 0);
                                SPTool.saveInt("MSG_ADD_FRIENDS", MSG_ADD_FRIENDS + 1);
                                MSG_ADD_FRIENDS = SPTool.getInt("chat_news", 0);
                                // Hands the whole push to FriendUtil before the combined counter
                                // is raised and a toast is shown.
                                FriendUtil.setmPush(push);
                                MSG_ADD_FRIENDS += 1;
                                SPTool.saveInt("chat_news", MSG_ADD_FRIENDS);
                                ToastUtil.showShort(UIUtils.getmContext(), "收到好友请求");
                                break;
                            case "7":
                                break;
                            case "8":

                                break;
                            case "9":

                                break;
                            case "10":

                                break;
                            case "21":
                                // Parses the inner content string, not the whole body, and tags
                                // the bean and the Intent with type "3" under the shared action
                                // "com.xmpp.work".
                                XMPPWorkBean mWorkBean = GsonUtil.parseJson(mContent, XMPPWorkBean.class);
                                mWorkBean.setType("3");
                                Intent msgIntent = new Intent();
                                msgIntent.putExtra("data", mWorkBean);
                                msgIntent.putExtra("type", "3");
                                msgIntent.setAction("com.xmpp.work");
                                mReceiverListener.setBroadcastIntent(msgIntent);
                                break;
                            case "22":
                                //课程消息
                                CourseMsg mCourseMsg = new Gson().fromJson(body, CourseMsg.class);
                                SPTool.saveBoolean("pull_work", true);

                                mCourseMsg.setTime(System.currentTimeMillis() + "");
                                // Two separate course counters are each raised by one for every
                                // course message.
                                SPTool.saveInt("MSG_COURSE", SPTool.getInt("MSG_COURSE", 0) + 1);
                                SPTool.saveInt("MSG_CHAT_COURSE", SPTool.getInt("MSG_CHAT_COURSE", 0) + 1);
                                MsgDAO.insertCourseMsg(mCourseMsg);
                                Intent mIntent = new Intent();
                                mIntent.putExtra("data", mCourseMsg);
                                mIntent.putExtra("type", "4");
                                mIntent.setAction("com.xmpp.work");
                                mReceiverListener.setBroadcastIntent(mIntent);
                                break;
                            case "23":
                                Intent mLiveIntent = new Intent();
                                // Sets the live-class flag and sends an empty LiveClass tagged
                                // type "5".
                                SPTool.saveInt("live_class", 1);
                                mLiveIntent.putExtra("data", new LiveClass());
                                mLiveIntent.putExtra("type", "5");
                                mLiveIntent.setAction("com.xmpp.work");
                                mReceiverListener.setBroadcastIntent(mLiveIntent);
                                break;
                            case "11":
                                // New work uses type "1" on both the bean and the Intent; the
                                // notice call that follows does nothing.
                                int MSG_XMPP_MESSAGE_WORK = SPTool.getInt("MSG_XMPP_MESSAGE_WORK",
                                        0);
                                SPTool.saveInt("MSG_XMPP_MESSAGE_WORK", MSG_XMPP_MESSAGE_WORK + 1);
                                XMPPWorkBean bean = GsonUtil.parseJson(mContent, XMPPWorkBean.class);
                                bean.setType("1");
                                Intent newWorkIntent = new Intent();
                                newWorkIntent.putExtra("data", bean);
                                newWorkIntent.putExtra("type", "1");
                                newWorkIntent.setAction("com.xmpp.work");
                                mReceiverListener.setBroadcastIntent(newWorkIntent);
                                showNotice("你有新的作业!");
                                break;

                            case "13":
                                // 作业批改消息
                                int correctingCount = SPTool.getInt("MSG_CORRECTING_WORKS", 0);
                                SPTool.saveInt("MSG_CORRECTING_WORKS", correctingCount + 1);
                                CorrectingBean mCorrecting = GsonUtil.parseJson(mContent, CorrectingBean.class);
                                Intent correctingIntent = new Intent();
                                correctingIntent.putExtra("data", mCorrecting);
                                correctingIntent.putExtra("type", "2");
                                correctingIntent.setAction("com.xmpp.work");
                                mReceiverListener.setBroadcastIntent(correctingIntent);
                                break;
                            //老师同意加入班级，班群消息提醒
                            case "15":
                                // Join approval raises MSG_ADDCLASS_AGREE and the "system_news"
                                // counter, sets the "pull_work" flag, and stores a system-news
                                // entry built from the teacher's name.
                                int MSG_ADDCLASS_AGREE = SPTool.getInt("MSG_ADDCLASS_AGREE", 0);
                                SPTool.saveInt("MSG_ADDCLASS_AGREE", MSG_ADDCLASS_AGREE + 1);
                                int system_news_agree = SPTool.getInt("system_news", 0);
                                SPTool.saveBoolean("pull_work", true);

                                SystemNewsBean.ContentBean Agreebean = new Gson().fromJson(mContent, SystemNewsBean.ContentBean.class);
                                SystemNewsBean system_agree = new SystemNewsBean();
                                system_agree.setType("15");
                                system_agree.setNewsContent("你已被" + Agreebean.getTeacherName() + "老师加入班级！");
                                system_agree.setTime(System.currentTimeMillis() + "");
                                // getInstance is called with the main activity before the static
                                // addSystemNews; its return value is not used.
                                SystemNewsDao.getInstance(MainActivity.getMainActivity());
                                SystemNewsDao.addSystemNews(system_agree);
                                DataCaChe.setSystemNewsBean(system_agree);
                                system_news_agree++;
                                SPTool.saveInt("system_news", system_news_agree);
                                //老师同意同学加入班级
                                ToastUtil.showShort(UIUtils.getmContext(), Agreebean.getTeacherName() + "老师同意你加入班级");
                                // Subscribers of SystemNewsBean receive the same object just
                                // stored and cached.
                                EventBus.getDefault().post(system_agree);


                                break;

                            //不同意
                            case "16":
                                // Mirrors the approval case but does not set "pull_work", and
                                // posts to EventBus before showing the toast.
                                int MSG_ADDCLASS_DISAGREE = SPTool.getInt("MSG_ADDCLASS_DISAGREE", 0);
                                SPTool.saveInt("MSG_ADDCLASS_DISAGREE", MSG_ADDCLASS_DISAGREE + 1);
                                int system_news_disagress = SPTool.getInt("system_news", 0);
                                SystemNewsBean.ContentBean Disagreebean = new Gson().fromJson(mContent, SystemNewsBean.ContentBean.class);
                                SystemNewsBean system_disagree = new SystemNewsBean();
                                system_disagree.setType("16");
                                system_disagree.setNewsContent(Disagreebean.getTeacherName() + "老师拒绝你加入班级！");
                                system_disagree.setTime(System.currentTimeMillis() + "");

                                SystemNewsDao.getInstance(MainActivity.getMainActivity());
                                SystemNewsDao.addSystemNews(system_disagree);
                                DataCaChe.setSystemNewsBean(system_disagree);

                                system_news_disagress++;
                                SPTool.saveInt("system_news", system_news_disagress);
                                //老师不同意同学加入班级
                                EventBus.getDefault().post(system_disagree);
                                ToastUtil.showShort(UIUtils.getmContext(), Disagreebean.getTeacherName() + "老师拒绝你加入班级");

                                break;

                            //老师推送发布的班级信息
                            case "20":
                                // Class news raises the separate "class_news" counter rather than
                                // "system_news", stores only the title as the entry text, and
                                // caches the full parsed content.
                                int MSG_CLASSNEWS = SPTool.getInt("MSG_CLASSNEWS", 0);
                                SPTool.saveInt("MSG_CLASSNEWS", MSG_CLASSNEWS + 1);
                                int class_news = SPTool.getInt("class_news", 0);

                                ClassNews.SchoolClassTeacherContent Classbean = new Gson().fromJson(mContent, ClassNews.SchoolClassTeacherContent.class);
                                SystemNewsBean system_news = new SystemNewsBean();
                                system_news.setType("20");
                                system_news.setNewsContent(Classbean.getContent().getTitle());
                                system_news.setTime(System.currentTimeMillis() + "");
                                ClassNewsDao.getInstance(MainActivity.getMainActivity());
                                ClassNewsDao.addSystemNews(system_news);
                                DataCaChe.setClassNews(Classbean);

                                class_news++;
                                SPTool.saveInt("class_news", class_news);
                                EventBus.getDefault().post(system_news);
                                //老师推送班级信息成功提示
                                ToastUtil.showShort(UIUtils.getmContext(), "有新的班级通知请注意查看！");

                                break;

                            case "18":
                                SPTool.saveBoolean("pull_work", true);
                                // Only a bean carrying type "18" is posted; the parsed content is
                                // not copied into it.
                                SystemNewsBean.ContentBean recommentBean = new Gson().fromJson(mContent, SystemNewsBean.ContentBean.class);
                                SystemNewsBean system_recomment = new SystemNewsBean();
                                system_recomment.setType("18");
                                EventBus.getDefault().post(system_recomment);

                                break;

                            case "19":
                                SPTool.saveBoolean("pull_work", true);
                                // As in case "18", only a bean carrying type "19" is posted to
                                // EventBus.
                                SystemNewsBean.ContentBean vipBean = new Gson().fromJson(mContent, SystemNewsBean.ContentBean.class);
                                SystemNewsBean system_vip = new SystemNewsBean();
                                system_vip.setType("19");
                                EventBus.getDefault().post(system_vip);

                                break;

                            case "14":

                                break;


                        }
                        // 角标在主线程上更新
                        final MainActivity main = MainActivity.getMainActivity();
                        // processMessage runs on Smack's thread, so the badge refresh is posted to
                        // the main activity's UI thread; it runs for every JSON message whose
                        // "content" parsed, whatever its type.
                        main.runOnUiThread(new Runnable() {
                            public void run() {
                                main.getBadgeNumber();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught here; any other exception from a case
                    // propagates out of processMessage.
                    e.printStackTrace();
                }
            }

        });
    }



    /**
     * Called only from case "11"; its body is empty, so no system notification is shown.
     */
    public void showNotice(String title) {

    }

    /**
     * 功能：将每个文件/图片内容作为一条消息插入数据库，并发送广播
     *
     * @param push
     * @param to
     * @param imgContents
     * @param sendMsgid
     */
    private void setMsgs(PushInfo push, String to, List<ImageFileBean.ImageContent> imgContents, String sendMsgid) {
        // One row and one Intent per entry, e.g. three images give three inserts and three
        // Intents; an empty list stores nothing.
        for (int i = 0; i < imgContents.size(); i++) {
            Msg mg = new Msg();
            mg.setToUser(to);
            // The sender field holds the message's "sendMsgid" value rather than the sender's
            // address, and the text content is left empty.
            mg.setFromUser(sendMsgid);
            mg.setIsComing(0);
            mg.setContent("");
            mg.setIsReaded("1");
            mg.setDate(System.currentTimeMillis()); // 设置消息的时间
            mg.setType(push.getType());
            mg.setImgPath(push.getImgPath());
            mg.setNickName(push.getName());
            // Replaces the recipient set at the top of the loop with the login name plus the fixed
            // domain.
            mg.setToUser(SPTool.getString("loginName", "") + "@xmpp.example");
            // The four spare columns carry each entry's URL, name, size and type, in that order.
            mg.setBak1(imgContents.get(i).getUrl());
            mg.setBak2(imgContents.get(i).getName());
            mg.setBak3(imgContents.get(i).getSize());
            mg.setBak4(imgContents.get(i).getType());
            MsgDAO.insert(mg);

            // 发送广播
            Intent intent = new Intent("etcom.com.garrirex.msgoper");
            String msgJson = StringUtil.createJsonString(mg);
            intent.putExtra("msgInfo", msgJson);
            Log.e("EtChatManagerListener", "msgJson " + msgJson);
            // The Intent goes to mReceiverListener instead of being broadcast directly.
            mReceiverListener.setBroadcastIntent(intent);
        }
    }
}
