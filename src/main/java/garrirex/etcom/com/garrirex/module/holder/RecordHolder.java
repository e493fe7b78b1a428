/*
 * Shows one credit transaction row: the trade name, its time and a signed amount, plus a forward
 * arrow that appears only for one trade name.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.TradeBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;

public class RecordHolder extends BaseHolder<TradeBean> {

    private TextView mCount, mContent, mDate;
    private ImageView mStep;

    public RecordHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View convertView) {
        mContent = (TextView) convertView.findViewById(R.id.tv_bussType);
        mDate = (TextView) convertView.findViewById(R.id.tv_balance);
        mCount = (TextView) convertView.findViewById(R.id.tv_tradeCredit);
        mStep = (ImageView) convertView.findViewById(R.id.iv_next);
    }

    @Override
    public void setData(TradeBean data) {
        super.setData(data);
        mContent.setText(data.getTrade_name());
        mDate.setText(data.getTrade_time());
        // Pay type "1" adds a + prefix and any other value a - prefix, so a credit of 50 with type
        // "2" shows -50. A null pay type throws NullPointerException because equals is called on
        // it.
        if (data.getPay_type().equals("1")) {
            mCount.setText("+" + data.getTrade_credit());
        } else {
            mCount.setText("-" + data.getTrade_credit());
        }
        // Exact string match on the trade name; INVISIBLE rather than GONE keeps the arrow's space
        // in the layout.
        if (data.getTrade_name().equals("积分兑换商品")) {
            mStep.setVisibility(View.VISIBLE);
        } else {
            mStep.setVisibility(View.INVISIBLE);
        }
    }


}
