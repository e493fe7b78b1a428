/*
 * Hosts the app's main screen: a bottom radio bar whose five tabs each load a fragment through
 * FragmentFactory, with unread-count badges on the work and me tabs. On creation it binds
 * AsMackService and logs into XMPP once connected. It registers the tab listener before checking
 * the work tab, so that check loads the first fragment. It also starts push and forwards any
 * launch URI to PushTestActivity. The live instance is kept in a static field so other code can
 * reach it through getMainActivity(), switch tabs with selectRadio() or hide the bar; onDestroy
 * tears down the connection, the service binding and the image cache.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.DailogBean;
import garrirex.etcom.com.garrirex.bean.ShowPopBean;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.service.AsMackService;
import garrirex.etcom.com.garrirex.common.util.AsMackUtil;
import garrirex.etcom.com.garrirex.common.util.FileUtil;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.BadgeView;
import garrirex.etcom.com.garrirex.common.view.RadioButtonCenter;
import garrirex.etcom.com.garrirex.module.Interface.IKeyBoardVisibleListener;
import garrirex.etcom.com.garrirex.module.activity.login.PushTestActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.confirm.LearningMainFragment;
import garrirex.etcom.com.garrirex.module.fragment.explore.ExploreMainFragment;
import garrirex.etcom.com.garrirex.module.fragment.live.LiveMainFragment;
import garrirex.etcom.com.garrirex.module.fragment.user.UserMainFragment;
import garrirex.etcom.com.garrirex.module.fragment.work.WorkMainFragment;
import garrirex.etcom.com.garrirex.module.fragment.work.WrongTopicFragment;
import garrirex.etcom.com.garrirex.view.IUserMainView;

import com.baidu.android.pushservice.PushManager;
import com.bokecc.sdk.mobile.live.logging.LogHelper;
import com.bumptech.glide.Glide;
import com.umeng.socialize.UMShareAPI;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements IUserMainView {

    /**
     * Set in onCreate and cleared in onDestroy only when it still points at this instance, so a
     * newer MainActivity created before an older one is destroyed stays reachable.
     */
    private static MainActivity mainActivity;

    /**
     * Only stored and returned through setTAG and getTAG; nothing in this class reads it.
     */
    private Class TAG;
    private Class TAB_LEARNING = LearningMainFragment.class;
    private Class TAB_COURSE = LiveMainFragment.class;
    /**
     * Not final: the work tab swaps it between WorkMainFragment and WrongTopicFragment, and
     * selectRadio(3) resets it.
     */
    private Class TAB_WORK = WorkMainFragment.class;
    private Class TAB_EXPLORE = ExploreMainFragment.class;
    private Class TAB_USER = UserMainFragment.class;
    private View main_bottom_bar;
    //底部导航栏
    private RadioGroup mRadioGroup;
    /**
     * odlerView holds the tab whose selected state was last set, so the checked-change listener
     * can clear it before highlighting the new tab; it must be non-null before the first check.
     */
    private RadioButtonCenter homeTabLearning, homeTabPractice, homeTabWork, homeTabExplore, homeTabMe,odlerView;

    private BadgeView badge_work, badge_me;
    private View mBtn_work, mBtn_me;

    /**
     * Null until onServiceConnected runs, and null again after an unexpected disconnect.
     */
    private AsMackService mackService;

    //作业数量
    private int workNumber;
    //我的数量
    private int meNumber;
    //系统消息是否点击
    private boolean isWork;

    // 获取AsMackService中的业务访问接口对象
    private ServiceConnection conn = new ServiceConnection() {
        // 当连接异常中断的时候，返回onServiceDisconnected方法。
        public void onServiceDisconnected(ComponentName name) {
            mackService = null;
        }

        // 当客户端成功连接服务，获取服务对象并登录XMPP
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to AsMackService.MyBinder, so the bound service must return that
            // type; XMPP login starts on each connection callback.
            mackService = ((AsMackService.MyBinder) (service)).getService();
            mackService.loginXMPP();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果要打印日志,必须在主界面Activity中先初始化一下
        LogHelper.getInstance().init(this, true, null);
        // Layout and view ids are looked up by name at runtime through UIUtils rather than through
        // R, except main_bottom_bar and the ids in the tab listener's switch.
        setContentView(UIUtils.getResources("activity_main", "layout"));
        mainActivity = this;
        mRadioGroup = findViewById(UIUtils.getResources("home_radio_button_group", "id"));
        mBtn_work = findViewById(UIUtils.getResources("button_home_tab_work", "id"));
        mBtn_me = findViewById(UIUtils.getResources("button_home_tab_me", "id"));
        homeTabLearning = findViewById(UIUtils.getResources("home_tab_learning", "id"));
        homeTabPractice = findViewById(UIUtils.getResources("home_tab_practice", "id"));
        homeTabWork = findViewById(UIUtils.getResources("home_tab_work", "id"));
        homeTabExplore = findViewById(UIUtils.getResources("home_tab_explore", "id"));
        homeTabMe = findViewById(UIUtils.getResources("home_tab_me", "id"));

        // BIND_AUTO_CREATE starts the service if needed; the binding is released by unbindService
        // in onDestroy.
        bindService(AppIntent.getAsMackService(this), conn, Context.BIND_AUTO_CREATE);

        main_bottom_bar = findViewById(R.id.main_bottom_bar);

        // Each badge is attached to a proxy view over its tab button and starts hidden;
        // getBadgeNumber fills them in later.
        badge_work = new BadgeView(MainActivity.this);
        badge_work.setBadgeCount(0);
        badge_work.setTargetProxyView(mBtn_work);
        badge_work.setBadgeMargin(0, 10, 25, 0);
        badge_work.setVisibility(View.INVISIBLE);

        badge_me = new BadgeView(MainActivity.this);
        badge_me.setVisibility(View.INVISIBLE);
        badge_me.setTargetProxyView(mBtn_me);
        badge_me.setBadgeMargin(0, 10, 25, 0);

        //底部监听最后放进去
        GroupListener();

        // Must be set before the default check below, because the listener first calls
        // setSelected(false) on it.
        odlerView=homeTabWork;

        // Resetting wrongTopic to 0 makes the initial work tab open WorkMainFragment rather than
        // WrongTopicFragment when the following check fires the listener.
        SPTool.saveInt("wrongTopic", 0);

        // 设置默认选项
        mRadioGroup.check(homeTabWork.getId());
        // 键盘监听
        addSoftketListener(this);
        //启动百度推送
        PushManager.startWork(getApplicationContext(),
                0,
                "YOUR_BAIDU_PUSH_API_KEY");
        // When the activity is launched with a data URI, the URI is passed unchanged to
        // PushTestActivity, which is started on top of this screen.
        Intent intent = getIntent();
        // 获取scheme，url
        Uri uri = intent.getData();
        if (uri != null) {
            Intent pushIntent = new Intent(MainActivity.this, PushTestActivity.class);
            pushIntent.setData(uri);
            startActivity(pushIntent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 清除作业消息数量
     */
    public void clearWorkNumber() {
        badge_work.setBadgeCount(0);
        badge_work.setVisibility(View.INVISIBLE);
    }

    /**
     * 清除我的消息数量
     */
    public void clearMeNumber() {
        badge_me.setBadgeCount(0);
        badge_me.setVisibility(View.INVISIBLE);
    }

    /**
     * 获取详细消息数量
     */
    public void getBadgeNumber() {

        // Each counter is read from SPTool with 0 as default. For example, MSG_XMPP_MESSAGE_WORK 2
        // plus MSG_CORRECTING_WORKS 1 gives a work badge of 3, while the me total adds the other
        // seven counters.
        int num_msg_text_message = SPTool.getInt("MSG_TEXT_MESSAGE", 0);
        int num_msg_file_message = SPTool.getInt("MSG_FILE_MESSAGE", 0);
        int num_photo_message = SPTool.getInt("MSG_PHOTO_MESSAGE", 0);

        int num_msg_add_friends = SPTool.getInt("MSG_ADD_FRIENDS", 0);

        int num_msg_addclass_agree = SPTool.getInt("MSG_ADDCLASS_AGREE", 0);

        int num_msg_addclass_disagree = SPTool.getInt("MSG_ADDCLASS_DISAGREE", 0);

        int num_msg_classnews = SPTool.getInt("MSG_CLASSNEWS", 0);

        int num_msg_xmpp_message_work = SPTool.getInt("MSG_XMPP_MESSAGE_WORK", 0);

        int num_msg_correcting_works = SPTool.getInt("MSG_CORRECTING_WORKS", 0);

        workNumber = num_msg_xmpp_message_work + num_msg_correcting_works;
        meNumber = num_msg_text_message + num_msg_file_message + num_photo_message + num_msg_add_friends + num_msg_addclass_agree + num_msg_addclass_disagree + num_msg_classnews;

        // A zero total leaves the badge as it was rather than hiding it; hiding happens only
        // through clearWorkNumber and clearMeNumber.
        if (workNumber > 0) {
            badge_work.setBadgeCount(workNumber);
            badge_work.setVisibility(View.VISIBLE);
        }

        if (meNumber > 0) {
            badge_me.setBadgeCount(meNumber);
            badge_me.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Glide requests are paused only on the main thread and when the activity is not
        // finishing.
        if (UIUtils.isOnMainThread() && !this.isFinishing()) {
            Glide.with(UIUtils.getmContext()).pauseRequests();
        }
        // 解除分享对象
        if (!this.isDestroyed()) {
            UMShareAPI.get(UIUtils.getmContext()).release();
        }
        // Marks the XMPP login flag false and closes the shared connection before the service
        // binding is released.
        SPTool.saveBoolean("XMPP_login", false);
        AsMackUtil.getInstance().closeConnection();
        unbindService(conn);
        ToastUtil.hideToast();
        // Every file under the image cache directory is deleted when the main screen is destroyed.
        FileUtil.deleteAllFiles(new File(Constants.ET_PATH_IMAGE_CACHE + "/"));
        // 主界面已关闭：getMainActivity() 不再返回它
        if (mainActivity == this) {
            mainActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void setupAdapter() {

    }

    @Override
    protected void scrollHeader(int scrollY) {

    }

    @Override
    protected void initValues() {

    }


    @Override
    public void toFragment(Class index) {
        FragmentFactory.startFragment(this, index);
    }

    @Override
    public void showFailedError(String message) {
        ToastUtil.showShort(this, message);
    }

    /**
     * Returns null before the first onCreate and after the current instance's onDestroy.
     */
    public static MainActivity getMainActivity() {
        return mainActivity;
    }

    /**
     * Returns the static instance rather than this so calls can be chained, e.g.
     * isShowRadioGroup(View.GONE).setTAG(x).
     */
    public MainActivity isShowRadioGroup(int visbility) {
        // 让底部导航栏消失,防止布局冲突
        main_bottom_bar.setVisibility(visbility);
        return mainActivity;
    }

    public Class getTAG() {
        return TAG;
    }

    public MainActivity setTAG(Class TAG) {
        this.TAG = TAG;
        return mainActivity;
    }

    /**
     * Exposes the input method manager held in the inherited imm field.
     */
    public InputMethodManager getInputMethod() {
        return imm;
    }


    /**
     * 从其他 Activity 跳转到 MainActivity
     * 这里用于定位
     *
     * @param index 索引值
     */
    public void selectRadio(int index) {
        // Indexes 1 to 5 map to the learning, practice, work, explore and me tabs; any other value
        // does nothing.
        switch (index) {
            case 1:
                mRadioGroup.check(homeTabLearning.getId());
                break;
            case 2:
                mRadioGroup.check(homeTabPractice.getId());
                break;
            case 3:
                // Forces the regular work fragment. If work is already checked, RadioGroup fires
                // no change event, so the fragment is opened directly. Otherwise isWork tells the
                // listener not to replace TAB_WORK with WrongTopicFragment.
                TAB_WORK = WorkMainFragment.class;
                if (mRadioGroup.getCheckedRadioButtonId() == homeTabWork.getId()) {
                    toFragment(TAB_WORK);
                } else {
                    isWork = true;
                    mRadioGroup.check(homeTabWork.getId());
                }
                break;
            case 4:
                mRadioGroup.check(homeTabExplore.getId());
                break;
            case 5:
                mRadioGroup.check(homeTabMe.getId());
                break;
        }
    }

    /**
     * 点击RadioButton 事件
     */
    public void GroupListener() {
        // Tabs use setSelected for their highlighted look in addition to the RadioGroup's checked
        // state, so the previous tab is unselected first.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                odlerView.setSelected(false);
                switch (checkedId) {
                    //练习
                    case R.id.home_tab_learning:
                        odlerView=homeTabLearning;
                        homeTabLearning.setSelected(true);
                        toFragment(TAB_LEARNING);
                        break;
                    //直播
                    case R.id.home_tab_practice:
                        odlerView=homeTabPractice;
                        homeTabPractice.setSelected(true);
                        toFragment(TAB_COURSE);
                        break;
                    //作业
                    case R.id.home_tab_work:
                        // Opening the work tab clears and hides its badge.
                        if (badge_work.getVisibility() == View.VISIBLE) {
                            clearWorkNumber();
                        }
                        odlerView=homeTabWork;
                        homeTabWork.setSelected(true);
                        //当不是直接点的作业
                        if (!isWork) {
                            // A positive wrongTopic count opens WrongTopicFragment: wrongTopic 3
                            // gives WrongTopicFragment and 0 gives WorkMainFragment. isWork is
                            // then reset so the override from selectRadio applies to one selection
                            // only.
                            TAB_WORK = SPTool.getInt("wrongTopic", 0)>0 ? WrongTopicFragment.class : WorkMainFragment.class;
                        }
                        isWork = false;
                        toFragment(TAB_WORK);
                        break;
                    //探索
                    case R.id.home_tab_explore:
                        odlerView=homeTabExplore;
                        homeTabExplore.setSelected(true);
                        toFragment(TAB_EXPLORE);
                        break;
                    //我的
                    case R.id.home_tab_me:
                        odlerView=homeTabMe;
                        homeTabMe.setSelected(true);
                        toFragment(TAB_USER);
                        break;
                }
            }
        });
    }

    /**
     * 监听软键盘动作
     *
     * @param mActivity
     */
    public void addSoftketListener(Activity mActivity) {
        // The first time the keyboard appears, its windowBottom is cached as the keyboard height
        // and ShowPopBean(true) is posted. Later appearances post DailogBean instead, and hiding
        // always posts ShowPopBean(false).
        UIUtils.addOnSoftKeyBoardVisibleListener(mActivity, new IKeyBoardVisibleListener() {
            @Override
            public void onSoftKeyBoardVisible(boolean softKeyBoardBisible, int windowBottom) {
                if (softKeyBoardBisible) {
                    if (DataCaChe.getKeyboardHeight() == 0) {
                        DataCaChe.setKeyboardHeight(windowBottom);
                        EventBus.getDefault().post(new ShowPopBean(true));
                    } else {
                        EventBus.getDefault().post(new DailogBean());
                    }
                } else {
                    EventBus.getDefault().post(new ShowPopBean(false));
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 要确保在各分享接口后设置Activity 的 onActivityResult的的回调，
        // 否则返回不会调用 UMAuthListener的任何回调
        UMShareAPI.get(UIUtils.getmContext()).onActivityResult(requestCode, resultCode, data);
    }
}
