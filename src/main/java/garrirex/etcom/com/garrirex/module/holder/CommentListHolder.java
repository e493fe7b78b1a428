/*
 * Binds one Discinfo comment with avatar, nickname, date and text, plus its replies, which are
 * inflated into replay_layout one view per Replay. Tapping the comment text reports the item and
 * position to mOnItemClickListener. That listener is attached once in initView and reads mData and
 * position only when clicked, so it always reports the item bound most recently.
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

public class CommentListHolder extends BaseHolder<Discinfo> {

	private ImageView ivUserIcon;
	private TextView tvUserName;
	private TextView tvDate;
	private TextView tvContent;
	private PercentLinearLayout more_layout;
	private PercentLinearLayout replay_layout;
	private View v_line;

	public CommentListHolder(View view) {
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
		v_line = v.findViewById(R.id.v_line);

		tvContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnItemClickListener.onItemClick(v, mData,position);
			}
		});
	}

	@Override
	public void setData(Discinfo mData) {
		super.setData(mData);
		// The divider under the row is hidden only on the last item of mDatas.
		if (position == mDatas.size() -1){
			v_line.setVisibility(View.GONE);
		}else {
			v_line.setVisibility(View.VISIBLE);
		}

		// The reply container is hidden at the start of every bind and made visible only when the
		// reply list is non-null and non-empty.
		replay_layout.setVisibility(View.GONE);
		// A portrait starting with "http" is loaded; an empty one or anything else gets the
		// default photo.
		if (!TextUtils.isEmpty(mData.getsIconPortrait()) && mData.getsIconPortrait().startsWith("http")) {
			GlideUtil.setCircleImage(mContext, mData.getsIconPortrait(), ivUserIcon);
		} else {
			GlideUtil.setCircleImage(mContext, R.mipmap.photo, ivUserIcon);
		}
		tvUserName.setText(mData.getsNickName());
		tvDate.setText(mData.getTmCommentTime());
		tvContent.setText(mData.getsCommentText());
		List<Replay> replayInfo = mData.getReplayInfo();
		// The vertical margin for replies scales with screen height using integer division, for
		// example 1920 / 200 = 9 pixels.
		int padding = DisplayParams.getInstance(UIUtils.getmContext()).screenHeight/200;
		if (replayInfo != null && replayInfo.size() > 0) {
			replay_layout.setVisibility(View.VISIBLE);
			// Old reply views are removed first because the holder is rebound to other comments;
			// without this, replies from an earlier comment would stay and pile up.
			replay_layout.removeAllViews();
			for (Replay rp : replayInfo) {
				View inflate = UIUtils.inflate(R.layout.reply_item);
				TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
				// Each reply reads "nickname:  text", and the span runs from 0 to the nickname's
				// length, so only the nickname is coloured. For example, "Ann:  hi" colours
				// indices 0–2.
				int length = rp.getsNickName().length();
				String text=rp.getsNickName()+":  " + rp.getsCommentText();
				SpannableString sp = StringUtil.SpannableTextViewString(UIUtils.getmContext(), R.color.theme_bg_12, 0,
						length, text);
				tv_name.setText(sp);
				// Only replies under the first and the last comment get the explicit top and
				// bottom margin; other rows keep the layout params from inflation.
				if (position==0||position==mDatas.size()-1){
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.setMargins(0, padding, 0, padding);
					inflate.setLayoutParams(lp);
				}

				replay_layout.addView(inflate);
			}
		}
	}
}
