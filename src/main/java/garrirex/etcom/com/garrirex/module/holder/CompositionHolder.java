/*
 * Binds a plain String as a title row and forwards taps on the title to mOnItemClickListener with
 * the string and position. Row 0 starts selected and the last row hides its divider.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;

public class CompositionHolder extends BaseHolder<String> implements View.OnClickListener {
	private TextView tvTitleName;
	private View line;

	public CompositionHolder(View view) {
		super(view);
	}

	@Override
	public void initView(View v) {
		tvTitleName = (TextView) v.findViewById(R.id.tv_titleName);
		line = v.findViewById(R.id.v_line);
	}

	@Override
	public void setData(String mData) {
		super.setData(mData);
		if (position == mDatas.size() - 1) {
			line.setVisibility(View.GONE);
		} else {
			line.setVisibility(View.VISIBLE);
		}
		// Selection is set from position alone, so at bind time only row 0 is selected. The text
		// is also stored as the title view's tag.
		if (position == 0) {
			tvTitleName.setSelected(true);
		} else {
			tvTitleName.setSelected(false);
		}
		tvTitleName.setText(mData);
		tvTitleName.setTag(mData);
		tvTitleName.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		mOnItemClickListener.onItemClick(v, mData, position);
	}
}
