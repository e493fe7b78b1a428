/*
 * Binds a true-or-false question (AnswerBean): a WebView shows the HTML question, and two
 * TextViews act as correct and wrong toggles through their selected state. setData restores the
 * user's choice. When the global DataCaChe.isParsing() flag is on, it shows the reference answer
 * instead and attaches no tap listeners. A tap selects one toggle, stores "1" or "0" as the bean's
 * user answer and reports to mOnItemClickListener.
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
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

public class JudgeProblemHolder extends BaseHolder<AnswerBean> implements View.OnClickListener {

    private WebView mWebView;
    private TextView tvCorrect;
    private TextView tvError;

    public JudgeProblemHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void initView(View view) {
        // The WebView id is resolved by name at runtime rather than taken from R.id.
        mWebView = (WebView) view.findViewById(UIUtils.getResources("webView", "id"));
        tvCorrect = (TextView) view.findViewById(R.id.tv_correct);
        tvError = (TextView) view.findViewById(R.id.tv_error);
    }

    @Override
    public void setData(AnswerBean data) {
        super.setData(data);
        // The content is loaded as HTML with a null base URL. Empty content clears the
        // page.
        if (StringUtil.isNotEmpty(data.getContent())) {
            mWebView.loadDataWithBaseURL(null, data.getContent(), "text/html", "UTF-8", null);
            WebViewUtil.showWebView(mWebView);
        } else {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
        }

        // Any number above 0 selects correct and any number below 1 selects wrong, so "1" and "0"
        // each select exactly one toggle. A non-numeric answer makes Integer.valueOf throw
        // NumberFormatException.
        if (StringUtil.isEmpty(data.getUserAnswer())){
            tvCorrect.setSelected(false);
            tvError.setSelected(false);
        }else {
            tvCorrect.setSelected(Integer.valueOf(data.getUserAnswer())>0);
            tvError.setSelected(Integer.valueOf(data.getUserAnswer())<1);
        }
        if (!DataCaChe.isParsing()) {
            tvCorrect.setOnClickListener(this);
            tvError.setOnClickListener(this);
        }else {
            // The reference answer overrides the user's selection set just above, using the same
            // above-0 and below-1 tests.
            tvCorrect.setSelected(Integer.valueOf(data.getAnswer())>0);
            tvError.setSelected(Integer.valueOf(data.getAnswer())<1);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_correct:
                // Without a listener, a tap changes nothing: neither the selection nor the stored
                // answer.
                if (mOnItemClickListener != null) {
                    tvCorrect.setSelected(true);
                    tvError.setSelected(false);
                    // "1" passes the above-0 test in setData, so rebinding this item shows the
                    // same selection.
                    mData.setUserAnswer("1");
                    mOnItemClickListener.onItemClick(view, mData, position);
                }
                break;
            case R.id.tv_error:
                if (mOnItemClickListener != null) {
                    tvError.setSelected(true);
                    tvCorrect.setSelected(false);
                    mData.setUserAnswer("0");
                    mOnItemClickListener.onItemClick(view, mData, position);
                }
                break;
        }
    }
}
