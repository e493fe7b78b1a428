/*
 * Shows the class homework list with a title switch to the wrong-topic book, plus a banner, in one
 * fragment. Lists come from UserHomeWorkPresenter through setWorkAdapter into HomeWorkAdapter
 * inside an XRefreshView; a separate layout is shown when there is no class. A reload is triggered
 * in several places: in initData unless the "isSubWork" or "pull_work" flags are set, in onResume
 * when those flags or a correcting index are set, on pull-to-refresh, and on certain system-news
 * events. Pushed XMPP work events either rename a list item or make the presenter process the
 * cached pushes. A Handler in MessageHandlerList receives the no-class signal (what 1) and fetched
 * lists (what 4). The list is saved and restored across instance state.
 */
package garrirex.etcom.com.garrirex.module.fragment.work;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AppBanner;
import garrirex.etcom.com.garrirex.bean.ClasseBean;
import garrirex.etcom.com.garrirex.bean.SystemNewsBean;
import garrirex.etcom.com.garrirex.bean.XMPPWorkBean;
import garrirex.etcom.com.garrirex.common.adapter.HomeWorkAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.AppBannerUtil;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideImageLoader;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.module.DAO.WorkDAO;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.user.SearchClassFragment;
import garrirex.etcom.com.garrirex.presenter.UserHomeWorkPresenter;
import garrirex.etcom.com.garrirex.view.IUserHomeWorkView;

import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 作业、错题本切换fragment
 */
