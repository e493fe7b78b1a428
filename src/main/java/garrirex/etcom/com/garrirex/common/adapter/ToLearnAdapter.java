/*
 * Lists courses still to be taken (待学习课程), one row per MyCourseBean. Each row shows the course
 * name, plus one line that joins the start date, a weekday label, the start-end time and, when
 * teacher info is present, the teacher's name. setCourses replaces the list and addAll appends to
 * it.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.MyCourseBean;
import garrirex.etcom.com.garrirex.bean.TeacherInfo;

import java.util.List;

/**
 * 待学习课程 Adapter
 */
public class ToLearnAdapter extends RecyclerView.Adapter<ToLearnAdapter.CourseItemHolder> {

    /**
     * Null until setCourses is called, and addAll needs a non-null list here. addAll appends into
     * the very list that setCourses was given.
     */
    private List<MyCourseBean> mCourses;

    public void setCourses(List<MyCourseBean> mCourses) {
        this.mCourses = mCourses;
        notifyDataSetChanged();
    }

    public void addAll(List<MyCourseBean> mCourses) {
        this.mCourses.addAll(mCourses);
        notifyDataSetChanged();
    }

    @Override
    public CourseItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.to_learn_item, parent, false);
        return new CourseItemHolder(v);
    }

    @Override
    public void onBindViewHolder(CourseItemHolder holder, int position) {
        holder.invalidate(position);
    }

    @Override
    public int getItemCount() {
        return mCourses == null ? 0 : mCourses.size();
    }

    class CourseItemHolder extends RecyclerView.ViewHolder {

        private TextView tvClassName;
        private TextView tvNextTime;
        private TextView tvCourseTime;

        public CourseItemHolder(View itemView) {
            super(itemView);
            tvClassName = (TextView) itemView.findViewById(R.id.tv_outlineName);
            tvNextTime = (TextView) itemView.findViewById(R.id.tv_nextTime);
            tvCourseTime = (TextView) itemView.findViewById(R.id.tv_courseTime);
        }

        public void invalidate(int position) {
            MyCourseBean myCourse = mCourses.get(position);
            // The tag is the course name followed by the row position; for example, "Math" at
            // position 3 gives "Math3". This keeps the tag distinct between rows that have the
            // same name.
            tvNextTime.setTag(myCourse.getcName() + position);
            tvClassName.setText(myCourse.getcName());
            StringBuilder courseTime = new StringBuilder();
            courseTime.append(myCourse.getStartDt());
            // The initial value makes any cal outside 1–7 show the 周一 label. The cases map 1 to 7
            // onto 周一 through 周日.
            String cal = " 周一 ";
            switch (myCourse.getCal()) {
                case 1:
                    cal = " 周一 ";
                    break;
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

            // For cal 3 the text reads "<startDt> 周三 <startTm>-<endTm>", with " 主讲老师:<name>"
            // appended when a teacher is present.
            courseTime.append(cal);
            courseTime.append(myCourse.getStartTm());
            courseTime.append("-");
            courseTime.append(myCourse.getEndTm());
            TeacherInfo tchInfo = myCourse.getTchInfo();
            if (tchInfo != null) {
                courseTime.append(" 主讲老师:");
                courseTime.append(tchInfo.getName());
            }
            tvCourseTime.setText(courseTime);
        }
    }
}
