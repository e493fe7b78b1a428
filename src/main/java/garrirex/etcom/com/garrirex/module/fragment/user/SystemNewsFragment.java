/*
 * Lists system messages stored on the device. initData loads every record from SystemNewsDao. Only
 * when the list is non-empty does it attach a BaseRecyclerAdapter, which binds each record through
 * SystemNewsHolder in a vertical list. The title bar's back arrow and the host's back callback
 * return to the fragment named by TAG and remove this fragment from the factory. clear releases
 * the list view, each record, the list and the adapter.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SystemNewsBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.manager.SpacesItemDecoration;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.DAO.SystemNewsDao;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.holder.SystemNewsHolder;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

import java.util.List;

public class SystemNewsFragment extends BaseFragment
implements View.OnClickListener, OnCodeBack, OnRecyclerViewItemClickListener,IUserBaseView {
    private RecyclerView rv_news;

    private BaseRecyclerAdapter adapter;
    /**
     * The same list object is handed to the adapter, so clearing it in clear also empties the
     * adapter's data.
     */
    private List<SystemNewsBean> systemNewsBeanList;

    @Override
    protected void initTitle() {
        getMainActivity().isShowRadioGroup(View.GONE).
                setTAG(getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(),0);
        titleManageUtil.setMainTitleText("系统消息");
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        TAG = getMainActivity().getTAG();
        rootView = UIUtils.inflate(R.layout.system_news_fragment);
        rv_news = (RecyclerView)rootView.findViewById(R.id.rv_news);
        // Vertical linear layout; item spacing is 25 dp converted to pixels.
        rv_news.setLayoutManager(new LinearLayoutManager(getMainActivity()));
        rv_news.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(25)));
    }

    @Override
    protected void initListener() {
    }

    @SuppressWarnings({"unchecked","deprecation"})
    @Override
    protected void initData() {
        // getInstance is called with the host activity before the static getAllSystemNews read;
        // its return value is not kept.
        SystemNewsDao.getInstance(getMainActivity());
        systemNewsBeanList = SystemNewsDao.getAllSystemNews();
        // A null or empty result leaves the RecyclerView without an adapter, so nothing is shown.
        if (systemNewsBeanList != null && systemNewsBeanList.size()>0){
            setAdapter();
        }
    }

    @SuppressWarnings({"unchecked","deprecation"})
    private void setAdapter(){
        // Only the first call creates and sets an adapter; later calls keep the existing one.
        if (adapter == null) {
            rv_news.setAdapter(
                    adapter = new BaseRecyclerAdapter(
                            systemNewsBeanList, R.layout.item_system_news, SystemNewsHolder.class, this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_img:
                onCodeBack();
                break;
        }
    }

    @Override
    public void onCodeBack() {
        // Returns to the fragment whose tag was read from the host in initView.
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(SystemNewsFragment.class);
    }

    /**
     * Taps on list items have no effect.
     */
    @Override
    public void onItemClick(View mView, Object data, int position) {
    }

    @Override
    public IUserBasePresenter createPresenter() {
        return new MvpBasePresenter(getContext());
    }

    @Override
    public void clear() {
        // Detaching the adapter and nulling the field lets clear run more than once without
        // failing.
        if (rv_news != null){
            rv_news.removeAllViews();
            rv_news.setAdapter(null);
            rv_news = null;
        }
        if (systemNewsBeanList != null) {
            // Each record's own clear runs before the list itself is emptied and dropped.
            for(int i=0;i<systemNewsBeanList.size();i++){
                systemNewsBeanList.get(i).clear();
            }
            systemNewsBeanList.clear();
            systemNewsBeanList = null;
        }
        if (adapter != null){
            adapter.clear();
            adapter = null;
        }
        super.clear();
    }
}
