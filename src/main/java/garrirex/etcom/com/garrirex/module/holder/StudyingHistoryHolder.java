/*
 * Binds one study-history record to a list row: a progress bar of learned against total items, the
 * title, the start time, a rounded cover image and a text line whose learned count is colored.
 * initView looks up the views once and makes the whole row clickable. setData fills them on each
 * bind, and onClick forwards the row's bound record and position to the adapter's item listener.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.StudyHistoryBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;

/**
 * 学习历史记录
 */
public class StudyingHistoryHolder extends BaseHolder<StudyHistoryBean> implements View.OnClickListener{
    private ImageView ivIcon;
    private TextView tvHaveLearn;
    private TextView tvClassiceTitle;
    private TextView tvTime;
    private TextView tvStateTag;
    private ProgressBar mProgressBar;

    public StudyingHistoryHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        ivIcon = (ImageView)v. findViewById(UIUtils.getResources("iv_icon","id"));
        tvHaveLearn = (TextView) v. findViewById(UIUtils.getResources("tv_haveLearn","id"));
        tvClassiceTitle = (TextView)v. findViewById(UIUtils.getResources("tv_classiceTitle","id"));
        tvTime = (TextView)v. findViewById(UIUtils.getResources("tv_time","id"));
        tvStateTag = (TextView) v.findViewById(UIUtils.getResources("tv_stateTag","id"));
        // The state tag is hidden once, when the views are looked up, and setData never shows it
        // again.
        tvStateTag.setVisibility(View.GONE);
        mProgressBar = (ProgressBar)v. findViewById(UIUtils.getResources("progressBar","id"));
        //设置监听
        v.setOnClickListener(this);
    }

    @Override
    public void setData(StudyHistoryBean mData) {
        super.setData(mData);
        // Max is set before progress so the learned count is measured against this record's total;
        // sum 20 and pssum 5 fill a quarter of the bar.
        mProgressBar.setMax(mData.getSum());
        mProgressBar.setProgress(mData.getPssum());
        tvClassiceTitle.setText(mData.getTitle());
        tvTime.setText(mData.getStartTime());
        GlideUtil.setRoundmage(mContext,mData.getImg(),ivIcon);
        String haveLearnNub=String.valueOf(mData.getPssum());
        String haveLearn=UIUtils.getResources().getString(R.string.have_learn,haveLearnNub,mData.getSum());
        // The colored span starts one past the position of "已学" and ends at that position plus the
        // digit count of the learned number; with the marker at index 0 and pssum 12, the bounds
        // are 1 and 2.
        int index=haveLearn.indexOf("已学");
        SpannableString sp= StringUtil.SpannableTextViewString(mContext, R.color.theme_bg_12,index+1,haveLearnNub.length()+index,haveLearn);
        tvHaveLearn.setText(sp);

    }

    @Override
    public void onClick(View v) {
        mOnItemClickListener.onItemClick(v,mData,position);
    }
}
