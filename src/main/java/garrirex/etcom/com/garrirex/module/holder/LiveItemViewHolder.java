/*
 * Binds a live class offer (OpClasses) into a card. The title gets its tag drawn as a rounded
 * coloured badge, the course-count number is coloured, the price number is enlarged and the
 * sign-up count is shown. Each span covers the value that indexOf finds in its built string.
 * setData also tags the next-time label and sets the row's click listener, which forwards to
 * mOnItemClickListener.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.OpClasses;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.widget.RoundBackgroundColorSpan;

public class LiveItemViewHolder extends BaseHolder<OpClasses> implements View.OnClickListener {

    private TextView tvClassName;
    private TextView tvCourseCount;
    private TextView tvPrice;
    private TextView tvSignUpCount;

    public LiveItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        tvClassName = (TextView) view.findViewById(R.id.tv_outlineName);
        tvCourseCount = (TextView) view.findViewById(R.id.tv_courseTime);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        tvSignUpCount = (TextView) view.findViewById(R.id.tv_signUpCount);
    }

    @Override
    public void setData(OpClasses classBean) {
        super.setData(classBean);
        // The string starts with the tag, so indexOf finds it at 0 and the spans cover the tag
        // alone. A null tag makes indexOf throw NullPointerException.
        String tvClassNameStr = classBean.getTag() + " " + classBean.getOcName();
        int tagIndex = tvClassNameStr.indexOf(classBean.getTag());
        int tagEnd = tagIndex + classBean.getTag().length();
        SpannableString tvClassNameSpan = new SpannableString(tvClassNameStr);
        Integer tagColor = mContext.getResources().getColor(R.color.theme_bg_12);
        tvClassNameSpan.setSpan(new RoundBackgroundColorSpan(tagColor,Color.WHITE),tagIndex,tagEnd,Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        tvClassNameSpan.setSpan(new ForegroundColorSpan(tagColor), tagIndex, tagEnd, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        tvClassName.setText(tvClassNameSpan);

        String tvCourseCountStr = "本专题共有" + classBean.gettCount() + "期课程可选";
        // The prefix has no digits, so the first match is the count itself. For a count of 12, the
        // text is "本专题共有12期课程可选" and the span covers indices 5 to 7.
        int courseStartIndex = tvCourseCountStr.indexOf(String.valueOf(classBean.gettCount()));
        int courseEndIndex = courseStartIndex + String.valueOf(classBean.gettCount()).length();
        SpannableString tvCourseCountSpan = new SpannableString(tvCourseCountStr);
        Integer countColor = mContext.getResources().getColor(R.color.theme_bg_12);
        tvCourseCountSpan.setSpan(new ForegroundColorSpan(countColor), courseStartIndex, courseEndIndex, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCourseCount.setText(tvCourseCountSpan);

        String tvPriceStr = "￥" + classBean.getPrice() + "起";
        // For a price of 99, the text is "￥99起" and the span covers indices 1 to 3. It is drawn at
        // 20dp because the true flag makes the size density-independent.
        int priceStartIndex = tvPriceStr.indexOf(String.valueOf(classBean.getPrice()));
        int priceEndIndex = priceStartIndex + String.valueOf(classBean.getPrice()).length();
        SpannableString tvPriceSpan = new SpannableString(tvPriceStr);
        tvPriceSpan.setSpan(new AbsoluteSizeSpan(20, true), priceStartIndex, priceEndIndex, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(tvPriceSpan);
        String tvSignUpCountStr = "已报" + classBean.getSignCount() + "人";
        tvSignUpCount.setText(tvSignUpCountStr);
        // LiveMainFragment's countdown finds the row's label by this tag.
        itemView.findViewById(R.id.tv_nextTime).setTag(classBean.getOcName() + 0);
        // The listener is set again on every bind; onClick checks for a null item listener before
        // forwarding.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, mData, position);
        }
    }
}
