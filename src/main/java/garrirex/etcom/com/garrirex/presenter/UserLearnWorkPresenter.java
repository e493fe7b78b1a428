/*
 * Runs the online homework screen: it fetches one practice paper, reshapes its subjects, and
 * builds a pager of question pages followed by one submit page. getData stores the answer-card
 * layout and starts requestSub, whose reply feeds requestData; once requestData has walked the
 * packages, it serializes the paper into HomeWorkManager.objWork, and initAdapter reads that back
 * to create the pages. After setPagerListeners, onPageSelected tracks the current page in
 * scollIndex, pauses the title chronometer on the submit page and resumes it when the user leaves.
 * Views post messages to mHandler to update the topic counter or to advance one page, and clear
 * unregisters that handler.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.WorkBean;
import garrirex.etcom.com.garrirex.bean.WorkPackageBean;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.GsonUtil;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.widget.subjects.AdapterOnlineWorkMain;
import garrirex.etcom.com.garrirex.common.widget.subjects.BaseSubject;
import garrirex.etcom.com.garrirex.common.widget.subjects.HomeWorkManager;
import garrirex.etcom.com.garrirex.common.widget.subjects.LearnSubMitView;
import garrirex.etcom.com.garrirex.common.widget.subjects.MaterialSubject;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectMaterialView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectView;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.confirm.LearnWorkFragment;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserLearnWorkView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：在线作业
 */
