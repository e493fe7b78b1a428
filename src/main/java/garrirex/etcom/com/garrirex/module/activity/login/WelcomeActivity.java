/*
 * Runs the app's launch screen, which either logs a saved user back in or shows a swipeable guide,
 * then forwards to the login or main screen. onCreate calls checkUpVersionFinish, which posts a
 * message one second later; mHandler then either starts autoLogin once storage permission is
 * granted, or builds the guide pages and dots. On page 0 a background thread counts five seconds
 * down and posts text updates and a final jump message back to mHandler. The skip button, the
 * login button, a swipe past the last page and the countdown all end in toLoginOrDownActivity.
 * That method picks login or main from the "firstLogin" preference and runs at most once, guarded
 * by mIsActivityDestory.
 */
package garrirex.etcom.com.garrirex.module.activity.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.GuideFragmentData;
import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.common.adapter.GuideAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.util.AsMackUtil;
import garrirex.etcom.com.garrirex.common.util.DownloadManager;
import garrirex.etcom.com.garrirex.common.util.FileUtil;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.PermissionUtils;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.Utils;
import garrirex.etcom.com.garrirex.common.widget.MyLoadAsyncTask;
import garrirex.etcom.com.garrirex.module.Interface.DownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Its fields are shared between the UI thread and the countdown thread, so the ones read from that
 * thread are volatile.
 */
public class WelcomeActivity extends BaseActivity {

