/*
 * Binds one comment in a detail list: avatar, nickname, time and text. Below these it lists the
 * replies, each as an inflated row with the replier's nickname coloured. A "more" area appears
 * only on the item at the last index of mDatas. Taps on the comment text and on the more area both
 * reach the item click listener with the same item and position, so the listener tells them apart
 * by the view it receives.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.Discinfo;
import garrirex.etcom.com.garrirex.bean.Replay;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentLinearLayout;

import java.util.List;

public class DetailCommentHolder extends BaseHolder<Discinfo> {
    private ImageView ivUserIcon;
    private TextView tvUserName;
    private TextView tvDate;
    private TextView tvContent;
    private PercentLinearLayout replay_layout;
    private PercentLinearLayout more_layout;

    public DetailCommentHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        ivUserIcon = (ImageView) v.findViewById(R.id.iv_user_icon);
        tvUserName = (TextView) v.findViewById(R.id.tv_user_name);
        tvDate = (TextView) v.findViewById(R.id.tv_date);
        tvContent = (TextView) v.findViewById(R.id.tv_content);
        replay_layout = (PercentLinearLayout) v.findViewById(R.id.replay_layout);
        more_layout = (PercentLinearLayout) v.findViewById(R.id.more_layout);
        // Set once here, because the listeners read mData and position when a click happens, not
        // when they are created.
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v,mData,position);
            }
        });
        more_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v,mData,position);
            }
        });

    }

    @Override
    public void setData(Discinfo mData) {
        super.setData(mData);
        // With five comments, only position 4 shows the more area.
        if(position==mDatas.size()-1){
            more_layout.setVisibility(View.VISIBLE);
        }else{
            more_layout.setVisibility(View.GONE);
        }
        // Hidden first, so a reused row that held replies shows none when this item has none.
        replay_layout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mData.getsIconPortrait())) {
            // Only values starting with "http" load as a URL. Any other value, or an empty one,
            // falls back to R.mipmap.photo.
            if(mData.getsIconPortrait().startsWith("http")){
                GlideUtil.setCircleImage(mContext, mData.getsIconPortrait(), ivUserIcon);
            }else{
                GlideUtil.setCircleImage(mContext, R.mipmap.photo, ivUserIcon);
            }

        } else {
            GlideUtil.setCircleImage(mContext, R.mipmap.photo, ivUserIcon);
        }
        // Empty fields are written as "" so a reused row never keeps the earlier item's text.
        if (StringUtil.isNotEmpty(mData.getsNickName())) {
            tvUserName.setText(mData.getsNickName());
        } else {
            tvUserName.setText("");
        }
        if (StringUtil.isNotEmpty(mData.getTmCommentTime())) {
            tvDate.setText(mData.getTmCommentTime());
        } else {
            tvDate.setText("");
        }
        if (StringUtil.isNotEmpty(mData.getsCommentText())) {
            tvContent.setText(mData.getsCommentText());
        } else {
            tvContent.setText("");
        }

        List<Replay> replayInfo = mData.getReplayInfo();
        // One two-hundredth of the screen height, using integer division: a 1920 px screen gives a
        // 9 px margin.
        int marginHeight = DisplayParams.getInstance(UIUtils.getmContext()).screenHeight/200;
        if(replayInfo!=null&&replayInfo.size()>0){
            replay_layout.setVisibility(View.VISIBLE);
            // Clears the reply rows of the previous bind; without this they would pile up on each
            // rebind.
            replay_layout.removeAllViews();
            for (Replay rp:replayInfo){
                View inflate = UIUtils.inflate(R.layout.reply_item);
                TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
                String nickName = rp.getsNickName();
                // Each reply needs a non-null nickname, because its length ends the coloured span.
                // For example, nickname "abc" colours characters 0 to 3 of "abc:  text".
                String  commentText = nickName+":  "+rp.getsCommentText();
                SpannableString sp = StringUtil.SpannableTextViewString(UIUtils.getmContext(), R.color.theme_bg_12, 0,nickName.length(), commentText);
                tv_name.setText(sp);
                // Only the first and the last item set these margins. Reply rows in other items
                // keep the inflated layout's own parameters.
                if(position==0||position==mDatas.size()-1){
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0,marginHeight,0,marginHeight);
                    inflate.setLayoutParams(layoutParams);
                }
                replay_layout.addView(inflate);
            }
        }

    }


}
