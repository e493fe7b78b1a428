/*
 * Shows a RecyclerView list of courses. Each row has a highlighted tag before the course name, its
 * date and time range, and the teacher's name, lesson count and round icon. setCourses replaces
 * the list and addAll appends to it, and both redraw every row. Each holder's invalidate fills its
 * row from the bean at its position and attaches a click that passes the row view, bean and
 * position to the listener.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.MyCourseBean;
import garrirex.etcom.com.garrirex.bean.TeacherInfo;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.common.widget.RoundBackgroundColorSpan;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import java.util.List;

public class MyCourseAdapter extends RecyclerView.Adapter<MyCourseAdapter.CourseItemHolder> {

    /**
     * Must be set before any row is tapped, since the click calls it without a null check.
     */
    private OnRecyclerViewItemClickListener listener;
    private List<MyCourseBean> mCourses;

    /**
     * Keeps the caller's list itself; a null list shows no rows.
     */
    public void setCourses(List<MyCourseBean> mCourses) {
        this.mCourses = mCourses;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list given by setCourses, so setCourses must first have been called with a
     * list that accepts additions.
     */
    public void addAll(List<MyCourseBean> mCourses) {
        this.mCourses.addAll(mCourses);
        notifyDataSetChanged();
    }

    public void setListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CourseItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_course_item, parent, false);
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
        private TextView tvTchName;
        private ImageView ivTchIcon;

        public CourseItemHolder(View itemView) {
            super(itemView);
            tvClassName = (TextView) itemView.findViewById(R.id.tv_outlineName);
            tvNextTime = (TextView) itemView.findViewById(R.id.tv_nextTime);
            tvCourseTime = (TextView) itemView.findViewById(R.id.tv_courseTime);
            tvTchName = (TextView) itemView.findViewById(R.id.tv_tchName);
            ivTchIcon = (ImageView) itemView.findViewById(R.id.iv_tchIcon);
        }

        public void invalidate(final int position) {
            final MyCourseBean myCourse = mCourses.get(position);
            tvNextTime.setTag(myCourse.gettName() + position);
            String str = myCourse.getTag() + " " + myCourse.gettName();
            // The text begins with the tag, so indexOf finds it at 0 and the span covers only the
            // tag. For example, tag "直播" and name "Java" give "直播 Java" with a span from 0 to 2.
            int start = str.indexOf(myCourse.getTag());
            int end = start + myCourse.getTag().length();
            SpannableString sb = new SpannableString(str);
            // The same theme color serves as the rounded background and as the text color over the
            // tag.
            Integer color = UIUtils.getColor(R.color.theme_bg_12);
            RoundBackgroundColorSpan spant = new RoundBackgroundColorSpan(color, Color.WHITE);
            sb.setSpan(spant, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvClassName.setText(sb);
            // Builds "startDt-endDt startTm-endTm", with dates first and then times.
            StringBuilder courseTime = new StringBuilder();
            courseTime.append(myCourse.getStartDt());
            courseTime.append("-");
            courseTime.append(myCourse.getEndDt());
            courseTime.append(" ");
            courseTime.append(myCourse.getStartTm());
            courseTime.append("-");
            courseTime.append(myCourse.getEndTm());
            tvCourseTime.setText(courseTime);
            TeacherInfo tchInfo = myCourse.getTchInfo();
            // With no teacher info, the name and icon are cleared. Icon URLs that are empty or
            // "." are not loaded, and the icon is cleared instead.
            if (tchInfo != null) {
                if (StringUtil.isNotEmpty(tchInfo.getIconUrl()) && !StringUtil.isEqual(tchInfo.getIconUrl(), ".")) {
                    GlideUtil.setCircleImage(UIUtils.getmContext(), tchInfo.getIconUrl(), ivTchIcon);
                } else {
                    ivTchIcon.setImageDrawable(null);
                }
                // Puts the teacher name on the first line and "共N讲" with the course count on the
                // second.
                tvTchName.setText(String.format("%s\n共%s讲", tchInfo.getName(), myCourse.getcCount()));
            } else {
                tvTchName.setText("");
                ivTchIcon.setImageDrawable(null);
            }

            // A new listener replaces the old one on each bind, so a recycled row reports its
            // current bean and position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(itemView, myCourse, position);
                }
            });
        }

    }

}
