/*
 * Draws one numbered cell of the answer-sheet grid and reports taps on the number to the holder's
 * item listener, with this cell's data and position. Each bind also decides whether the cell's
 * divider shows, hiding it for cells in the grid's last row of five.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AnswerSheet;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

public class FineSheetHolder extends BaseHolder<AnswerSheet> implements View.OnClickListener {
    private TextView tvNub;
    private View line;

    public FineSheetHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        tvNub = (TextView) itemView.findViewById(R.id.tv_nub);
        line = itemView.findViewById(R.id.line_view);
    }

    @Override
    public void setData(AnswerSheet mData) {
        super.setData(mData);
        // Background, colour and click listener are set on every bind, so a recycled cell keeps no
        // styling from its previous item.
        tvNub.setBackgroundResource(R.drawable.border_line_background_oval);
        tvNub.setText(mData.getNumber());
        tvNub.setTextColor(UIUtils.getColor(android.R.color.black));
        tvNub.setOnClickListener(this);
        // index of the last row in a five-column grid; items in it get no divider
        int lin ;
        // Example: 12 items gives 12%5=2, so lin=2 and positions 10 and 11 lose the divider; 10
        // items gives lin=1, so positions 5 to 9 lose it.
        if (getCount()%5==0){
            lin = getCount()/5-1 ;
        }else{
            lin = getCount()/5;
        }
        if (position >= lin*5){
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        mOnItemClickListener.onItemClick(v,mData,position);
    }
}
