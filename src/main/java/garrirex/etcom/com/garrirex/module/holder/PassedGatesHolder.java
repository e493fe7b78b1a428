/*
 * Binds one PassedGatesBean to a row showing a lesson icon and title above a nested list of its
 * gates. setData builds a new inner BaseRecyclerAdapter for the gates with this holder as its
 * click listener, so taps inside the nested list come back through onItemClick. There they are
 * enriched with the lesson's raw content before being passed up to the outer listener. A tap on
 * the percent layout passes the outer bean itself upward.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CoursesPassedgateBean;
import garrirex.etcom.com.garrirex.bean.PassedGatesBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import java.util.List;

/*
    闯关
 */
public class PassedGatesHolder extends BaseHolder<PassedGatesBean> implements OnRecyclerViewItemClickListener<List<CoursesPassedgateBean>>, View.OnClickListener {
    private ImageView ivClassIcon;
    private TextView tvClassName;
    private RecyclerView mRecyclerView;
    private View percentLayout, dividing_line;
    public PassedGatesHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        ivClassIcon  = (ImageView) v.findViewById(UIUtils.getResources("iv_class_icon", "id"));
        tvClassName = (TextView) v.findViewById(UIUtils.getResources("tv_className", "id"));
        mRecyclerView = (RecyclerView) v.findViewById(UIUtils.getResources("recyclerView", "id"));
        // The nested list gets a vertical linear layout once, when the view is created; setData
        // only swaps its adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(UIUtils.getmContext()));
        percentLayout = v.findViewById(UIUtils.getResources("percent_layout", "id"));
        dividing_line = v.findViewById(UIUtils.getResources("dividing_line", "id"));
    }

    @Override
    public void setData(PassedGatesBean mData) {
        super.setData(mData);
        // An empty image path falls back to the bundled default study image; both cases go through
        // the same round loader.
        if(StringUtil.isEmpty(mData.getImg())){
            GlideUtil.setRoundmage(mContext, R.mipmap.study_default_img, ivClassIcon);
        }else {
            GlideUtil.setRoundmage(mContext, mData.getImg(), ivClassIcon);
        }
        tvClassName.setText(mData.getLessonTitle());
        // With gates, a new adapter using LearnDetailListHolder rows is built on each bind; with
        // none, the adapter is set to null so a recycled row does not keep the gates of an earlier
        // lesson.
        if(mData.getCorsGates()!=null&&mData.getCorsGates().size()>0) {
            dividing_line.setVisibility(View.VISIBLE);
            BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(mData.getCorsGates(), R.layout.learn_child_item, LearnDetailListHolder.class, this);
            mRecyclerView.setAdapter(adapter);
        }else{
            dividing_line.setVisibility(View.GONE);
            mRecyclerView.setAdapter(null);
        }
        percentLayout.setOnClickListener(this);
    }

    @Override
    public void onItemClick(View mView, List<CoursesPassedgateBean> data, int position) {
        // The tapped gate receives the raw content of the enclosing lesson before the click is
        // forwarded, so the receiver sees it on the gate object; this changes the bean inside the
        // list that the nested adapter holds.
        data.get(position).setTxtRawContent(mData.getTxtRawContent());
        mOnItemClickListener.onItemClick(mView, data, position);
    }

    @Override
    public void onClick(View v) {
        // Here the outer PassedGatesBean and the outer row position are passed.
        mOnItemClickListener.onItemClick(v, mData, position);
    }
}
