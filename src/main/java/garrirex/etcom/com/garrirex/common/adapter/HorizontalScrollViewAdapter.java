/*
 * Abstract base for a horizontal scroll view's items. It holds a context, a data list and an item
 * layout id, and leaves building each item view to the subclass's initView, which outside code
 * reaches through getProxyView.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * HorizontalScrollViewAdapter
 *
 * @desc 横向滚动适配器
 */
public abstract class HorizontalScrollViewAdapter<T>
{

	protected Context mContext;
	/**
	 * 数据
	 */
	protected List<T> mDatas;

	/**
	 * 需要填充的item的布局资源id
	 */
	protected int resId;
	
	public HorizontalScrollViewAdapter(Context context, List<T> mDatas,
									   int resId)
	{
		
		this.mContext = context;
		this.mDatas = mDatas;
		this.resId = resId;
	}

	public int getCount()
	{
		return mDatas.size();
	}

	public Object getItem(int position)
	{
		return mDatas.get(position);
	}

	public long getItemId(int position)
	{
		// The position itself serves as the id.
		return position;
	}
	
	/**
	 * 为外部提供当初inflate的view对象
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public View getProxyView(int position, View convertView, ViewGroup parent)
	{
		// Forwards the call unchanged to the subclass.
		return initView(position,convertView,parent);
	}

	public abstract View initView(int position, View convertView, ViewGroup parent);
}
