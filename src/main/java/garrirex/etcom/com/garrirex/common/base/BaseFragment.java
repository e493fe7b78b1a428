package garrirex.etcom.com.garrirex.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.HttpError;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.support.callback.MvpDelegateCallback;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.Unbinder;

/**
 * 描述：所有 Fragment 的基类
 * FragmentFactory keeps one instance per class and shows it again later, so the screen is built
 * once per instance: initView (inflates rootView), initListener and initData run the first time
 * the view is asked for; initTitle runs every time the fragment is shown, after them, because the
 * title bar belongs to the activity and initView reads getMainActivity().getTAG() (the screen
 * before this one) before initTitle sets it to this class. clear() drops the built screen.
 * The presenter is made by createPresenter() once the fragment has a context, and the fragment is
 * its view while the fragment lives. Every fragment is an EventBus subscriber while it lives.
 */
public abstract class BaseFragment<V, P extends IUserBasePresenter> extends Fragment implements MvpDelegateCallback<V, P> {

    /** The screen's root view, inflated by initView. */
    protected View rootView;

    /** The class of the screen to go back to; set by initView or by the opener. */
    public Class TAG;

    protected TitleManageUtil titleManageUtil;

    /** True while another page may be loaded. */
    protected boolean isLoadingMore = true;

    protected BaseActivity mActivity;

    /** The package resources are looked up in by name. */
    protected String pageName;

    protected Unbinder unbinder;

    private P presenter;

    /** The back handler this screen set while it was built (an anonymous one too). */
    private OnCodeBack codeBack;

    @Override
    public void onAttach(Context context) {
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
        pageName = context.getPackageName();
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachPresenter();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            OnCodeBack before = mActivity == null ? null : mActivity.getCodeBack();
            initView();
            initListener();
            initData();
            if (mActivity != null && mActivity.getCodeBack() != before) {
                codeBack = mActivity.getCodeBack();
            }
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Shown again in the main content: back goes to this screen again, as it did when it
            // was built (initListener set it then, to this or to an anonymous handler).
            OnCodeBack back = this instanceof OnCodeBack ? (OnCodeBack) this : codeBack;
            if (back != null && container != null && container.getId() == R.id.content_layout
                    && getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).setCodeBack(back);
            }
        }
        initTitle();
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.dettachView();
        }
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private void attachPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter != null) {
            presenter.attachView(getMvpView());
        }
    }

    public MainActivity getMainActivity() {
        return MainActivity.getMainActivity();
    }

    @Override
    public P getPresenter() {
        if (presenter == null) {
            attachPresenter();
        }
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getMvpView() {
        return (V) this;
    }

    /**
     * Hook for the server errors posted on EventBus; the activity in front shows the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HttpError error) {
    }

    /**
     * Drops the screen: the title's listeners, the presenter's view and rootView, so the instance
     * is built again if it is shown again. Subclasses release their own views and call super.
     */
    public void clear() {
        if (titleManageUtil != null) {
            titleManageUtil.clear();
            titleManageUtil = null;
        }
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (IllegalStateException e) {
                // already unbound by the subclass
            }
            unbinder = null;
        }
        if (presenter != null) {
            presenter.dettachView();
        }
        rootView = null;
    }

    /**
     * Scrolls the list smoothly so that the row at position is shown (at the top when it is
     * already on screen below the first row).
     */
    protected void smoothMoveToPosition(RecyclerView recyclerView, int position) {
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.getChildCount() == 0) {
            recyclerView.scrollToPosition(Math.max(0, position));
            return;
        }
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (position < firstItem || position > lastItem) {
            recyclerView.smoothScrollToPosition(position);
        } else {
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                recyclerView.smoothScrollBy(0, recyclerView.getChildAt(movePosition).getTop());
            }
        }
    }

    protected abstract void initTitle();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    public abstract P createPresenter();
}
