/*
 * Shows the user's course screen with two toggle labels that swap the fragment area between
 * MyLiveFragment and MyCourseFragment through FragmentFactory. The intent extra skipTo picks the
 * starting tab, and the title bar's back action ends the activity through onCodeBack. TitleStatus
 * events show or hide the title status strip.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.TitleStatus;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.fragment.live.MyCourseFragment;
import garrirex.etcom.com.garrirex.module.fragment.live.MyLiveFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCourseActivity extends BaseActivity implements View.OnClickListener, OnCodeBack {
	
	
	private TextView live_skip;
	private TextView video_skip;
	private LinearLayout title_status_layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_course_main);
		
		title_status_layout = (LinearLayout) findViewById(R.id.title_status_layout);
		live_skip = (TextView) findViewById(R.id.live_skip);
		video_skip = (TextView) findViewById(R.id.video_skip);

		// Views are bound before initData because skipTo sets their selected state.
		initData();
		initListener();
		initTitle();
	}
	
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		// Without extras, or with skipTo other than 1 or 2, no fragment is opened and neither
		// label is selected until the user taps one.
		if (null != bundle) {
			int skipTo = bundle.getInt("skipTo" , 0);
			skipTo(skipTo);
		}
	}
	
	
	/**
	 * 根据条件跳转
	 */
	private void skipTo(int skipTo) {
		switch (skipTo) {
		case 1:
			live_skip.setSelected(true);
			video_skip.setSelected(false);
			skipToVideo(MyLiveFragment.class);
			break;
		case 2:
			live_skip.setSelected(false);
			video_skip.setSelected(true);
			skipToVideo(MyCourseFragment.class);
			break;

		default:
			break;
		}
		
	}

	/**
	 * 初始化title
	 */
	private void initTitle() {
		// 初始化title管理者
		TitleManageUtil.getInstance(this, 0).setLeftImage(R.mipmap.back)// 返回
				.isShowLeftImage(0).setMainTitleText("我的课程")// 标题
				.initTitleClickListener(this);	
	}

	/**
	 * 跳转到Fragment
	 * 
	 * @param clazz
	 */
	private void skipToVideo(Class clazz) {
		FragmentFactory.startFragment(this, clazz);
	}
	
	private void initListener() {
		// Registers this activity as the title-back callback, so onCodeBack below finishes it.
		setCodeBack(this);
		live_skip.setOnClickListener(this);
		video_skip.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		clearSelect();
		// Since clearSelect has just cleared both labels, this always leaves the tapped label
		// selected; tapping the active label opens its fragment again.
		v.setSelected(!v.isSelected());
		switch (v.getId()) {
		case R.id.live_skip:
			// 去我的直播列表
			skipToVideo(MyLiveFragment.class);
			break;
		case R.id.video_skip:
			// 去我的课程列表
			skipToVideo(MyCourseFragment.class);
			break;
		default:
			break;
		}
	}
	

	/**
	 * 清除直播和课程两个按钮的状态
	 */
	public void clearSelect() {
		live_skip.setSelected(false);
		video_skip.setSelected(false);
	}
	

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(TitleStatus titleStatus){
		// Status 1 shows the strip, 2 hides it, and any other value is ignored; the null checks
		// cover an event with no payload or one arriving before the layout is bound.
		if (null == titleStatus) {
			return;
		}
		if (null == title_status_layout) {
			return;
		}
		switch (titleStatus.getStatus()) {
		case 1:
			// 展示状态
			title_status_layout.setVisibility(View.VISIBLE);
			break;
		case 2:
			// 隐藏状态
			title_status_layout.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	
	
	@Override
	protected void scrollHeader(int scrollY) {

	}

	@Override
	protected void setupAdapter() {

	}

	@Override
	protected void initValues() {

	}

	@Override
	public void onCodeBack() {
		finish();
	}

}
