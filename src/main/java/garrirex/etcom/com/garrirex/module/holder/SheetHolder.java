/*
 * Shows one numbered cell of an answer sheet. The background is chosen from the status and the
 * correct rate. A tap passes the bean and its position to the item listener.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.StringUtil;

public class SheetHolder extends BaseHolder<SelectBean> implements View.OnClickListener {
    private TextView tvNub;

    public SheetHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
        tvNub = (TextView) view.findViewById(R.id.tv_nub);
    }

    @Override
    public void setData(SelectBean mData) {
        super.setData(mData);
        tvNub.setText(mData.getSeq() + "");
        // The listener is set again on every bind; onClick does nothing while no item listener
        // exists.
        tvNub.setOnClickListener(this);
        // Only the status string "1" counts as done; any other status gets the plain choice
        // background.
        if (StringUtil.isEqual("1", mData.getStatus())) {   //做过
            // Example: rrate 50 gets the half background, 0 the error one and 100 the blue one;
            // values outside 0 to 100 set no background here.
            if (mData.getRrate() > 0 && mData.getRrate() < 100) {   //半对
                tvNub.setBackgroundResource(R.drawable.haif_select_bg);
            }
            if (mData.getRrate() == 0)  //全错
                tvNub.setBackgroundResource(R.drawable.error_select_bg);
            if (mData.getRrate() == 100)    //全对
                tvNub.setBackgroundResource(R.drawable.circular_blue_bg);
            // Done cells are always marked selected, whichever background they got.
            tvNub.setSelected(true);
        } else {
            tvNub.setSelected(false);
            tvNub.setBackgroundResource(R.mipmap.btn_choice_2x);
        }
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, mData, position);
        }
    }


}
