/*
 * Binds one gate of a course (CoursesPassedgateBean) into a list row showing its name and question
 * count. A submitted gate (submitStatus above 0) shows credit, score and accuracy in
 * correctLayout. An unsubmitted gate shows diffLayout with a difficulty icon and the highest-gain
 * text, whose tail is drawn in the theme colour. Each bind first hides both layouts and the
 * divider through goneView, then turns on only what applies. A tap reports the whole mDatas list
 * with the position.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CoursesPassedgateBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

public class LearnDetailListHolder extends BaseHolder<CoursesPassedgateBean> implements View.OnClickListener {

    private TextView tvGtName;
    private TextView tvSubCount;
    private TextView tvCorrect;
    private TextView tvPoints;
    private TextView tvDiff;
    private TextView tvExcellent;
    private TextView tvGold;
    private View correctLayout;
    private View diffLayout;
    private View tvLine;

    public LearnDetailListHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        tvGtName = (TextView) view.findViewById(R.id.tv_gtName);
        tvSubCount = (TextView) view.findViewById(R.id.tv_subCount);
        tvCorrect = (TextView) view.findViewById(R.id.tv_correct);
        tvPoints = (TextView) view.findViewById(R.id.tv_points);
        tvDiff = (TextView) view.findViewById(R.id.tv_diff);
        tvExcellent = (TextView) view.findViewById(R.id.tv_excellent);
        tvGold = (TextView) view.findViewById(R.id.tv_gold);
        correctLayout = view.findViewById(R.id.correct_layout);
        diffLayout = view.findViewById(R.id.diff_layout);
        tvLine = view.findViewById(R.id.tv_line);
        view.setOnClickListener(this);
    }

    @Override
    public void setData(CoursesPassedgateBean data) {
        super.setData(data);
        // The reset comes first because only one layout is made visible below; otherwise a reused
        // row would keep the other layout from its earlier item.
        goneView();
        // The divider shows on every row except the last.
        if (position != mDatas.size() - 1) {
            tvLine.setVisibility(View.VISIBLE);
        }
        // With null data, both layouts stay hidden and the texts keep their old values.
        if (data != null) {
            tvGtName.setText(data.getGtName());
            String subCount = mContext.getString(R.string.sub_count, data.getSubSum());
            tvSubCount.setText(subCount);
            if (data.getSubmitStatus() > 0) {
                String credit = UIUtils.getResources().getString(R.string.gold, data.getCredit());
                tvGold.setText(credit);
                String score = UIUtils.getResources().getString(R.string.excellent, data.getScore());
                tvExcellent.setText(score);
                // The "correct" string is looked up by name and receives the rate and a literal
                // "%" as two separate format arguments.
                String rrate = UIUtils.getResources().getString(UIUtils.getResources("correct", "string"), data
                        .getRrate(), "%");
                tvCorrect.setText(rrate);
                correctLayout.setVisibility(View.VISIBLE);
            } else {
                diffLayout.setVisibility(View.VISIBLE);
                Drawable rightDrawable = null;
                // Only difficulties 20, 40, 50, 60 and 80 have icons. Any other value leaves
                // rightDrawable null, which removes the right drawable.
                if (data.getDiff() == 20) {
                    rightDrawable = UIUtils.getDrawable(UIUtils.getResources("diff_20", "mipmap"));
                } else if (data.getDiff() == 40) {
                    rightDrawable = UIUtils.getDrawable(UIUtils.getResources("diff_40", "mipmap"));
                } else if (data.getDiff() == 50) {
                    rightDrawable = UIUtils.getDrawable(UIUtils.getResources("diff_50", "mipmap"));
                } else if (data.getDiff() == 60) {
                    rightDrawable = UIUtils.getDrawable(UIUtils.getResources("diff_60", "mipmap"));
                } else if (data.getDiff() == 80) {
                    rightDrawable = UIUtils.getDrawable(UIUtils.getResources("diff_80", "mipmap"));
                }
                String diff = UIUtils.getResources().getString(UIUtils.getResources("diff", "string"));
                tvDiff.setText(diff);
                tvDiff.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);

                String highest_gain = UIUtils.getResources().getString(UIUtils.getResources("highest_gain",
                        "string"), data.getMaxCredit());
                // The colour starts just after the last "得" and runs to the end of the string. If
                // there is no "得", lastIndexOf gives -1, the start becomes 0 and the whole text is
                // coloured.
                int indexOf = highest_gain.lastIndexOf("得") + 1;
                SpannableString sp = StringUtil.SpannableTextViewString(UIUtils.getmContext(), R.color
                        .theme_bg_12, indexOf, highest_gain.length(), highest_gain);
                tvPoints.setText(sp);
            }
        }
    }

    private void goneView() {
        tvLine.setVisibility(View.GONE);
        correctLayout.setVisibility(View.GONE);
        diffLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // This passes mDatas, the full list, rather than the single item, so the listener needs
        // the position to find the item.
        mOnItemClickListener.onItemClick(view, mDatas, position);
    }
}
