/*
 * Shows a shared material passage above a sliding panel whose ViewPager pages through one answer
 * fragment per sub-question. initData reads the arguments, registers mHandler in
 * MessageHandlerList under the class simple name plus subId, builds the page list through
 * initSlidingView, and renders the passage HTML on a single-thread executor whose result comes
 * back as message 6. initSlidingView sorts the pages by serial and calls setParsingAdapter, which
 * attaches the adapter through Poster and moves to offlineIndex. Page changes, the next button and
 * EventBus events move the pager, and each move sends messages to child answer fragments keyed by
 * their subid. clear unregisters the handler and drops every reference.
 */
package garrirex.etcom.com.garrirex.module.fragment.work;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ChildNextBean;
import garrirex.etcom.com.garrirex.bean.NextProblem;
import garrirex.etcom.com.garrirex.bean.QuestionFragmentData;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.common.adapter.QuestAnswerAdapter;
import garrirex.etcom.com.garrirex.common.album.task.Poster;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.MySort;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.htmlspanner.HtmlSpanner;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.confirm.LearnSubMitFragment;
import garrirex.etcom.com.garrirex.presenter.UserMaterialPresenter;
import garrirex.etcom.com.garrirex.presenter.UserQuestionPresenter;
import garrirex.etcom.com.garrirex.view.IUserMaterialView;
import garrirex.etcom.com.garrirex.view.IUserQuestionsView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class MaterialFragment extends BaseFragment<IUserMaterialView, UserMaterialPresenter> implements IUserMaterialView, View.OnClickListener {
    private ViewPager mViewPager_sliding;
    private SlidingUpPanelLayout mLayout_sliding;
    private TextView tvProContent, tvNextProblem;
    private SelectBean materialBean;
    private List<QuestionFragmentData> mFragmentDataList;
    private QuestAnswerAdapter mAdapter;
    private int mFragmentDataSize;
    /**
     * One-based page number, kept as the current position plus one so toNext can pass it straight
     * to setCurrentItem to reach the following page; on page 0 index is 1, so toNext selects page
     * 1.
     */
    private int index = 1;
    /**
     * Cleared when a ChildNextBean jump is made, so the next message 0 flips it back instead of
     * returning the pager to page 0.
     */
    private boolean isScroll = true;
    /**
     * Gates the forwarding of the submit class as message 8 on page change; message 0 clears it
     * before resetting to page 0 and message 4 sets it again.
     */
    private boolean isSend = true;
    private String subID;
    private int screenHeight, subId;
    /**
     * Runs the HTML parse and the list work of setParsingAdapter one after another off the main
     * thread; clear shuts it down.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * offlineIndex is the start page taken from the arguments, 0 by default; old is the last
     * selected page, which onPageSelected uses to find the page being left.
     */
    private int offlineIndex,old;
    private String ClssName;
    private Spannable spannable;
    private String htmlTag;
    private Class mClzz;
    private String isUserAnswer;
    /**
     * Receives messages that other components route to this fragment through MessageHandlerList by
     * key; all dispatch happens in handleMsg.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };

    /**
     * Every case except 6 checks isAdded first, so messages that arrive after the fragment is
     * detached do nothing there.
     */
    private void handleMsg(Message msg) {
        switch (msg.what) {
            case 0:
                if (isAdded()) {
                    // Records the first page's serial in DataCaChe, then moves back to page 0 only
                    // while no parsing runs and the pager already has child views.
                    DataCaChe.setSerial(mFragmentDataList.get(0).getSerial());
                    if (!DataCaChe.isParsing() && mViewPager_sliding.getChildCount() > 0) {
                        if (isScroll) { //判断是否正在解析，如果不在解析，跳转第一个
                            isSend = false;
                            if (mViewPager_sliding.getCurrentItem() != 0)
                                mViewPager_sliding.setCurrentItem(0);
                        } else {
                            isScroll = !isScroll;
                        }
                    }
                }
                break;
            case 1:
                if (isAdded()) {
                    toNext();
                }
                break;
            case 2:
                if (isAdded() && mFragmentDataList != null) {
                    // The first page gets message 4 and then every page gets message 1; msg.obj +
                    // "" turns a null obj into "null", so only the exact string "last" also
                    // notifies LearnSubMitFragment.
                    MessageHandlerList.sendMessage(QuestionsAnswerFragment.class.getSimpleName() + mFragmentDataList.get(0).getSubid(), 4, "");
                    for (int i = 0; i < mFragmentDataList.size(); i++) {
                        MessageHandlerList.sendMessage(QuestionsAnswerFragment.class.getSimpleName() + mFragmentDataList.get(i).getSubid(), 1, "");
                    }
                    String last = msg.obj + "";
                    if (StringUtil.isEqual("last", last)) {
                        MessageHandlerList.sendMessage(LearnSubMitFragment.class, 0, "");
                    }
                }
                break;
            case 4:
                if (isAdded()) {
                    isSend = true;
                    // Keeps the class for later page changes and sends it as message 8 to the
                    // current page, whose list position is index - 1.
                    mClzz = (Class) msg.obj;
                    MessageHandlerList.sendMessage(QuestionsAnswerFragment.class.getSimpleName() + mFragmentDataList.get(index - 1).getSubid(), 8, mClzz);
                }
                break;
            case 5: //获取提交Clazz
                if (isAdded()) {
                    mClzz = (Class) msg.obj;
                }
                break;
            case 6:
                // Arrives from the executor once the spannable is built, so the TextView is
                // updated on the handler's thread rather than the worker.
                if (spannable != null && isAdded()) {
                    tvProContent.setText(spannable);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.material_layout);
        mViewPager_sliding = (ViewPager) rootView.findViewById(R.id.sliding_viewpager);
        mLayout_sliding = (SlidingUpPanelLayout) rootView.findViewById(R.id.sliding_layout);
        tvProContent = (TextView) rootView.findViewById(R.id.tv_pro_content);
        // Reset so a recreated view counts from the first page again.
        index = 1;
        tvNextProblem = (TextView) rootView.findViewById(R.id.tv_nextProblem);
        screenHeight = DisplayParams.getInstance(getContext()).screenHeight;
    }

    @Override
    protected void initListener() {
        tvNextProblem.setOnClickListener(this);
        mViewPager_sliding.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index = position + 1;
				subID=null;
                // The page's data is posted on EventBus only while this fragment is visible to the
                // user.
                if (getUserVisibleHint() && mFragmentDataList != null) {
                    EventBus.getDefault().post(mFragmentDataList.get(position));
                }
				// old is the page that was left, so subID is its subid when it differs from
				// position and still exists. Otherwise subID stays null.
				if(old<position){
					subID = mFragmentDataList.get(old).getSubid();
				}else {
					if(old>position && old<mFragmentDataList.size()){
						subID = mFragmentDataList.get(old).getSubid();
					}

				}
                // The newly shown page receives message 4 and the page just left receives message
                // 1 with "mater".
                MessageHandlerList.sendMessage(QuestionsAnswerFragment.class.getSimpleName() + mFragmentDataList.get(position).getSubid(), 4, "");
                MessageHandlerList.sendMessage(QuestionsAnswerFragment.class.getSimpleName() + subID, 1, "mater");
                // A class received through messages 4 or 5 takes precedence over ClssName from the
                // arguments, and neither is sent while isSend is false.
                if (mClzz != null && isSend) {
                    MessageHandlerList.sendMessage(QuestionsAnswerFragment.class.getSimpleName() + mFragmentDataList.get(position).getSubid(), 8, mClzz);
                } else if (StringUtil.isNotEmpty(ClssName) && isSend) {
                    MessageHandlerList.sendMessage(QuestionsAnswerFragment.class.getSimpleName() + mFragmentDataList.get(position).getSubid(), 8, ClssName);
                }
				// Stored only after the messages so the next selection compares against this page.
				old = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        // The collapsed panel takes 8% of the screen height; for 1920 px that is 153.6, truncated
        // by the cast to 153.
        int panelHeight = (int) (DisplayParams.getInstance(getContext()).screenHeight * 0.08);
        mLayout_sliding.setPanelHeight(panelHeight);
        Bundle arguments = getArguments();
        if (arguments != null) {
            ClssName = arguments.getString("className");
            offlineIndex = arguments.getInt("offlineIndex", 0);
            isUserAnswer = arguments.getString("object", "");
            materialBean = (SelectBean) arguments.getSerializable("parament");
            // The handler key uses subId, so it must be assigned first.
            subId = materialBean.getSubId();
            MessageHandlerList.addHandler(getClass().getSimpleName() + subId, mHandler);
            // Pages are built only when there are subjects; otherwise mFragmentDataList stays null
            // and mFragmentDataSize stays 0, so toNext posts NextProblem straight away.
            if (materialBean.getSubjects() != null && materialBean.getSubjects().size() > 0) {
                initSlidingView(materialBean.getSubjects());
            }

            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    // Space runs in the trunk become non-breaking spaces; a non-empty attach then
                    // replaces it, so attach wins when both are set.
                    if (StringUtil.isNotEmpty(materialBean.getTrunk()))
                        htmlTag = StringUtil.spaceRunsToNbsp(materialBean.getTrunk());
                    if (StringUtil.isNotEmpty(materialBean.getAttach()))
                        htmlTag = materialBean.getAttach();
                    HtmlSpanner htmlSpanner = new HtmlSpanner();
                    spannable = htmlSpanner.fromHtml(htmlTag);
                    // The parsed passage returns to this fragment's own handler key as message 6.
                    MessageHandlerList.sendMessage(MaterialFragment.class.getSimpleName() + subId, 6, "");
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the parsed passage when the fragment resumes, since the views may have been
        // rebuilt after message 6 was handled.
        if (spannable != null && isAdded()) {
            tvProContent.setText(spannable);
        }
    }

    @Override
    public void setParsingAdapter() {
        // The size, first serial and adapter are prepared on the executor, while touching the
        // ViewPager is handed to Poster.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (mFragmentDataList != null) {
                    mFragmentDataSize = mFragmentDataList.size();
                    String firstSubID = mFragmentDataList.get(0).getSubid();
                    DataCaChe.setSerial(mFragmentDataList.get(0).getSerial());
                    // The adapter is created once and reused by later calls.
                    if (mAdapter == null)
                        mAdapter = new QuestAnswerAdapter(getChildFragmentManager(), mFragmentDataList);
                    Poster.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mViewPager_sliding != null) {
                                mViewPager_sliding.setAdapter(mAdapter);
                                // Starts at offlineIndex; the EventBus post below is guarded by
                                // range, so offlineIndex 2 with three pages posts the third page's
                                // data, while 3 posts nothing.
                                mViewPager_sliding.setCurrentItem(offlineIndex);
                            }
                            if (mFragmentDataList != null && getUserVisibleHint() && mFragmentDataList.size() > offlineIndex && offlineIndex > -1)
                                EventBus.getDefault().post(mFragmentDataList.get(offlineIndex));
                        }
                    });
                    // The first page is told with message 4 directly from the executor task, not
                    // from the posted runnable.
                    MessageHandlerList.sendMessage(QuestionsAnswerFragment.class.getSimpleName() + firstSubID, 4, "");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_nextProblem:
                toNext();
                break;
        }
    }

    public void toNext() {
        // Example with three pages: on the last page index is 3, which is not below 3, so
        // NextProblem(false) is posted instead of moving the pager.
        if (index < mFragmentDataSize) {
            mViewPager_sliding.setCurrentItem(index);
        } else {
            EventBus.getDefault().post(new NextProblem(false));
        }


    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NextProblem problem) {
        // Only NextProblem events whose isChild is true advance this pager.
        if (problem.isChild()) {
            toNext();
        }
    }

    /**
     * 跳转指定的view
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChildNextBean childNextBean) {
        // serial is one-based and must not exceed the page count, and the subId must match this
        // material; serial 1 selects page 0, and isScroll is cleared so a following message 0 does
        // not snap back.
        if (childNextBean != null && childNextBean.getSerial() <= mFragmentDataSize && childNextBean.getSubId() == materialBean.getSubId()) {
            isScroll = false;
            mViewPager_sliding.setCurrentItem(childNextBean.getSerial() - 1);
        }
    }

    @Override
    public UserMaterialPresenter createPresenter() {
        return new UserMaterialPresenter(getContext());
    }

    public void initSlidingView(List<SelectBean> subjects) {
        // Each subject becomes a QuestionsAnswerFragment wrapped in QuestionFragmentData; with no
        // scheduler given, the RxJava chain runs synchronously on the calling thread, so
        // onCompleted fires before initSlidingView returns.
        Observable.from(subjects).flatMap(new Func1<SelectBean, Observable<QuestionFragmentData>>() {
            @Override
            public Observable<QuestionFragmentData> call(final SelectBean selectBean) {
                return Observable.create(new Observable.OnSubscribe<QuestionFragmentData>() {

                    @Override
                    public void call(Subscriber<? super QuestionFragmentData> subscriber) {
                        // The list is created lazily on the first emission so it exists before
                        // onNext adds to it.
                        if (mFragmentDataList == null) {
                            mFragmentDataList = new ArrayList<>();
                        }
                        BaseFragment<IUserQuestionsView, UserQuestionPresenter> fragment = new QuestionsAnswerFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("parament", selectBean);
                        // "mater" tells the child it sits inside a material pager; the same string
                        // is sent with message 1 on page change.
                        bundle.putString("fragmentTag", "mater");
                        bundle.putString("object", isUserAnswer);
                        fragment.setArguments(bundle);
                        QuestionFragmentData pb = new QuestionFragmentData();
                        pb.setBaseFragment(fragment);
                        pb.setSerial(Integer.valueOf(selectBean.getSerial()));
                        pb.setSeq(selectBean.getSeq());
                        pb.setSubid(selectBean.getSubId() + "");
                        subscriber.onNext(pb);
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribe(new Subscriber<QuestionFragmentData>() {
            @Override
            public void onCompleted() {
                // Sorting waits until every page has been added, so the adapter sees pages in
                // ascending serial order.
                MySort.sortList(mFragmentDataList, "serial", "ASC");
                setParsingAdapter();

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(QuestionFragmentData pb) {
                mFragmentDataList.add(pb);
            }
        });
    }

    @Override
    public void clear() {
        // The handler is unregistered first so no routed message reaches a fragment being torn
        // down.
        MessageHandlerList.removeHandler(getClass().getSimpleName() + subId);
        mHandler = null;
        if (mViewPager_sliding != null) {
            mViewPager_sliding.clearOnPageChangeListeners();
            mViewPager_sliding.removeAllViews();
            mViewPager_sliding.setAdapter(null);
            mViewPager_sliding = null;
        }
        mLayout_sliding = null;
        if (mAdapter != null) {
            mAdapter.setmList(null);
            mAdapter = null;
        }
        if (materialBean != null) {
            materialBean.clear();
            materialBean = null;
        }
        mClzz = null;
        if (mFragmentDataList != null) {
            for (int i = 0; i < mFragmentDataList.size(); i++) {
                QuestionFragmentData questionFragmentData = mFragmentDataList.get(i);
                if (questionFragmentData != null) {
                    questionFragmentData.clear();
                }
            }
            mFragmentDataList.clear();
            mFragmentDataList = null;
        }
        if (executorService != null) {
            // shutdown refuses new tasks but lets a running parse finish.
            executorService.shutdown();
        }
        executorService = null;
        htmlTag = null;
        super.clear();
    }
}
