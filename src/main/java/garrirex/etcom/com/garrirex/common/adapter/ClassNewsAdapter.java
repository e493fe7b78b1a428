/*
 * Lists class news entries. Each row shows the class image as a circle, the class, school and
 * teacher names, and a title, body and time read from a JSON string held in the bean. The adapter
 * only sizes the list and forwards each bind to the inner holder, which reads beanList at the
 * bound position. A null list yields zero rows.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ClassNewsBean;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideCircleTransform;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

import com.google.gson.Gson;

import java.util.List;

public class ClassNewsAdapter extends RecyclerView.Adapter<ClassNewsAdapter.ClassNewsHolder> {

    /**
     * Held by reference, so the rows follow whatever the caller puts in this list once the
     * RecyclerView is told to rebind.
     */
    private List<ClassNewsBean> beanList;

    public ClassNewsAdapter(List<ClassNewsBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public ClassNewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the root layout_* attributes of
        // item_class_news are kept.
        return new ClassNewsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_news, parent, false));
    }

    @Override
    public void onBindViewHolder(ClassNewsHolder holder, int position) {
        holder.invalidate(position);
    }

    @Override
    public int getItemCount() {
        return beanList != null ? beanList.size() : 0;
    }

    /**
     * An inner class, so invalidate can read the adapter's beanList directly.
     */
    class ClassNewsHolder extends RecyclerView.ViewHolder {

        private ImageView iv_icon;
        private TextView class_name;
        private TextView scholl_name;
        private TextView homework_name;
        private TextView homework_content;
        private TextView teacher_name;
        private TextView tv_time;
        private TextView tv_showtime;

        /**
         * Every child view is looked up once per holder, so each bind only sets values.
         */
        public ClassNewsHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            class_name = (TextView) itemView.findViewById(R.id.class_name);
            scholl_name = (TextView) itemView.findViewById(R.id.school_name);
            homework_name = (TextView) itemView.findViewById(R.id.homework_name);
            homework_content = (TextView) itemView.findViewById(R.id.homework_content);
            teacher_name = (TextView) itemView.findViewById(R.id.teacher_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_showtime = (TextView) itemView.findViewById(R.id.tv_showtime);
        }

        public void invalidate(int position) {
            // The image request uses the main activity's Glide instance, shows default_circle_pic
            // until the image loads, and crops it to a circle with GlideCircleTransform.
            ClassNewsBean mData = beanList.get(position);

            //班级图片
            GlideUtil.getGlide(MainActivity.getMainActivity())
                    .load(mData.getClassImg())
                    .placeholder(R.mipmap.default_circle_pic)
                    .transform(new GlideCircleTransform(UIUtils.getmContext()))
                    .into(iv_icon);

            //班级名称
            class_name.setText(mData.getClassName());
            //学校名称
            scholl_name.setText(mData.getSchoolName());
            //作业名称
            ClassNewsBean.ClassNewsContent classNewsContent = new Gson().fromJson(mData.getContent(),ClassNewsBean.ClassNewsContent.class);
            // Title, body and time all come from the ClassNewsContent that Gson parsed from the
            // bean's content string just above, while the teacher name comes from the bean itself.
            homework_name.setText(classNewsContent.getTitle());
            teacher_name.setText(mData.getTeacherName());
            homework_content.setText(classNewsContent.getContent());
            tv_time.setText(classNewsContent.getTime());
            // The same time string fills both tv_time and tv_showtime.
            tv_showtime.setText(classNewsContent.getTime());
        }

    }
}
