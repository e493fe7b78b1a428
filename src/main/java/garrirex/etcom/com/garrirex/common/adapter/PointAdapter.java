/*
 * Lists point transactions (TradeBean) in a ListView, one row each with name, time and signed
 * credit. The host calls toSubFragment to open an exchange detail page for a row. The list comes
 * by reference from the constructor, and clear drops both references.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.TradeBean;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.fragment.user.work.ExchangeDetailFragment;

import java.util.List;

public class PointAdapter extends BaseAdapter {
	private Context context;
	private List<TradeBean> datas;

	public PointAdapter(Context context, List<TradeBean> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// Throws once clear has nulled datas, so the host must stop using the adapter after clear.
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only new rows inflate the layout and cache their views in a ViewHolder tag; recycled
		// rows reuse that tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_record, null);
			holder = new ViewHolder();
			holder.mContent = (TextView) convertView.findViewById(R.id.tv_bussType);
			holder.mDate = (TextView) convertView.findViewById(R.id.tv_balance);
			holder.mCount = (TextView) convertView.findViewById(R.id.tv_tradeCredit);
			holder.mStep=(ImageView) convertView.findViewById(R.id.iv_next);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mContent.setText(datas.get(position).getTrade_name());
		holder.mDate.setText(datas.get(position).getTrade_time());
		// Pay type "1" gets a plus sign and any other value a minus: credit 50 shows "+50" or
		// "-50". getPay_type must not be null here.
		if (datas.get(position).getPay_type().equals("1")) {
			holder.mCount.setText("+" + datas.get(position).getTrade_credit());
		}else {
			holder.mCount.setText("-" + datas.get(position).getTrade_credit());
		}
		// INVISIBLE keeps the arrow's space so rows stay aligned. The same name check gates
		// toSubFragment.
		if(datas.get(position).getTrade_name().equals("积分兑换商品")){
			holder.mStep.setVisibility(View.VISIBLE);
		}else{
			holder.mStep.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		public TextView mCount;
		public TextView mDate;
		public TextView mContent;
		public ImageView mStep;
	}

	public void toSubFragment(int position) {
		// Only rows with exactly this trade name open a detail page; for other rows the call does
		// nothing.
		if(datas.get(position).getTrade_name().equals("积分兑换商品")){
			Bundle bundle=new Bundle();
			// Both ids are passed as strings built by concatenation, under the keys "trade_id" and
			// "buss_type".
			bundle.putString("trade_id",""+datas.get(position).getTrade_id());
			bundle.putString("buss_type",""+datas.get(position).getBuss_type());
			BaseFragment fragment=FragmentFactory.getFragment(ExchangeDetailFragment.class);
			fragment.setArguments(bundle);
			FragmentFactory.startFragment(MainActivity.getMainActivity(),fragment);
		}
	}

	public void clear() {
		this.context=null;
		this.datas=null;
	}
}
