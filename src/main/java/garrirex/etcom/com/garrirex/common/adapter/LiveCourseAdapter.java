/*
 * Binds a list of TopicBean course entries into RecyclerView rows built from live_course_item.
 * setmDatas replaces the list and addAll extends it, and each then refreshes the whole list.
 * onBindViewHolder passes the position to the holder's invalidate. invalidate reads the bean from
 * the shared mDatas list and fills the title, lesson count, prices, enrolment status, schedule and
 * teacher. Tapping a row opens CourseInfoFragment on the main activity with that bean attached.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.TeacherInfo;
import garrirex.etcom.com.garrirex.bean.TopicBean;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.common.widget.RoundBackgroundColorSpan;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.fragment.live.CourseInfoFragment;

import java.util.ArrayList;
import java.util.List;

public class LiveCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each holder's invalidate reads this list by adapter position; null counts as an empty list,
     * since getItemCount then reports zero.
     */
    private List<TopicBean> mDatas;

    public void setmDatas(List<TopicBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void addAll(List<TopicBean> mDatas) {
        // Appends to the current list object, so setmDatas must have supplied a list first; the
        // whole list is then redrawn, not only the new range.
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.live_course_item, parent, false);// 这里加载的是布局文件
        return new LiveItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        LiveItemViewHolder mItemViewHolder = (LiveItemViewHolder) holder;
        mItemViewHolder.invalidate(position);
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    class LiveItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvClassName;
        private TextView tvCourseTime;
        private TextView tvPrice;
        private TextView tvCount;
        private TextView tvTchName;
        private ImageView ivTchIcon;
        private TextView rest_status;
        private TextView tv_dctPrice;

        public LiveItemViewHolder(View itemView) {
            super(itemView);
            tvClassName = (TextView) itemView.findViewById(R.id.tv_outlineName);
            tvCourseTime = (TextView) itemView.findViewById(R.id.tv_courseTime);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvCount = (TextView) itemView.findViewById(R.id.tv_cCount);
            tvTchName = (TextView) itemView.findViewById(R.id.tv_tchName);
            ivTchIcon = (ImageView) itemView.findViewById(R.id.iv_tchIcon);
            rest_status= (TextView) itemView.findViewById(R.id.rest_status);
            tv_dctPrice= (TextView) itemView.findViewById(R.id.tv_dctPrice);

        }

        public void invalidate(int position) {
            // The position indexes mDatas directly because this adapter has no header row; a null
            // entry leaves the row's views as they were last bound.
            final TopicBean topicBean= mDatas.get(position);
            if(topicBean!=null){
                SpannableString sb= null;
                // With a tag, the title becomes "tag name" and the tag range gets the badge spans;
                // e.g. tag "Hot" and name "Math" give "Hot Math" with start 0 and end 3, since the
                // tag always leads the string.
                if (StringUtil.isNotEmpty(topicBean.getTag())) {
                    String str = topicBean.getTag()+" "+topicBean.gettName();
                    sb = new SpannableString(str);
                    int start=str.indexOf(topicBean.getTag());
                    int end=start+topicBean.getTag().length();

                    Integer color= UIUtils.getColor(R.color.theme_bg_12);
                    sb.setSpan(new RoundBackgroundColorSpan(color,Color.WHITE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    String str = topicBean.gettName();
                    sb = new SpannableString(str);
                }
                tvClassName.setText(sb);
                int count=topicBean.getcCount();
                String cCount="共"+count+"讲";
                tvCount.setText(cCount);
                // The price is styled in two ranges of one colour: 0 to 1 (the yen sign) at 13sp,
                // and 1 to the end (the amount) at 21sp. E.g. an amount printed as 120 gives
                // "￥120", with ranges 0-1 and 1-4. The four lists are parallel, one entry per
                // range.
                String price="￥"+topicBean.getDctPrice();
                List<Integer> colors = new ArrayList<>();
                colors.add(R.color.theme_bg_32);
                colors.add(R.color.theme_bg_32);
                List<Integer> sizes=new ArrayList<>();
                sizes.add(UIUtils.sp2px(13));
                sizes.add(UIUtils.sp2px(21));
                List<Integer> starts=new ArrayList<>();
                starts.add(0);
                starts.add(1);
                List<Integer> ends	=new ArrayList<>();
                ends.add(1);
                ends.add(price.length());
                sb = StringUtil.SpannabeTextSize(UIUtils.getmContext(), colors,sizes, starts, ends, price, false);
                tvPrice.setText(sb);
                // The strike-through flag is OR-ed into the paint on every bind, so it stays set
                // once, however often the recycled holder is rebound.
                tv_dctPrice.getPaint().setFlags(tv_dctPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The struck-through list price shows only when it compares unequal to the
                // discounted price; otherwise the text is cleared so a recycled row keeps no older
                // price.
                if(topicBean.getDctPrice()!=topicBean.getPrice()){
                    tv_dctPrice.setText("￥"+topicBean.getPrice());
                } else {
                    tv_dctPrice.setText("");
                }
                // canSign 1 with places left shows the remaining count, and canSign 1 with zero or
                // fewer left shows fully booked. Any other canSign value shows closed.
                if (topicBean.getCanSign()==1){
                    if (topicBean.getpRemain()>0){
                        rest_status.setText(String.format("剩余%s个名额", String.valueOf(topicBean.getpRemain())));

                    }else {
                        rest_status.setText("已报满");
                    }
                }else {
                    rest_status.setText("已截止");
                }


                // The schedule reads "startDt-endDt startTm-endTm", built from the field values as
                // returned with no extra formatting.
                StringBuilder courseTime=new StringBuilder();
                courseTime.append(topicBean.getStartDt());
                courseTime.append("-");
                courseTime.append(topicBean.getEndDt());
                courseTime.append(" ");
                courseTime.append(topicBean.getStartTm());
                courseTime.append("-");
                courseTime.append(topicBean.getEndTm());
                tvCourseTime.setText(courseTime);
                TeacherInfo tchInfo=topicBean.getTchInfo();
                // Icon and name are reset before the teacher check because holders are recycled;
                // without this, a row with no teacher info would show the previous row's teacher.
                ivTchIcon.setImageDrawable(null);
                tvTchName.setText("");
                if(tchInfo!=null){
                   // The icon loads only for a non-empty URL that is not exactly ".".
                   if(StringUtil.isNotEmpty(tchInfo.getIconUrl())&&!StringUtil.isEqual(tchInfo.getIconUrl(),".")){
                       GlideUtil.setCircleImage(UIUtils.getmContext(), tchInfo.getIconUrl(), ivTchIcon);
                   }
                    if(StringUtil.isNotEmpty(tchInfo.getName())){
                        tvTchName.setText(tchInfo.getName());
                    }
                }

                // A new listener is set on each bind and captures this bind's bean, so a recycled
                // row opens the course it currently shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Either value of getIsExp opens CourseInfoFragment with the bean under
                        // the key "parament".
                        if (topicBean.getIsExp() == 0) {
                            BaseFragment fragment = FragmentFactory.getFragment(CourseInfoFragment.class);
                            Bundle mBundle= new Bundle();
                            mBundle.putSerializable("parament", topicBean);
                            fragment.setArguments(mBundle);
                            FragmentFactory.startFragment(MainActivity.getMainActivity(), fragment);
                        } else {
                            BaseFragment fragment = FragmentFactory.getFragment(CourseInfoFragment.class);
                            Bundle mBundle= new Bundle();
                            mBundle.putSerializable("parament", topicBean);
                            fragment.setArguments(mBundle);
                            FragmentFactory.startFragment(MainActivity.getMainActivity(), fragment);
                        }
                    }
                });

            }

        }


    }
}
