/*
 * Shows a paged list of comments for the class id passed in the launching Intent and lets the user
 * post a new comment or reply to someone else's. The activity is the view side of
 * CommentActivityPresenter: onCreate looks up the views, then initData hands the ids to the
 * presenter and starts it. Pages arrive through initAdapter, and a finished send arrives through
 * updateCommentView. start installs the keyboard, text and scroll listeners, and a scroll near the
 * end raises pageNu and requests the next page, guarded by isLoadingMore. When the screen closes
 * with a non-empty gtype, the number of new top-level comments and up to three of the newest are
 * returned as the result.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.content.Context;
import android.content.Intent;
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
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.holder.CommentListHolder;
import garrirex.etcom.com.garrirex.presenter.CommentActivityPresenter;
import garrirex.etcom.com.garrirex.view.IUserCommentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论Activity
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener , IUserCommentView ,OnCodeBack{

    private RecyclerView recyclerView;//评论列表
    private EditText etFolderName;//输入框
    private TextView tvCreate;//确定发表
    private LinearLayoutManager linearLayoutManager;//控制布局管理
    /**
     * Only assigned inside the scroll listener, where it receives the same object as
     * linearLayoutManager.
     */
    private LinearLayoutManager layoutManager;
    private CommentActivityPresenter mCommentPresenter = new CommentActivityPresenter(this);//presenter层
    private BaseRecyclerAdapter mAdapter;
    /**
     * Cleared by LoadingMore before each request so further scroll events cannot fire duplicate
     * requests; initAdapter sets it again only when a full page arrives.
     */
    private boolean isLoadingMore = true; //是否还有更多的评论
    private int pageNu = 1; //当前的页码
    /**
     * The adapter position of the comment being replied to (the presenter's idRefer says whether
     * there is one). It goes back to 0 after every successful send.
     */
    private int mPostion = 0;//要回复的评论位置
    /**
     * Counts only top-level comments sent on this screen (idRefer <= 0); replies are not counted.
     */
    private int commentCnt;//新增的评论数
    /**
     * Newest first and capped at three entries by updateCommentView; stays null if nothing
     * top-level was sent.
     */
    private ArrayList<Discinfo> discinfos;//需要更新主界面的评论数据
    private String gtype;//界面来源

    @Override
    protected void scrollHeader(int scrollY) {

    }

    @Override
    protected void setupAdapter() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity);
        this.findViewById(R.id.input_layout).setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        etFolderName = (EditText) this.findViewById(R.id.et_folder_name);
        tvCreate = (TextView) this.findViewById(R.id.tv_create);

        recyclerView.setVisibility(View.VISIBLE);

        linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // The views and layout manager are assigned before initData because initData starts the
        // presenter, and this activity's start and getter methods read those fields.
        initData();
        initTitle();
        initListener();
    }

    protected void initTitle() {
        TitleManageUtil titleManageUtil = new TitleManageUtil(this, 0);
        titleManageUtil.setMainTitleText(R.string.comment);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(0);
        titleManageUtil.initTitleClickListener(this);
    }

    protected void initListener() {
        this.setCodeBack(this);
        tvCreate.setOnClickListener(this);
    }

    protected void initData() {
        Intent intent = getIntent();
        // With no Intent the presenter is never started, so the list stays empty and no listeners
        // are installed.
        if (intent != null) {
            String nClassid = intent.getStringExtra("classId");
            gtype = intent.getStringExtra("gtype");
            mCommentPresenter.setnClassId(nClassid);
            mCommentPresenter.setGtype(gtype);
            mCommentPresenter.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.tv_create:
                sendComment();
                break;
        }
    }

    @Override
    public void onCodeBack() {
        // A result is set only when the screen was opened with a non-empty gtype; it uses result
        // code 1, not RESULT_OK.
        if (StringUtil.isNotEmpty(gtype)){
            Intent mIntent = new Intent();
            mIntent.putExtra("commentCnt", commentCnt);
            mIntent.putExtra("discinfos", discinfos);
            setResult(1, mIntent);
        }
        finish();
    }

    //设置RCV滚动监听事件
    @Override
    public void setScrollListener(RecyclerView.OnScrollListener mListener) {
        recyclerView.addOnScrollListener(mListener);
    }

    //获取线性布局管理器
    @Override
    public LinearLayoutManager getLayoutManager() {
        return linearLayoutManager;
    }

    //上拉加载更多
    @Override
    public void LoadingMore() {
        if (isLoadingMore) {
            isLoadingMore = false;
            pageNu++;
            mCommentPresenter.requestCommentList();
        }
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter mAdapter) {
    }

    //获取文字输入框控件
    @Override
    public EditText getEtFolderName() {
        return etFolderName;
    }

    //获取当前界面的页码
    @Override
    public int getPage() {
        return pageNu;
    }

    //获取根布局
    @Override
    public View getRootView() {
        return getWindow().getDecorView();
    }

    @Override
    public ArrayList<Discinfo> getArgumentData() {
        return null;
    }

    /**
     * 传过来分页数据，初始化/更新列表
     * @param mData
     */
    @Override
    public void initAdapter(List<Discinfo> mData) {
        // A page shorter than 10 is taken as the last one: 7 items stops paging, while exactly 10
        // allows one more request even if that page turns out empty.
        if (mData.size() < 10){
            isLoadingMore = false;
        }else{
            isLoadingMore = true;
        }
        // The first page creates the adapter and attaches it; every later page is appended to the
        // same adapter.
        if (mAdapter == null){
            mAdapter = new BaseRecyclerAdapter<Discinfo>(mData, R.layout.comment_new_layout, CommentListHolder.class, new OnRecyclerViewItemClickListener<Discinfo>() {
                @Override
                public void onItemClick(View mView, Discinfo data, int position) {
                    // Compares the comment's author with the stored user number (default 0) as
                    // strings, so tapping one's own comment does nothing and replies go only to
                    // other users.
                    if (!StringUtil.isEqual(data.getIdUserNo(),SPTool.getInt("idUserNo",0)+"")) {
                        mPostion = position;
                        etFolderName.requestFocus();
                        InputMethodManager imm = (InputMethodManager) etFolderName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//自动弹起键盘
                        etFolderName.setHint(R.string.comment_hint);
                        mCommentPresenter.updateIdRefer(data);
                    }
                }
            });
            recyclerView.setAdapter(mAdapter);
        }else{
            mAdapter.addAll(mData);
        }
        // Runs after every page, whether it created the adapter or appended to it.
        mCommentPresenter.updateRequest();
    }

    /**
     * 发表评论
     */
    public void sendComment(){
        String comment = etFolderName.getText().toString();
        // Empty text and text over 50 characters are rejected with a toast; the text watcher in
        // start already cuts input to 50, so the length branch catches text that got past it.
        if (StringUtil.isEmpty(comment)){
            ToastUtil.showShort(UIUtils.getmContext(),"\u4e0d\u80fd\u53d1\u9001\u7a7a\u6d88\u606f.");
        }else if (comment.length()>50){
            ToastUtil.showShort(UIUtils.getmContext(),"\u6700\u591a50\u5b57");
        }else{
            mCommentPresenter.sendComment(comment);
        }
    }

    /**
     * 发表评论成功之后，回调更新列表
     *
     * @param discussInfo
     */
    @Override
    public void updateCommentView(Discinfo discussInfo) {
        if (mAdapter != null) {
            // idRefer <= 0 means a new top-level comment: it is inserted into the list at mPostion
            // and counted. A reply instead refreshes the row at mPostion, the comment that was
            // replied to.
            if (mCommentPresenter.getIdRefer() <= 0){
                if (discinfos == null){
                    discinfos = new ArrayList<>();
                }
                // Keeps at most three entries: with A, B, C held, sending D removes C and gives D,
                // A, B.
                if (discinfos.size()<3){
                    discinfos.add(0,discussInfo);
                }else{
                    discinfos.remove(discinfos.size()-1);
                    discinfos.add(0, discussInfo);
                }
                mAdapter.addIndex(discussInfo,mPostion,mCommentPresenter.getIdRefer());
                commentCnt = commentCnt + 1;
            }else{
                mAdapter.refreshIndex(discussInfo,mPostion);
            }
        }
        // Clearing the box also fires afterTextChanged with length 0, and the reply state is reset
        // right after regardless.
        etFolderName.setText("");
        mPostion = 0;
        mCommentPresenter.resetIdRefer();
    }

    @Override
    public void start() {
        etFolderName.setSingleLine();
        etFolderName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND){
                    sendComment();//键盘发送键事件为发表评论
                }
                // Returning false leaves the editor's default handling of the action in place.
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
                //如果输入框长度为0，且idRefer>0，意味着用户在清空回复某个留言的输入框，重置idRefer
                if (s.length() == 0 && mCommentPresenter.getIdRefer()>0){
                    mPostion = 0;
                    mCommentPresenter.resetIdRefer();
                    etFolderName.setHint(R.string.comment_hint);
                }
                // Cuts longer input to its first 50 characters; setText re-enters this method once
                // with exactly 50, which changes nothing further.
                if (s.length()>50){
                    String string = s.toString().substring(0,50);
                    etFolderName.setText(string);
                }
            }
        });
        setScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                layoutManager = getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();//最后一个可见项的位置
                int itemCount = layoutManager.getItemCount();
                if (isLoadingMore) {
                    // Requests more once the last visible row is the final item: with 20 items,
                    // last visible 18 gives 2 (no load), 19 gives 1 (load).
                    if ((itemCount - lastVisibleItemPosition) < 2) {//监听，当达到要求时，执行LoadingMore()来进行分页请求
                        LoadingMore();
                    }
                }
            }
        });
    }
}
