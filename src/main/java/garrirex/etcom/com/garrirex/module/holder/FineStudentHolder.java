/*
 * Shows one student's nickname in a grid laid out five per row, and sends taps on the whole cell
 * to the holder's item listener with this student and its position. The divider view is hidden for
 * cells in the last row, using the same row arithmetic as the answer-sheet cells.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.FinePerson;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentRelativeLayout;

public class FineStudentHolder extends BaseHolder<FinePerson> implements View.OnClickListener {
    private TextView tv_name;
    private View view;
    private PercentRelativeLayout main_ll;

    public FineStudentHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        view= itemView.findViewById(R.id.view);
        main_ll = (PercentRelativeLayout) itemView.findViewById(R.id.main_ll);
        // Registered once here, because the cell view itself stays the same between binds.
        main_ll.setOnClickListener(this);
    }

    @Override
    public void setData(FinePerson mData){
        super.setData(mData);
        // index of the last row in a five-column grid; items in it get no divider
        int line ;
        // With 7 items, 7%5=2, so line=1 and positions 5 and 6 hide the divider; with 5 items,
        // line=0 and all five hide it.
        if (getCount()%5==0){
            line = getCount()/5-1 ;
        }else{
            line = getCount()/5;
        }
        if (position >= line*5){
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
        }
        tv_name.setText(mData.getsNickName());
    }

    @Override
    public void onClick(View v) {
        mOnItemClickListener.onItemClick(v,mData,position);
    }
}
