/*
 * Binds a true-or-false question for redo. It works like JudgeProblemHolder, except that
 * answer-viewing mode comes from the bean's own isParsing() flag. In that mode the tap listeners
 * are removed and the reference answer is selected. Otherwise taps store "1" or "0" in the bean
 * and report to mOnItemClickListener.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AnswerBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.WebViewUtil;

public class JudgeRedoProblemHolder extends BaseHolder<AnswerBean> implements View.OnClickListener {
    private WebView mWebView;
    private TextView tvCorrect;
    private TextView tvError;

    public JudgeRedoProblemHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void initView(View view) {
        mWebView = (WebView) view.findViewById(UIUtils.getResources("webView", "id"));
        tvCorrect = (TextView) view.findViewById(R.id.tv_correct);
        tvError = (TextView) view.findViewById(R.id.tv_error);
    }

    @Override
    public void setData(AnswerBean data) {
        super.setData(data);
        if (StringUtil.isNotEmpty(data.getContent())) {
            mWebView.loadDataWithBaseURL(null, data.getContent(), "text/html", "UTF-8", null);
            WebViewUtil.showWebView(mWebView);
        } else {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
        }

        // Values above 0 select correct and values below 1 select wrong. A non-numeric string
        // makes Integer.valueOf throw NumberFormatException.
        if (StringUtil.isEmpty(data.getUserAnswer())){
            tvCorrect.setSelected(false);
            tvError.setSelected(false);
        }else {
            tvCorrect.setSelected(Integer.valueOf(data.getUserAnswer())>0);
            tvError.setSelected(Integer.valueOf(data.getUserAnswer())<1);
        }
        if (!data.isParsing()) {
            tvCorrect.setOnClickListener(this);
            tvError.setOnClickListener(this);
        }else {
            // Listeners are cleared because views are reused: a row last bound to an editable item
            // would otherwise still accept taps while showing the reference answer.
            tvCorrect.setOnClickListener(null);
            tvError.setOnClickListener(null);
            tvCorrect.setSelected(Integer.valueOf(data.getAnswer())>0);
            tvError.setSelected(Integer.valueOf(data.getAnswer())<1);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_correct:
                // Unlike JudgeProblemHolder, there is no listener null check here, so
                // mOnItemClickListener must be set before a tap.
                tvCorrect.setSelected(true);
                tvError.setSelected(false);
                mData.setUserAnswer("1");
                mOnItemClickListener.onItemClick(view, mData, position);
                break;
            case R.id.tv_error:
                tvError.setSelected(true);
                tvCorrect.setSelected(false);
                mData.setUserAnswer("0");
                mOnItemClickListener.onItemClick(view, mData, position);
                break;
        }
    }
}
