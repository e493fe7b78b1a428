/*
 * Shows one lesson's gates as a list with a progress line, and passes taps to a presenter. On
 * resume, the int "parament" argument goes to the presenter's passedGates, and the presenter
 * answers through next, which counts submitted gates, fills the progress text and builds the
 * adapter. A gate tap stores its position as the checkpoint index and asks for the next question,
 * while toPaesing opens the parsing screen for a gate id. Messages from elsewhere reach the
 * presenter through a Handler registered under this class. Back navigation starts the fragment
 * whose tag was read in initView and removes this one.
 */
package garrirex.etcom.com.garrirex.module.fragment.classification;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ClassicBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.holder.CompleteInfoHolder;
import garrirex.etcom.com.garrirex.presenter.UserClassicPresenter;
import garrirex.etcom.com.garrirex.view.IUserClassicView;

import java.util.List;

public class ClassicInfoFragment extends BaseFragment<IUserClassicView, UserClassicPresenter> implements View.OnClickListener, IUserClassicView {

    private TextView tvNext;
    private View recycler_layout;
    private RecyclerView mRecyclerView;
    /**
     * Messages posted here go to the presenter's handleMsg; the handler is registered under this
     * class in initView, and clear both nulls and unregisters it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getPresenter().handleMsg(msg);
        }
    };
    private BaseRecyclerAdapter adapter;
    private List<ClassicBean> datas;

    @Override
    protected void initTitle() {
        TitleManageUtil titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        // 标识
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(getClass());
        titleManageUtil.setMainTitleText("");
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        // The layout and the view ids are looked up by name at run time; a name missing from the
        // package resolves to 0, and findViewById then returns null.
        rootView = UIUtils.inflate(getResources().getIdentifier("classic_info_recycler", "layout", getContext().getPackageName()));

        // TAG keeps the activity's tag as it stands at this point; both back paths return to that
        // fragment.
        TAG = getMainActivity().getTAG();

        // Registering by class lets other code reach this fragment's presenter without a reference
        // to the fragment; clear removes the entry.
        MessageHandlerList.addHandler(getClass(), mHandler);

        DataCaChe.setNextTAG(getClass());

        tvNext = (TextView) rootView.findViewById(getResources().getIdentifier("tv_next", "id", getContext().getPackageName()));

        recycler_layout = rootView.findViewById(getResources().getIdentifier("recycler_layout", "id", getContext().getPackageName()));
        mRecyclerView = (RecyclerView) rootView.findViewById(getResources().getIdentifier("recyclerView", "id", getContext().getPackageName()));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
    }

    @Override
    protected void initListener() {
        tvNext.setOnClickListener(this);
        // The activity's back callback does the same as the left title image: start the remembered
        // fragment first, then drop this one.
        getMainActivity().setCodeBack(new OnCodeBack() {
            @Override
            public void onCodeBack() {
                FragmentFactory.startFragment(getMainActivity(), TAG);
                FragmentFactory.removeFragment(ClassicInfoFragment.class);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time this screen resumes, any cached PracticeWorkFragment is discarded.
        FragmentFactory.removeFragment(PracticeWorkFragment.class);
        // Without arguments nothing is requested and the list stays hidden; a missing "parament"
        // key reads as 0.
        if (getArguments() != null) {
            int idGtdateNo = getArguments().getInt("parament");
            getPresenter().passedGates(idGtdateNo);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                FragmentFactory.startFragment(getMainActivity(), TAG);
                FragmentFactory.removeFragment(ClassicInfoFragment.class);
                break;
            case R.id.tv_next:
                getPresenter().next();
                break;
        }
    }


    @Override
    public void next(final List<ClassicBean> mDatas) {
        // Counts the submitted gates, as the lesson's gate list does. For example, 3 submitted out
        // of 5 formats comp_close with the arguments 3 and 5.
        int completeCount = 0;
        // The caller's list is kept by reference, so the datas.clear() in clear() also empties the
        // presenter's list.
        this.datas = mDatas;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getSubmitStatus() > 0)
                completeCount++;
        }
        String compClose = getResources().getString(R.string.comp_close, completeCount, mDatas.size());
        tvNext.setText(compClose);

        // A new adapter is built on every call, replacing any earlier one.
        adapter = new BaseRecyclerAdapter<>(datas, R.layout.complete_child_item, CompleteInfoHolder.class, new OnRecyclerViewItemClickListener<ClassicBean>() {
            @Override
            public void onItemClick(View mView, ClassicBean data, int position) {
                DataCaChe.setShareTitle("");
                // The index must be set before nextQuestion so the presenter knows which gate is
                // open.
                getPresenter().setCheckpointIndex(position);
                getPresenter().nextQuestion(data, position);
            }
        });
        mRecyclerView.setAdapter(adapter);
        recycler_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setNext(String nextText) {
    }


    @Override
    public void toPaesing(int gtId) {
        // A reply can arrive after the fragment is detached, and startActivity on a detached
        // fragment throws, so the launch is skipped then.
        if (isAdded()) {
            Intent intent = AppIntent.getTopicParsingActivity(UIUtils.getmContext());
            intent.putExtra("parament", gtId);
            startActivity(intent);
        }
    }

    @Override
    public UserClassicPresenter createPresenter() {
        return new UserClassicPresenter(getContext());
    }

    @Override
    public void clear() {
        // Views and adapter are released before the handler is unregistered and the list is
        // emptied; each step is null-guarded, so a second clear is harmless.
        if (mRecyclerView != null) {
            mRecyclerView.removeAllViews();
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        recycler_layout = null;
        mHandler = null;
        MessageHandlerList.removeHandler(getClass());
        if (datas != null) {
            datas.clear();
            datas = null;
        }
        super.clear();
    }
}
