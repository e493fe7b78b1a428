package garrirex.etcom.com.garrirex.common.view.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.common.view.refreshview.callback.IHeaderCallBack;
import garrirex.etcom.com.garrirex.common.view.refreshview.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新的头部：一个进度圈和一行提示文字
 */
public class XRefreshViewHeader extends LinearLayout implements IHeaderCallBack {

    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    private TextView mTimeTextView;
    private int mHeight;

    public XRefreshViewHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mHeight = Utils.dp2px(context, 56);
        mProgressBar = new ProgressBar(context);
        int size = Utils.dp2px(context, 24);
        addView(mProgressBar, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        mHintTextView = new TextView(context);
        mHintTextView.setTextColor(Color.DKGRAY);
        mTimeTextView = new TextView(context);
        mTimeTextView.setTextColor(Color.GRAY);
        mTimeTextView.setTextSize(11);
        mTimeTextView.setVisibility(GONE);
        texts.addView(mHintTextView);
        texts.addView(mTimeTextView);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Utils.dp2px(context, 8);
        addView(texts, lp);
        setMinimumHeight(mHeight);
        onStateNormal();
    }

    public CharSequence getHintText() {
        return mHintTextView.getText();
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateNormal() {
        mProgressBar.setVisibility(View.GONE);
        mHintTextView.setText("下拉刷新");
    }

    @Override
    public void onStateReady() {
        mProgressBar.setVisibility(View.GONE);
        mHintTextView.setText("松开刷新");
    }

    @Override
    public void onStateRefreshing() {
        mProgressBar.setVisibility(View.VISIBLE);
        mHintTextView.setText("正在刷新...");
    }

    @Override
    public void onStateFinish(boolean success) {
        mProgressBar.setVisibility(View.GONE);
        mHintTextView.setText(success ? "刷新成功" : "刷新失败");
    }

    @Override
    public int getHeaderHeight() {
        return getMeasuredHeight() > 0 ? getMeasuredHeight() : mHeight;
    }

    @Override
    public void setRefreshTime(long time) {
        if (time <= 0) {
            mTimeTextView.setVisibility(GONE);
            return;
        }
        mTimeTextView.setVisibility(VISIBLE);
        mTimeTextView.setText("上次更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time)));
    }

    @Override
    public void onHeaderMove(double offSet, int offsetY, int deltaY) {
    }
}
