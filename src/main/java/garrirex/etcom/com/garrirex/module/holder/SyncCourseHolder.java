/*
 * Lays out one synchronized-course card in a horizontal strip, with a cover picked by position
 * from fifteen images, the course name, and browsing and learning counts. The counts come from the
 * entry at the card's index in the book list held by DataCaChe, not from the bound course. Each
 * bind sizes the card to a share of the screen width and gives the first and last cards wide outer
 * margins. Taps on the card layout are forwarded with the bound course and position.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.BookInfoBean;
import garrirex.etcom.com.garrirex.bean.SysCourseChild;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentRelativeLayout;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.List;

public class SyncCourseHolder extends BaseHolder<SysCourseChild> implements View.OnClickListener{
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvLearningCount;
    private TextView tvBrowsingCount;
    private PercentRelativeLayout item_layout;

    private List<BookInfoBean> bookInfoBeen;
    public SyncCourseHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        ivIcon = (ImageView) v.findViewById(UIUtils.getResources("iv_icon","id"));
        tvTitle = (TextView) v.findViewById(UIUtils.getResources("tv_title","id"));
        tvLearningCount = (TextView) v.findViewById(UIUtils.getResources("tv_learningCount","id"));
        tvBrowsingCount = (TextView) v.findViewById(UIUtils.getResources("tv_browsingCount","id"));
        item_layout = (PercentRelativeLayout) v.findViewById(UIUtils.getResources("item_layout","id"));


    }

    @Override
    public void setData(SysCourseChild data) {
        super.setData(data);
        bookInfoBeen= DataCaChe.getBookInfoBeen();
        // 封面图片按位置在 15 张图中循环
        index=(position+1)%15;
        // Position 0 gives image 1 and position 13 gives image 14. Position 14 gives 0, which
        // becomes 15, and position 15 starts over at 1.
        if(index==0){
            index=15;
        }
        int imgRes=UIUtils.getResources("img_synchronous_"+index,"mipmap");
        GlideUtil.setImageView(mContext,imgRes,ivIcon);
        // Both counts are cleared first, so a recycled card never keeps an earlier position's
        // numbers when the cache has no entry for this one.
        tvBrowsingCount.setText("");
        tvLearningCount.setText("");
        if(bookInfoBeen!=null&&bookInfoBeen.size()>0){
            // Positions past the end of the cached list leave both count texts empty.
            if(position<bookInfoBeen.size()){
                String vCount="";
                // An empty vCount falls back to stvCount, and sCount below falls back to stuCount
                // in the same way.
                if(StringUtil.isEmpty(bookInfoBeen.get(position).getvCount())){
                    vCount=bookInfoBeen.get(position).getStvCount();
                }else {
                    vCount=bookInfoBeen.get(position).getvCount();
                }
                tvBrowsingCount.setText(vCount);
                String sCount="";
                if(StringUtil.isEmpty(bookInfoBeen.get(position).getsCount())){
                    sCount=bookInfoBeen.get(position).getStuCount();
                }else {
                    sCount=bookInfoBeen.get(position).getsCount();
                }
                tvLearningCount.setText(sCount);
            }
        }
        tvTitle.setText(data.getName());

        DisplayParams display = DisplayParams.getInstance(UIUtils.getmContext());
        // width is one percent of the screen width; on a 1080-pixel screen it is 10, giving a
        // 600-pixel card with a 10-pixel right margin.
        int width=display.screenWidth/100;
        PercentRelativeLayout.LayoutParams layoutParams=new PercentRelativeLayout.LayoutParams(width*60, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin=width*1;
        // The first card gets a 40 percent left margin and the last card a 40 percent right
        // margin; a lone card gets both.
        if(position==0){
            layoutParams.leftMargin=width*40;
        }
        if(position==mDatas.size()-1){
            layoutParams.rightMargin=width*40;
        }
        // New params are built on every bind, so margins from an earlier position never carry over
        // to a recycled card.
        item_layout.setLayoutParams(layoutParams);
        item_layout.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_layout:
                mOnItemClickListener.onItemClick(v, mData, position);
                break;
            default:
                break;
        }
    }

}
