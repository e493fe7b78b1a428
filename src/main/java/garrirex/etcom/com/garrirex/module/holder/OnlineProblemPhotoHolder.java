/*
 * Shows one submitted photo path as a cell with a delete button. setData hides the delete button,
 * then shows it and loads the image only when the path is non-empty. It stretches the cell to fill
 * its parent and wires the photo and the delete button to one click handler. The listener receives
 * the tapped view, so it can tell a delete from an open.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;

/**提交的照片
 * 
 */

public class OnlineProblemPhotoHolder extends BaseHolder<String> implements View.OnClickListener {

	private ImageView ivPhoto;
	private ImageView ivDele;
	private View ivLayout;


	public OnlineProblemPhotoHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void initView(View view) {
		ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
		ivDele = (ImageView) view.findViewById(R.id.iv_dele);
		ivLayout = view.findViewById(R.id.iv_layout);
	}

	@Override
	public void setData(String mData) {
		super.setData(mData);
		ivDele.setVisibility(View.GONE);
		int ivLayoutHeight = DisplayParams.getInstance(UIUtils.getmContext()).screenHeight;
		int screenWidth =DisplayParams.getInstance(UIUtils.getmContext()).screenWidth;
		// An empty path loads nothing and leaves the delete button hidden.
		if (!StringUtil.isEmpty(mData)) {
			ivDele.setVisibility(View.VISIBLE);
			GlideUtil.setImageView(mContext,mData,ivPhoto);
		}
		RelativeLayout.LayoutParams para;
		para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		ivLayout.setLayoutParams(para);

		ivDele.setOnClickListener(this);
		ivPhoto.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(view, mData, position);
		}

	}
}
