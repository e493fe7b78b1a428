/*
 * Binds one ArticleError row in a list that mixes header rows and content rows. The row's look
 * depends on the item's own type and, for content rows, on the type of the item just before it in
 * mDatas. Type 0 hides the header layout and shows the content layout with the error's location
 * and description. Any other type hides the content layout and shows the header layout with fixed
 * label text.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ArticleError;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentLinearLayout;

public class ArticleErrorHolder extends BaseHolder<ArticleError> {
	private TextView tv_title;
	private TextView tv_title_content;
	private TextView ct_title;
	private TextView ct_content;
	private PercentLinearLayout title_layout;
	private PercentLinearLayout content_layout;
	private View view;

	public ArticleErrorHolder(View view) {
		super(view);
	}

	@Override
	public void initView(View v) {
		title_layout=(PercentLinearLayout) v.findViewById(R.id.title_layout);
		content_layout=(PercentLinearLayout) v.findViewById(R.id.content_layout);
		tv_title=(TextView) v.findViewById(R.id.tv_title);
		tv_title_content=(TextView) v.findViewById(R.id.tv_title_content);
		ct_title=(TextView) v.findViewById(R.id.ct_title);
		ct_content=(TextView) v.findViewById(R.id.ct_content);
		view=v.findViewById(R.id.view);

	}

	@Override
	public void setData(ArticleError mData) {
		super.setData(mData);
		// The separator view is hidden on a content row that directly follows a header row and
		// shown otherwise, including on row 0. For example, types [1,0,0] give row 1 no separator
		// and row 2 a separator.
		if (mData.getType()==0){
			if (position>0 && mDatas.size()>position-1){
				if (mDatas.get(position-1).getType()!=0){   //如果前一条是诊断指标
					view.setVisibility(View.GONE);
				}else{
					view.setVisibility(View.VISIBLE);
				}
			}else{
				view.setVisibility(View.VISIBLE);
			}
			title_layout.setVisibility(View.GONE);
			content_layout.setVisibility(View.VISIBLE);
			ct_title.setText(mData.getElocation());
			ct_content.setText(mData.getEdescription());
		}else{
			view.setVisibility(View.GONE);
			title_layout.setVisibility(View.VISIBLE);
			content_layout.setVisibility(View.GONE);
			// Types 1 and 2 each pick one of two fixed labels. Any other non-zero type leaves the
			// title empty, while tv_title_content still gets its fixed text.
			String title="";
			if (mData.getType()==1){
				title ="达成指标";
			}else if (mData.getType()==2){
				title ="未达成指标";
			}
			tv_title.setText(title);
			tv_title_content.setText("诊断指标");
		}


	}
}
