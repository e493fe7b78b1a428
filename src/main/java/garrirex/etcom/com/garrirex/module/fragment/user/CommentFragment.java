/*
 * Runs a comment screen that pages a list of Discinfo entries in a RecyclerView and posts new
 * comments or replies from a single-line input. initView inflates the layout, then initData calls
 * start(), which wires the input listeners, adds a near-end scroll listener and passes the
 * fragment arguments to the presenter before the presenter starts. The presenter sends each page
 * back through initAdapter and each posted comment through updateCommentView. The isLoadingMore
 * gate, pageNu and mPostion are shared between the scroll listener, the item clicks, the text
 * watcher and these callbacks.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.content.Context;
import android.os.Bundle;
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
import garrirex.etcom.com.garrirex.module.holder.CommentListHolder;
import garrirex.etcom.com.garrirex.presenter.UserCommentListPresenter;
import garrirex.etcom.com.garrirex.view.IUserCommentListView;

import java.util.List;

/* 评论页面 */
public class CommentFragment extends BaseFragment<IUserCommentListView, UserCommentListPresenter> implements View.OnClickListener, IUserCommentListView, OnCodeBack, TextWatcher, TextView.OnEditorActionListener {
    private RecyclerView recyclerView;
    private EditText etFolderName;
    private TextView tvCreate;
    /**
     * layoutManager is only assigned inside the scroll listener, from getLayoutManager(), so it
     * ends up pointing at the same object as linearLayoutManager.
     */
    private LinearLayoutManager layoutManager, linearLayoutManager;
    /**
     * pageNu starts at 1 and only grows in LoadingMore. mPostion stays 0 for a new top-level
     * comment and holds the tapped adapter position while a reply is pending.
     */
    private int pageNu = 1, mPostion = 0;
    private BaseRecyclerAdapter mAdapter;

    @Override
    protected void initTitle() {
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.setMainTitleText(R.string.comment);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(0);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.comment_list);

        // The activity's TAG is captured here so that onCodeBack can return to that fragment.
        TAG = getMainActivity().getTAG();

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
    }

    @Override
    protected void initData() {
        // start() runs first so that getArgumentData has already handed the content id and type to
        // the presenter when the presenter's own start() runs.
        start();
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
        }

    }

    @Override
    public void onCodeBack() {
        // Shows the fragment whose tag was captured in initView, then removes this fragment class
        // through the factory.
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public UserCommentListPresenter createPresenter() {

        return new UserCommentListPresenter(getContext());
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
        // isLoadingMore works as a one-shot gate: it is cleared here and set again only in
        // initAdapter when a page arrives, so further scroll events during a request cannot ask
        // for the same page twice.
        if (isLoadingMore) {
            isLoadingMore = false;
            pageNu = pageNu + 1;
            getPresenter().requestCommentList();
        }
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter mAdapter) {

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
        // Once rootView is attached, getRootView returns the topmost view of its hierarchy rather
        // than rootView itself.
        return rootView.getRootView();
    }

    @Override
    public void getArgumentData() {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            getPresenter().setContentId(mBundle.getString("content_Id"));
            // If the arguments are missing, gType defaults to 4 and courseId to an empty string;
            // the type is passed on as text, for example "4".
            getPresenter().setType("" + mBundle.getInt("gType", 4), mBundle.getString("courseId", ""));
        }
    }

    @Override
    public void initAdapter(final List<Discinfo> discinfos) {
        isLoadingMore = true;
        // The first page creates the adapter with the comment row layout and holder, and every
        // later page is appended to it.
        if (mAdapter == null) {
            mAdapter = new BaseRecyclerAdapter<Discinfo>(discinfos, R.layout.comment_new_layout, CommentListHolder.class, new OnRecyclerViewItemClickListener<Discinfo>() {
                @Override
                public void onItemClick(View view, Discinfo data, int position) {
                    // The item's author id is compared with the stored idUserNo turned into text
                    // (a stored 12 becomes "12", and a missing value becomes "0"), so tapping your
                    // own comment does nothing.
                    if (!StringUtil.isEqual(data.getIdUserNo(), "" + SPTool.getInt("idUserNo", 0))) {
                        mPostion = position;
                        etFolderName.requestFocus();
                        InputMethodManager imm = (InputMethodManager) etFolderName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput opens the keyboard when it is hidden, so the focused
                        // input is ready for the reply.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        etFolderName.setHint(R.string.comment_hint);
                        getPresenter().updateIdRefer(data);
                    }
                }
            });
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.addAll(discinfos);
        }
        getPresenter().updateRequest();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the input while a reply is pending (idRefer > 0) cancels the reply and resets
        // the position to 0.
        if (s.length() == 0 && getPresenter().getIdRefer() > 0) {
            mPostion = 0;
            getPresenter().resetIdRefer();
            etFolderName.setHint(R.string.comment_hint);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false lets the default editor action handling run as well.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendComment();
        }
        return false;
    }

    public void sendComment() {
        String comment = etFolderName.getText().toString();
        // Empty input only shows a short toast, and nothing reaches the presenter.
        if (StringUtil.isEmpty(comment)) {
            ToastUtil.showShort(UIUtils.getContext(), "不能发送空消息.");
        } else {
            getPresenter().sendComment(comment);
        }
    }

    @Override
    public void start() {
        etFolderName.setSingleLine();
        etFolderName.setOnEditorActionListener(this);
        etFolderName.addTextChangedListener(this);
        setScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                layoutManager = getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int itemCount = layoutManager.getItemCount();
                if (isLoadingMore) {
                    // The next page is requested when the last visible item is within one of the
                    // end: with itemCount 20, a last visible position of 19 gives 1 and loads
                    // more, while 17 gives 3 and does not.
                    if (itemCount - lastVisibleItemPosition < 2) {
                        LoadingMore();
                    }
                }
            }
        });
        getArgumentData();
    }

    @Override
    public void updateCommentView(Discinfo discussInfo) {
        if (mAdapter != null) {
            // Position 0 inserts the new comment at the top, together with the current idRefer;
            // any other position refreshes the row that was replied to.
            if (mPostion == 0)
                mAdapter.addIndex(discussInfo, mPostion, getPresenter().getIdRefer());
            else
                mAdapter.refreshIndex(discussInfo, mPostion);
        }
        // The reply state is reset before the input is cleared, so the afterTextChanged call
        // triggered by setText("") finds idRefer already reset and does nothing further.
        mPostion = 0;
        getPresenter().resetIdRefer();
        etFolderName.setText("");
    }
}
