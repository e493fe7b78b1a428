/*
 * Fills a list of exchange records, one row per ExchangeBean, showing the item image, name, count,
 * time and points. Rows are recycled through a ViewHolder kept in the view's tag, so the child
 * lookups run only when a row is first inflated.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ExchangeBean;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;

import java.util.List;

public class ExchangeAdapter extends BaseAdapter {
    private List<ExchangeBean> datas;
    private Context context;

    public ExchangeAdapter(Context context, List<ExchangeBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated without a parent and its child views are cached in a holder set as
        // the tag. A recycled row gets its holder back from the tag, so every field below is
        // rewritten to replace the previous row's values.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_exchange, null);
            holder = new ViewHolder();
            holder.mIcon = (ImageView) convertView.findViewById(R.id.icon_shop);
            holder.mName = (TextView) convertView.findViewById(R.id.shop_name);
            holder.mCount = (TextView) convertView.findViewById(R.id.shop_count);
            holder.mTime = (TextView) convertView.findViewById(R.id.shop_time);
            holder.mPoint = (TextView) convertView.findViewById(R.id.shop_point);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GlideUtil.setImageView(context, datas.get(position).getP_image(), holder.mIcon);

        holder.mName.setText(datas.get(position).getP_name());
        // Count and credits get a fixed label prefix, for quantity and points. Name and time are
        // set as they are.
        holder.mCount.setText("数量： "+datas.get(position).getP_count());
        holder.mTime.setText(datas.get(position).getP_time());
        holder.mPoint.setText("积分： "+datas.get(position).getP_credits());
        return convertView;
    }

    class ViewHolder {
        ImageView mIcon;
        TextView mName, mCount, mTime, mPoint;
    }
}