    private ViewPager mVp_navigation;
    private LinearLayout mLayout_dots;
    private View mTv_login;
    private TextView mTv_jump;
    private View ivDefault;
    private GuideAdapter mGuideAdapter;
    /**
     * Page data for the guide pager; setViewPagerFragmentData fills it, and clear() empties it and
     * sets it to null.
     */
    private List<GuideFragmentData> mGuideFragmentList = new ArrayList<GuideFragmentData>();
    /**
     * One view per guide page; initDots adds exactly three, and updateDot indexes into it by page
     * position.
     */
    private List<View> mList_dots = new ArrayList<View>();
    /**
     * Message codes that mHandler dispatches on the main thread.
     */
    final int MSG_TO_NAVIGATION = 0;
    final int MSG_AUTOLOGING = 1;//自动登录
    final int MSG_UPDATE_JUMP_TEXT = 2;
    final int MSG_TO_OTHER_ACTIVITY = 3;
    /**
     * Written by onPageSelected on the UI thread and polled by the countdown thread, which stops
     * as soon as it is no longer 0.
     */
    private volatile int mCurrentPagerIndex = 0;// 当前页面索引
    /**
     * Built while the activity is constructed on the main thread, so it handles messages there;
     * the countdown thread posts to it instead of touching views. clear() sets it to null, and the
     * thread checks for that.
     */
    private volatile Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Dots must be created before mList_dots.get(0) below, or that call fails on an
                // empty list; the countdown then starts from page 0.
                case MSG_TO_NAVIGATION:
                    ivDefault.setVisibility(View.GONE);
                    mTv_jump.setVisibility(View.VISIBLE);
                    initDots();
                    setViewPagerFragmentData();
                    mList_dots.get(0).setSelected(true);
                    mGuideAdapter = new GuideAdapter(mGuideFragmentList);
                    mVp_navigation.setAdapter(mGuideAdapter);
                    mCurrentPagerIndex = 0;//设置初始化为0
                    updateJumpTime(0);
                    break;
                case MSG_AUTOLOGING:
                    // Logs in here only when requestPermission returns true; otherwise
                    // onRequestPermissionsResult continues the login once the user answers.
                    if (PermissionUtils.requestPermission(WelcomeActivity.this, PermissionUtils.CODE_STORAGE)) {
                        autoLogin();
                    }
                    break;
                case MSG_UPDATE_JUMP_TEXT:
                    // Only page 0 shows the seconds; the other pages keep the plain skip text.
                    if (mCurrentPagerIndex == 0) {
                        mTv_jump.setText("跳过" + mJumpTime0 + "s");
                    }
                    break;
                case MSG_TO_OTHER_ACTIVITY:
                    // Skipped if another path has already started navigation.
                    if (!mIsActivityDestory) {
                        toLoginOrDownActivity();
                    }
                    break;
            }
        }
    };
    private Thread thread;
    private Uri uri;

    @Override
    protected void initValues() {

    }

    @Override
    protected void setupAdapter() {

    }

    @Override
    protected void scrollHeader(int scrollY) {
    }

    /**
     * True only while the pager reports state 1, the dragging state; it separates a user pull from
     * a settled page in onPageScrolled.
     */
    private boolean mIsScrolling;//判断是否正在滑动

    /**
     * 引导界面标题的计时器,预留5秒时间
     **/
    private volatile int mJumpTime0;
    /**
     * Set to false the first time page 1 or 2 is selected and never set back, so the countdown
     * does not restart when the user returns to page 0.
     */
    private volatile boolean mIsShowTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断如果从其他地方跳转过来，则结束该activity
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();//关闭欢迎页面
        } else {
            setContentView(R.layout.activity_guide);
            Intent intent = getIntent();
            uri = intent.getData();
            // "clearDB" defaults to true, so the database is deleted only on the first run; the
            // flag is then stored as false.
            boolean isClear = SPTool.getBoolean("clearDB", true);
            if (isClear) {
                FileUtil.cleanDatabaseByName(WelcomeActivity.this, Constants.DATABASE_NAME);
            }
            SPTool.saveBoolean("clearDB", false);
            mVp_navigation = (ViewPager) findViewById(R.id.navigation_viewpager);
            mTv_login = findViewById(R.id.tv_toLogin);
            mLayout_dots = (LinearLayout) findViewById(R.id.dot_ll);
            mTv_jump = (TextView) findViewById(R.id.jump);
            ivDefault = findViewById(R.id.iv_default);
            initListener();
            // Must run after the views are bound, because the delayed message touches them.
            checkUpVersionFinish();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * True only on the very first launch, because "isFirstOpen" is read before being stored as
     * false; it decides whether the last guide page shows the login button.
     */
    private boolean mIsShowLogin;

    private void initListener() {
        mTv_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLoginOrDownActivity();
            }
        });
        mTv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLoginOrDownActivity();
            }

        });


        mVp_navigation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires when the user drags while resting on index 2, the last of the three
                // built-in pages, which leaves the guide.
                if (position == 2
                        && positionOffset == 0
                        && positionOffsetPixels == 0
                        && mIsScrolling) {
                    if (!mIsActivityDestory) {
                        toLoginOrDownActivity();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPagerIndex = position;
                updateLoginView(position);
                updateDot(position);
                updateJumpTime(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == 1) {
                    mIsScrolling = true;
                } else {
                    mIsScrolling = false;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void checkUpVersionFinish() {
        // Read before the write, so later launches see false.
        mIsShowLogin = SPTool.getBoolean("isFirstOpen", true);
        SPTool.saveBoolean("isFirstOpen", false);
        Message msg = new Message();
        // A saved user code means auto-login; otherwise the guide is shown, and firstLogin is set
        // to true so that leaving it opens the login screen.
        if (!StringUtil.isEmpty(SPTool.getString("user_code", ""))) {
            msg.what = MSG_AUTOLOGING;
        } else {
            msg.what = MSG_TO_NAVIGATION;
            SPTool.saveBoolean("firstLogin", true);
        }
        // The one-second delay keeps the default image on screen before either branch runs.
        mHandler.sendMessageDelayed(msg, 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionUtils.CODE_STORAGE:
                // Only the first result is checked; a denial shows a toast and closes this screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    autoLogin();
                } else {
                    ToastUtil.showShort(this, "请去设置中心打开 存储 权限。");
                    finish();
                }
                break;
        }
    }

    private void autoLogin() {
        // Handles three outcomes: success, failed, and oErrer.
        AutoLoginUtil.getInstance().loginBack(this, new AutoLoginUtil.AutoLoginListener() {
            @Override
            public void success(final LoginUserInfo loginUserInfo) {
                // An update flag of 1 opens the download dialog, and the guide is not shown on
                // this path.
                if (loginUserInfo.getUpdate() == 1) {//查看是否需要更新
                    DownloadManager.getDialog(loginUserInfo.getUrl(), WelcomeActivity.this, new DownloadListener() {
                        @Override
                        public void onDownloadListener(boolean isSuccess, Intent intent) {
                            // On success, the task is started with the URL only if external
                            // storage is mounted; an unsuccessful dialog result closes this
                            // screen.
                            if (isSuccess) {
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    L.e(loginUserInfo.getUrl());
                                    new MyLoadAsyncTask(WelcomeActivity.this, loginUserInfo.getUrl()).execute(loginUserInfo.getUrl());
                                } else {
                                    ToastUtil.showShort(WelcomeActivity.this, "安装失败！");
                                }
                            } else {
                                finish();
                            }
                        }
                    });

                } else {
                    // A textbook id of "0" opens the textbook picker with request code 1;
                    // onActivityResult handles what the picker returns.
                    if (StringUtil.isEqual("0", loginUserInfo.getIdTxtbookNo())) {
                        //跳转到选择教材界面
                        Intent intent = AppIntent.getUpTeachMaterialActivity(WelcomeActivity.this);
                        intent.putExtra("isSelectTeach", false);
                        startActivityForResult(intent, 1);
                    } else {//登录成功直接跳到主页
                        // Shows the guide with firstLogin false, so skipping it leads to the main
                        // screen.
                        mHandler.sendEmptyMessage(MSG_TO_NAVIGATION);
                        SPTool.saveBoolean("firstLogin", false);
                    }
                }
            }

            @Override
            public void failed() {
                // A failed login still shows the guide, but firstLogin is true, so leaving it
                // opens the login screen.
                mHandler.sendEmptyMessage(MSG_TO_NAVIGATION);
                SPTool.saveBoolean("firstLogin", true);
            }

            @Override
            public void oErrer() {
                // Opens the login screen directly without finishing this one.
                startActivity(AppIntent.getLoginActivity(WelcomeActivity.this));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the views and stops the handler before the superclass teardown.
        clear();
        System.gc();
        System.runFinalization();
        super.onDestroy();
    }

    /**
     * Detaches listeners, empties the lists and drops the view references; setting mHandler to
     * null makes a running countdown thread return at its next check.
     */
    private void clear() {
        if (mGuideFragmentList != null) {
            mGuideFragmentList.clear();
            mGuideFragmentList = null;
        }
        mJumpTime0 = 0;
        if (mTv_login != null) {
            mTv_login.setOnClickListener(null);
        }
        if (mTv_jump != null) {
            mTv_jump.setOnClickListener(null);
        }
        if (mList_dots != null) {
            mList_dots.clear();
        }
        mList_dots = null;
        mGuideAdapter = null;
        if (mVp_navigation != null) {
            mVp_navigation.clearOnPageChangeListeners();
            mVp_navigation.removeAllViews();
            mVp_navigation.removeAllViews();
            mVp_navigation.setAdapter(null);
        }
        mVp_navigation = null;
        if (mHandler != null) {
            // Drops any still-pending delayed message, such as the one-second startup message, so
            // it cannot fire after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        thread = null;
    }

    /**
     * Set to true just before starting the next activity; this makes toLoginOrDownActivity run
     * once, even if the button, the swipe and the countdown all trigger it, and it stops further
     * countdown decrements.
     */
    private volatile boolean mIsActivityDestory;

    /**
     * 当点击跳过时或者，当时间归零时，如果时第一次启动，调到登录界面，如果不是第一次启动，则进入主页
     */
    private void toLoginOrDownActivity() {
        //判断是否是第一次进入
        if (SPTool.getBoolean("firstLogin", true)) {
            // First-login path goes to the login screen.
            if (!mIsActivityDestory) {
                mIsActivityDestory = true;
                startActivity(AppIntent.getLoginActivity(this));
                finish();
            }

        } else {
            if (!SPTool.getBoolean("firstLogin", false)) {
                if (!mIsActivityDestory) {
                    mIsActivityDestory = true;
                    Intent mainActivity = AppIntent.getMainActivity(this);
                    SPTool.getString("url", "");
                    // Passes the launch Intent's data URI, captured in onCreate, on to the main
                    // screen.
                    if (uri != null) {
                        mainActivity.setData(uri);
                    }
                    startActivity(mainActivity);
                    finish();
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode: 1 means a textbook was chosen, so the guide shows and leads to
        // main; 2 opens the login screen.
        switch (resultCode) {
            case 1://选择默认教材成功
                mHandler.sendEmptyMessage(MSG_TO_NAVIGATION);
                SPTool.saveBoolean("firstLogin", false);
                break;
            case 2://选择教材失败
                startActivity(AppIntent.getLoginActivity(this));
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private int mOldDotPosition;

    /**
     * 初始化导航圆点
     */
    private void initDots() {
        // Always three dots, matching the three built-in pages, and the selection starts at dot 0.
        for (int i = 0; i < 3; i++) {
            ImageView dot_view = new ImageView(UIUtils.getmContext());
            // Each dot is a 7×7 dp square, converted to pixels.
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(UIUtils
                    .dip2px(7), UIUtils.dip2px(7));
            dot_view.setLayoutParams(para);
            dot_view.setImageResource(R.drawable.dots);
            dot_view.setEnabled(true);
            mLayout_dots.addView(dot_view);
            mList_dots.add(dot_view);
        }
        mOldDotPosition = 0;
    }

    /**
     * ViewPager 滑动监听中对 点击按钮的显示隐藏操作
     *
     * @param position 当前页面
     */
    private void updateLoginView(int position) {
        // On the last page, the login button replaces the dots only on the first launch; otherwise
        // the visibility from the previous page stays.
        if (position == mGuideFragmentList.size() - 1) {
            if (mIsShowLogin) {
                mTv_login.setVisibility(View.VISIBLE);//登录和跳过都显示
                mLayout_dots.setVisibility(View.GONE);//显示操作，隐藏原点
            }
        } else {
            mTv_login.setVisibility(View.GONE);//登录隐藏
            mLayout_dots.setVisibility(View.VISIBLE);//原点显示
        }
        // Moving to page 1 or 2 switches the countdown off for good, and the button shows plain
        // skip text.
        if (position == 2) {
            mTv_jump.setText("跳过");
            mIsShowTime = false;
        } else if (position == 1) {
            mTv_jump.setText("跳过");
            mIsShowTime = false;
        }
    }

    /**
     * 更新小圆点状态
     *
     * @param position 当前页面
     */
    private void updateDot(int position) {
        // Clears the previously selected dot before marking the new one, so exactly one dot is
        // selected.
        mList_dots.get(mOldDotPosition).setSelected(false);
        mList_dots.get(position).setSelected(true);
        mOldDotPosition = position;
    }

    private void updateJumpTime(int position) {
        // With the countdown off, only the text changes and no thread starts.
        if (!mIsShowTime) {
            mTv_jump.setText("跳过");
        } else {
            // The count resets to 5 only when entering page 0.
            if (mCurrentPagerIndex == 0) {
                mJumpTime0 = 5;
            }
            // A new thread starts on each call; it exits once the page leaves 0, the countdown is
            // switched off, or mHandler becomes null.
            thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        if (mCurrentPagerIndex == 0) {
                            if (mIsShowTime) {
                                // Example: from 5, the thread posts "跳过5s", sleeps one second and
                                // drops to 4; after the fifth sleep it reaches 0, the loop ends,
                                // and the jump message is sent about five seconds after page 0
                                // appeared.
                                while (mJumpTime0 > 0 && mCurrentPagerIndex == 0) {
                                    if (mIsShowTime) {
                                        Handler handler = mHandler;
                                        if (handler == null) {
                                            return;
                                        }
                                        handler.sendEmptyMessage(MSG_UPDATE_JUMP_TEXT);
                                        sleep(1000);
                                        // The count is lowered only while navigation has not
                                        // started; a disabled countdown ends the thread here.
                                        if (!mIsActivityDestory) {
                                            if (mIsShowTime) {
                                                mJumpTime0--;
                                            } else {
                                                return;
                                            }
                                        }
                                    } else {
                                        return;
                                    }
                                }
                                Handler endHandler = mHandler;
                                // Rechecks every condition, because any of them may change during
                                // the last sleep.
                                if (mJumpTime0 == 0 && mCurrentPagerIndex == 0 && mIsShowTime && endHandler != null) {
                                    endHandler.sendEmptyMessage(MSG_TO_OTHER_ACTIVITY);
                                }

                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * 创建ViewPagerFragment数据集合
     */
    private void setViewPagerFragmentData() {
        // Cleared first, so a repeated navigation message does not duplicate pages.
        mGuideFragmentList.clear();
        String imagName = SPTool.getString("guide_img_name", "");
        // Custom images are used only when a user code and a stored comma-separated name list both
        // exist; otherwise the built-in pages are used.
        if (StringUtil.isEmpty(SPTool.getString("user_code", "")) || StringUtil.isEmpty(imagName)) {
            setSystemNavigationData();
        } else {
            String[] imagNames = imagName.split(",");
            String path = Utils.getAppDir(UIUtils.getmContext()) + "/guide" + "/";
            boolean isFile = false;//判断是否删除了文件
            for (String imag : imagNames) {
                // Keeps the text after the last '/', e.g. "a/b/g1.png" becomes "g1.png", looked up
                // under the app directory's "guide" folder.
                String imageName = imag.substring(imag.lastIndexOf("/") + 1);
                GuideFragmentData guideFragmentData = new GuideFragmentData();
                guideFragmentData.setNewImagePath(path + imageName);
                File file = new File(path + imageName);
                // One missing file deletes the whole guide folder and stops the loop; the pages
                // added so far are then dropped for the built-in set.
                if (!file.exists()) {
                    isFile = false;
                    FileUtil.deleteFile(path);
                    break;
                } else {
                    isFile = true;
                    mGuideFragmentList.add(guideFragmentData);
                }
            }
            if (!isFile) {
                if (mGuideFragmentList != null) {
                    mGuideFragmentList.clear();
                }
                setSystemNavigationData();
            }
        }
    }

    /**
     * 创建系统自带的图片
     */
    private void setSystemNavigationData() {
        // Builds the three fixed pages; the colour values are ARGB integers with full alpha.
        GuideFragmentData guideFragmentData1 = new GuideFragmentData();
        GuideFragmentData guideFragmentData2 = new GuideFragmentData();
        GuideFragmentData guideFragmentData3 = new GuideFragmentData();
        guideFragmentData1.setPhoneImg(R.mipmap.s1_phone);
        guideFragmentData1.setTopCircleTxt("阅读方法");
        guideFragmentData1.setTopCircleImg(R.mipmap.s1_cricle1);
        guideFragmentData1.setMiddleCircleTxt("写作技巧");
        guideFragmentData1.setMiddleCircleImg(R.mipmap.s1_cricle2);
        guideFragmentData1.setBottomCircleTxt("基础透析");
        guideFragmentData1.setBottomCircleImg(R.mipmap.s1_cricle3);
        guideFragmentData1.setBottomTxt1("特色学习资源");
        guideFragmentData1.setBottomTxt2("同步巩固  课外拓展");
        guideFragmentData1.setColorTopCircleTxt(0xff0e9fff);
        guideFragmentData1.setColorMiddleCircleTxt(0xff0e9fff);
        guideFragmentData1.setColorBottomCircleTxt(0xffffffff);

        guideFragmentData2.setPhoneImg(R.mipmap.s2_phone);
        guideFragmentData2.setTopCircleTxt("拍照提交");
        guideFragmentData2.setTopCircleImg(R.mipmap.s2_cricle1);
        guideFragmentData2.setMiddleCircleTxt("智能解析");
        guideFragmentData2.setMiddleCircleImg(R.mipmap.s2_cricle2);
        guideFragmentData2.setBottomCircleTxt("作业提醒");
        guideFragmentData2.setBottomCircleImg(R.mipmap.s2_cricle3);
        guideFragmentData2.setBottomTxt1("班级作业");
        guideFragmentData2.setBottomTxt2("快速提交  师生互动");
        guideFragmentData2.setColorTopCircleTxt(0xff0e9fff);
        guideFragmentData2.setColorMiddleCircleTxt(0xff0e9fff);
        guideFragmentData2.setColorBottomCircleTxt(0xffffffff);

        guideFragmentData3.setPhoneImg(R.mipmap.s3_phone);
        guideFragmentData3.setTopCircleTxt("单项精练");
        guideFragmentData3.setTopCircleImg(R.mipmap.s3_cricle1);
        guideFragmentData3.setMiddleCircleTxt("错题重做");
        guideFragmentData3.setMiddleCircleImg(R.mipmap.s3_cricle2);
        guideFragmentData3.setBottomCircleTxt("娱乐无限");
        guideFragmentData3.setBottomCircleImg(R.mipmap.s3_cricle3);
        guideFragmentData3.setBottomTxt1("多维度练习");
        guideFragmentData3.setBottomTxt2("同步训练 模拟考场 趣味闯关");
        guideFragmentData3.setColorTopCircleTxt(0xff0e9fff);
        guideFragmentData3.setColorBottomCircleTxt(0xffffffff);
        guideFragmentData3.setColorMiddleCircleTxt(0xffffffff);

        // The order added is the page order, and its length of three matches the dots from
        // initDots.
        mGuideFragmentList.add(guideFragmentData1);
        mGuideFragmentList.add(guideFragmentData2);
        mGuideFragmentList.add(guideFragmentData3);
    }

    /**
     * 监听后退键松开事件，关闭应用程序
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean b = false;
        // Only the first Back release, with no key repeat, closes the app's activities and the
        // connection; any other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Utils.closeActivity();
            AsMackUtil.getInstance().closeConnection();
            b = true;
        }
        return b;
    }
}
