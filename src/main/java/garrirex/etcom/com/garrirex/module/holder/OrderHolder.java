/*
 * Binds an OtheCourse item with no views of its own: initView finds nothing, and setData only
 * passes the item to the base class.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;

import garrirex.etcom.com.garrirex.bean.OtheCourse;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;

/**
 * 课程班
 */
public class OrderHolder extends BaseHolder<OtheCourse> {


	public OrderHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void initView(View view) {
	}

	@Override
	public void setData(OtheCourse otheCourse) {
		super.setData(otheCourse);
	}

}
