/*
 * Binds one homework assignment to a list row holding deadline text, the assignment name, a credit
 * line with a colored span, a status tag and a divider. The status number chooses both the tag's
 * text and its background, and the divider is hidden on the last row by comparing against the
 * adapter's list size. The row layout gets its click listener once in initView, and onClick
 * reports whatever item and position the row was last bound to.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.WorkBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

public class WorkListHolder extends BaseHolder<WorkBean> implements View.OnClickListener {
    private TextView tvStarDate;
    private TextView tvEndDate;
    private TextView tvMake;
    private TextView tvSubmitCount;
    private TextView tvWorkName;
    private TextView tvTag;
    private View bottom_line;
    private View work_layout;

    public WorkListHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        tvStarDate = (TextView) v.findViewById(R.id.tv_starDate);
        tvEndDate = (TextView) v.findViewById(R.id.tv_endDate);
        tvMake = (TextView) v.findViewById(R.id.tv_make);
        tvSubmitCount = (TextView) v.findViewById(R.id.tv_submit_count);
        tvWorkName = (TextView) v.findViewById(R.id.tv_work_name);
        tvTag = (TextView) v.findViewById(R.id.tv_work_tag);
        bottom_line = v.findViewById(R.id.bottom_line);
        work_layout = v.findViewById(R.id.work_layout);

        work_layout.setOnClickListener(this);
    }

    @Override
    public void setData(WorkBean data) {
        super.setData(data);
        // With an empty end time, tvEndDate is not set here, so it keeps any text it already had.
        if (StringUtil.isNotEmpty(data.getEndTime())) {
            String tiem = UIUtils.getString(R.string.as_of);
            tiem = String.format(tiem, data.getEndTime());
            tvEndDate.setText(tiem);
        }
        // Only the final row, at position size - 1, hides the divider; every other row shows it.
        if (position == mDatas.size() - 1) {
            bottom_line.setVisibility(View.GONE);
        } else {
            bottom_line.setVisibility(View.VISIBLE);
        }
        tvWorkName.setText(data.getWorkName());
        String make = UIUtils.getString(R.string.income);
        make = String.format(make, data.getCredit());
        // The span runs from index 5 to two characters before the end, at size 15; a formatted
        // string of 12 characters gives bounds 5 and 10.
        SpannableString spannableString = StringUtil.SpannableTextViewString(mContext, R.color.theme_bg_12, 5, make.length() - 2, make, 15);
        tvMake.setText(spannableString);
        //作业状态{1:新作业, 2:待批改, 3:已批改, 4:催作业, 5:逾期未交, 6:重做}
        String str = "";
        Drawable tvBg = null;
        tvSubmitCount.setText("");
        switch (data.getStatus()) {
            case 1:
                str = "新作业";
                // Only status 1 sets tvSubmitCount; other statuses leave its text empty.
                tvSubmitCount.setText(R.string.new_work_tag);
                tvBg = UIUtils.getDrawable(R.drawable.tag_red_bg);
                break;
            case 2:
                str = "待批改";
                tvBg = UIUtils.getDrawable(R.drawable.tag_gray_bg);
                break;
            case 3:
                str = "已批改";
                tvBg = UIUtils.getDrawable(R.drawable.tag_blue_bg);
                break;
            case 4:
                str = "催作业";
                tvBg = UIUtils.getDrawable(R.drawable.tag_red_bg);
                break;
            case 5:
                str = "逾期未交";
                tvBg = UIUtils.getDrawable(R.drawable.tag_orange_bg);
                break;
            case 6:
                str = "重做";
                tvBg = UIUtils.getDrawable(R.drawable.tag_red_bg);
                break;
            default:
                break;
        }
        // Statuses outside 1 to 6 leave str empty, which hides the tag, and leave tvBg null, so
        // the tag's background is left unchanged.
        if (StringUtil.isEmpty(str)) {
            tvTag.setVisibility(View.GONE);
        } else {
            tvTag.setVisibility(View.VISIBLE);
        }
        if (tvBg != null) {
            tvTag.setBackground(tvBg);
        }
        tvTag.setText(str);
    }

    @Override
    public void onClick(View view) {
        mOnItemClickListener.onItemClick(view, mData, position);
    }

}
