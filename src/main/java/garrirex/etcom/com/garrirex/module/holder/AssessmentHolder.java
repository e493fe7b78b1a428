/*
 * Shows one ArticleRecordBean as a list row with a rotating icon, the record's title and its
 * creation time, and opens the article screen when the row is tapped. setData binds the views and
 * registers the holder itself as the row's click listener. onClick builds the intent through
 * AppIntent, adds the record id under "idRecordNo" and starts it through MainActivity's static
 * instance.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ArticleRecordBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

public class AssessmentHolder extends BaseHolder<ArticleRecordBean> implements View.OnClickListener {
	private ImageView ivAssessIcon;
	private TextView tvAssessName;
	private TextView tvAssessTime;

	public AssessmentHolder(View view) {
		super(view);
	}

	@Override
	public void initView(View v) {
		ivAssessIcon = (ImageView) v.findViewById(R.id.iv_assessIcon);
		tvAssessName = (TextView) v.findViewById(R.id.tv_assessName);
		tvAssessTime = (TextView) v.findViewById(R.id.tv_assessTime);
	}

	@Override
	public void setData(ArticleRecordBean articleRecordBean) {
		super.setData(articleRecordBean);
		// The icon repeats every three rows. Position 0 gives index 1 (explore_writing2) and
		// position 1 gives 2 (explore_writing3). Position 2 gives 0, which is remapped to 3 and
		// falls through to the default explore_writing1.
		int index = (position + 1) % 3;
		if (index == 0) index = 3;
		String imageName = "explore_writing1";
		if (index == 1) imageName = "explore_writing2";
		else if (index == 2) imageName = "explore_writing3";
		ivAssessIcon.setImageResource(UIUtils.getResources(imageName, "mipmap"));
		tvAssessName.setText(articleRecordBean.getTitle());
		tvAssessTime.setText(articleRecordBean.getCreateTm());
		itemView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent getArticleActivity = AppIntent.getGetArticleActivity(mContext);
		getArticleActivity.putExtra("idRecordNo", mData.getRecordId());
		MainActivity.getMainActivity().startActivity(getArticleActivity);
	}
}
