/*
 * Binds a course message row: its time, its text and an underlined link label. The label is shown
 * only for messages whose idx is above zero, and taps on it go to the item click listener. The
 * underline and the link text do not depend on the item, so initView sets them once.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CourseMsg;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.TimeUtils;

public class CoursesChatHolder extends BaseHolder<CourseMsg> {
    private TextView tvOtherDailog;
    private TextView tvTime;
    private TextView tvSuperLink;

    public CoursesChatHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        tvOtherDailog = (TextView) v.findViewById(R.id.tv_other_dailog);
        tvTime = (TextView) v.findViewById(R.id.tv_time);
        tvSuperLink = (TextView) v.findViewById(R.id.tv_superLink);
        // ORs the underline flag into the existing paint flags, so the other flags already set
        // stay in place.
        tvSuperLink.getPaint().setFlags(tvSuperLink.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvSuperLink.setText("点击查看");
    }

    @Override
    public void setData(CourseMsg courseMsg) {
        super.setData(courseMsg);
        // getTime must hold a decimal long. A null or non-numeric value makes parseLong throw
        // NumberFormatException, which ends the bind before the text is set.
        tvTime.setText(TimeUtils.showTime(Long.parseLong(courseMsg.getTime())));
        tvOtherDailog.setText(courseMsg.getContent());
        tvOtherDailog.setVisibility(View.VISIBLE);
        if (courseMsg.getIdx() > 0) {
            tvSuperLink.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the label keeps its space in the layout.
            tvSuperLink.setVisibility(View.INVISIBLE);
        }
        // A new listener object replaces the previous one on every bind. It is set whatever the
        // label's visibility.
        tvSuperLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, mData, position);
            }
        });
    }
}
