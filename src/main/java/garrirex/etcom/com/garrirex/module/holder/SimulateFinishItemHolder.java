/*
 * Binds one numbered result circle in the finished-exam sheet. It shows white text on red when the
 * rate is 0 and on blue otherwise, then greys out question types "4", "5" and "6". Taps pass the
 * ProblemDetails and its position to the adapter's listener.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ProblemDetails;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

public class SimulateFinishItemHolder extends BaseHolder<ProblemDetails> implements View.OnClickListener {
    private TextView tv_nub;

    public SimulateFinishItemHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        tv_nub = (TextView) v.findViewById(R.id.tv_nub);
        v.setOnClickListener(this);
    }

    @Override
    public void setData(ProblemDetails mData) {
        super.setData(mData);
        tv_nub.setTextColor(UIUtils.getmContext().getResources().getColor(R.color.white));
        tv_nub.setBackgroundResource(mData.getRrate() == 0 ? R.drawable.circle_red : R.drawable.circle_blue);
        tv_nub.setText(String.valueOf(position + 1));
        // This runs after the colour choice and overrides it, e.g. a type "6" question with rate 0
        // ends up grey, not red.
        if (!canAnswer(mData.getType())) {
            tv_nub.setBackgroundResource(R.drawable.gray_circle);
            tv_nub.setTextColor(UIUtils.getmContext().getResources().getColor(R.color.theme_bg_12));
        }
    }

    @Override
    public void onClick(View v) {
        mOnItemClickListener.onItemClick(v, mData, position);
    }

    /**
     * The literals are compared first, so a null type gives true and is drawn in red or blue.
     */
    public boolean canAnswer(String type) {
        return !"4".equals(type) && !"5".equals(type) && !"6".equals(type);
    }


}
