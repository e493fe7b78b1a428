/*
 * Shows the user's message screen: two summary cards for the latest system and class notice, and a
 * list of chat conversations. initData reads stored notices from the two DAOs and shows the newest
 * of each. It then lays cached unread counts from SPTool over them and registers a broadcast
 * receiver. onResume and that receiver both ask the presenter for conversations; the result
 * returns through setContent, where CheckNewMessage fills each entry from the local message store
 * before the adapter is rebuilt. EventBus notices update the cards live while the fragment is
 * visible, and onCodeBack unregisters the receiver and returns to the fragment named by TAG.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ClassNews;
import garrirex.etcom.com.garrirex.bean.MessageListBean;
import garrirex.etcom.com.garrirex.bean.SystemNewsBean;
import garrirex.etcom.com.garrirex.common.adapter.MessageAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TimeUtils;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentRelativeLayout;
import garrirex.etcom.com.garrirex.module.DAO.ClassNewsDao;
import garrirex.etcom.com.garrirex.module.DAO.MsgDAO;
import garrirex.etcom.com.garrirex.module.DAO.SystemNewsDao;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.UserMessagePresenter;
import garrirex.etcom.com.garrirex.view.IUserMessageView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息
 */
public class MessageFragment extends BaseFragment<IUserMessageView, UserMessagePresenter> implements OnCodeBack, View.OnClickListener, IUserMessageView, AdapterView.OnItemClickListener {
    /*系统消息、班级消息cardview*/
    private PercentRelativeLayout rl_system_news;
    private PercentRelativeLayout rl_class_news;
    /*消息列表*/
    private ListView lv_message;
    private MessageAdapter adapter;
    /*消息提示*/
    private TextView tv_systemNews_num;
    private TextView tv_classNews_num;

    /*系统消息列表*/
    private List<SystemNewsBean> mList_systemMessage;
    /*班级消息列表*/
    private List<SystemNewsBean> mList_classMessage;
    /*展示在UI的系统消息*/
    private TextView tv_systemNews_content;
    /*展示在UI的系统消息时间*/
    private TextView mTv_systemMessageTime;
    /*展示在UI的班级消息*/
    private TextView tv_classNews_content;
    /*展示在UI的班级消息时间*/
    private TextView mTv_classMessageTime;

    /**
     * Page number sent to the presenter; nothing in this class changes it, so every request asks
     * for page 1.
     */
    private int page = 1;
    private boolean isItemClick;



    @Override
    protected void initTitle() {
        // Hides the main radio group, records this class as the activity's tag and registers this
        // fragment as the activity's back callback.
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(this.getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.setMainTitleText("我的消息");
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_message);
        // onCodeBack later restarts whatever fragment this tag names.
        TAG = getMainActivity().getTAG();
        lv_message = (ListView) rootView.findViewById(R.id.lv_message);
        tv_systemNews_content = (TextView) rootView.findViewById(R.id.tv_systemNews_content);
        mTv_systemMessageTime = (TextView) rootView.findViewById(R.id.tv_time_systemNews);
        tv_systemNews_content = (TextView) rootView.findViewById(R.id.tv_systemNews_content);
        mTv_classMessageTime = (TextView) rootView.findViewById(R.id.tv_time_classNews);

        tv_classNews_num = (TextView) rootView.findViewById(R.id.tv_classNews_num);
        tv_systemNews_num = (TextView) rootView.findViewById(R.id.tv_systemNews_num);

        tv_classNews_content = (TextView) rootView.findViewById(R.id.tv_classNews_content);
        rl_system_news = (PercentRelativeLayout) rootView.findViewById(R.id.rl_system_news);
        rl_class_news = (PercentRelativeLayout) rootView.findViewById(R.id.rl_class_news);

    }

