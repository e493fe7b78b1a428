/*
 * Binds one training contest record to a row and derives its stage by comparing three server dates
 * with the current clock. setData turns the submission start, submission end and
 * result-publication dates into millisecond timestamps. It picks a status code and two text lines
 * from the sign-up and submit flags. The status and canSkip are written back onto the PxCookInfo,
 * so the item passed on a click carries them. Only the play button forwards clicks, sending the
 * item and position to the listener when one is set.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.PxCookInfo;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TimeUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;

/***
 * 我的培训课程的item
 */
public class MyPxCookRecordHolder extends BaseHolder<PxCookInfo> implements View.OnClickListener {

	private ImageView comp_icon;
	private TextView comp_name;
	private TextView comp_status;
	private TextView stop_time;

	public MyPxCookRecordHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void initView(View view) {
		comp_icon = (ImageView) view.findViewById(R.id.comp_icon);
		comp_name = (TextView) view.findViewById(R.id.comp_name);
		comp_status = (TextView) view.findViewById(R.id.comp_status);
		stop_time = (TextView) view.findViewById(R.id.stop_time);
		view.findViewById(R.id.play_video).setOnClickListener(this);
	}

	@Override
	public void setData(PxCookInfo pxCookInfo) {
		super.setData(pxCookInfo);
		String comp_status_info = null;
		String stop_time_info = null;
		boolean canSkip = false;
		long timeDate_stratPubResult =  TimeUtils.getStringDate(pxCookInfo.getDt_pub_result());//开始公布大赛排名的时间
		// Signed up but not yet submitted gives status 4 before submissions open (canSkip false)
		// and 6 while they are open. After the close it gives 5 until results are published, then
		// 7. A record that matches neither this branch nor submit == 1 gets no status, null texts
		// and canSkip false.
		if (pxCookInfo.getSign() == 1 && pxCookInfo.getSubmit() == 0) {
			//未投递过作品
			long timeDate_stratSubmit = TimeUtils.getStringDate(pxCookInfo.getDt_submit()); // 开始投递作品的时间
			long timeDate_stopSubmit = TimeUtils.getStringDate(pxCookInfo.getDt_stop_submit());//终止投递作品的时间
			if (timeDate_stratSubmit > System.currentTimeMillis()) {
				//报名成功，等待投放作品
				comp_status_info = String.format("已有%s人报名 火热报名中",
						String.valueOf(pxCookInfo.getSignCnt()));
				canSkip = false;
				pxCookInfo.setStatus(4);
				stop_time_info = String.format("%s开始投稿", TimeUtils.getCHNDate(timeDate_stratSubmit, 7));
			} else {
				// 86400000 ms is one day, so submissions count as open through the day after the
				// stored end time. For an end time T, the status is still 6 at T plus 12 hours and
				// becomes 5 or 7 only after T plus 24 hours.
				if (System.currentTimeMillis() > (86400000 + timeDate_stopSubmit)) {
					//投递结束，等待结果
					if (System.currentTimeMillis() < (timeDate_stratPubResult)) {
						//等待评比和公布结果
						comp_status_info = String.format("共有%s人投稿 正在评比中",
								String.valueOf(pxCookInfo.getSubmitCnt()));
						stop_time_info = String.format("%s公布结果", TimeUtils.getCHNDate(timeDate_stratPubResult, 7));
						pxCookInfo.setStatus(5);
					} else {
						comp_status_info = String.format("共有%s人投稿",
								String.valueOf(pxCookInfo.getSubmitCnt()));
						stop_time_info =     "排名已公布 此活动已结束";
						pxCookInfo.setStatus(7);
					}
					canSkip = true;

				} else {
					//投递中
					stop_time_info = String.format("%s截止投稿",TimeUtils.getCHNDate(timeDate_stopSubmit,7));
					comp_status_info = String.format("已有%s人投稿 火热投稿中",
							String.valueOf(pxCookInfo.getSubmitCnt()));
					canSkip = true;
					pxCookInfo.setStatus(6);
				}
			}
		} else if (pxCookInfo.getSubmit() == 1) {
			//投递过作品
			if (System.currentTimeMillis() < (timeDate_stratPubResult)) {
				comp_status_info = String.format("共有%s人投稿 正在评比中",
						String.valueOf(pxCookInfo.getSubmitCnt()));
				stop_time_info = String.format("%s公布结果", TimeUtils.getCHNDate(timeDate_stratPubResult, 7));
				pxCookInfo.setStatus(5);
			} else {
				comp_status_info = String.format("共有%s人投稿",
						String.valueOf(pxCookInfo.getSubmitCnt()));
				stop_time_info =     "排名已公布 此活动已结束";
				pxCookInfo.setStatus(7);
			}
			canSkip = true;
		}
		pxCookInfo.setCanSkip(canSkip);

		//初始化页面
		comp_name.setText(pxCookInfo.getCh_name());
		// Texts are set only when non-empty, so a record that took no branch keeps the texts of
		// the row's previous bind.
		if (StringUtil.isNotEmpty(comp_status_info)) {
			comp_status.setText(comp_status_info);
		}
		if (StringUtil.isNotEmpty(stop_time_info)) {
			stop_time.setText(stop_time_info);
		}
		GlideUtil.setImageView(mContext,pxCookInfo.getCh_cover(),comp_icon);
	}

	@Override
	public void onClick(View v) {
		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(v, mData, position);
		}
	}
}
