package garrirex.etcom.com.garrirex.common.view.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.common.view.refreshview.callback.IFooterCallBack;
import garrirex.etcom.com.garrirex.common.view.refreshview.utils.Utils;

/**
 * 上拉加载更多的底部：一个进度圈和一行提示文字
 */
public class XRefreshViewFooter extends LinearLayout implements IFooterCallBack {

    private ProgressBar mProgressBar;
    private TextView mHintView;
    private int mHeight;
    private boolean showing = true;

    public XRefreshViewFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mHeight = Utils.dp2px(context, 48);
        mProgressBar = new ProgressBar(context);
        int size = Utils.dp2px(context, 20);
        addView(mProgressBar, new LayoutParams(size, size));
        mHintView = new TextView(context);
        mHintView.setTextColor(Color.DKGRAY);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Utils.dp2px(context, 8);
        addView(mHintView, lp);
        setMinimumHeight(mHeight);
        onStateReady();
    }

    public CharSequence getHintText() {
        return mHintView.getText();
    }

    @Override
    public void callWhenNotAutoLoadMore(XRefreshView refreshView) {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText("点击加载更多");
    }

    @Override
    public void show(boolean show) {
        showing = show;
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onStateReady() {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText("上拉加载更多");
    }

    @Override
    public void onStateRefreshing() {
        mProgressBar.setVisibility(View.VISIBLE);
        mHintView.setText("正在加载...");
    }

    @Override
    public void onReleaseToLoadMore() {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText("松开加载更多");
    }

    @Override
    public void onStateFinish(boolean hideFooter) {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText("加载完成");
        if (hideFooter) {
            show(false);
        }
    }

    @Override
    public void onStateComplete() {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText("没有更多了");
    }

    @Override
    public int getFooterHeight() {
        return getMeasuredHeight() > 0 ? getMeasuredHeight() : mHeight;
    }
}
