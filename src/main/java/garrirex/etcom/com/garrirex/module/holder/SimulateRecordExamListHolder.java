/*
 * Binds one row of the exam-record list: the title, the date, the rate followed by a percent sign,
 * the score, and the credit with a plus prefix. A tap on the whole row passes the record and its
 * position to the adapter's listener.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ExamRecordBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;

public class SimulateRecordExamListHolder extends BaseHolder<ExamRecordBean> implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_rate;
    private TextView tv_score;
    private TextView tv_gold_count;



    public SimulateRecordExamListHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_time = (TextView) v.findViewById(R.id.tv_time);
        tv_rate = (TextView) v.findViewById(R.id.tv_rate);
        tv_score = (TextView) v.findViewById(R.id.tv_score);
        tv_gold_count = (TextView) v.findViewById(R.id.tv_gold_count);
        v.setOnClickListener(this);
    }

    @Override
    public void setData(ExamRecordBean mData) {
        super.setData(mData);
        tv_title.setText(mData.getTitle());
        tv_time.setText(mData.getDate());
        // String concatenation turns the rate into text, e.g. a rate of 85 shows as "85%".
        tv_rate.setText(mData.getRrate() + "%");
        tv_score.setText(mData.getScore());
        // The credit gets a plus sign in front, e.g. 10 shows as "+10".
        tv_gold_count.setText("+"+mData.getCredit());
    }

    @Override
    public void onClick(View v) {
        mOnItemClickListener.onItemClick(v,mData,position);
    }
}
