/*
 * Backs the list of products chosen for a points exchange. Each row is a SlideView holding the
 * item layout, with a delete view and plus and minus buttons for the chosen count. Two
 * index-aligned lists are kept: exchangeProductList holds the beans, and mMessageItems holds one
 * MessageItem per row that records the SlideView showing it. Every removal drops the same index
 * from both lists, writes the list back through DataCaChe.setExchangeProductList and tells the
 * IUserExchangeListView host. onSlide keeps at most one row slid open.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ProductsBean;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.common.view.MessageItem;
import garrirex.etcom.com.garrirex.common.widget.SlideView;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.view.IUserExchangeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换产品适配器
 */
public class ProductListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, SlideView.OnSlideListener {

	private List<ProductsBean> exchangeProductList;
	private Context context;
	private IUserExchangeListView mIUserExchangeListView;
	/**
	 * Kept the same size as exchangeProductList; getItem returns from this list, not the product
	 * list.
	 */
	private List<MessageItem> mMessageItems = new ArrayList<MessageItem>();
	/**
	 * The row last reported slid open, or null.
	 */
	private SlideView mLastSlideViewWithStatusOn;

	public ProductListAdapter(Context context, List<ProductsBean> datas, IUserExchangeListView mIUserExchangeListView) {
		this.context = context;
		this.exchangeProductList = datas;
		this.mIUserExchangeListView = mIUserExchangeListView;
		mMessageItems.clear();
		// Adds one MessageItem per initial product; datas must not be null.
		for (int i = 0; i < datas.size(); i++) {
			MessageItem messageItem = new MessageItem();
			mMessageItems.add(messageItem);
		}
	}

	/**
	 * Also empties the caller's list, since it is the same object, then drops every reference,
	 * which leaves the adapter unusable.
	 */
	public void clear() {
		if (mMessageItems != null) {
			mMessageItems.clear();
			mMessageItems = null;
		}
		if (exchangeProductList != null) {
			exchangeProductList.clear();
			exchangeProductList = null;
		}
		mIUserExchangeListView=null;
		context = null;
	}

	@Override
	public int getCount() {
		return exchangeProductList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMessageItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Every row view is a SlideView around the inflated item_shop layout, so a recycled
		// convertView can be cast directly.
		SlideView slideView = (SlideView) convertView;
		if (slideView == null) {
			View itemView = View.inflate(context, R.layout.item_shop, null);

			slideView = new SlideView(context);
			slideView.setContentView(itemView);

			holder = new ViewHolder(slideView);
			slideView.setOnSlideListener(this);
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}
		MessageItem item = mMessageItems.get(position);
		// Links the row's MessageItem to the view now showing it and closes that view, so a
		// recycled view that was slid open shows the new row closed.
		item.slideView = slideView;
		item.slideView.shrink();

		GlideUtil.setImageView(context,exchangeProductList.get(position).getP_image(), holder.icon_shop);
		holder.shop_name.setText(exchangeProductList.get(position).getP_name());
		holder.shop_point.setText("积分: "+exchangeProductList.get(position).getCredit());
		holder.shop_item_count.setText(exchangeProductList.get(position).getSelectNum()+"");
		//本地删除操作
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (position != -1) {
					//本地数据恢复
					exchangeProductList.get(position).setSelectNum(1);

					// Both lists lose the same index so they stay aligned.
					mMessageItems.remove(position);
					exchangeProductList.remove(position);
					//更新缓存
					DataCaChe.setExchangeProductList(exchangeProductList);
					mIUserExchangeListView.setView();
					ProductListAdapter.this.notifyDataSetChanged();
				}
			}
		});
		//兑换数量增加操作
		holder.add_shop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, a count of 2 becomes 3, then the list redraws and the host is told.
				exchangeProductList.get(position).setSelectNum(exchangeProductList.get(position).getSelectNum()+1);
				notifyDataSetChanged();
				mIUserExchangeListView.changeView();
			}
		});
		holder.del_shop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A count above 1 drops by one, so 3 becomes 2; at 1 the row is removed the same
				// way as with delete, so the count never reaches 0.
				if(exchangeProductList.get(position).getSelectNum()>1) {
					exchangeProductList.get(position).setSelectNum(exchangeProductList.get(position).getSelectNum()  - 1);
					notifyDataSetChanged();
					mIUserExchangeListView.changeView();
				}else{
					mMessageItems.remove(position);
					exchangeProductList.remove(position);
					//更新缓存
					DataCaChe.setExchangeProductList(exchangeProductList);
					mIUserExchangeListView.setView();
					notifyDataSetChanged();
					mIUserExchangeListView.changeView();
				}
			}
		});
		notifyDataSetChanged();
		return slideView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	class ViewHolder {
		ImageView icon_shop;
		TextView shop_name;
		TextView shop_point;
		TextView shop_item_count;
		TextView del_shop;        // 减少数量
		TextView add_shop;        // 增加数量
		View delete;                // 删除

		ViewHolder(View view) {
			icon_shop = (ImageView) view.findViewById(R.id.icon_shop);
			shop_name = (TextView) view.findViewById(R.id.shop_name);
			shop_point = (TextView) view.findViewById(R.id.shop_point);
			shop_item_count = (TextView) view.findViewById(R.id.shop_item_count);
			del_shop = (TextView) view.findViewById(R.id.del_shop);
			add_shop = (TextView) view.findViewById(R.id.add_shop);
			delete = view.findViewById(R.id.delete);
		}
	}

	@Override
	public void onSlide(View view, int status) {
		// Opening a row closes the previously open one, unless the same view reports again.
		if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}

		// 2：滑开状态
		if (status == 2) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
	}
}
