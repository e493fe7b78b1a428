/*
 * Binds one course row, showing the course name, a schedule line, the lecturer's name and a replay
 * label. initView looks up the four labels once. setData fills them for each item. onClick passes
 * taps on the replay label to the item click listener, along with the bound item and its position.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.MyCourseBean;
import garrirex.etcom.com.garrirex.bean.TeacherInfo;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;

public class CourseItemHolder extends BaseHolder<MyCourseBean> implements View.OnClickListener {
    private TextView tvClassName;
    private TextView tvCourseTime;
    private TextView tvReplay;
    private TextView tv_teacherName;

    public CourseItemHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View itemView) {
        tvClassName = ((TextView) itemView.findViewById(R.id.tv_outlineName));
        tvCourseTime = ((TextView) itemView.findViewById(R.id.tv_courseTime));
        tvReplay = (TextView) itemView.findViewById(R.id.tv_replay);
        tv_teacherName = (TextView) itemView.findViewById(R.id.tv_teacherName);
    }

    @Override
    public void setData(MyCourseBean myCourse) {
        super.setData(myCourse);
        tvClassName.setText(myCourse.getcName());
        StringBuilder courseTime = new StringBuilder();
        courseTime.append(myCourse.getStartDt());
        // Starts as the Monday label, so any cal value other than 2 to 7 (for example 0, 1 or 8)
        // shows as Monday. The spaces on both sides separate the label from the date and the start
        // time, so cal 3 with start date D, start 09:00 and end 10:30 yields "D 周三 09:00-10:30".
        String cal = " 周一 ";
        switch (myCourse.getCal()) {
            case 2:
                cal = " 周二 ";
                break;
            case 3:
                cal = " 周三 ";
                break;
            case 4:
                cal = " 周四 ";
                break;
            case 5:
                cal = " 周五 ";
                break;
            case 6:
                cal = " 周六 ";
                break;
            case 7:
                cal = " 周日 ";
                break;
        }
        courseTime.append(cal);
        courseTime.append(myCourse.getStartTm());
        courseTime.append("-");
        courseTime.append(myCourse.getEndTm());
        TeacherInfo tchInfo = myCourse.getTchInfo();
        // Without teacher info the prefix is still written with an empty name, so a reused row
        // never keeps the previous item's lecturer.
        if (tchInfo != null) {
            tv_teacherName.setText(String.format("主讲老师:%s", tchInfo.getName()));
        } else {
            tv_teacherName.setText(String.format("主讲老师:%s", ""));
        }
        tvCourseTime.setText(courseTime);
        tvReplay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped when no listener is set, and only the replay label's id is forwarded.
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.tv_replay:
                    mOnItemClickListener.onItemClick(v, mData, position);
                    break;
                default:
                    break;
            }
        }
    }
}
