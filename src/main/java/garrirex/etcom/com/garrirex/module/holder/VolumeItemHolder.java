/*
 * Draws one question number in the exercise-book grid with a background chosen from its marking
 * result, and forwards taps on the number to the item listener when one is set.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SubjectBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.StringUtil;

public class VolumeItemHolder extends BaseHolder<SubjectBean> implements View.OnClickListener {
    private TextView tvNub;

    public VolumeItemHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        tvNub = (TextView) v.findViewById(R.id.tv_nub);
    }

    @Override
    public void setData(SubjectBean data) {
        super.setData(data);
        tvNub.setText(data.getSeq()+"");

        tvNub.setOnClickListener(this);
        // Marked items pick a background by rightStatu: "1", "0" and "2" each have their own
        // drawable, and any other value keeps the background the view already had. Unmarked items
        // are deselected and get the choice image as background.
        if (data.getIsMarked() > 0) {
           if(StringUtil.isEqual("1",data.getRightStatu())){
               tvNub.setBackgroundResource(R.drawable.haif_select_bg);
           } if(StringUtil.isEqual("0", data.getRightStatu())){
               tvNub.setBackgroundResource(R.drawable.error_select_bg);
           }   if(StringUtil.isEqual("2", data.getRightStatu())){
                tvNub.setBackgroundResource(R.drawable.circular_blue_bg);
            }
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
