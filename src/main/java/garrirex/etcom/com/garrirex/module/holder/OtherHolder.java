/*
 * Binds one BookBean to a textbook choice row: the cover, learner counts, author, name,
 * description and a study-state tag. initView finds the views by name and registers the holder as
 * the row's click listener. setData fills the views from the book; onClick stores the chosen book
 * in DataCaChe and then notifies the adapter's listener.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.BookBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideRoundTransform;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

//选择教材款式Holder
public class OtherHolder extends BaseHolder<BookBean> implements View.OnClickListener{
    private ImageView ivIcon;
    private TextView  tvClassiceTitle, tvStateTag, tvLearnNumber0, tvLearnNumber1, tvAuthor, tvIntroduction;
    private View line_view;
    public OtherHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        ivIcon =(ImageView) v.findViewById(UIUtils.getResources("iv_icon", "id"));
        tvClassiceTitle = (TextView) v.findViewById(UIUtils.getResources("tv_classiceTitle", "id"));
        tvStateTag = (TextView) v.findViewById(UIUtils.getResources("tv_stateTag", "id"));
        tvLearnNumber0 = (TextView) v.findViewById(UIUtils.getResources("tv_learnNumber0", "id"));
        tvLearnNumber1 = (TextView) v.findViewById(UIUtils.getResources("tv_learnNumber1", "id"));
        tvAuthor = (TextView) v.findViewById(UIUtils.getResources("tv_author", "id"));
        tvIntroduction = (TextView) v.findViewById(UIUtils.getResources("tv_introduction", "id"));
        line_view = v.findViewById(UIUtils.getResources("line_view", "id"));
        v.setOnClickListener(this);
    }

    @Override
    public void setData(BookBean book) {
        super.setData(book);
        // The cover is loaded at a requested size of 50 by 100, cached on disk only as the
        // transformed result, never from memory, and passed through GlideRoundTransform with 4 as
        // its argument; the placeholder shows until the load completes.
        Glide.with(UIUtils.getmContext())
                .load(book.getBookPicPath())
                .override(50, 100)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache( true )
                .transform(new BitmapTransformation[]{new GlideRoundTransform(UIUtils.getmContext(),4)})
                .placeholder(R.mipmap.my_default_book_img)
                .crossFade().into(ivIcon);
        // The counts are shown as "N人已学" (finished) and "N人在学" (studying), for example 12 and 3
        // give "12人已学" and "3人在学".
        tvLearnNumber0.setText(book.getFinishCnt() + "人已学");
        tvLearnNumber1.setText(book.getStudingCnt() + "人在学");
        tvAuthor.setText("主编：" + book.getAuthor());

        tvClassiceTitle.setText(book.getBookName());
        tvIntroduction.setText("简介：" + book.getDescribe());
        // The status string selects text, colour and background of the tag: "0" gives 未学 in red,
        // "2" gives 已学 and "1" gives 在学 in orange; any other value leaves the tag as it was last
        // set.
        if(StringUtil.isEqual("0", book.getStudyStatus())){
            tvStateTag.setText("未学");
            tvStateTag.setTextColor(UIUtils.getColor(R.color.tag_red));
            tvStateTag.setBackgroundResource(R.drawable.linear_border_red);
        }else if(StringUtil.isEqual("2",book.getStudyStatus())){
            tvStateTag.setText("已学");
            tvStateTag.setTextColor(UIUtils.getColor(R.color.theme_bg_12));
            tvStateTag.setBackgroundResource(R.drawable.book_select_bg_none);
        }else if(StringUtil.isEqual("1",book.getStudyStatus())) {
            tvStateTag.setText("在学");
            tvStateTag.setTextColor(UIUtils.getColor(R.color.orange));
            tvStateTag.setBackgroundResource(R.drawable.linear_border_orange);
        }
    }


    @Override
    public void onClick(View view) {
        // Nothing is stored when no listener is attached, so DataCaChe changes only together with
        // a click being reported.
        if(mOnItemClickListener!=null) {
            // The book id and name go into DataCaChe and the model number is reset to null, so a
            // selection made for an earlier book is not carried over.
            DataCaChe.setBoolId(mData.getIdTxtBookNo());
            DataCaChe.setCourse(mData.getBookName());
            DataCaChe.setModelNo(null);
            // The data argument is null, so the receiver gets the chosen book through DataCaChe
            // and the position rather than through this parameter.
            mOnItemClickListener.onItemClick(view, null, position);
        }
    }
}
