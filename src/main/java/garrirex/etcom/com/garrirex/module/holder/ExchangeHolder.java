/*
 * Raw-typed holder with no views of its own: initView does nothing, and setData only hands the
 * item to BaseHolder.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;

import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;

public class ExchangeHolder extends BaseHolder {
    public ExchangeHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {

    }

    @Override
    public void setData(Object mData) {
        super.setData(mData);
    }

}
