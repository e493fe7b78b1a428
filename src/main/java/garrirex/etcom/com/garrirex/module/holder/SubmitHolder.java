/*
 * Shows one answer-sheet entry as its sequence number, selected when the entry is marked as
 * worked, and forwards taps on the number to the item listener when one is set.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;

public class SubmitHolder extends BaseHolder<SelectBean> implements View.OnClickListener {
    private TextView tvNub;

    public SubmitHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        tvNub = (TextView) v.findViewById(R.id.tv_nub);
    }

    @Override
    public void setData(SelectBean data) {
        super.setData(data);
        // Any isWork above zero counts as done; zero or a negative value clears any selected state
        // a recycled view may still carry.
        if (data.getIsWork() > 0) {
            tvNub.setSelected(true);
        } else {
            tvNub.setSelected(false);
        }
        tvNub.setText(String.valueOf(data.getSeq()));
        tvNub.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, mData, position);
        }
    }
}
