/*
 * Binds one cooking-contest entry to a record row and handles only entries with sign 1 and submit
 * 0, or with submit 1. setData works out the submission or result phase from those flags and the
 * clock, and fills in the status, deadline and button texts. It writes a status code and canSkip
 * back onto the bean, then loads the cover. Only the button forwards clicks, and it passes the
 * changed bean to the shared listener.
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

public class PxCookRecordHolder extends BaseHolder<PxCookInfo> implements View.OnClickListener {
    private ImageView comp_icon;
    private TextView comp_name,comp_status,stop_time,time_status;
    public PxCookRecordHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View convertView) {
        comp_icon = convertView.findViewById(R.id.comp_icon);
        comp_name = convertView.findViewById(R.id.comp_name);
        comp_status = convertView.findViewById(R.id.comp_status);
        stop_time = convertView.findViewById(R.id.stop_time);
        time_status = convertView.findViewById(R.id.time_status);
        time_status.setOnClickListener(this);
    }

    @Override
    public void setData(PxCookInfo data) {
        super.setData(data);

        // Null texts are skipped below, so an entry with sign 0 matches no branch: its row keeps
        // whatever text it showed before, while canSkip is still reset to false.
        String statusContent = null;
        String btnTxt = null;
        String finishTime = null;
        boolean canSkip = false;
        long submitResultTime = TimeUtils.getStringDate(data.getDt_pub_result());//公布比赛结果时间
        if(data.getSign() == 1 && data.getSubmit() == 0){
            long submitTime = TimeUtils.getStringDate(data.getDt_submit());
            long stopSubmitTime = TimeUtils.getStringDate(data.getDt_stop_submit());
            // Submission window not open yet: the status line still shows the sign-up count, and
            // the button stays unselected.
            if(submitTime > System.currentTimeMillis()){
                statusContent = String.format("已有%s人报名 火热报名中",data.getSignCnt()+"");
                btnTxt = "去投稿";
                canSkip = false;
                data.setStatus(4);
                finishTime = String.format("%s开始投稿",TimeUtils.getCHNDate(submitTime,7));
            }else{
                // After the one-day grace period (86,400,000 ms past the submission deadline), the
                // row shows the submission count. Before the result time it also shows the result
                // date; from then on it shows a fixed message that the activity has ended.
                if(System.currentTimeMillis() > (stopSubmitTime + 24 * 60 * 60 * 1000)){//投稿结束延迟一天更新按钮
                    if(System.currentTimeMillis() < submitResultTime){
                        statusContent = String.format("共有%s人投稿 正在评比中",data.getSubmitCnt()+"");
                        finishTime = String.format("%s公布结果",TimeUtils.getCHNDate(submitResultTime,7));
                        btnTxt = "参考排名";
                        data.setStatus(5);
                    }else{
                        statusContent = String.format("共有%s人投稿",data.getSubmitCnt()+"");
                        finishTime = String.format("排名已公布 此活动已结束");
                        btnTxt = "获奖名单";
                        data.setStatus(7);
                    }
                    canSkip = true;
                }else{
                    finishTime = String.format("%s截止投稿",TimeUtils.getCHNDate(stopSubmitTime,7));
                    statusContent = String.format("已有%s人投稿 火热投稿中",data.getSubmitCnt()+"");
                    btnTxt = "去投稿";
                    canSkip = true;
                    data.setStatus(6);
                }

            }

        }else if(data.getSubmit() == 1){
            if(System.currentTimeMillis() < submitResultTime){
                statusContent = String.format("共有%s人投稿 正在评比中",data.getSubmitCnt()+"");
                finishTime = String.format("%s公布结果",TimeUtils.getCHNDate(submitResultTime,7));
                btnTxt = "参考排名";
                data.setStatus(5);
            }else{
                statusContent = String.format("共有%s人投稿",data.getSubmitCnt()+"");
                finishTime = String.format("排名已公布 此活动已结束");
                btnTxt = "获奖名单";
                data.setStatus(7);
            }
            canSkip = true;
        }
        data.setCanSkip(canSkip);
        // The name is set every time, unlike the three phase texts below, which overwrite their
        // views only when non-empty.
        comp_name.setText(data.getCh_name());
        if(StringUtil.isNotEmpty(btnTxt)){
            time_status.setText(btnTxt);
        }
        if(StringUtil.isNotEmpty(statusContent)){
            comp_status.setText(statusContent);
        }
        if(StringUtil.isNotEmpty(finishTime)){
            stop_time.setText(finishTime);
        }
        // Selected only once the submission window has opened, matching canSkip.
        time_status.setSelected(canSkip);
        GlideUtil.setImageView(mContext,data.getCh_cover(),comp_icon);
    }

    @Override
    public void onClick(View v) {
        // Skips the call when no listener is attached.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, mData, position);
        }
    }
}
