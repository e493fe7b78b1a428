/*
 * Shows one system message as its text plus a time that TimeUtils.showTime formats from the
 * message's timestamp string.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SystemNewsBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.TimeUtils;

public class SystemNewsHolder  extends BaseHolder<SystemNewsBean> {
    private TextView tv_content;

    private TextView tv_time;



    public SystemNewsHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        tv_content=(TextView)v.findViewById(R.id.tv_content);
        tv_time=(TextView)v.findViewById(R.id.tv_time);

    }

    @Override
    public void setData(SystemNewsBean data) {
        super.setData(data);
        tv_content.setText(data.getNewsContent());
        // getTime must hold a decimal long; any other string makes Long.parseLong throw
        // NumberFormatException during binding.
        tv_time.setText(TimeUtils.showTime(Long.parseLong(data.getTime())));

    }
}
