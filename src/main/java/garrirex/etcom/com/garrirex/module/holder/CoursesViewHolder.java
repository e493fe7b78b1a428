/*
 * Binds a training-course card: a rounded cover image, the title, a progress line with two
 * coloured numbers, and the learner count. A tap anywhere on the card goes to the item click
 * listener. setData finds each number inside the formatted progress text. It then passes parallel
 * lists of colours, starts and ends to StringUtil.SpannableTextViewString to colour them.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.TrainListBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class CoursesViewHolder extends BaseHolder<TrainListBean> implements View.OnClickListener {


    private ImageView live_icon;
    private TextView live_fresh;
    private TextView live_name;
    private TextView live_learning;

    public CoursesViewHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View itemView) {
        live_icon = (ImageView) itemView.findViewById(R.id.live_icon);
        live_fresh = (TextView) itemView.findViewById(R.id.live_fresh);
        live_name = (TextView) itemView.findViewById(R.id.live_name);
        live_learning = (TextView) itemView.findViewById(R.id.live_learning);
        // The whole item view is registered once here, so any tap on the card reaches onClick.
        itemView.setOnClickListener(this);

    }

    @Override
    public void setData(TrainListBean bean) {
        super.setData(bean);
        GlideUtil.setRoundmage(mContext,bean.getPicUrl(),live_icon);
        live_name.setText(bean.gettName());
        // Finished count over total, for example 3 and 10 give "3/10".
        String fresh = String.valueOf(bean.getcFnsCount()+"/"+bean.getcCount());
        // With an update count of 5 this gives "更新5课  已学3/10课".
        String freshTxt = String.format("更新%s课  已学%s课", bean.getcVCount(),fresh);
        List<Integer> starts = new ArrayList<>();
        // Each end is its start plus the number's text length. In the example, "5" spans 2 to 3,
        // since it follows the two-character prefix, and "3/10" spans 8 to 12.
        int start1 = freshTxt.indexOf(String.valueOf(bean.getcVCount()));
        starts.add(start1);
        int start2 = freshTxt.indexOf(fresh);
        starts.add(start2);
        List<Integer> ends = new ArrayList<>();
        int end1 = freshTxt.indexOf(String.valueOf(bean.getcVCount()))+String.valueOf(bean.getcVCount()).length();
        ends.add(end1);
        int end2 = freshTxt.indexOf(fresh)+String.valueOf(fresh).length();
        ends.add(end2);
        // Resource ids, in the same order as starts and ends: the update count gets theme_bg_34
        // and the finished/total part gets theme_bg_12.
        List<Integer> colors = new ArrayList<Integer>();
        colors.add(R.color.theme_bg_34);
        colors.add(R.color.theme_bg_12);
        live_fresh.setText(StringUtil.SpannableTextViewString(mContext,colors, starts, ends, freshTxt));
        live_learning.setText(String.format("%s人正在学习", bean.getStuCount()));
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, mData, position);
        }
    }

}