    @Override
    protected void initListener() {
        lv_message.setOnItemClickListener(this);
        rl_system_news.setOnClickListener(this);
        rl_class_news.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // getInstance is called only to prepare the DAO with the activity context before the
        // static getAllSystemNews query; the returned instance is not kept.
        SystemNewsDao.getInstance(MainActivity.getMainActivity());
        mList_systemMessage = SystemNewsDao.getAllSystemNews();
        ClassNewsDao.getInstance(MainActivity.getMainActivity());
        mList_classMessage = ClassNewsDao.getAllClassNews();
        // The list's last entry is treated as the newest: with three stored notices, index 2 fills
        // the card.
        if (mList_systemMessage != null && mList_systemMessage.size()>0) {
            setSystemNewsData(mList_systemMessage.get(mList_systemMessage.size()-1));
        } else {
            tv_systemNews_content.setText("暂无新的系统消息");
        }
        if (mList_classMessage != null && mList_classMessage.size()>0) {
            setClassNewsData(mList_classMessage.get(mList_classMessage.size()-1));
        } else {
            tv_classNews_content.setText("暂无新的班级消息");
        }
        // Runs after the stored-notice text is set, so setSystemNews and setClassNews can
        // overwrite the cards with cached data when an unread count exists.
        registBroadcastReceiver();
        setSystemNews();
        setClassNews();
    }

