/*
 * Shows one replay's name and forwards clicks on the content area, not the whole row, to the
 * shared item listener along with this row's bean and position.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ReplayInfo;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;

public class ReplayHolder extends BaseHolder<ReplayInfo> implements View.OnClickListener {

    private TextView replay_name;
    public ReplayHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
        replay_name = view.findViewById(R.id.replay_name);
        view.findViewById(R.id.content_layout).setOnClickListener(this);
    }

    @Override
    public void setData(ReplayInfo data) {
        super.setData(data);
        replay_name.setText(data.getName());
    }

    @Override
    public void onClick(View v) {
        // Skips the call when no listener is attached.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, mData, position);
        }
    }
}
