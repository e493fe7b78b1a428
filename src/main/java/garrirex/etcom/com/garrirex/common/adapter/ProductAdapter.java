/*
 * Shows exchangeable products with image, stock, sold count and point price. Taps on a row's add
 * button go to the IUserExchangeView host with the tapped view, the bean and the position. The
 * host calls clear when it is done with the adapter.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ProductsBean;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.view.IUserExchangeView;

import java.util.List;

public class ProductAdapter extends BaseAdapter {
	private List<ProductsBean> productList;
	private Context context;
	private IUserExchangeView mIUserExchangeView;
	public ProductAdapter(Context context, List<ProductsBean> productList, IUserExchangeView mIUserExchangeView) {
		this.context=context;
		this.productList=productList;
		this.mIUserExchangeView=mIUserExchangeView;
	}
	/**
	 * Empties the list object given to the constructor, so the caller's own list is cleared too,
	 * then drops all references.
	 */
	public void  clear(){
		context=null;
		mIUserExchangeView=null;
		if(productList!=null){
			productList.clear();
			productList=null;
		}
	}
	@Override
	public int getCount() {
		// Valid only before clear; productList is null after it.
		return productList.size();
	}

	@Override
	public Object getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows inflate and look up views; recycled rows read their ViewHolder from the
		// tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.pointlist_item, null);
			holder = new ViewHolder();
			holder.mIcon = (ImageView) convertView.findViewById(R.id.icon_point);
			holder.mAdd = (ImageView) convertView.findViewById(R.id.add_point);
			holder.mProductsCount = (TextView) convertView.findViewById(R.id.product_sum);
			holder.mProductsPick = (TextView) convertView.findViewById(R.id.product_selected);
			holder.mProductsPoints = (TextView) convertView.findViewById(R.id.product_point);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GlideUtil.setImageView(context,productList.get(position).getP_image(), holder.mIcon);
		// The empty-string concatenation hands each value to setText as text.
		holder.mProductsCount.setText(productList.get(position).getP_cur_sum()+"");
		holder.mProductsPick.setText(productList.get(position).getP_saled()+"");
		holder.mProductsPoints.setText(productList.get(position).getCredit()+"");
		// A new listener is set on each bind, so the position it captures always matches the row a
		// recycled view now shows.
		holder.mAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//数量增加操作
				mIUserExchangeView.setAnimData(v,productList.get(position),position);
			}
		});
		return convertView;
	}
	class ViewHolder {
		ImageView mIcon;//商品图片
		ImageView mAdd;//添加
		TextView mProductsCount;//产品总数
		TextView mProductsPick;//已售数
		TextView mProductsPoints;//积分数
	}
}
