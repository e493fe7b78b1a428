/*
 * Binds one book search result to a row: cover, title, author, introduction and a study-state tag
 * with finished and in-progress counts. initView resolves each view id from its resource name and
 * type and makes the whole row clickable. setData uses the adapter's list (mDatas) and this row's
 * position to hide the divider on the last row. A click is passed straight to the item listener.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.BookBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;

public class SearchLearnHolder extends BaseHolder<BookBean> implements View.OnClickListener {

    private TextView tvClassiceTitle;
    private TextView tvStateTag;
    private TextView tvLearnNumber0;
    private TextView tvLearnNumber1;
    private TextView tvAuthor;
    private TextView tvIntroduction;
    private ImageView ivIcon;
    private View line_view;

    public SearchLearnHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void initView(View view) {
        ivIcon = view.findViewById(UIUtils.getResources("iv_icon","id"));
        tvClassiceTitle = view.findViewById(UIUtils.getResources("tv_classiceTitle","id"));
        tvStateTag = view.findViewById(UIUtils.getResources("tv_stateTag","id"));
        tvLearnNumber0 = view.findViewById(UIUtils.getResources("tv_learnNumber0","id"));
        tvLearnNumber1 = view.findViewById(UIUtils.getResources("tv_learnNumber1","id"));
        tvAuthor = view.findViewById(UIUtils.getResources("tv_author","id"));
        tvIntroduction = view.findViewById(UIUtils.getResources("tv_introduction","id"));
        line_view = view.findViewById(UIUtils.getResources("line_view","id"));
        view.setOnClickListener(this);
    }

    @Override
    public void setData(BookBean data) {
        super.setData(data);
        // Only the last row hides its divider: with 4 items, position 3 hides it and positions 0
        // to 2 show it. Both cases are set every time because rows are recycled.
        if(position == mDatas.size() - 1){
            line_view.setVisibility(View.GONE);
        }else{
            line_view.setVisibility(View.VISIBLE);
        }

        // An empty photo path cancels the earlier load and clears the icon. A path
        // starting with "http" is loaded directly; otherwise getsTxtbookPicpath is loaded instead.
        if(StringUtil.isNotEmpty(data.getsTxtbookPhotoPath())){
            if(data.getsTxtbookPhotoPath().startsWith("http")){
                GlideUtil.setRoundmage(mContext,data.getsTxtbookPhotoPath(),ivIcon);
            }else{
                GlideUtil.setRoundmage(mContext,data.getsTxtbookPicpath(),ivIcon);
            }
        }else{
            Glide.clear(ivIcon);
        }
        tvClassiceTitle.setText(data.getsTxtBookName());
        // The introduction and author get fixed prefixes; string concatenation shows a null value
        // as the word null.
        tvIntroduction.setText("简介：" + data.getsTxtbookDescript());
        // "0", "2" and "1" set both counters and the tag. Any other status changes none of these
        // views. A null status throws NullPointerException.
        if (data.getStudyStatus().equals("0")) {
            // All three branches give the two counters the same colours and texts; only the tag's
            // text, colour and background differ.
            tvStateTag.setText("未学");
            tvStateTag.setTextColor(UIUtils.getColor(R.color.tag_red));
            tvStateTag.setBackgroundResource(R.drawable.linear_border_red);
            tvLearnNumber0.setTextColor(UIUtils.getColor(R.color.theme_bg_12));
            tvLearnNumber1.setTextColor(UIUtils.getColor(R.color.orange));
            tvLearnNumber0.setText(data.getFinishCnt() + "人已学");
            tvLearnNumber1.setText(data.getStudingCnt() + "人在学");
        } else if (data.getStudyStatus().equals("2")) {
            tvStateTag.setText("已学");
            tvStateTag.setTextColor(UIUtils.getColor(R.color.theme_bg_12));
            tvStateTag.setBackgroundResource(R.drawable.book_select_bg_none);
            tvLearnNumber0.setTextColor(UIUtils.getColor(R.color.theme_bg_12));
            tvLearnNumber1.setTextColor(UIUtils.getColor(R.color.orange));
            tvLearnNumber0.setText(data.getFinishCnt() + "人已学");
            tvLearnNumber1.setText(data.getStudingCnt() + "人在学");
        } else if (data.getStudyStatus().equals("1")) {
            tvStateTag.setText("在学");
            tvStateTag.setTextColor(UIUtils.getColor(R.color.orange));
            tvStateTag.setBackgroundResource(R.drawable.linear_border_orange);
            tvLearnNumber0.setTextColor(UIUtils.getColor(R.color.theme_bg_12));
            tvLearnNumber1.setTextColor(UIUtils.getColor(R.color.orange));
            tvLearnNumber0.setText(data.getFinishCnt() + "人已学");
            tvLearnNumber1.setText(data.getStudingCnt() + "人在学");
        }
        tvAuthor.setText("主编：" + data.getAuthor());
    }

    @Override
    public void onClick(View v) {
        // Called without a null check, so a listener must be set before the row is clicked, or the
        // click throws NullPointerException.
        mOnItemClickListener.onItemClick(v, mData, position);
    }
}
