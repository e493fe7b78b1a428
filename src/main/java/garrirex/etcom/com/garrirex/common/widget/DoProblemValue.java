/*
 * Extends ProblemValue to set up one question by type: each init method shows the HTML stem,
 * attaches the given adapter, and makes the matching answer area visible. Single and multiple
 * choice share the list view, true/false shows the judge view, and material and essay questions
 * both go through showAnswerInput, which fills in the saved text answer. A badge on the edit
 * button is created lazily and dropped in clear().
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.common.util.HtmlUtils;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UrlImageGetter;
import garrirex.etcom.com.garrirex.common.view.BadgeView;

/**
 * 做题页的题目控件：按题型一次摆好题干和作答方式（单选、多选、判断、填空、材料解析、论文）。
 * 题干按 HTML 显示，其中的图片加载后补上；主观题的文字答案取自已保存的作答。
 */
public class DoProblemValue extends ProblemValue {

    private BadgeView mBadgeView;

    public DoProblemValue(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示题干
     */
    private void showTrunk(SelectBean selectBean) {
        // A missing or empty stem leaves the text already shown. The image getter is bound to
        // tvProblem so images that load later can be shown in that view.
        if (selectBean != null && StringUtil.isNotEmpty(selectBean.getTrunk())) {
            String html = HtmlUtils.transHtml(selectBean.getTrunk());
            setProblem(Html.fromHtml(html, new UrlImageGetter(tvProblem, getContext()), null));
        }
    }

    /**
     * 单选题；mater 不为空表示这是材料题下的小题
     */
    public void initSingleProblem(SelectBean selectBean, RecyclerView.Adapter adapter, String mater) {
        showTrunk(selectBean);
        setRecyckerAdapter(adapter);
        isShowRecycelView(VISIBLE);
    }

    public void initMultipleProblem(SelectBean selectBean, RecyclerView.Adapter adapter) {
        showTrunk(selectBean);
        setRecyckerAdapter(adapter);
        isShowRecycelView(VISIBLE);
    }

    public void initJudgmentProblem(SelectBean selectBean, RecyclerView.Adapter adapter) {
        showTrunk(selectBean);
        setRecyckerAdapter(adapter);
        isShowJudgeView(VISIBLE);
    }

    /**
     * 材料解析题：文字答案加图片
     */
    public void initParsingProblem(SelectBean selectBean, OnClickListener listener, RecyclerView.Adapter adapter) {
        showTrunk(selectBean);
        showAnswerInput(selectBean, listener, adapter);
    }

    /**
     * 论文（作文）题：文字答案在编辑页写，另可上传图片
     */
    public void initThesisProblem(SelectBean selectBean, OnClickListener listener, RecyclerView.Adapter adapter, Context context) {
        showTrunk(selectBean);
        showAnswerInput(selectBean, listener, adapter);
    }

    /**
     * Sets the listener and image adapter before showing the area, so it appears already wired.
     * With a null question, the text answer is left unchanged.
     */
    private void showAnswerInput(SelectBean selectBean, OnClickListener listener, RecyclerView.Adapter adapter) {
        setParsingListener(listener);
        setImageListAdapter(adapter);
        if (selectBean != null) {
            setEtProblem(selectBean.getUserAnswer());
        }
        isShowParsingView(VISIBLE);
    }

    /**
     * 在“编辑答案”上标出已有作文分析
     */
    public void initBadge() {
        // The badge is created once and reused. Later calls only set the count to 1 and show it.
        if (mBadgeView == null) {
            mBadgeView = new BadgeView(getContext());
            mBadgeView.setTargetProxyView(btnEditAnswer);
            mBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        }
        mBadgeView.setBadgeCount(1);
        mBadgeView.setVisibility(View.VISIBLE);
    }

    /**
     * 作答区，弹出编辑框时以它为锚
     */
    public View getContentLayout() {
        return parsingLayout;
    }

    @Override
    public void clear() {
        // The badge reference is dropped before the parent clears its views; the next initBadge
        // creates a new one.
        mBadgeView = null;
        super.clear();
    }
}
