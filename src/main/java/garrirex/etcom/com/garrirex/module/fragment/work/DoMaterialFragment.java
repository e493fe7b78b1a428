/*
 * Shows a material question: the trunk HTML is rendered into a text view, and the sub-questions
 * are paged in a ViewPager inside a sliding-up panel. initData reads the arguments, renders the
 * trunk on a single-thread executor and registers mHandler with MessageHandlerList. It then builds
 * one DoProblemFragment per sub-question, sorted by serial, unless a list was injected through
 * setmFragmentDataList first. setParsingAdapter attaches the pager adapter, and page moves come
 * from the next button, EventBus events and handler messages. clear tears all of this down.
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
import garrirex.etcom.com.garrirex.presenter.UserDoProblemPresenter;
import garrirex.etcom.com.garrirex.presenter.UserMaterialPresenter;
import garrirex.etcom.com.garrirex.view.IUserDoProblemView;
import garrirex.etcom.com.garrirex.view.IUserMaterialView;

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

public class DoMaterialFragment extends BaseFragment<IUserMaterialView, UserMaterialPresenter> implements IUserMaterialView, View.OnClickListener {
    private ViewPager mViewPager_sliding;
    private SlidingUpPanelLayout mLayout_sliding;
    private TextView tvNextProblem, tvProContent;
    private String isUserAnswer;
    private QuestAnswerAdapter mAdapter;
    private List<QuestionFragmentData> mFragmentDataList;
    private SelectBean materialBean;
    /**
     * 1-based number of the current page: page position + 1, so it is also the position of the
     * next page.
     */
    private int index = 1;
    /**
     * When false, the next what=0 handler message skips resetting the pager to page 0 and sets
     * this back to true.
     */
    private boolean isScroll = true;
    private int screenHeight;
    private int old;
    private boolean isSend = true;
    private String htmlTag;
    private int measuredHeight;
    private int offlineIndex;
    private double maxHeight;
    private String ClssName;
    private Class mClzz;
    private String subID;

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.material_layout);
        mViewPager_sliding = (ViewPager) rootView.findViewById(R.id.sliding_viewpager);
        mLayout_sliding = (SlidingUpPanelLayout) rootView.findViewById(R.id.sliding_layout);
        // Lets the panel rest halfway up the screen as well as collapsed or expanded.
        mLayout_sliding.setAnchorPoint(0.5f);
        tvProContent = (TextView) rootView.findViewById(R.id.tv_pro_content);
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
                // Storing position + 1 lets toNext pass index straight to setCurrentItem to reach
                // the following page.
                index = position + 1;
                subID = null;
                // Only a visible material broadcasts its selected sub-question, and only once the
                // list exists.
                if (getUserVisibleHint() && mFragmentDataList != null) {
                    EventBus.getDefault().post(mFragmentDataList.get(position));
                }
                old = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void initData() {
        // The collapsed panel is 4% of the screen height: on a 1920 px screen, 1920 * 0.04 = 76.8,
        // which is truncated to 76 px.
        int height = (int) (DisplayParams.getInstance(getContext()).screenHeight * 0.04);
        mLayout_sliding.setPanelHeight(height);
        Bundle arguments = getArguments();
        if (arguments != null) {
            ClssName = arguments.getString("className");
            offlineIndex = arguments.getInt("offlineIndex", 0);
            isUserAnswer = arguments.getString("object", "");
            materialBean = (SelectBean) arguments.getSerializable("parament");
            // The arguments must carry a SelectBean under "parament"; otherwise this dereference
            // fails. htmlTag stays null when the trunk is empty.
            if (StringUtil.isNotEmpty(materialBean.getTrunk())) {
                htmlTag = StringUtil.spaceRunsToNbsp(materialBean.getTrunk());
            }
            // The Spannable is built on the executor thread, and only setText is handed to Poster.
            // The executor has a single thread, so this task finishes before the one queued by
            // setParsingAdapter.
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    HtmlSpanner htmlSpanner = new HtmlSpanner();
                    final Spannable spannable = htmlSpanner.fromHtml(htmlTag);
                    Poster.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            tvProContent.setText(spannable);
                        }
                    });
                }
            });
            // Material id as a string, for example 12 becomes "12". It is the handler key suffix
            // ("DoMaterialFragment12"), so each material instance gets its own handler. clear
            // removes the handler with the same key.
            subId = materialBean.getSubId() + "";
            //接收子题目滚动到什么位置
            MessageHandlerList.addHandler(getClass().getSimpleName() + subId, mHandler);
            // A list injected by setmFragmentDataList before this point is reused. Otherwise the
            // list is built from the bean's sub-questions, and nothing is built if there are none.
            if (mFragmentDataList != null && mFragmentDataList.size() > 0) {
                setParsingAdapter();
            } else {
                if (materialBean.getSubjects() != null && materialBean.getSubjects().size() > 0) {
                    initSlidingView(materialBean.getSubjects());
                }
            }
        }
    }

    /**
     * Read by toNext and the ChildNextBean handler. It stays 0 until setParsingAdapter's task
     * runs, so until then toNext always posts NextProblem.
     */
    private int mFragmentDataSize;

    @Override
    public void setParsingAdapter() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread, while the pager itself is touched only inside the
                // Runnable posted below.
                mFragmentDataSize = mFragmentDataList.size();
                final String firstSubID = mFragmentDataList.get(0).getSubid();
                subID = firstSubID;

                DataCaChe.setSerial(mFragmentDataList.get(0).getSerial());

                if (mAdapter == null) {
                    mAdapter = new QuestAnswerAdapter(getChildFragmentManager(), mFragmentDataList);
                }
                Poster.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager_sliding.setAdapter(mAdapter);
                        // offlineIndex, default 0, picks the opening page. It must be a valid
                        // position, or the get call below fails.
                        mViewPager_sliding.setCurrentItem(offlineIndex);
                        if (mFragmentDataList != null && getUserVisibleHint()) {
                            EventBus.getDefault().post(mFragmentDataList.get(offlineIndex));
                        }
                    }
                });
                // Tells the first sub-question's QuestionsAnswerFragment handler (keyed by its
                // subid) to handle what=4.
                MessageHandlerList.sendMessage(QuestionsAnswerFragment.class.getSimpleName() + firstSubID, 4, "");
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
        // With 3 pages: on page 0, index is 1, so the pager moves to page 1. On page 2, index is
        // 3, which is not below 3, so a NextProblem event is posted instead.
        if (index < mFragmentDataSize) {
            mViewPager_sliding.setCurrentItem(index);
        } else {
            EventBus.getDefault().post(new NextProblem(false));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NextProblem nextBean) {
        if (nextBean.isChild()) {
            toNext();
        }
    }

    // 子题目滚动到指定位置
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChildNextBean childNextBean) {
        // Serials are 1-based, so serial 2 selects page 1. The event is ignored unless it names
        // this material's subId and a serial within the page count.
        if (childNextBean != null && childNextBean.getSerial() <= mFragmentDataSize
                && childNextBean.getSubId() == materialBean.getSubId()) {
            // Clearing isScroll keeps the next what=0 message from sending the pager back to page
            // 0.
            isScroll = false;
            mViewPager_sliding.setCurrentItem(childNextBean.getSerial() - 1);
        }
    }

    @Override
    public UserMaterialPresenter createPresenter() {
        return new UserMaterialPresenter(getContext());
    }

    public void initSlidingView(List<SelectBean> subjects) {
        Observable<SelectBean> arrayObservable = Observable.from(subjects);

        // Each sub-question becomes a one-item Observable. No scheduler is set, so the whole
        // chain, including onCompleted, runs synchronously on the calling thread.
        Observable<QuestionFragmentData> o = arrayObservable.flatMap(new Func1<SelectBean, Observable<QuestionFragmentData>>() {
            @Override
            public Observable<QuestionFragmentData> call(final SelectBean selectBean) {
                return Observable.create(new Observable.OnSubscribe<QuestionFragmentData>() {
                    @Override
                    public void call(Subscriber<? super QuestionFragmentData> subscriber) {
                        if (mFragmentDataList == null) {
                            mFragmentDataList = new ArrayList<QuestionFragmentData>();
                        }
                        BaseFragment<IUserDoProblemView, UserDoProblemPresenter> fragment = new DoProblemFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("parament", selectBean);
                        // Passes the user-answer string and the "mater" tag on to each
                        // sub-question fragment.
                        bundle.putString("fragmentTag", "mater");
                        bundle.putString("object", isUserAnswer);
                        fragment.setArguments(bundle);
                        QuestionFragmentData pb = new QuestionFragmentData();
                        pb.setBaseFragment(fragment);
                        pb.setSerial(selectBean.getSerial());
                        pb.setSeq(selectBean.getSeq());
                        // This subid string is the key suffix for that sub-question's
                        // QuestionsAnswerFragment handler.
                        pb.setSubid(selectBean.getSubId() + "");
                        subscriber.onNext(pb);
                        subscriber.onCompleted();
                    }
                });
            }
        });
        o.subscribe(new Subscriber<QuestionFragmentData>() {
            @Override
            public void onCompleted() {
                // Sorting by serial makes page order follow serial numbers whatever order the
                // subjects arrive in, so page position equals serial - 1.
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

    /**
     * Must be called before initData for the injected list to be used instead of building a new
     * one.
     */
    public void setmFragmentDataList(List<QuestionFragmentData> mFragmentDataList) {
        this.mFragmentDataList = mFragmentDataList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void clear() {
        if (tvNextProblem != null) {
            tvNextProblem.setOnClickListener(null);
        }
        if (mViewPager_sliding != null) {
            mViewPager_sliding.clearOnPageChangeListeners();
            mViewPager_sliding.removeAllViews();
            mViewPager_sliding.setAdapter(null);
        }
        mViewPager_sliding = null;
        if (mAdapter != null) {
            mAdapter.setmList(null);
        }
        mAdapter = null;
        if (mFragmentDataList != null) {
            for (int i = 0; i < mFragmentDataList.size(); i++) {
               // Each sub-question fragment is cleared before the list that references it is
               // emptied.
               mFragmentDataList.get(i).getBaseFragment().clear();
            }
            mFragmentDataList.clear();
        }
        mFragmentDataList = null;
        if (executorService != null) {
            executorService.shutdown();
        }
        executorService = null;
        // Same key as the one registered in initData, since subId is only set there.
        MessageHandlerList.removeHandler(getClass().getSimpleName() + subId);
        mHandler = null;
        System.gc();
        System.runFinalization();
        super.clear();
    }

    /**
     * A single thread runs the trunk rendering and setParsingAdapter in the order they were
     * submitted.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Receives the messages sent to this material's MessageHandlerList key and passes each to
     * handleMsg.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };
    private String subId = "0";

    private void handleMsg(Message msg) {
        switch (msg.what) {
            // 接收子题目滚动到什么位置
            case 0:
                // what=0: records the first serial, then, outside parsing mode, returns the pager
                // to page 0. If a ChildNextBean jump has just happened, it only re-arms isScroll.
                DataCaChe.setSerial(mFragmentDataList.get(0).getSerial());
                if (DataCaChe.isParsing()) {
                    return;
                }
                if (mViewPager_sliding.getChildCount() > 0) {
                    if (isScroll) {
                        isSend = false;
                        if (mViewPager_sliding.getCurrentItem() != 0) {
                            mViewPager_sliding.setCurrentItem(0);
                        }
                    } else {
                        isScroll = !isScroll;
                    }
                }
                break;
            //文件解析完成
            case 2:
                // what=2: first sends what=4 to the first sub-question's handler, then what=1 to
                // every sub-question's handler.
                MessageHandlerList.sendMessage(QuestionsAnswerFragment.class.getSimpleName() + mFragmentDataList.get(0).getSubid(), 4, "");
                for (int i = 0; i < mFragmentDataList.size(); i++) {
                    MessageHandlerList.sendMessage(QuestionsAnswerFragment.class.getSimpleName() + mFragmentDataList.get(i).getSubid(), 1, "");
                }
                String type = "" + msg.obj;
                // msg.obj is turned into a string. Only "last" also sends what=0 to
                // LearnSubMitFragment.
                if (StringUtil.isEqual("last", type)) {
                    MessageHandlerList.sendMessage(LearnSubMitFragment.class, 0, "");
                }
                break;
            case 4:
                isSend = true;
                mClzz = (Class) msg.obj;
                // what=4 stores the class and forwards it, as what=8, to the current page's
                // sub-question (position index - 1).
                MessageHandlerList.sendMessage(QuestionsAnswerFragment.class.getSimpleName() + mFragmentDataList.get(index - 1).getSubid(), 8, mClzz);
                break;
            case 5:
                mClzz = (Class) msg.obj;
                break;
            case 1:
                toNext();
                break;
            case 6:
                // what=6 re-broadcasts the current sub-question's data. The index > 0 check keeps
                // index - 1 from going negative.
                if (mFragmentDataList != null && index > 0) {
                    EventBus.getDefault().post(mFragmentDataList.get(index - 1));
                }
        }
    }
}
