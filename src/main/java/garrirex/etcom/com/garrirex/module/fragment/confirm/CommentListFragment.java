/*
 * Lists the comments on one content item and sends new comments or replies to them.
 * getArgumentData passes content_Id, classId and gtype from the arguments to the presenter. The
 * presenter then supplies pages of Discinfo through initAdapter and reports each sent message
 * through updateCommentView. Paging is driven by the scroll listener: pageNu grows only while
 * isLoadingMore is set, and isLoadingMore is set only when the last page had at least 10 items.
 * mPostion and the presenter's idRefer together decide whether a message is a reply or a new
 * comment. commentCnt counts new top-level comments and is handed to DataCaChe on back for the
 * previous screen.
 */
package garrirex.etcom.com.garrirex.module.fragment.confirm;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.Discinfo;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.holder.CommentListHolder;
import garrirex.etcom.com.garrirex.presenter.UserCommentPresenter;
import garrirex.etcom.com.garrirex.view.IUserCommentView;

import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends BaseFragment<IUserCommentView, UserCommentPresenter> implements View.OnClickListener, OnCodeBack, IUserCommentView {

    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private EditText etFolderName;
    private TextView tvCreate;
    private List<Discinfo> datas;
    private BaseRecyclerAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * -1 means the next message is a new top-level comment. Any other value is the tapped item's
     * position, refreshed after a reply is sent.
     */
    private int mPostion = -1;
    /**
     * Page number read by the presenter through getPage; starts at 1 and is incremented once per
     * load-more request.
     */
    private int pageNu = 1;
    /**
     * Number of top-level comments added on this screen; published to DataCaChe in onCodeBack.
     */
    private int commentCnt;


    @Override
    protected void initTitle() {
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.setMainTitleText(R.string.comment);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.comment_list);
        TAG = getMainActivity().getTAG();
        // The input bar is hidden by default in the layout and is turned on here for this screen.
        rootView.findViewById(R.id.input_layout).setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        etFolderName = (EditText) rootView.findViewById(R.id.et_folder_name);
        tvCreate = (TextView) rootView.findViewById(R.id.tv_create);
        recyclerView.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initListener() {
        getMainActivity().setCodeBack(this);
        tvCreate.setOnClickListener(this);
        // Wires the send action, the text watcher and the paging scroll listener once the views
        // exist.
        start();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called for its side effect of handing the ids to the presenter (the returned list is
        // unused here), and it runs before getPresenter().start() so those ids are set when the
        // presenter starts.
        getArgumentData();
        getPresenter().start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_create:
                sendComment();
                break;
            case R.id.left_img:
                onCodeBack();
                break;
            default:
                break;
        }
    }

    public void sendComment() {
        String comment = etFolderName.getText().toString();
        // Rejects empty text and anything over 50 characters with a toast; for example, 51
        // characters is refused and only valid text reaches the presenter.
        if (StringUtil.isEmpty(comment)) {
            ToastUtil.showShort(UIUtils.getmContext(), "不能发送空消息.");
        } else if (comment.length() > 50) {
            ToastUtil.showShort(UIUtils.getmContext(), "最多50字");
        } else {
            getPresenter().sendComment(comment);
        }
    }

    @Override
    public void onCodeBack() {
        // Publishes the count before leaving so the previous fragment can add it in its onResume.
        DataCaChe.setCommentCnt(commentCnt);
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public UserCommentPresenter createPresenter() {
        return new UserCommentPresenter(getContext(), this);
    }

    @Override
    public void setScrollListener(RecyclerView.OnScrollListener mListener) {
        recyclerView.addOnScrollListener(mListener);
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return linearLayoutManager;
    }

    @Override
    public void LoadingMore() {
        // The flag is cleared before the request so further onScrolled calls can't ask for the
        // same page twice; initAdapter sets it again from the size of the next page.
        if (isLoadingMore) {
            isLoadingMore = false;
            pageNu++;
            getPresenter().requestCommentList();
        }
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter mAdapter) {
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public EditText getEtFolderName() {
        return etFolderName;
    }

    @Override
    public int getPage() {
        return pageNu;
    }

    @Override
    public View getRootView() {
        // Returns the topmost view of the hierarchy that holds rootView, not rootView itself.
        return rootView.getRootView();
    }

    @Override
    public ArrayList<Discinfo> getArgumentData() {
        ArrayList<Discinfo> aList = null;
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            aList = mBundle.getParcelableArrayList("parament");
            getPresenter().setContentId(mBundle.getString("content_Id"));
            getPresenter().setnClassId(mBundle.getString("classId"));
            getPresenter().setGtype(mBundle.getString("gtype"));
        }
        return aList;
    }

    @Override
    public void initAdapter(List<Discinfo> mData) {
        datas = mData;
        // A page of fewer than 10 items is taken as the last one. For example, 7 items stops
        // paging and 10 allows another request.
        if (datas.size() < 10) {
            isLoadingMore = false;
        } else {
            isLoadingMore = true;
        }
        // The first call builds the adapter and its click handler; later calls append the new page
        // after the presenter has processed it.
        if (mAdapter == null) {
            mAdapter = new BaseRecyclerAdapter<>(datas, R.layout.comment_new_layout, CommentListHolder.class, new OnRecyclerViewItemClickListener<Discinfo>() {
                @Override
                public void onItemClick(View mView, Discinfo data, int position) {
                    // Only comments by other users can be replied to: the item's idUserNo is
                    // compared as a string with the stored idUserNo (default 0). A match does
                    // nothing.
                    if (!StringUtil.isEqual(data.getIdUserNo(), SPTool.getInt("idUserNo", 0) + "")) {
                        mPostion = position;
                        etFolderName.requestFocus();
                        InputMethodManager imm = (InputMethodManager) etFolderName.getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        // Toggles the soft keyboard for typing the reply; the presenter records
                        // the tapped comment as the reply target.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        etFolderName.setHint(R.string.comment_hint);
                        getPresenter().updateIdRefer(data);
                    }
                }
            });
            setAdapter(mAdapter);
        } else {
            getPresenter().updateDiscussInfo(datas);
            mAdapter.addAll(datas);
        }
        getPresenter().updateRequest();
    }

    @Override
    public void updateCommentView(Discinfo discussInfo) {
        if (mAdapter != null) {
            // Position -1 inserts a new comment at the top and counts it. Any other position
            // refreshes the tapped item with the reply.
            if (mPostion < 0) {
                commentCnt++;
                mAdapter.addIndex(discussInfo, 0, getPresenter().getIdRefer());
            } else {
                mAdapter.refreshIndex(discussInfo, mPostion);
            }
        }
        // After any sent message, the screen goes back to top-level mode with an empty input.
        mPostion = -1;
        getPresenter().resetIdRefer();
        etFolderName.setText("");
    }

    @Override
    public void start() {
        etFolderName.setSingleLine();
        etFolderName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendComment();
                }
                // Returning false leaves the editor's default handling of the action in place
                // after sending.
                return false;
            }
        });
        etFolderName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the input cancels reply mode. The reply target and hint are only reset
                // when a target was set (idRefer > 0).
                if (s.length() == 0) {
                    mPostion = -1;
                    int idRefer = getPresenter().getIdRefer();
                    if (idRefer > 0) {
                        getPresenter().resetIdRefer();
                        etFolderName.setHint(R.string.comment_hint);
                    }
                }
                // Cuts pasted or typed text to 50 characters. setText fires this watcher again
                // with length 50, which changes nothing, so it doesn't recurse further.
                if (s.length() > 50) {
                    etFolderName.setText(s.toString().substring(0, 50));
                }
            }
        });
        setScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                layoutManager = getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // Loads more when the last visible item is within one of the end. With 20 items,
                // last position 19 gives 1 and triggers; position 18 gives 2 and does not.
                if (isLoadingMore && (totalItemCount - lastVisibleItemPosition < 2)) {
                    LoadingMore();
                }
            }
        });
    }

    @Override
    public void clear() {
        // Detaches listeners and the adapter and drops view references before the base class
        // clean-up.
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
            recyclerView.removeAllViews();
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        etFolderName = null;
        linearLayoutManager = null;
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter = null;
        }
        layoutManager = null;
        if (datas != null) {
            datas.clear();
            datas = null;
        }
        super.clear();
    }


}