    private void registBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("etcom.com.garrirex.msgoper");
        MainActivity.getMainActivity().registerReceiver(myBroadcastReceiver, filter);
        // The flag lets onCodeBack unregister only after registration, since Android throws
        // IllegalArgumentException when unregistering a receiver it does not know.
        mReceiverTag = true;
    }

    private void setClassNewsData(SystemNewsBean systemNewsBean) {
        tv_classNews_content.setText(systemNewsBean.getNewsContent());
        // The stored time must be a numeric string for Long.parseLong; any other value throws
        // NumberFormatException.
        mTv_classMessageTime.setText(TimeUtils.showTime(Long.parseLong(systemNewsBean.getTime())));
    }

    private void setSystemNewsData(SystemNewsBean systemNewsBean) {
        tv_systemNews_content.setText(systemNewsBean.getNewsContent());
        mTv_systemMessageTime.setText(TimeUtils.showTime(Long.parseLong(systemNewsBean.getTime())));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the chat unread counter on each resume.
        SPTool.saveInt("chat_news", 0);
        // A fragment that is not visible sends no request when it resumes.
        if (isVisible()) {
            getPresenter().getContent(page);
        }

    }

    private void setClassNews() {
        //班级新闻数不为0时
        if (SPTool.getInt("class_news", 0) != 0) {
            ClassNews.SchoolClassTeacherContent content = DataCaChe.getClassNews();
            if (content != null) {

                tv_classNews_content.setText(content.getContent().getTitle());
                // Unlike the system card, this time string is shown as cached, not passed through
                // TimeUtils.
                mTv_classMessageTime.setText(content.getContent().getTime());

                tv_classNews_num.setVisibility(View.VISIBLE);
                tv_classNews_num.setText(String.valueOf(SPTool.getInt("class_news", 0)));
            }
        }

    }

    private void setSystemNews() {
        //系统新闻数不为0时
        if (SPTool.getInt("system_news", 0) != 0) {

            SystemNewsBean systemNews = DataCaChe.getSystemNewsBean();
            if (systemNews != null) {
                tv_systemNews_content.setText(systemNews.getNewsContent());
                mTv_systemMessageTime.setText(TimeUtils.showTime(Long.parseLong(systemNews.getTime())));

                tv_systemNews_num.setVisibility(View.VISIBLE);
                tv_systemNews_num.setText(String.valueOf(SPTool.getInt("system_news", 0)));
            }
        }
    }

    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the msgoper action reloads the conversation list; the intent's
            // extras are ignored.
            getPresenter().getContent(page);


        }
    };
    private boolean mReceiverTag = false;

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;

            case R.id.rl_system_news:
                // Clears the badge and the stored count before opening the system notices list, so
                // the card shows no count on return unless a new event raises it.
                tv_systemNews_num.setVisibility(View.GONE);
                SPTool.saveInt("system_news", 0);
                FragmentFactory.startFragment(getMainActivity(), SystemNewsFragment.class);
                break;

            case R.id.rl_class_news:
                SPTool.saveInt("class_news", 0);
                tv_classNews_num.setVisibility(View.GONE);
                FragmentFactory.startFragment(getMainActivity(), ClassNewsFragment.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCodeBack() {
        if (mReceiverTag) {
            MainActivity.getMainActivity().unregisterReceiver(myBroadcastReceiver);
        }
        // The tagged fragment is started before this one is removed from the factory.
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(MessageFragment.class);
    }

    @Override
    public void setContent(List<MessageListBean> messageListBean) {
        // CheckNewMessage changes the beans in place, so it must run before the adapter is built
        // from the same list.
        CheckNewMessage(messageListBean);

        // Each result builds a new adapter instead of updating the old one.
        adapter = new MessageAdapter(MainActivity.getMainActivity(), messageListBean);
        lv_message.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        isItemClick = true;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Finds a view tagged with the boxed row position and hides it; findViewWithTag compares
        // with equals, so a view tagged with a different type or position is not matched.
        TextView textView = (TextView) view.getRootView().findViewWithTag(position);
        if (textView != null)
            textView.setVisibility(View.GONE);
        // toDialog receives the same position, indexing into the adapter's list.
        adapter.toDialog(position);
    }

    public void CheckNewMessage(List<MessageListBean> datas) {

        // Each conversation's JID is its login name plus the XMPP domain, paired with the
        // logged-in user's JID; entries with no stored message are left unchanged.
        for (int i = 0; i < datas.size(); i++) {
            String sLoginName = datas.get(i).getSLoginName();
            /*从数据库取消息*/
            if (MsgDAO.getTheLastMsg(sLoginName + "@xmpp.example", DataCaChe.getmUserInfo().getsLoginName() + "@xmpp.example") != null) {

                // The sender stored on that last message then keys the content and time lookups,
                // so those two queries use the database's fromUser rather than the JID built from
                // sLoginName.
                String fromUser = MsgDAO.getTheLastMsg(sLoginName + "@xmpp.example", DataCaChe.getmUserInfo().getsLoginName() + "@xmpp.example").getFromUser();
                datas.get(i).setsFromUser(fromUser);

                datas.get(i).setsNewMessage(

                        MsgDAO.getTheLastMsg(fromUser, DataCaChe.getmUserInfo().getsLoginName() + "@xmpp.example").getContent());
                datas.get(i).setsTime(TimeUtils.showTime(MsgDAO.getTheLastMsg(fromUser, DataCaChe.getmUserInfo().getsLoginName() + "@xmpp.example").getDate()));
                // The unread count uses the login-name JID again and is stored on the bean as
                // text.
                datas.get(i).setsNewMsgCount("" + MsgDAO.getNewMessageCount(sLoginName + "@xmpp.example", DataCaChe.getmUserInfo().getsLoginName() + "@xmpp.example"));
            }
        }
    }


    /*系统消息/班级消息通知*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemNewsBean(SystemNewsBean event) {
        // Events that arrive while the fragment is hidden leave the cards untouched; in either
        // case the badge number comes from SPTool, not from the event.
        if (isVisible()) {
            switch (event.getType()) {
                // Types 15 and 16 both update the system card and 20 updates the class card; every
                // other type is ignored.
                case "15":
                case "16":
                    tv_systemNews_num.setVisibility(View.VISIBLE);
                    tv_systemNews_num.setText(String.valueOf(SPTool.getInt("system_news", 0)));
                    tv_systemNews_content.setText(event.getNewsContent());
                    // The event time is shown as received, whereas initData formats stored times
                    // with TimeUtils.
                    mTv_systemMessageTime.setText(event.getTime());
                    break;
                case "20":
                    tv_classNews_num.setVisibility(View.VISIBLE);
                    tv_classNews_num.setText(String.valueOf(SPTool.getInt("class_news", 0)));
                    tv_classNews_content.setText(event.getNewsContent());
                    mTv_classMessageTime.setText(event.getTime());
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public UserMessagePresenter createPresenter() {
        // Builds the presenter with the fragment's context; setContent receives its results
        // through IUserMessageView.
        return new UserMessagePresenter(getContext());
    }


    @Override
    public void clear() {
        // Listeners are detached before the adapter and views are dropped, and each field is
        // null-checked so clear works even if setup never ran.
        if (lv_message != null) {
            lv_message.setOnItemClickListener(null);
        }
        if (rl_system_news != null) {
            rl_system_news.setOnClickListener(null);
        }
        if (rl_class_news != null) {
            rl_class_news.setOnClickListener(null);
        }
        if (lv_message != null) {
            lv_message.setAdapter(null);
            lv_message = null;
        }
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        // Each system notice bean is cleared before the list itself is emptied and released.
        if(mList_systemMessage!=null){
            for(int i = 0;i<mList_systemMessage.size();i++){
                mList_systemMessage.get(i).clear();
            }
            mList_systemMessage.clear();
            mList_systemMessage = null;
        }
        // Dropping this reference does not unregister the receiver; unregistering happens only in
        // onCodeBack.
        myBroadcastReceiver = null;
        super.clear();
    }
}
