/*
 * Binds one cooking-contest entry to a list row and works out which phase it is in from its sign
 * and submit flags and the current clock. setData parses the entry's date strings into millisecond
 * timestamps and picks the button label, a time line and an info line. It then writes a status
 * code, the canSkip flag and infoTxt back onto the bean. Clicks on the button or the cover image
 * go to the shared item listener together with that changed bean, so the listener reads the state
 * worked out here.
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

public class PxCookMainHolder extends BaseHolder<PxCookInfo> implements View.OnClickListener {

    private TextView to_sign,tv_name,tv_finish_time;
    private ImageView iv_img;

    public PxCookMainHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {

        to_sign = view.findViewById(R.id.to_sign);
        // Both the button and the cover forward clicks, and the listener gets the clicked view, so
        // it can tell the two apart.
        to_sign.setOnClickListener(this);
        tv_name = view.findViewById(R.id.tv_name);
        tv_finish_time = view.findViewById(R.id.tv_finish_time);
        iv_img = view.findViewById(R.id.iv_img);
        iv_img.setOnClickListener(this);
    }

    @Override
    public void setData(PxCookInfo data) {
        super.setData(data);

        tv_name.setText(data.getCh_name());
        GlideUtil.setImageView(mContext,data.getCh_cover(),iv_img);
        // These start as null or false, so a flag combination that matches no branch (for example
        // sign 1 with submit 2) leaves the button and time views untouched below, and a recycled
        // row keeps the previous entry's text there.
        String finishTime = null;
        String btnTxt = null;
        String infoTxt = "";
        boolean canSkip = false;
        // Parsed once up front because each branch that can reach the result phase compares the
        // clock with it.
        long submitResultTime = TimeUtils.getStringDate(data.getDt_pub_result());//公布比赛结果时间
        if(data.getSign() == 0){
            long signTime = TimeUtils.getStringDate(data.getDt_sign());
            long stopSignTime = TimeUtils.getStringDate(data.getDt_stop_sign());
            // Sign-up not open yet: the button reads 去报名 but stays unselected, and status 1 is
            // written.
            if(signTime > System.currentTimeMillis()){
                finishTime = String.format("%s开始报名",TimeUtils.getCHNDate(signTime,7));
                btnTxt = "去报名";
                infoTxt = finishTime;
                canSkip = false;
                data.setStatus(1);
            }else{
                // 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in int arithmetic before it is
                // widened to long. For example, a sign-up deadline of 10:00 changes the button
                // only after 10:00 the next day, and only then does the result time choose between
                // the two result labels.
                if(System.currentTimeMillis() > (stopSignTime + 24 * 60 * 60 * 1000)){//报名结束24小时后更新按钮
                    if(System.currentTimeMillis() > submitResultTime){
                        btnTxt = "获奖名单";
                        data.setStatus(7);
                    }else{
                        btnTxt = "参考排名";
                        data.setStatus(5);
                    }
                    finishTime = String.format("%s报名已截止",TimeUtils.getCHNDate(stopSignTime,7));
                    infoTxt = finishTime;
                    canSkip = true;
                }else{
                    finishTime = String.format("%s截止报名, 火热报名中",TimeUtils.getCHNDate(stopSignTime,7));
                    // The sign-up count is shown as info text only while sign-up is open;
                    // appending "" turns the number into a string for %s.
                    infoTxt = String.format("%s人已报名",data.getSignCnt() + "");
                    canSkip = true;
                    btnTxt = "去报名";
                    data.setStatus(3);
                }

            }
        }else if(data.getSign() == 1 && data.getSubmit() == 0){
            long submitTime = TimeUtils.getStringDate(data.getDt_submit());
            long stopSubmitTime = TimeUtils.getStringDate(data.getDt_stop_submit());
            if(submitTime > System.currentTimeMillis()){
                finishTime = String.format("%s开始投稿",TimeUtils.getCHNDate(submitTime,7));
                infoTxt = finishTime;
                btnTxt = "去投稿";
                canSkip = false;
                data.setStatus(4);
            }else{
                if(System.currentTimeMillis() > (stopSubmitTime + 24 * 60 * 60 * 1000)){//投稿结束延迟一天更新按钮
                    if(System.currentTimeMillis() > submitResultTime){
                        btnTxt = "获奖名单";
                        data.setStatus(7);
                    }else{
                        btnTxt = "参考排名";
                        data.setStatus(5);
                    }
                    finishTime = String.format("%s投稿已截止",TimeUtils.getCHNDate(stopSubmitTime,7));
                    infoTxt = finishTime;
                    canSkip = true;
                }else{
                    finishTime = String.format("%s截止投稿, 火热投稿中",TimeUtils.getCHNDate(stopSubmitTime,7));
                    btnTxt = "去投稿";
                    infoTxt = String.format("%s人已投稿",data.getSubmitCnt() + "");
                    canSkip = true;
                    data.setStatus(6);
                }
            }
        }else if(data.getSubmit() == 1){
            if(System.currentTimeMillis() > submitResultTime){
                btnTxt = "获奖名单";
                data.setStatus(7);
                infoTxt = String.format("%s评比结果已公布",TimeUtils.getCHNDate(submitResultTime,7));
            }else{
                btnTxt = "参考排名";
                data.setStatus(5);
                infoTxt = String.format("%s公布评比结果",TimeUtils.getCHNDate(submitResultTime,7));
            }
            finishTime = "已投稿，每天更新一次";
            canSkip = true;
        }

        // Written back even when no branch matched, which resets canSkip to false and infoTxt to
        // an empty string.
        data.setCanSkip(canSkip);
        data.setInfoTxt(infoTxt);
        if(StringUtil.isNotEmpty(btnTxt)){
            to_sign.setText(btnTxt);
        }
        if(StringUtil.isNotEmpty(finishTime)){
            tv_finish_time.setText(finishTime);
        }

        // The selected state mirrors canSkip: unselected before a window opens, selected in every
        // later phase.
        to_sign.setSelected(canSkip);
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no listener is attached.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, mData, position);
        }
    }

}
