/*
 * Shows one exercise-book question as its sequence number and reports taps on that number to the
 * adapter's item listener, along with the bound SubjectBean and position.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SubjectBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;

/**
 * 练习册题号列表 Holder
 */
public class SubSheetHolder extends BaseHolder<SubjectBean> implements View.OnClickListener{
    private TextView tvNub;
    public SubSheetHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        tvNub = (TextView) v.findViewById(R.id.tv_nub);
    }

    @Override
    public void setData(SubjectBean data) {
        super.setData(data);
        tvNub.setText(String.valueOf(data.getSeq()));
        // The listener is reattached on every bind, and onClick skips the callback when no item
        // listener has been set.
        tvNub.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if(mOnItemClickListener!=null){
            mOnItemClickListener.onItemClick(view,mData,position);
        }
    }
}
