/*
 * Binds a points-record row (TradeBean) in which only the first row shows the header block and its
 * line. initView finds those two views and makes the whole row clickable. onClick forwards the
 * view, mData and position to mOnItemClickListener.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.TradeBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;

public class IntegralRecordHolder extends BaseHolder<TradeBean> implements View.OnClickListener{

    private View title_layout;
    private View line;

    public IntegralRecordHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void initView(View view) {
        title_layout = view.findViewById(R.id.title_layout);
        line = view.findViewById(R.id.line);
        view.setOnClickListener(this);
    }

    @Override
    public void setData(TradeBean data) {
        super.setData(data);
        // This code hides these views on later rows and shows them again at position 0.
        if (position != 0){
            title_layout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            title_layout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // There is no null check, so the listener must be set before any tap.
        mOnItemClickListener.onItemClick(view, mData, position);
    }
}