public class WorkMainFragment extends BaseFragment<IUserHomeWorkView, UserHomeWorkPresenter>
        implements IUserHomeWorkView, View.OnClickListener,
        ViewPager.OnPageChangeListener, XRefreshView.XRefreshViewListener {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private XRefreshView mXRefreshView;
    private HomeWorkAdapter mAdapter;
    private View notClassLayout;
    private ArrayList<ClasseBean> mWorkList;
    private Activity mActivity;
    /**
     * True until the first onResume. It stops that first resume from refetching an empty list.
     */
    private boolean isFist;
    private Banner banner;

    @Override
    protected void initTitle() {
        // Clears any back callback left by a sub-fragment and registers this class as the
        // activity's tag.
        getMainActivity().setCodeBack(null);
        getMainActivity().isShowRadioGroup(View.VISIBLE).setTAG(getClass());
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.setLeftTitle("作业").setRightTitle("错题本")
                .isShowWorkTitle().selectWork().setRightText("加班")
                .setRightTextColor(R.color.title_default_text).isShowRightText(View.VISIBLE)
                .initTitleClickListener(this).continueSuspend();
        titleManageUtil.isShowChronometer(View.GONE);
    }

    @Override
    protected void initView() {
        isFist = true;
        rootView = UIUtils.inflate(R.layout.fragment_work_main);
        // Resets the stored "wrongTopic" value to 0 each time the view is built.
        SPTool.saveInt("wrongTopic", 0);
        MessageHandlerList.addHandler(this.getClass(), handler);

        TAG = getMainActivity().getTAG();
        notClassLayout = rootView.findViewById(R.id.notClassLayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mXRefreshView = (XRefreshView) rootView.findViewById(R.id.refreshlayout);
        // Only pull-down refresh is used. onLoadMore is empty.
        mXRefreshView.setPullLoadEnable(false);
        layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new HomeWorkAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        banner = (Banner) rootView.findViewById(R.id.banner);
    }

    @Override
    protected void initListener() {
        rootView.findViewById(R.id.bt_addClass).setOnClickListener(this);
        mXRefreshView.setXRefreshViewListener(this);
    }

    @Override
    protected void initData() {
        // When either flag is set, the fetch is left to onResume, which checks the same flags, so
        // it is not requested twice.
        if (!SPTool.getBoolean("isSubWork", false)
                && !SPTool.getBoolean("pull_work", false)) {
            getWorkData();
        }
        // The banner data is cached in AppBannerUtil. Only the first fragment without a cache asks
        // the presenter for it.
        if (AppBannerUtil.getBanner() == null) {
            getPresenter().getAppBanner();
        } else {
            initBanner(AppBannerUtil.getBanner());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (banner != null) {
            // Auto-play runs only while the fragment is started and is stopped again in onStop.
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void initBanner(AppBanner banner) {
        this.banner.setBannerStyle(1);
        this.banner.setImageLoader(new GlideImageLoader());
        // Only the homework group (getHwk) of the banner data is shown.
        this.banner.setImages(banner.getHwk());
        this.banner.isAutoPlay(true);
        this.banner.setIndicatorGravity(6);
        this.banner.start();
    }

    /**
     * 生命周期  onAttach(当Fragment与Activity产生关联时调用)
     */
    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null list is stored as null. onViewStateRestored then skips re-rendering.
        outState.putParcelableArrayList("parament", mWorkList);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mWorkList = savedInstanceState.getParcelableArrayList("parament");
            if (mWorkList != null) {
                setWorkAdapter(mWorkList);
            }
        }
    }

    /*设置作业适配器*/
    @Override
    public void setWorkAdapter(ArrayList<ClasseBean> mWorkList) {
        this.mWorkList = mWorkList;
        // A fresh list drops the cached pushed-work entries.
        DataCaChe.setmXmppWorkBean(null);
        // isLoadingMore is set by onRefresh, so the spinner is stopped only for a pull refresh.
        if (isLoadingMore) {
            mXRefreshView.stopRefresh();
        }
        if (mWorkList != null) {
            // Each non-null list is also written to WorkDAO before it is shown.
            WorkDAO.insertHomeWork(mWorkList);
            // isNotClass always hides the refresh view. It is made visible again below, so this
            // call must come first.
            isNotClass(View.GONE);
            // The adapter is first emptied and notified, then handed the new list and notified
            // again.
            mAdapter.setData(null);//清空数据
            mAdapter.notifyDataSetChanged();
            mAdapter.setData(mWorkList);//更新数据
            mAdapter.notifyDataSetChanged();
            mXRefreshView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFailedError(String error) {
        ToastUtil.showShort(mActivity, error);
    }

    /**
     * 隐藏作业列表，并设置无班级布局的可见性
     *
     * @param resId 无班级布局的可见性
     */
    @Override
    public void isNotClass(int resId) {
        // Even when resId is GONE, the list stays hidden until setWorkAdapter shows it again.
        mXRefreshView.setVisibility(View.GONE);
        notClassLayout.setVisibility(resId);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wrong_topic:
                if (titleManageUtil != null) {
                    titleManageUtil.selectWrongTopic();
                    getMainActivity().toFragment(WrongTopicFragment.class);
                }
                break;
            case R.id.tv_title_work:
                if (titleManageUtil != null) {
                    titleManageUtil.selectWork();
                }
                break;
            case R.id.bt_addClass:
            // The add-class button and the title's right text both open class search.
            case R.id.right_tv:
                FragmentFactory.startFragment(getMainActivity(), SearchClassFragment.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        DataCaChe.setIsDoes(true);
        clearBadgeNumber();//清除角标数
        DataCaChe.setIsParsing(false);
        // The correcting index is reset to 0 before fetching, so the same index does not trigger
        // another fetch on later resumes.
        if (SPTool.getBoolean("isSubWork", false)
                || SPTool.getBoolean("pull_work", false)
                || DataCaChe.getCorrectingIndex() > 0) {
            DataCaChe.setCorrectingIndex(0);
            getWorkData();
        }
        List<XMPPWorkBean> xmppWorkBeen = DataCaChe.getmXmppWorkBean();
        // Pending pushed work is processed from index 0 every resume while the cache is non-empty.
        if (xmppWorkBeen != null && xmppWorkBeen.size() > 0) {
            getPresenter().setIndex(0);
            getPresenter().forXmppWork();
        }
        // After the first resume, an empty list behind the no-class layout is fetched again.
        if (!isFist && notClassLayout.getVisibility() == View.VISIBLE) {
            if (mWorkList == null || mWorkList.size() == 0) {
                getWorkData();
            }
        } else {
            isFist = false;
        }
        // super.onResume() runs after the reload checks.
        super.onResume();
    }

    private void clearBadgeNumber() {
        // Zeros both stored badge counters each time the fragment resumes.
        SPTool.saveInt("MSG_XMPP_MESSAGE_WORK", 0);
        SPTool.saveInt("MSG_CORRECTING_WORKS", 0);
    }

    private void getWorkData() {
        getPresenter().getWorkList(true);
    }

    /*处理作业列表相关消息*/
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };

    private void handleMsg(Message msg) {
        switch (msg.what) {
            case 1:
                // No class: stop a running pull refresh and show the no-class layout.
                if (isLoadingMore) {
                    mXRefreshView.stopRefresh();
                }
                isNotClass(View.VISIBLE);
                break;
            case 4:
                // The message carries the fetched list. A null list only stops the refresh
                // indicator and leaves the current rows.
                ArrayList<ClasseBean> newList = (ArrayList<ClasseBean>) msg.obj;
                if (newList == null) {
                    mXRefreshView.stopRefresh();
                } else {
                    setWorkAdapter(newList);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /***
     * 接收推送XMPP数据
     *
     * @param mWorkBean
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessageEvent(XMPPWorkBean mWorkBean) {
        L.e("收到作业消息,执行网络请求" + Thread.currentThread().getName());
        L.e("WorkMainFragment---> workBean.getClassId" + mWorkBean.getClassId());
        if (isAdded()) {
            synchronized (this) {
                List<XMPPWorkBean> xmppWorkBeen = DataCaChe.getmXmppWorkBean();
                String oldName = mWorkBean.getOldName();
                //改变作业名称
                if (StringUtil.isNotEmpty(oldName)) {
                    final View view = rootView.getRootView();
                    // The item view is found by a tag made of the old name followed by the class
                    // id. It is searched from the window's root view, and nothing changes if no
                    // view has that tag.
                    final String tag = oldName + mWorkBean.getClassId();
                    // The lookup and the new text are posted to the main thread, the views' own.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            TextView text = (TextView) view.findViewWithTag(tag);
                            if (text != null)
                                text.setText(mWorkBean.getNewName());
                        }
                    });
                } else if (xmppWorkBeen != null) {//收到作业消息
                    getPresenter().setIndex(0);
                    getPresenter().forXmppWork();
                }
            }
        }
    }

    /***
     * 看到系统消息,更新数据
     *
     * @param systemNewsBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SystemNewsBean systemNewsBean) {
        String type = systemNewsBean.getType();
        //特定类型的系统消息，刷新作业数据
        if (("15".equals(type) || "19".equals(type) || "18".equals(type))) {
            if (isAdded()) {
                getWorkData();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public UserHomeWorkPresenter createPresenter() {
        return new UserHomeWorkPresenter(getContext());
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Marks the fetch as a pull refresh so setWorkAdapter and handleMsg stop the spinner. The
        // argument is false here, while other reloads pass true.
        isLoadingMore = true;
        getPresenter().getWorkList(false);
    }

    @Override
    public void onRefresh(boolean isPullDown) {
    }

    @Override
    public void onLoadMore(boolean isSilence) {
    }

    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
    }

    /**
     * 释放资源
     */
    @Override
    public void clear() {
        mActivity = null;
        if (mRecyclerView != null) {
            // Views, listeners and the handler are released before the adapter and list are
            // cleared. The presenter is cleared last, just before super.clear().
            mRecyclerView.removeAllViews();
            mRecyclerView.setAdapter(null);
            mRecyclerView.clearOnScrollListeners();//清除滑动监听
        }
        mRecyclerView = null;

        layoutManager = null;

        notClassLayout = null;

        if (mXRefreshView != null)
            mXRefreshView.setXRefreshViewListener(null);
        mXRefreshView = null;

        // The handler is unregistered before the field is nulled, so the registry does not keep a
        // reference to it.
        MessageHandlerList.removeHandler(this.getClass());
        handler = null;

        if (mAdapter != null) {
            mAdapter.clear();
        }
        mAdapter = null;

        if (mWorkList != null) {
            mWorkList.clear();
        }
        mWorkList = null;

        UserHomeWorkPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.clear();
        }
        super.clear();
    }
}
