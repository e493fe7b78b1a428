/*
 * Binds one homework entry in a list grouped by the month of its end time. It shows an "as of" end
 * date, a month header only on the first entry of each month, the name, either an offline label or
 * a question count, the credit earned, and a coloured status tag. An entry's header is decided on
 * its first bind by comparing with the static endTag, so headers come out right when entries are
 * first bound in list order from position 0. After that, each WorkBean's cached titleTag decides.
 * Taps anywhere on the row go to the holder's item listener.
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
import garrirex.etcom.com.garrirex.common.util.TimeUtils;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

public class WorkAllListHolder extends BaseHolder<WorkBean> implements View.OnClickListener {
    private TextView tvWorkName;
    private TextView tvWorkag;
    private TextView tvMake;
    private TextView tvStarDate;
    private TextView tvEndDate;
    private TextView tvOffline;
    private TextView tvSubmitCount;
    private TextView tvTag;
    // month header of the last item that showed one, shared across holders
    private static String  endTag;
    private View bottom_line;
    public WorkAllListHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View v) {
        tvStarDate = (TextView) v.findViewById(R.id.tv_starDate);
        tvEndDate = (TextView) v.findViewById(R.id.tv_endDate);
        tvMake = (TextView) v.findViewById(R.id.tv_make);
        tvSubmitCount = (TextView) v.findViewById(R.id.tv_submit_count);
        tvWorkName = (TextView) v.findViewById(R.id.tv_work_name);
        tvWorkag = (TextView) v.findViewById(R.id.tv_work_tag);
        tvTag = (TextView) v.findViewById(R.id.tv_tag);
        tvOffline = (TextView) itemView.findViewById(R.id.tv_offline);
        bottom_line = v.findViewById(R.id.bottom_line);
        v.setOnClickListener(this);
    }

    @Override
    public void setData(WorkBean mData) {
        super.setData(mData);
        // Hidden first on every bind, and only the status cases below show it again, so a recycled
        // row never keeps a previous item's text.
        tvSubmitCount.setVisibility(View.GONE);
        String asOf ;
        if (StringUtil.isNotEmpty(mData.getEndTime())){
            asOf = UIUtils.getString(R.string.as_of);
          asOf = String.format(asOf, TimeUtils.showTime(TimeUtils.getStringToDate(mData.getEndTime())));
          tvEndDate.setText(asOf);

            // Cuts the end time at its last '-' and turns it into a month label, so YYYY-MM-DD
            // becomes YYYY年MM月; an end time with no '-' makes substring throw.
            String substring = mData.getEndTime().substring(0,mData.getEndTime().lastIndexOf("-"));
            String replace = substring.replace("-", "年")+"月";
            // titleTag 0 means the header is still undecided, 1 means hidden and 2 means shown.
            // Once set, later binds reuse it, so scrolling back does not depend on endTag's
            // current value.
            if (mData.getTitleTag()==0){
                if (position==0){
                    // Position 0 starts a new pass, so a header remembered from earlier binds
                    // cannot hide this list's first month.
                    endTag = null;
                }
                // Example: months A, A, B bound in order get titleTag 2, 1, 2, so only the first A
                // and the B show headers.
                if (StringUtil.isEqual(endTag,replace)){
                    tvTag.setVisibility(View.GONE);
                    mData.setTitleTag(1);
                }else{
                    mData.setTitleTag(2);
                    tvTag.setText(replace);
                    tvTag.setVisibility(View.VISIBLE);
                    endTag = replace ;
                }
            }else if (mData.getTitleTag()==1){
                tvTag.setVisibility(View.GONE);
            }else{
                tvTag.setText(replace);
                tvTag.setVisibility(View.VISIBLE);
            }

        }
        if (position==mDatas.size()-1){
            bottom_line.setVisibility(View.GONE);
        }else{
            bottom_line.setVisibility(View.VISIBLE);
        }
        tvWorkName.setText(mData.getWorkName());
        // A positive offline value swaps the question count for the offline label.
        if (mData.getOfflineWork()>0){
            tvOffline.setVisibility(View.VISIBLE);
            tvStarDate.setVisibility(View.GONE);
        }else{
            int sunCount = mData.getSubCount();
            tvStarDate.setText("共"+sunCount+"题");
            tvStarDate.setVisibility(View.VISIBLE);
            tvOffline.setVisibility(View.GONE);
        }
        String income = UIUtils.getString(R.string.income);
        income = String.format(income, mData.getCredit());
        // The span runs from index 5 to two characters before the end of the formatted income
        // text, so these offsets depend on how the income string resource is laid out.
        SpannableString spannableString =
                StringUtil.SpannableTextViewString(mContext, R.color.theme_bg_12,5,income.length()-2,
                        income,15);
        tvMake.setText(spannableString);
        String status = "";
        Drawable drawable = null ;
        String right ;
        // Statuses 2, 3 and 6 show the correct rate built from R.string.correct with getRight and
        // "%". Status 1 shows the new-work tag only for work that is not offline. Any status
        // outside 1 to 6 leaves status empty, which hides the tag.
        switch (mData.getStatus()) {
            case 1://新作业
                if (mData.getOfflineWork()<=0){
                    tvSubmitCount.setText(R.string.new_work_tag);
                    tvSubmitCount.setVisibility(View.VISIBLE);
                }
                status = "新作业";
                drawable = UIUtils.getDrawable(R.drawable.tag_reg_bg);
                break;
            case 2://待批改
                right = UIUtils.getResources().getString(R.string.correct, mData.getRight(), "%");
                tvSubmitCount.setText(right);
                tvSubmitCount.setVisibility(View.VISIBLE);
                status = "待批改";
                drawable = UIUtils.getDrawable(R.drawable.tag_gray_bg);
                break;
            case 3://已批改
                right = UIUtils.getResources().getString(R.string.correct, mData.getRight(), "%");
                tvSubmitCount.setText(right);
                tvSubmitCount.setVisibility(View.VISIBLE);
                status = "已批改";
                drawable = UIUtils.getDrawable(R.drawable.tag_blue_bg);
                break;

            case 4://催作业
                status = "催作业";
                drawable = UIUtils.getDrawable(R.drawable.tag_reg_bg);
                break;
            case 5://逾期未交
                status = "逾期未交";
                drawable = UIUtils.getDrawable(R.drawable.tag_orange_bg);
                break;
            case 6://重做
                right = UIUtils.getResources().getString(R.string.correct, mData.getRight(), "%");
                tvSubmitCount.setText(right);
                tvSubmitCount.setVisibility(View.VISIBLE);

                status = "重做";
                drawable = UIUtils.getDrawable(R.drawable.tag_reg_bg);
                break;
        }
        if (StringUtil.isEmpty(status)){
            tvWorkag.setVisibility(View.GONE);
        }else{
            tvWorkag.setVisibility(View.VISIBLE);
        }
        // When no case matched, the drawable stays null and the tag's background is left
        // unchanged.
        if (drawable!=null){
            tvWorkag.setBackground(drawable);
        }
        tvWorkag.setText(status);

    }

    @Override
    public void onClick(View view) {
        mOnItemClickListener.onItemClick(view,mData,position);
    }
}
