/*
 * A holder for rows of untyped data that looks up no views and binds nothing beyond storing the
 * item; onClick reports the clicked view, the item and the position.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;

public class SubkectHolder extends BaseHolder<Object> implements View.OnClickListener{
    public SubkectHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {

    }

    @Override
    public void setData(Object mData) {
        super.setData(mData);
    }

    @Override
    public void onClick(View view) {
        // Both branches make the same call, so the clicked view's id does not change the result.
        switch (view.getId()) {
            case R.id.tv_record:
                mOnItemClickListener.onItemClick(view, mData, position);
                break;
            default:
                mOnItemClickListener.onItemClick(view, mData, position);
                break;
        }
    }
}
