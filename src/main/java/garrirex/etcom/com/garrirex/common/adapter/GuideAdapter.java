/*
 * Shows a swipeable set of guide pages, each inflated from one layout, sized to the full screen
 * and filled from a GuideFragmentData entry. instantiateItem binds the page's child views into
 * shared fields and then calls initData, which writes into those fields. The fields therefore
 * point at the most recently created page, and initData only targets the right page when it runs
 * right after that binding. The inflated view is itself the key object returned to the pager,
 * which isViewFromObject and destroyItem rely on.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.GuideFragmentData;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;

import java.io.File;
import java.util.List;

public class GuideAdapter extends PagerAdapter {
	private View layout_guide_back;
	private ImageView iv_phone;
	private TextView tv_middle_circle;
	private TextView tv_top_circle;
	private TextView tv_bottom_circle;
	private TextView tv_bottom_txt1;
	private TextView tv_bottom_txt2;
	private ImageView iv_net;
	private List<GuideFragmentData> mGuideViews;
	/**
	 * Screen size is read once, at construction. It sets each page's root layout and is also the
	 * decode size of the optional image.
	 */
	private int screenHeight;
	private int screenWidth;

	public GuideAdapter(List<GuideFragmentData> guideViews) {
		mGuideViews = guideViews;
		screenHeight = DisplayParams.getInstance(UIUtils.getmContext()).screenHeight;
		screenWidth = DisplayParams.getInstance(UIUtils.getmContext()).screenWidth;
	}

	@Override
	public int getCount() {
		return mGuideViews != null ? mGuideViews.size() : 0;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@SuppressWarnings("deprecation") 
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View inflate = UIUtils.inflate(R.layout.fragment_guide);
		layout_guide_back = inflate.findViewById(R.id.layout_guide_back);
		// The root gets explicit screen-sized params, so each page fills the screen whatever sizes
		// the layout declares.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
		layout_guide_back.setLayoutParams(lp);
		iv_phone = (ImageView) inflate.findViewById(R.id.iv_phone);
		tv_middle_circle = (TextView) inflate.findViewById(R.id.tv_middle_circle);
		tv_top_circle = (TextView) inflate.findViewById(R.id.tv_top_circle);
		tv_bottom_circle = (TextView) inflate.findViewById(R.id.tv_bottom_circle);
		tv_bottom_txt1 = (TextView) inflate.findViewById(R.id.tv_bottom_txt1);
		tv_bottom_txt2 = (TextView) inflate.findViewById(R.id.tv_bottom_txt2);
		iv_net = (ImageView) inflate.findViewById(R.id.iv_net);
		container.addView(inflate);
		initData(mGuideViews.get(position));
		return inflate;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Runs in two guarded blocks, so a failure while applying texts, backgrounds or colours is
	 * logged without skipping the image load.
	 */
	protected void initData(GuideFragmentData data) {
		try {
			iv_phone.setImageResource(data.getPhoneImg());
			tv_middle_circle.setText(data.getMiddleCircleTxt());
			tv_middle_circle.setBackgroundResource(data.getMiddleCircleImg());
			tv_top_circle.setText(data.getTopCircleTxt());
			tv_top_circle.setBackgroundResource(data.getTopCircleImg());
			tv_bottom_circle.setText(data.getBottomCircleTxt());
			tv_bottom_circle.setBackgroundResource(data.getBottomCircleImg());
			tv_bottom_txt1.setText(data.getBottomTxt1());
			tv_bottom_txt2.setText(data.getBottomTxt2());
			tv_top_circle.setTextColor(data.getColorTopCircleTxt());
			tv_middle_circle.setTextColor(data.getColorMiddleCircleTxt());
			tv_bottom_circle.setTextColor(data.getColorBottomCircleTxt());
		} catch (Exception e) {
			Log.e("错误",e.toString());
		}
		try {
			// The image is loaded only when a local file path is present, and it is decoded at
			// screen size into iv_net. With no path, iv_net keeps whatever the layout gives it.
			if (!TextUtils.isEmpty(data.getNewImagePath())) {
				// load the locally stored guide image
				GlideUtil.getGlide(UIUtils.getmContext()).load(Uri.fromFile(new File(data.getNewImagePath())))
						.override(screenWidth, screenHeight).into(iv_net);
			}
		} catch (Exception e) {
			Log.e("错误",e.toString());
		}
	}

}
