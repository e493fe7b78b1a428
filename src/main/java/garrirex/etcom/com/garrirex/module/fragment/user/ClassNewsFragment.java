/*
 * Shows a screen titled "班级通知" that requests the notice history for the saved login ticket and
 * lists the returned ClassNewsBean items in a vertical RecyclerView. initData starts the request.
 * Its callback hides note_layout and installs a new ClassNewsAdapter when items arrive, or shows
 * note_layout when the list is null or empty. The title bar's back arrow and onCodeBack both
 * restart the fragment named by TAG, which initView reads from the activity, and then remove this
 * fragment. clear releases the list and its adapter.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ClassNewsBean;
import garrirex.etcom.com.garrirex.common.adapter.ClassNewsAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.manager.SpacesItemDecoration;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ${班级通知}
 */

public class ClassNewsFragment extends BaseFragment implements View.OnClickListener, OnCodeBack, IUserBaseView {

    /**
     * Set in initView and nulled by clear; the request callback and setAdapter use it without a
     * null check.
     */
    private RecyclerView rv_news;
    private View noteLayout;

    @Override
    protected void initTitle() {
        getMainActivity()
                .isShowRadioGroup(View.GONE)
                .setTAG(getClass())
                .setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.setMainTitleText("班级通知");
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        // The tag held by the activity is kept as the screen to return to, and onCodeBack depends
        // on it.
        TAG = getMainActivity().getTAG();
        rootView = UIUtils.inflate(R.layout.class_news_fragment);
        noteLayout = rootView.findViewById(R.id.note_layout);
        rv_news = (RecyclerView) rootView.findViewById(R.id.rv_news);
        rv_news.setLayoutManager(new LinearLayoutManager(rv_news.getContext()));
        //设置分割线
        rv_news.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(25)));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        //请求历史通知
        requestHistoryNews();
    }

    private void requestHistoryNews() {
        Map<String, Object> paramMap = new HashMap<>();
        // An empty ticket is sent when none has been saved.
        paramMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        HttpMethods.getInstance().historyNotice(new ProgressSubscriber<List<ClassNewsBean>>(new SubscriberOnNextListener<List<ClassNewsBean>>() {
            @Override
            public void onNext(List<ClassNewsBean> classNewsBeen) {
                // Example: three notices hide the placeholder and build an adapter over those
                // three items; zero notices show the placeholder and leave any earlier adapter in
                // place.
                if (classNewsBeen != null && classNewsBeen.size() > 0) {
                    noteLayout.setVisibility(View.GONE);
                    setAdapter(classNewsBeen);
                } else {
                    noteLayout.setVisibility(View.VISIBLE);
                }
            }

            // Errors are ignored, so the screen keeps whatever it already showed.
            @Override
            public void onError(Throwable e) {

            }
        }, getContext()), paramMap);
    }

    /**
     * Each call builds a fresh adapter over the given list rather than updating the existing one.
     */
    private void setAdapter(List<ClassNewsBean> classNewsList) {
        ClassNewsAdapter mAdapter = new ClassNewsAdapter(classNewsList);
        rv_news.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
        }
    }

    @Override
    public void onCodeBack() {
        // The remembered fragment is started first, then this class is removed from the factory.
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(ClassNewsFragment.class);
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return new MvpBasePresenter(getContext());
    }

    @Override
    public void clear() {
        // The null check lets clear run twice, or before initView, without failing.
        if (rv_news != null) {
            rv_news.removeAllViews();
            rv_news.setAdapter(null);
            rv_news = null;
        }
        super.clear();
    }
}
