/*
 * Lists a user's courses in a RecyclerView, one row per MyCourseBean, showing the course name, a
 * one-line schedule and, when a replay address exists, a clickable replay label. setCourses
 * supplies the list and addAll extends it. Each bind calls the holder's invalidate, which reads
 * the current list at that position. Replay clicks go to the listener set through setListener,
 * together with the row's course and position.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.MyCourseBean;
import garrirex.etcom.com.garrirex.bean.TeacherInfo;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import java.util.List;

public class HaveLearnAdapter extends RecyclerView.Adapter<HaveLearnAdapter.CourseItemHolder> {

    private Context mContext;
    private List<MyCourseBean> mCourses;
    private OnRecyclerViewItemClickListener recycleListener;

    public HaveLearnAdapter(Context context) {
        mContext = context;
    }

    public void setCourses(List<MyCourseBean> courses) {
        mCourses = courses;
        this.notifyDataSetChanged();
    }

    /**
     * Appends into the list held from setCourses, so setCourses must have supplied a modifiable
     * list first.
     */
    public void addAll(List<MyCourseBean> mCourses) {
        this.mCourses.addAll(mCourses);
        this.notifyDataSetChanged();
    }

    @Override
    public CourseItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.have_learn_item, parent, false);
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

    public void setListener(OnRecyclerViewItemClickListener listener) {
        recycleListener = listener;
    }

    class CourseItemHolder extends RecyclerView.ViewHolder {

        private TextView tvClassName;
        private TextView tvCourseTime;
        private TextView tvReplay;


        public CourseItemHolder(View itemView) {
            super(itemView);
          tvClassName = (TextView) itemView.findViewById(R.id.tv_outlineName);
            tvCourseTime = (TextView) itemView.findViewById(R.id.tv_courseTime);
            tvReplay= (TextView) itemView.findViewById(R.id.tv_replay);
        }

        /**
         * Reads mCourses directly, so the position must lie inside the current list.
         */
        public void invalidate(final int position) {
            final MyCourseBean myCourse = mCourses.get(position);
            tvClassName.setText(myCourse.getcName());

            // The schedule text is built as start date, weekday, start–end time and an optional
            // teacher. For example, cal 3 with times 08:00 and 09:00 gives the date followed by "
            // 周三 08:00-09:00".
            StringBuilder courseTime = new StringBuilder();
            courseTime.append(myCourse.getStartDt());

            // Values 2 to 7 map to Tuesday through Sunday. A value of 1, or any value outside 2 to
            // 7, falls through to this Monday default.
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
            courseTime.append(cal)
                    .append(myCourse.getStartTm())
                    .append("-")
                    .append(myCourse.getEndTm());

            // The teacher suffix is added only when teacher info is present, so rows without it
            // end at the time range.
            TeacherInfo tchInfo = myCourse.getTchInfo();
            if (tchInfo != null) {
                courseTime.append(" 主讲老师:").append(tchInfo.getName());
            }
            tvCourseTime.setText(courseTime);
            // The listener captures this row's course and position, and it does nothing while no
            // listener has been set.
            if(StringUtil.isNotEmpty(myCourse.getPbUrl())){
                tvReplay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (recycleListener != null) {
                            recycleListener.onItemClick(tvReplay, myCourse, position);
                        }
                    }
                });
            } else {
                // drop a listener left over from a recycled row
                tvReplay.setOnClickListener(null);
            }
        }
    }
}