public class UserLearnWorkPresenter extends MvpBasePresenter<IUserLearnWorkView> implements ViewPager.OnPageChangeListener {
    /**
     * True while the submit page is showing and the chronometer has been suspended. onPageSelected
     * flips it on entering and leaving that page, and black uses it to choose between going back
     * to the questions and leaving the screen.
     */
    private boolean isPause = false;
    private TitleManageUtil mTitleManageUtil;
    private AdapterOnlineWorkMain mAdapter_viewPager;
    private ArrayList<SubjectView> mainViews;
    private ArrayList<BaseSubject> mainSubjects;
    /**
     * Hidden on the submit page and shown on every question page. It is set only by getData, so
     * onPageSelected needs getData to have run first.
     */
    private View serialLayout;//活动isPause 部分 进度 没有暂停 只显示答题卡
    private Map<String, Object> dataMap;
    /**
     * Cursor over mPackages for requestData; each reply in requestSub resets it to 0.
     */
    private int pageIndex;
    private List<SelectBean> mSelects;
    private List<WorkPackageBean> mPackages;
    private WorkBean mWorkBean;
    private WorkPackageBean mWorkPage;
    private List<SelectBean> materSelect;
    private int maxCount;//作业总题数
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the presenter. Messages 1 and 3 are handled in handleMsg.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            handleMsg(msg);
        }
    };
    /**
     * One-based number of the current page, which is also the zero-based index of the next page
     * that toNext moves to. It starts at 1, so a toNext before any page change goes to the second
     * page.
     */
    private int scollIndex = 1;

    public UserLearnWorkPresenter(Context context) {
        super(context);
        // Registers this presenter class with the cache, and its handler in the class-keyed
        // handler list, so views that post by class reach handleMsg until clear removes it.
        DataCaChe.setNextProblemClzz(getClass());
        MessageHandlerList.addHandler(getClass(), mHandler);
    }


    public void initTitle(View.OnClickListener mClickListener) {
        mTitleManageUtil = new TitleManageUtil(MainActivity.getMainActivity(), 0);
        mTitleManageUtil.setMainTitleText(DataCaChe.getShareTitle());
        mTitleManageUtil.setLeftImage(R.mipmap.back);
        mTitleManageUtil.isShowLeftImage(View.VISIBLE);
        mTitleManageUtil.initTitleClickListener(mClickListener);
    }


    public void getData(View serialLayout) {
        this.serialLayout = serialLayout;
        requestSub();
    }


    private void requestSub() {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        m.put("userId", SPTool.getInt("idUserNo", 0));
        // Paper id and status are read from the view, so the view must be attached before getData
        // is called.
        m.put("gtId", getProxyView().getGid());
        m.put("status", getProxyView().getStatus());
        HttpMethods.getInstance().qryCoursePraticePaper(
                new ProgressSubscriber<>(new SubscriberOnNextListener<WorkBean>() {

                    @Override
                    public void onNext(WorkBean workBean) {
                        mWorkBean = workBean;
                        if (mWorkBean != null) {
                            // The subject count sets both the progress maximum and the view's
                            // total, and the counter starts at question 1 before any page is
                            // built.
                            getProxyView().setProgressMax(mWorkBean.getSubCount());
                            mPackages = mWorkBean.getPkgs();
                            // Restarts the package cursor so that a repeated request walks the new
                            // packages from the first one.
                            pageIndex = 0;
                            maxCount = workBean.getSubCount();
                            getProxyView().setMaxCount(maxCount);
                            setSubIndex(1);
                            requestData();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                },
                        MainActivity.getMainActivity()), m);
    }


    /**
     * Handles one package per call, then recurses, so the depth equals the package count. Every
     * subject without child subjects is wrapped in a type "5" SelectBean holding it as its only
     * child, which gives every entry the nested shape initAdapter hands to MaterialSubject. A
     * package with null or empty subjects is skipped. Past the last package, the paper is
     * serialized and the pages are built.
     */
    public void requestData() {
        if (pageIndex < mPackages.size()) {
            mWorkPage = mPackages.get(pageIndex);
            if (mWorkPage.getSubjects() != null && mWorkPage.getSubjects().size() > 0) {
                if (mSelects == null) {
                    mSelects = new ArrayList<SelectBean>();
                }
                for (int i = 0; i < mWorkPage.getSubjects().size(); i++) {
                    SelectBean select = mWorkPage.getSubjects().get(i);
                    if (select.getSubjects() == null) {
                        SelectBean newSelect = new SelectBean();
                        newSelect.setAttachId(select.getSubId());
                        newSelect.setSubId(select.getSubId());
                        newSelect.setType("5");
                        newSelect.setSeq(select.getSeq());
                        // The wrapper's trunk comes from DataCaChe, not from the wrapped subject.
                        newSelect.setTrunk(DataCaChe.getTxtRawContent());
                        newSelect.setOutlineSeq(select.getOutlineSeq());
                        ArrayList<SelectBean> selectBeanList = new ArrayList<SelectBean>();
                        selectBeanList.add(select);
                        newSelect.setSubjects(selectBeanList);
                        // Replaces the entry in the package's own list, so mPackages carries the
                        // wrapped form when the paper is serialized. A package holding A (no
                        // children) and B (with children) ends as [wrapper of A, B].
                        mWorkPage.getSubjects().set(i, newSelect);
                    }
                }
            }
            pageIndex++;
            requestData();
        } else {
            mWorkBean.setPkgs(mPackages);
            try {
                // Gson output is parsed into the static HomeWorkManager.objWork, which initAdapter
                // reads; on a JSONException no pages are built.
                HomeWorkManager.objWork = new JSONObject(GsonUtil
                        .toJson(mWorkBean));
                initAdapter();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initAdapter() {

        try {
            mainSubjects = new ArrayList<BaseSubject>();
            mainViews = new ArrayList<SubjectView>();
            // Packages without a subjects array are skipped by the null check in the inner loop.
            JSONArray pkgs = HomeWorkManager.objWork.getJSONArray("pkgs");
            SubjectView baseView;
            for (int i = 0; i < pkgs.length(); i++) {
                JSONArray subjects = pkgs.getJSONObject(i).optJSONArray("subjects");
                for (int j = 0; subjects != null && j < subjects.length(); j++) {
                    JSONObject subject = subjects.getJSONObject(j);
                    Integer outLineSeq = subject.getInt("outlineSeq");
                    BaseSubject baseSubject = new MaterialSubject();
                    baseView = new SubjectMaterialView(UIUtils.getmContext(), mHandler, true);
                    baseSubject.setSubJson(subject);
                    // Subjects and views are inserted at outlineSeq - 1, so page order follows
                    // outlineSeq. ArrayList.add with an index requires that index to be no greater
                    // than the current size: outlineSeq values 1, 2, 3 arriving in that order land
                    // at positions 0, 1, 2.
                    mainSubjects.add(outLineSeq - 1, baseSubject);
                    baseView.setSubject(baseSubject);
                    baseView.setAnalysis(false);// 标识其为习题界面;true为解析界面
                    baseView.initView();
                    mainViews.add(outLineSeq - 1, baseView);
                }
            }

            // Appended after every question page, so the submit page is always the last one;
            // onPageSelected and black both rely on that position.
            LearnSubMitView learnSubMitView = new LearnSubMitView(UIUtils.getmContext(), mHandler);
            learnSubMitView.startUI();
            learnSubMitView.setGid(getProxyView().getGid());
            mainViews.add(learnSubMitView);
            // The view builds the pager adapter from these views. onPageSelected compares against
            // its count to detect the submit page.
            mAdapter_viewPager = getProxyView().getQuestAnswerAdapter(mainViews);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void setPagerListeners() {
        // onPageSelected runs only after this call, and it uses mAdapter_viewPager, so the adapter
        // must already exist.
        getProxyView().getProxyViewPager().addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 2 gives scollIndex 3, so the next toNext moves to position 3.
        scollIndex = position + 1;
        // 底部滑动框事件传递
        if (position == mAdapter_viewPager.getCount() - 1) {// 滑动到最后一个
            // 此处增加判断避免空指针
            if (mTitleManageUtil != null) {
                mTitleManageUtil.setMainTitleText(DataCaChe.getShareTitle());
            }
            // Each entry to the submit page starts its UI again and hides the answer card.
            mainViews.get(position).startUI();
            serialLayout.setVisibility(View.GONE);
            if (!isPause) {
                // continueSuspend runs here only on the first entry while not paused. Setting
                // isPause makes the return to a question page call it once more to resume.
                mTitleManageUtil.continueSuspend();
                mTitleManageUtil.isShowChronometer(View.GONE);
                isPause = !isPause;
            }
        } else {
            // The topic counter shows the page's own subject number from getSubSeq, not the pager
            // position.
            setSubIndex(mainViews.get(position).getSubSeq());
            serialLayout.setVisibility(View.VISIBLE);
            if (isPause) {
                // 此处增加判断避免空指针
                if (mTitleManageUtil != null) {
                    mTitleManageUtil.setMainTitleText(DataCaChe.getShareTitle());
                    mTitleManageUtil.continueSuspend();
                    mTitleManageUtil.isShowChronometer(View.VISIBLE);
                }
                // Clears the flag, so the next visit to the submit page suspends the chronometer
                // again.
                isPause = isPause ? false : true;
            }
        }
    }

    private void setSubIndex(int seg) {
        getProxyView().setTopicCount(seg);
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Back handling. While the submit page is shown, scrolling is disabled and the pager jumps to
     * the last question page: 5 question views plus the submit page give size 6 and item 4, and a
     * pager holding only the submit page stays on item 0. Otherwise the chronometer stops, the TAG
     * fragment starts and the homework fragment is removed.
     */
    public void black(Class TAG) {
        try {
            if (isPause) {
                if (getProxyView().getProxyViewPager() != null)
                    getProxyView().getProxyViewPager().isScroll(false);
                if (getProxyView().getProxyViewPager() != null) {
                    // The item change reaches onPageSelected through the listener added in
                    // setPagerListeners, which clears isPause and shows the chronometer again.
                    getProxyView().getProxyViewPager().setCurrentItem(
                            mainViews.size() > 1 ? mainViews.size() - 2
                                    : mainViews.size() - 1);
                    mTitleManageUtil.setMainTitleText(DataCaChe.getShareTitle());
                    getProxyView().setOncodeBack(null);
                }
            } else {
                if (mTitleManageUtil != null) {
                    mTitleManageUtil.chronometerStop();
                }
                FragmentFactory.startFragment(MainActivity.getMainActivity(), TAG);
                FragmentFactory.removeFragment(LearnWorkFragment.class);
            }
        } catch (Exception e) {
            // Any exception is printed and not rethrown, so the back press returns normally.
            e.printStackTrace();
        }
    }

    private void handleMsg(Message msg) {
        // Message 1 carries a subject number in arg1 for the topic counter, message 3 advances one
        // page, and other codes are ignored.
        switch (msg.what) {
            case 1:
                setSubIndex(msg.arg1);
                break;
            case 3://滚动到下一页
                toNext();
                break;
            default:
                break;
        }
    }

    /*
    滚动到下一页
     */
    public void toNext() {
        // With 5 question pages plus the submit page (size 6), position 4 gives scollIndex 5,
        // which moves to the submit page. On the submit page scollIndex is 6, so nothing happens.
        if (scollIndex < mainViews.size()) {
            getProxyView().setCurrentItem(scollIndex);
        }
    }


    @Override
    public void clear() {
        // Releases the title, bean and adapter references and unregisters the handler, so messages
        // posted for this class no longer reach handleMsg.
        if (mTitleManageUtil != null) {
            mTitleManageUtil.clear();
            mTitleManageUtil = null;
        }
        if (mSelects != null) {
            for (int i = 0; i < mSelects.size(); i++) {
                SelectBean selectBean = mSelects.get(i);
                if (selectBean != null) {
                    selectBean.clear();
                }
            }
            mSelects.clear();
            mSelects = null;
        }
        if (mWorkPage != null) {
            mWorkPage.clear();
            mWorkPage = null;
        }
        if (mPackages != null) {
            for (int i = 0; i < mPackages.size(); i++) {
                WorkPackageBean workPackageBean = mPackages.get(i);
                if (workPackageBean != null) {
                    workPackageBean.clear();
                }
            }
            mPackages.clear();
            mPackages = null;
        }
        if (dataMap != null) {
            dataMap.clear();
            dataMap = null;
        }
        if (mAdapter_viewPager != null) {
            mAdapter_viewPager = null;
        }
        if (materSelect != null) {
            for (int i = 0; i < materSelect.size(); i++) {
                SelectBean selectBean = materSelect.get(i);
                if (selectBean != null) {
                    selectBean.clear();
                }
            }
            materSelect.clear();
            materSelect = null;
        }
        // Removal is by class key and happens before mHandler is nulled.
        MessageHandlerList.removeHandler(getClass());


        mHandler = null;
    }


}
