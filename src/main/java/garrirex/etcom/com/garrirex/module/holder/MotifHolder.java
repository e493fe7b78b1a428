/*
 * Renders one BookBean as a list row with its cover, title, author, description, finished and
 * in-progress learner counts, and a coloured study-status tag. initView looks up each child view
 * by its resource name and makes the whole row clickable, so it must run before setData fills
 * those views. On a click, when a listener is set, the book's id, name and a model number are
 * stored in the shared DataCaChe, and then the item and its position go to the item-click
 * listener.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.BookBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideRoundTransform;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 精品课
 */
public class MotifHolder extends BaseHolder<BookBean> implements View.OnClickListener {

	private ImageView ivIcon;
	private TextView  tvClassiceTitle;
	private TextView tvStateTag;
	private TextView tvLearnNumber0;
	private TextView tvLearnNumber1;
	private TextView tvAuthor;
	private TextView tvIntroduction;
	/**
	 * Separator drawn under the row. Its visibility depends on whether the row is last in the
	 * list.
	 */
	private View line_view;

	public MotifHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void initView(View view) {
		// Ids are resolved by name at run time through UIUtils.getResources(name, "id") rather
		// than through generated R.id constants.
		ivIcon = (ImageView) view.findViewById(UIUtils.getResources("iv_icon", "id"));
		tvClassiceTitle = (TextView) view.findViewById(UIUtils.getResources("tv_classiceTitle", "id"));
		tvStateTag = (TextView) view.findViewById(UIUtils.getResources("tv_stateTag", "id"));
		tvLearnNumber0 = (TextView) view.findViewById(UIUtils.getResources("tv_learnNumber0", "id"));
		tvLearnNumber1 = (TextView) view.findViewById(UIUtils.getResources("tv_learnNumber1", "id"));
		tvAuthor= (TextView) view.findViewById(UIUtils.getResources("tv_author", "id"));
		tvIntroduction= (TextView) view.findViewById(UIUtils.getResources("tv_introduction", "id"));
		line_view = view.findViewById(UIUtils.getResources("line_view","id"));
		view.setOnClickListener(this);
	}

	@Override
	public void setData(BookBean bookBean) {
		super.setData(bookBean);
		// The separator is hidden only for the last entry of mDatas, and every other position
		// shows it again. A recycled row may carry a hidden separator from an earlier bind, so
		// resetting it matters. In a list of 5, only position 4 hides it.
		if (position == mDatas.size() - 1) {
			line_view.setVisibility(View.GONE);
		} else {
			line_view.setVisibility(View.VISIBLE);
		}
		// Loads the cover through Glide with centre-crop, the rounded-corner transform with
		// argument 4, and the placeholder until the image arrives. DiskCacheStrategy.RESULT caches
		// the transformed image rather than only the source.
		Glide .with(UIUtils.getmContext())
				.load(bookBean.getBookPicPath())
				.centerCrop()
				.crossFade()
				.diskCacheStrategy(DiskCacheStrategy.RESULT)
				.transform(new GlideRoundTransform(UIUtils.getmContext(),4))
				.placeholder(R.mipmap.my_default_book_img)
				.crossFade()
				.into(ivIcon);
		tvLearnNumber0.setText(bookBean.getFinishCnt()+"人已学");
		tvLearnNumber1.setText(bookBean.getStudingCnt()+"人在学");
		tvAuthor.setText("主编："+bookBean.getAuthor());
		tvClassiceTitle.setText(bookBean.getBookName());
		tvIntroduction.setText("简介："+bookBean.getDescribe());

		// Status "0" gives the red style, "1" orange and "2" the theme colour. Any other value
		// changes nothing, so a recycled view keeps the tag text and colours of its previous bind.
		if(bookBean.getStudyStatus().equals("0")){
			tvStateTag.setText("未学");
			tvStateTag.setTextColor(UIUtils.getColor(R.color.tag_red));
			tvStateTag.setBackgroundResource(R.drawable.linear_border_red);
		}
		else if(bookBean.getStudyStatus().equals("2")){
			tvStateTag.setText("已学");
			tvStateTag.setTextColor(UIUtils.getColor(R.color.theme_bg_12));
			tvStateTag.setBackgroundResource(R.drawable.book_select_bg_none);
		}
		else if(bookBean.getStudyStatus().equals("1")){
			tvStateTag.setText("在学");
			tvStateTag.setTextColor(UIUtils.getColor(R.color.orange));
			tvStateTag.setBackgroundResource(R.drawable.linear_border_orange);
		}
	}

	@Override
	public void onClick(View view) {
		if (mOnItemClickListener != null) {
			DataCaChe.setBoolId(mData.getIdTxtBookNo());
			// The model number becomes "5" only when the cached kind is 5, and any other kind sets
			// it to null. The cache is written before the listener runs, so the listener already
			// finds this book's values there.
			DataCaChe.setModelNo(DataCaChe.getKind()==5?"5":null);
			DataCaChe.setCourse(mData.getBookName());
			mOnItemClickListener.onItemClick(view, mData, position);
		}
	}
}
