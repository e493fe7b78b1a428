/*
 * Binds one numbered circle in the exam answer-sheet grid. When isWork is above 0 it is a filled
 * blue circle with white text, otherwise an outlined circle in theme colour. A tap on the whole
 * item passes the item and its position to the adapter's click listener.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

public class SimulateExamSheetItemHolder extends BaseHolder<SelectBean> implements View.OnClickListener {
    private TextView tv_nub;

    public SimulateExamSheetItemHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        tv_nub = (TextView) v.findViewById(R.id.tv_nub);
        v.setOnClickListener(this);
    }

    @Override
    public void setData(SelectBean selectBean) {
        super.setData(selectBean);
        tv_nub.setTextColor(selectBean.getIsWork() > 0 ? UIUtils.getmContext().getResources().getColor(R.color.white) : UIUtils.getmContext().getResources().getColor(R.color.theme_bg_12));
        tv_nub.setBackgroundResource(selectBean.getIsWork() > 0 ? R.drawable.circle_blue : R.drawable.border_cirle_blue);
        // The label is the adapter position plus one, so numbering starts at 1 in each grid, e.g.
        // the third circle shows "3" whatever the question's serial is.
        tv_nub.setText(String.valueOf(position + 1));
    }

    @Override
    public void onClick(View view) {
        mOnItemClickListener.onItemClick(view, mData, position);
    }
}
