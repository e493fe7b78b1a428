/*
 * Shows one grade row built from an Integer, using StringUtil.integerToGrade for the text. A tap
 * anywhere on the row forwards the Integer and its position to the item listener.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.StringUtil;

public class SignGradeHolder extends BaseHolder<Integer> implements View.OnClickListener {
    private TextView grade_item;

    public SignGradeHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
        grade_item = view.findViewById(R.id.grade_item);
        // The listener goes on the whole row view, not just the text.
        view.setOnClickListener(this);
    }

    @Override
    public void setData(Integer mData) {
        super.setData(mData);
        grade_item.setText(StringUtil.integerToGrade(mData));
    }

    @Override
    public void onClick(View v) {
        // With no item listener set, a tap does nothing.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, mData, position);
        }
    }


}
