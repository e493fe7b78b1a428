/*
 * Renders one selectable title tab whose text comes from the bean's name and whose selected state
 * follows isSelect. Taps on the text are passed to the item listener with the bound bean and
 * position.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.bean.TitleSelectBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

public class TitleBarHolder extends BaseHolder<TitleSelectBean> implements View.OnClickListener{
    private TextView tvContent;

    public TitleBarHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        tvContent = (TextView) v.findViewById(UIUtils.getResources("tv_content","id"));
    }

    @Override
    public void setData(TitleSelectBean data) {
        super.setData(data);
        // An empty name clears the text from the previous bind on a recycled view.
        if(StringUtil.isNotEmpty(data.getName())){
            tvContent.setText(data.getName());
        } else {
            tvContent.setText("");
        }
        // Because this is set on every bind, the highlight follows the bean and is never left over
        // from a previous item.
        tvContent.setSelected(data.isSelect());
        tvContent.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        mOnItemClickListener.onItemClick(v,mData,position);
    }
}
