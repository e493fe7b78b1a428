/*
 * Shows the list of gates for one lesson and starts the gate the user picks. On every resume it
 * asks UserLearnDetailsPresenter for the gates, using the lesson id and number from the fragment
 * arguments. The presenter answers through the IUserLearnDetailsView callbacks: initAdapter fills
 * the list, and setPassGatesText updates the passed count and decides whether the "next" text does
 * anything. Messages sent to this class through MessageHandlerList reach the presenter's
 * handleMsg. Going back resets several shared DataCaChe fields, then switches to the fragment tag
 * the main activity held when the view was built.
 */
package garrirex.etcom.com.garrirex.module.fragment.confirm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CoursesPassedgateBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.holder.LearnDetailListHolder;
import garrirex.etcom.com.garrirex.presenter.UserLearnDetailsPresenter;
import garrirex.etcom.com.garrirex.view.IUserLearnDetailsView;

import java.util.List;

public class LearnDetailsFragment extends BaseFragment<IUserLearnDetailsView, UserLearnDetailsPresenter> implements OnCodeBack, View.OnClickListener, IUserLearnDetailsView {
    private RecyclerView mRecyclerView;
    private BaseRecyclerAdapter adapter;
    private String IdlessonNo;
    private int idlectNo;
    private View notLayout;
    private TextView tvNext;
    private boolean mIsHasNextGate;

    /**
     * Every message is passed unchanged to the presenter. The handler is registered in initView
     * under this class object, so other code can reach the presenter through MessageHandlerList
     * without holding a reference to this fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getPresenter().handleMsg(msg);
        }
    };

    @Override
    protected void initTitle() {
        getMainActivity().setTAG(getClass());
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.setMainTitleText(DataCaChe.getBookTitle());
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(0);
        titleManageUtil.initTitleClickListener(this);
        // If the presenter already holds gate data, the list is filled at once instead of waiting
        // for the fetch that onResume starts.
        if(getPresenter().getDatas() != null) {
            initAdapter(getPresenter().getDatas());
        }
    }

    @Override
    public void initAdapter(List<CoursesPassedgateBean> mDatas) {
        // A null or empty list only shows the empty layout, so an existing adapter and its old
        // rows stay untouched.
        if(mDatas != null && mDatas.size() != 0){
            if (adapter == null) {
                // The adapter is built only once, and later calls pass new data through setmDatas.
                // Each tap checks the tapped gate's question count first.
                adapter = new BaseRecyclerAdapter<>(mDatas, R.layout.learn_child_item, LearnDetailListHolder.class, new OnRecyclerViewItemClickListener<List<CoursesPassedgateBean>>() {
                    @Override
                    public void onItemClick(View mView, List<CoursesPassedgateBean> data, int position) {
                        // A gate whose subSum is 0 has nothing to answer, so a short toast appears
                        // instead. Otherwise the presenter's index is updated before beginGate is
                        // called on the same item.
                        if (data.get(position).getSubSum() > 0){
                            getPresenter().updateIndex(position);
                            getPresenter().beginGate(data.get(position));
                        }else {
                            ToastUtil.showShort(UIUtils.getmContext(),"暂无题目");
                        }
                    }
                });
                mRecyclerView.setAdapter(adapter);
                notLayout.setVisibility(View.GONE);
            }else {
                adapter.setmDatas(mDatas);
                notLayout.setVisibility(View.GONE);
            }
            // The list is shown again only if it is currently GONE, for example when an earlier
            // state hid it.
            if (mRecyclerView.getVisibility() == View.GONE){
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }else {
            notLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.learn_details_layout);
        // This tag is the back target used by onCodeBack.
        TAG = getMainActivity().getTAG();
        DataCaChe.setLearnWorks(null);
        notLayout = rootView.findViewById(UIUtils.getResources("not_layout", "id"));
        mRecyclerView = (RecyclerView) rootView.findViewById(UIUtils.getResources("recyclerView", "id"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        tvNext = (TextView) rootView.findViewById(UIUtils.getResources("tv_next", "id"));
        // Registered under the class object, the same key that clear uses to remove it.
        MessageHandlerList.addHandler(this.getClass(), mHandler);
    }

    @Override
    protected void initListener() {
        getMainActivity().setCodeBack(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, IdlessonNo stays null and idlectNo stays 0, and both go to
            // getGates unchanged.
            IdlessonNo = bundle.getString("IdLessonNo");
            idlectNo = bundle.getInt("parament");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gates are requested on every resume, not just once, so the list and the passed count
        // reload each time the fragment returns to the front.
        getPresenter().getGates(IdlessonNo, idlectNo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.tv_next: // 进入下一关；如果没有下一关不执行
                // mIsHasNextGate stays false until setPassGatesText has run at least once.
                if (mIsHasNextGate) {
                    getPresenter().getGate();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCodeBack() {
        // These shared cache fields are reset before the fragment switch, so the next screen does
        // not see this session's subjects or submit state.
        DataCaChe.setSubjects(null);
        DataCaChe.setSubMit(null);
        DataCaChe.setIsDoes(false);
        // The stored tag's fragment is started before this class is removed from the factory.
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public void setPassGatesText(int passedGates, int totalGates) {
        // For example, 3 of 5 passed gives true, so a tap loads the next gate; 5 of 5 gives false,
        // so the tap is ignored. The text comes from the comp_close string resource, formatted
        // with both numbers.
        mIsHasNextGate = passedGates < totalGates;
        String txt = getResources().getString(R.string.comp_close, passedGates, totalGates);
        tvNext.setText(txt);
    }

    @Override
    public void toPaesing() {
        // The work flag is reset even when the fragment is detached. The parsing screen opens only
        // while the fragment is attached, and it gets ISLEARN set to true.
        DataCaChe.setIsWork(false);
        if (isAdded()){
            Intent intent = AppIntent.getTopicParsingActivity(UIUtils.getmContext());
            intent.putExtra(Constants.ISLEARN,true);
            startActivity(intent);
        }
    }

    @Override
    public UserLearnDetailsPresenter createPresenter() {
        return new UserLearnDetailsPresenter(getContext());
    }

    @Override
    public void clear() {
        if (titleManageUtil != null)
            titleManageUtil.clear();
        if(mRecyclerView != null) {
            mRecyclerView.removeAllViews();
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if(adapter != null) {
            adapter.clear();
            adapter = null;
        }
        MessageHandlerList.removeHandler(this.getClass());
        mHandler = null;
        getPresenter().clear();
        MessageHandlerList.removeHandler(this.getClass());
        super.clear();
    }
}
