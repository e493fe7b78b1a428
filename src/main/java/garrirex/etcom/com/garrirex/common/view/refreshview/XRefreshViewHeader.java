/*
 * Header view for pull-down refresh: a default 56 dp row with a 24 dp spinner and a state text,
 * and under it an optional line with the last refresh time. XRefreshView selects the texts through
 * the callback methods and uses getHeaderHeight as both the ready threshold and the offset at
 * which a refresh holds.
 */
package garrirex.etcom.com.garrirex.common.view.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.common.view.refreshview.callback.IHeaderCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新的头部：一个进度圈和一行提示文字（下面可有上次更新时间）
 */
public class XRefreshViewHeader extends XRefreshViewHint implements IHeaderCallBack {

    private TextView mTimeTextView;

    public XRefreshViewHeader(Context context) {
        super(context, 56, 24);
        mTimeTextView = new TextView(context);
        mTimeTextView.setTextColor(Color.GRAY);
        mTimeTextView.setTextSize(11);
        mTimeTextView.setVisibility(GONE);
        // The time line goes into the text column under the hint line and stays GONE until
        // setRefreshTime gets a positive time.
        mTexts.addView(mTimeTextView);
        // Starts with the "pull down" text and no spinner.
        onStateNormal();
    }

    @Override
    public void hide() {
        // GONE takes it out of layout; show() brings it back, as startRefresh does.
        setVisibility(View.GONE);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateNormal() {
        showState(false, "下拉刷新");
    }

    @Override
    public void onStateReady() {
        showState(false, "松开刷新");
    }

    @Override
    public void onStateRefreshing() {
        showState(true, "正在刷新...");
    }

    @Override
    public void onStateFinish(boolean success) {
        // The text depends on the success flag; stopRefresh() passes true.
        showState(false, success ? "刷新成功" : "刷新失败");
    }

    @Override
    public int getHeaderHeight() {
        return getHintHeight();
    }

    @Override
    public void setRefreshTime(long time) {
        // Zero or negative times hide the line instead of formatting them.
        if (time <= 0) {
            mTimeTextView.setVisibility(GONE);
            return;
        }
        mTimeTextView.setVisibility(VISIBLE);
        // A new SimpleDateFormat is made per call with a fixed Chinese locale, showing month-day
        // and hours:minutes only.
        mTimeTextView.setText("上次更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time)));
    }

    @Override
    public void onHeaderMove(double offSet, int offsetY, int deltaY) {
    }
}
